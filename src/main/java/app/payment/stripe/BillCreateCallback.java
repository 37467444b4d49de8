/*
 * Handles the server's reply to a create-bill request in the card payment flow. On a valid
 * response it stores two analytics property sets and keeps the new bill id on the activity. It
 * then immediately requests payment of that bill with the payment method chosen in the Stripe
 * payment session, and hands the reply to PayBillCallback. Any error, or a success object of the
 * wrong type, goes to handleFailure, which reports a failure kind chosen by product type, closes
 * the progress dialog and shows the payment methods view again.
 */
package app.payment.stripe;

import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.model.PaymentMethod;

import app.api.BillingApi;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.boost.BillingUtils;
import app.boost.UserAccountManager;
import app.boost.BillingListener;
import app.boost.UserPrefs;
import app.model.PurchaseBean;

import io.swagger.client.billing.model.BillingCreateBillResponse;
import io.swagger.client.billing.model.BillingCreateBillResponseData;
import io.swagger.client.billing.model.BillingPayBillRequest;
import io.swagger.client.billing.model.BillingProductDetail;

import java.util.Map;

import mobi.quarador.music.standard.stripe.StripeActivity;
import mobi.quarador.music.standard.stripe.StripePaymentFragment;
import timber.log.Timber;

public final class BillCreateCallback implements Callback2 {
    /**
     * Shared with the later callbacks in the chain: its timestamp, selectedMethodId,
     * paymentSession, purchaseHandler and paymentFragment fields are read or written here.
     */
    public final StripeActivity activity;
    public final PurchaseBean bean;

    public BillCreateCallback(StripeActivity activity, PurchaseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onError(Object p1) {
        this.handleFailure(p1, this.bean);
    }

    @Override
    public void onSuccess(Object o) {
        // A success object that is not a create-bill response is handled like an error, so the
        // listener still hears about it and the UI is restored.
        if (!(o instanceof BillingCreateBillResponse)) {
            this.handleFailure(o, this.bean);
            return;
        }
        BillingCreateBillResponseData data = ((BillingCreateBillResponse)o).getData();
        Long activeBillId = data.getBillId();
        Timber.d("Billing_createBill - activeBillId: " + activeBillId, new Object[0]);
        // The IAP set is only stored in the shared registry map under a fixed key, not sent here;
        // a later put with the same key replaces the earlier set.
        Map<String, EventParams> properties = EventPropertyRegistry.properties;
        EventParams eventParams = new EventParams();
        // priceUsd is a string parsed to a number, e.g. "4.99" becomes 4.99.
        eventParams.setProperty("IAPValue", Double.parseDouble(this.bean.priceUsd));
        UserAccountManager instance = UserAccountManager.instance;
        String userAccount = instance.getUserAccount();
        eventParams.setProperty("Gmail_account", userAccount);
        eventParams.setProperty("AddingHearts", this.bean.hearts);
        eventParams.setProperty("User_Type", UserPrefs.isSubscribed() ? "Superfan" : "Non_Superfan");
        properties.put("IAP", eventParams);
        // Second set, keyed "RevenueIAP" and carrying the bill id; PayBillCallback fetches it by
        // the same key and adds order id, currency and net revenue.
        properties = EventPropertyRegistry.properties;
        eventParams = new EventParams();
        eventParams.setProperty("productPrice", this.bean.priceUsd);
        eventParams.setProperty("productId", this.bean.extraInfo);
        eventParams.setProperty( "billId",  activeBillId);
        properties.put("RevenueIAP", eventParams);
        BillingListener purchaseHandler = this.activity.purchaseHandler;
        if (purchaseHandler != null) {
            purchaseHandler.onProductLoaded(this.bean);
        }

        StripeActivity payActivity = this.activity;
        // The bill id is kept in the activity's timestamp field; PayBillCallback reads it for the
        // verify call and VerifyBillCallback sets it back to 0.
        payActivity.timestamp = activeBillId;
        // Only CREDIT products are labelled "iap"; every other product type counts as
        // "subscription", and this label becomes the revenue type of the StoreSuccess and
        // StoreFailure events.
        boolean isCreditProduct = bean.productType == BillingProductDetail.ProductTypeEnum.CREDIT;
        this.activity.selectedMethodId = isCreditProduct ? "iap" : "subscription";
        BillingPayBillRequest billingPayBillRequest = new BillingPayBillRequest();
        // The token comes from the Stripe payment session, so a payment method must already be
        // chosen there when the bill is created.
        PaymentSession paymentSession = payActivity.paymentSession;
        PaymentSessionData paymentSessionData = paymentSession.getPaymentSessionData();
        PaymentMethod paymentMethod = paymentSessionData.getPaymentMethod();
        billingPayBillRequest.setPaymentMethodToken(paymentMethod.id);
        ServiceFacade serviceFacade = ServiceFacade.getInstance();
        long billId = payActivity.timestamp;
        Callback2 payBillCallback = new PayBillCallback(payActivity);
        BillingApi billingApi = serviceFacade.getBillingService();
        // The lambda performs payBill with the captured bill id and request; its outcome is
        // delivered to PayBillCallback.
        billingApi.create(payBillCallback, () -> billingApi.payBill(billId, billingPayBillRequest));
    }

    /**
     * CREDIT products report FAIL_CREATE_BILL and all others FAIL_SUBSCRIPTION_CREATE_BILL; the
     * listener is optional, but the dialog is closed and the payment view restored in every case.
     */
    public final void handleFailure(Object o, PurchaseBean bean) {
        BillingUtils.BillingFailure failCreateBill = BillingUtils.BillingFailure.FAIL_CREATE_BILL;
        BillingUtils.BillingFailure failSubscribeBill = BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_CREATE_BILL;
        String errMsg;

        if (bean.productType == BillingProductDetail.ProductTypeEnum.CREDIT) {
            errMsg = BillingUtils.errorToString(o, failCreateBill);
            BillingListener iap = this.activity.purchaseHandler;
            if (iap != null) {
                iap.onError(failCreateBill, errMsg);
            }
        } else {
            errMsg = BillingUtils.errorToString(o, failSubscribeBill);
            BillingListener iap = this.activity.purchaseHandler;
            if (iap != null) {
                iap.onError(failSubscribeBill, errMsg);
            }
        }

        this.activity.dismissProgressDialog();
        StripePaymentFragment paymentFragment = this.activity.paymentFragment;
        if (paymentFragment != null) {
            paymentFragment.showPaymentMethodsView();
        }
    }
}
