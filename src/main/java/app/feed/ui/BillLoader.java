/*
 * Runs on a background worker given an AnkoAsyncContext and fetches two bill lists synchronously
 * through ServiceFacade. The first request asks for one subscription bill for renewable
 * subscriptions paid through STRIPE, in any of six statuses. The second asks for up to 50 active
 * consumable credit bills paid through STRIPE. Each filter is built by turning enum constants into
 * their string values and wrapping them in lists. The calls run one after the other on the worker
 * thread, so the second waits for the first. Both responses are then handed together to
 * BillsUiCallback on the UI thread.
 */
package app.feed.ui;

import app.api.ServiceFacade;

import io.swagger.client.billing.model.BillingBillStatus;
import io.swagger.client.billing.model.BillingGetBillsResponse;
import io.swagger.client.billing.model.BillingPaymentMethodType;
import io.swagger.client.billing.model.BillingProductDetail;

import java.util.List;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;
import timber.log.Timber;

public final class BillLoader extends Lambda<Unit> implements Function1<AnkoAsyncContext<BillingHistoryFragment>, Unit> {

    public final BillingHistoryFragment owner;

    public BillLoader(BillingHistoryFragment billingHistoryFragment) {
        super(1);
        this.owner = billingHistoryFragment;
    }

    @Override // Function1
    public Unit invoke(AnkoAsyncContext<BillingHistoryFragment> runAsync) {
        // A null receiver throws before any request is made.
        if (runAsync == null) {
            Intrinsics.checkParameterIsNotNull(runAsync, "$receiver");
            throw null;
        }
        // The offset and limit in this log text are written by hand and must be kept in step with
        // the arguments of the subscription call below.
        Timber.d("getSubscriptionBillingList - offset: 0, limit: 1", new Object[0]);
        ServiceFacade instance = ServiceFacade.getInstance();
        BillingProductDetail.ProductTypeEnum productTypeEnum = BillingProductDetail.ProductTypeEnum.SUBSCRIPTION;
        String subscription = productTypeEnum.getValue();
        Intrinsics.checkExpressionValueIsNotNull(subscription, "BillingProductDetail.Pro…peEnum.SUBSCRIPTION.value");
        // Each filter holding one value is an immutable single-element list.
        List<String> singletonList = Collections.singletonList(subscription);
        BillingProductDetail.PurchaseTypeEnum renewableSubscription = BillingProductDetail.PurchaseTypeEnum.RENEWABLE_SUBSCRIPTION;
        String subscriptions = renewableSubscription.getValue();
        Intrinsics.checkExpressionValueIsNotNull(subscriptions, "BillingProductDetail.Pur…EWABLE_SUBSCRIPTION.value");
        List<String> singletonList2 = Collections.singletonList(subscriptions);
        BillingPaymentMethodType stripe = BillingPaymentMethodType.STRIPE;
        String stripeType = stripe.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stripeType, "BillingPaymentMethodType.STRIPE.value");
        List<String> singletonList3 = Collections.singletonList(stripeType);
        BillingBillStatus activeStatus = BillingBillStatus.ACTIVE;
        String stotusActive = activeStatus.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stotusActive, "BillingBillStatus.ACTIVE.value");
        BillingBillStatus pendingStatus = BillingBillStatus.PENDING;
        String stotusPending = pendingStatus.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stotusPending, "BillingBillStatus.PENDING.value");
        BillingBillStatus renewPendingStatus = BillingBillStatus.RENEW_PENDING;
        String stotusRenewPending = renewPendingStatus.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stotusRenewPending, "BillingBillStatus.RENEW_PENDING.value");
        BillingBillStatus stotusExpired = BillingBillStatus.EXPIRED;
        String stotusExpiredStr = stotusExpired.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stotusExpiredStr, "BillingBillStatus.EXPIRED.value");
        BillingBillStatus stotusFailed = BillingBillStatus.FAILED;
        String stotusFailedStr = stotusFailed.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stotusFailedStr, "BillingBillStatus.FAILED.value");
        BillingBillStatus stotusCancelled = BillingBillStatus.CANCELLED;
        String stotusCancelledStr = stotusCancelled.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stotusCancelledStr, "BillingBillStatus.CANCELLED.value");
        // The statuses go in as a six-element list in a fixed order: active, pending,
        // renew-pending, expired, failed, cancelled. Offset 0 with limit 1 asks for at most one
        // subscription bill.
        BillingGetBillsResponse subscriptionResponse = instance.getBillListSync(singletonList, singletonList2, singletonList3, Arrays.asList(stotusActive, stotusPending, stotusRenewPending, stotusExpiredStr, stotusFailedStr, stotusCancelledStr), 0, 1);
        // The Kotlin check throws on a null response, so in that case neither the credit request
        // nor the UI callback runs.
        Intrinsics.checkExpressionValueIsNotNull(subscriptionResponse, "ApiCenter.getInstance().…           offset, limit)");
        Timber.d("getBillingListSync - offset: 0, limit: 50", new Object[0]);
        ServiceFacade instance2 = ServiceFacade.getInstance();
        BillingProductDetail.ProductTypeEnum productTypeEnum2 = BillingProductDetail.ProductTypeEnum.CREDIT;
        String credit = productTypeEnum2.getValue();
        Intrinsics.checkExpressionValueIsNotNull(credit, "BillingProductDetail.ProductTypeEnum.CREDIT.value");
        List<String> singletonList4 = Collections.singletonList(credit);
        BillingProductDetail.PurchaseTypeEnum consumable = BillingProductDetail.PurchaseTypeEnum.CONSUMABLE;
        String purchaseType = consumable.getValue();
        Intrinsics.checkExpressionValueIsNotNull(purchaseType, "BillingProductDetail.Pur…TypeEnum.CONSUMABLE.value");
        List<String> singletonList5 = Collections.singletonList(purchaseType);
        BillingPaymentMethodType stripe2 = BillingPaymentMethodType.STRIPE;
        String stripe2Str = stripe2.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stripe2Str, "BillingPaymentMethodType.STRIPE.value");
        List<String> singletonList6 = Collections.singletonList(stripe2Str);
        BillingBillStatus stotusActive2 = BillingBillStatus.ACTIVE;
        String stotusActiveStr = stotusActive2.getValue();
        Intrinsics.checkExpressionValueIsNotNull(stotusActiveStr, "BillingBillStatus.ACTIVE.value");
        // Credit bills are filtered on the ACTIVE status alone, and up to 50 are taken from offset
        // 0, matching the log line above.
        BillingGetBillsResponse creditResponse = instance2.getBillListSync(singletonList4, singletonList5, singletonList6, Collections.singletonList(stotusActiveStr), 0, 50);
        Intrinsics.checkExpressionValueIsNotNull(creditResponse, "ApiCenter.getInstance().…           offset, limit)");
        // Both responses are logged through their toString before the hand-off.
        Timber.d("subscriptionResponse: " + subscriptionResponse + ", creditResponse: " + creditResponse, new Object[0]);
        // UI work is posted through AsyncKt.uiThread with both responses, so views are not touched from
        // this worker.
        AsyncKt.uiThread(runAsync, new BillsUiCallback(this, subscriptionResponse, creditResponse));
        return Unit.INSTANCE;
    }
}
