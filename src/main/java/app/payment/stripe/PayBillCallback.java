/*
 * Handles the server's reply to the pay-bill request sent by BillCreateCallback. On success it
 * saves the transaction id as the activity's orderId and adds order id, currency and net revenue
 * to the RevenueIAP property set. It then sends a StoreSuccess event and asks the server to verify
 * the bill, passing the reply to VerifyBillCallback. On error it sends a StoreFailure event,
 * closes the progress dialog, shows the payment methods again and reports FAIL_PAY_BILL to the
 * activity's purchase listener.
 */
package app.payment.stripe;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.analytics2.AnalyticsDispatcher;
import app.boost.BillingUtils;
import app.boost.BillingListener;

import io.swagger.client.ApiException;
import io.swagger.client.billing.model.BillingBillVerificationRequest;
import io.swagger.client.billing.model.BillingPayBillDetail;
import io.swagger.client.billing.model.BillingPayBillResponse;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.stripe.StripeActivity;
import mobi.quarador.music.standard.stripe.StripePaymentFragment;
import timber.log.Timber;

public final class PayBillCallback implements Callback2 {
    public final StripeActivity activity;

    public PayBillCallback(StripeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object o) {
        Timber.e("Billing_payBill onError - o: " + o, new Object[0]);
        // Error details are taken from the API exception; the revenue type is the "iap" or
        // "subscription" label set in BillCreateCallback.
        EventParams errorParams = new EventParams().setError2((ApiException) o, true);
        SysApplication application = SysApplication.instance;
        AnalyticsDispatcher dispatcher = application.analyticsObservable;
        errorParams.setRevenueType(this.activity.selectedMethodId);
        errorParams.setStore();
        dispatcher.trackEventWithParams("StoreFailure", errorParams);
        BillingUtils.BillingFailure failure = BillingUtils.BillingFailure.FAIL_PAY_BILL;
        // The dialog is closed and the method list shown again before the error is passed to the
        // listener.
        this.activity.dismissProgressDialog();
        StripePaymentFragment paymentFragment = this.activity.paymentFragment;
        if (paymentFragment != null) {
            paymentFragment.showPaymentMethodsView();
        }

        String errMessage = BillingUtils.errorToString(o, failure);
        BillingListener purchaseHandler = this.activity.purchaseHandler;
        purchaseHandler.onError(failure, errMessage);
    }

    @Override
    public void onSuccess(Object o) {
        BillingPayBillDetail detail = ((BillingPayBillResponse) o).getData();
        StripeActivity payActivity = this.activity;
        payActivity.orderId = detail.getTransactionId();
        String currency = detail.getCurrency();
        Double netRevenue = detail.getRevenue();

        // Reuses the RevenueIAP set stored by BillCreateCallback, so the new entries sit beside
        // the price, product id and bill id already there.
        EventParams eventParams = EventPropertyRegistry.getOrCreate("RevenueIAP");
        eventParams.setProperty("orderId",  this.activity.orderId);
        eventParams.setProperty("currency", currency);
        eventParams.put("netRevenue", netRevenue);
        Timber.d("Billing_payBill onSuccess - transactionId: %s", new Object[]{this.activity.orderId});
        SysApplication instance = SysApplication.instance;
        AnalyticsDispatcher dispatcher = instance.analyticsObservable;
        EventParams storeParams = new EventParams();
        // A fresh set for the store event, carrying only the revenue type and store fields.
        storeParams.setRevenueType(this.activity.selectedMethodId);
        storeParams.setStore();
        dispatcher.trackEventWithParams("StoreSuccess", storeParams);
        StripeActivity stripeActivity = this.activity;
        String transactionId = stripeActivity.orderId;
        Timber.d("verifyBill - transactionId: %s", new Object[]{transactionId});
        BillingBillVerificationRequest billingBillVerificationRequest = new BillingBillVerificationRequest();
        // The transaction id is sent as both the payment-method bill id and the receipt.
        billingBillVerificationRequest.paymentMethodBillId(transactionId).paymentMethodReceipt(transactionId);
        // The bill to verify is identified by the bill id BillCreateCallback kept in the
        // activity's timestamp field.
        ServiceFacade.getInstance().verifyBill(stripeActivity.timestamp, billingBillVerificationRequest, new VerifyBillCallback(stripeActivity));
    }
}
