package app.feed.ui;

import app.api.AppSession;

import io.swagger.client.billing.model.BillingBillStatus;
import io.swagger.client.billing.model.BillingGetBillsResponse;
import io.swagger.client.billing.model.BillingPaymentMethodType;
import io.swagger.client.billing.model.BillingProductDetail;

import java.util.List;

import l.l.a.s.f.ArrayUtils;

import p.Unit;
import p.n.b.Function1;
import p.n.c.Intrinsics;
import p.n.c.Lambda;

import v.c.a.AnkoAsyncContext;
import v.c.a.AsyncKt;

import w.a.Timber;

/**
 * Background task that fetches the latest subscription bill and the active credit bills, then
 * hands both results to the UI callback.
 */
public final class BillLoader extends Lambda implements Function1<AnkoAsyncContext<BillingHistoryFragment>, Unit> {

    public final BillingHistoryFragment owner;

    public BillLoader(BillingHistoryFragment billingHistoryFragment) {
        super(1);
        this.owner = billingHistoryFragment;
    }

    @Override // p.n.b.Function1
    public Unit invoke(AnkoAsyncContext<BillingHistoryFragment> runAsync) {
        // Kotlin-style null check on the receiver; it throws before any request is made.
        if (runAsync == null) {
            Intrinsics.f("$receiver");
            throw null;
        }
        Timber.d.a("getSubscriptionBillingList - offset: 0, limit: 1", new Object[0]);
        AppSession instance = AppSession.getInstance();
        BillingProductDetail.ProductTypeEnum productTypeEnum = BillingProductDetail.ProductTypeEnum.SUBSCRIPTION;
        String subscription = productTypeEnum.getValue();
        Intrinsics.b(subscription, "BillingProductDetail.Pro…peEnum.SUBSCRIPTION.value");
        List<String> singletonList = ArrayUtils.singletonList(subscription);
        BillingProductDetail.PurchaseTypeEnum renewableSubscription = BillingProductDetail.PurchaseTypeEnum.RENEWABLE_SUBSCRIPTION;
        String subscriptions = renewableSubscription.getValue();
        Intrinsics.b(subscriptions, "BillingProductDetail.Pur…EWABLE_SUBSCRIPTION.value");
        List<String> singletonList2 = ArrayUtils.singletonList(subscriptions);
        BillingPaymentMethodType stripe = BillingPaymentMethodType.STRIPE;
        String stripeType = stripe.getValue();
        Intrinsics.b(stripeType, "BillingPaymentMethodType.STRIPE.value");
        List<String> singletonList3 = ArrayUtils.singletonList(stripeType);
        BillingBillStatus activeStatus = BillingBillStatus.ACTIVE;
        String stotusActive = activeStatus.getValue();
        Intrinsics.b(stotusActive, "BillingBillStatus.ACTIVE.value");
        BillingBillStatus pendingStatus = BillingBillStatus.PENDING;
        String stotusPending = pendingStatus.getValue();
        Intrinsics.b(stotusPending, "BillingBillStatus.PENDING.value");
        BillingBillStatus renewPendingStatus = BillingBillStatus.RENEW_PENDING;
        String stotusRenewPending = renewPendingStatus.getValue();
        Intrinsics.b(stotusRenewPending, "BillingBillStatus.RENEW_PENDING.value");
        BillingBillStatus stotusExpired = BillingBillStatus.EXPIRED;
        String stotusExpiredStr = stotusExpired.getValue();
        Intrinsics.b(stotusExpiredStr, "BillingBillStatus.EXPIRED.value");
        BillingBillStatus stotusFailed = BillingBillStatus.FAILED;
        String stotusFailedStr = stotusFailed.getValue();
        Intrinsics.b(stotusFailedStr, "BillingBillStatus.FAILED.value");
        BillingBillStatus stotusCancelled = BillingBillStatus.CANCELLED;
        String stotusCancelledStr = stotusCancelled.getValue();
        Intrinsics.b(stotusCancelledStr, "BillingBillStatus.CANCELLED.value");
        // Subscription query: offset 0, limit 1, so only the first matching bill comes back,
        // whatever its status among the six listed.
        BillingGetBillsResponse subscriptionResponse = instance.getBillListSync(singletonList, singletonList2, singletonList3, ArrayUtils.arrayToList(stotusActive, stotusPending, stotusRenewPending, stotusExpiredStr, stotusFailedStr, stotusCancelledStr), 0, 1);
        Intrinsics.b(subscriptionResponse, "ApiCenter.getInstance().…           offset, limit)");
        // The log text states offset 0 and limit 50, which match the credit query below.
        Timber.d.a("getBillingListSync - offset: 0, limit: 50", new Object[0]);
        AppSession instance2 = AppSession.getInstance();
        BillingProductDetail.ProductTypeEnum productTypeEnum2 = BillingProductDetail.ProductTypeEnum.CREDIT;
        String credit = productTypeEnum2.getValue();
        Intrinsics.b(credit, "BillingProductDetail.ProductTypeEnum.CREDIT.value");
        List<String> singletonList4 = ArrayUtils.singletonList(credit);
        BillingProductDetail.PurchaseTypeEnum consumable = BillingProductDetail.PurchaseTypeEnum.CONSUMABLE;
        String purchaseType = consumable.getValue();
        Intrinsics.b(purchaseType, "BillingProductDetail.Pur…TypeEnum.CONSUMABLE.value");
        List<String> singletonList5 = ArrayUtils.singletonList(purchaseType);
        BillingPaymentMethodType stripe2 = BillingPaymentMethodType.STRIPE;
        String stripe2Str = stripe2.getValue();
        Intrinsics.b(stripe2Str, "BillingPaymentMethodType.STRIPE.value");
        List<String> singletonList6 = ArrayUtils.singletonList(stripe2Str);
        BillingBillStatus stotusActive2 = BillingBillStatus.ACTIVE;
        String stotusActiveStr = stotusActive2.getValue();
        Intrinsics.b(stotusActiveStr, "BillingBillStatus.ACTIVE.value");
        // Credit query: consumable credit purchases paid by the same method, ACTIVE status only,
        // offset 0, limit 50.
        BillingGetBillsResponse creditResponse = instance2.getBillListSync(singletonList4, singletonList5, singletonList6, ArrayUtils.singletonList(stotusActiveStr), 0, 50);
        Intrinsics.b(creditResponse, "ApiCenter.getInstance().…           offset, limit)");
        // Both synchronous calls have returned here; the first finishes before the second starts.
        Timber.d.a("subscriptionResponse: " + subscriptionResponse + ", creditResponse: " + creditResponse, new Object[0]);
        // UI work is posted through AsyncKt.b with both responses, so views are not touched from
        // this worker.
        AsyncKt.b(runAsync, new BillsUiCallback(this, subscriptionResponse, creditResponse));
        return Unit.INSTANCE;
    }
}
