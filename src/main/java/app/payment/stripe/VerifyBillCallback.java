/*
 * Handles the server's reply to the verify-bill request, the last step of the chain started by
 * BillCreateCallback. Every outcome clears the bill id kept in the activity's timestamp field. A
 * verify-bill response records whether the purchase was a test, sets fragmentState to 5 and shows
 * the success fragment, which is created once and then reused. Any other reply, or an error,
 * closes the dialog, shows the payment methods again and reports FAIL_VERIFY_BILL to the purchase
 * listener when one is set.
 */
package app.payment.stripe;

import app.api.Callback2;
import app.boost.BillingUtils;
import app.boost.BillingListener;

import io.swagger.client.billing.model.BillingApiGatewayResponse;
import io.swagger.client.billing.model.BillingResponse;
import io.swagger.client.billing.model.BillingVerifyBillResponse;
import io.swagger.client.billing.model.BillingVerifyBillResponseData;

import mobi.quarador.music.standard.stripe.StripeActivity;
import mobi.quarador.music.standard.stripe.StripePaymentFragment;
import timber.log.Timber;

public final class VerifyBillCallback implements Callback2 {
    public final StripeActivity activity;

    public VerifyBillCallback(StripeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object o) {
        BillingUtils.BillingFailure failVerifyBill = BillingUtils.BillingFailure.FAIL_VERIFY_BILL;
        String errMsg;
        // Clears the bill id stored by BillCreateCallback.
        this.activity.timestamp = 0L;
        this.activity.dismissProgressDialog();
        StripePaymentFragment paymentFragment = this.activity.paymentFragment;
        if (paymentFragment != null) {
            paymentFragment.showPaymentMethodsView();
        }

        // Without a listener the error is neither converted to text nor reported; only the UI is
        // restored.
        if (this.activity.purchaseHandler != null) {
            errMsg = BillingUtils.errorToString(o, failVerifyBill);
            BillingListener observer = this.activity.purchaseHandler;
            observer.onError(failVerifyBill, errMsg);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof BillingVerifyBillResponse) {
            BillingVerifyBillResponseData data = ((BillingVerifyBillResponse) o).getData();
            StripeActivity stripeActivity = this.activity;
            stripeActivity.timestamp = 0L;
            Boolean testing = data.getTesting();
            boolean isTesting = testing.booleanValue();
            Timber.d("finishPurchase - isTesting: %s", new Object[]{isTesting});
            // The server's testing flag is kept on the activity as purchaseFlag.
            stripeActivity.purchaseFlag = isTesting;
            stripeActivity.fragmentState = 5;
            PaymentSuccessFragment successFragment;
            // Created only when presenter is empty, so later successes show the same fragment
            // instance.
            if (stripeActivity.presenter == null) {
                successFragment = new PaymentSuccessFragment();
                stripeActivity.presenter = successFragment;
            }

            successFragment = stripeActivity.presenter;
            stripeActivity.showFragment(successFragment);
        } else {
            // A success call carrying any other type is handled as a failure, with the same UI
            // reset as onError.
            this.activity.timestamp = 0L;
            this.activity.dismissProgressDialog();
            StripePaymentFragment paymentFragment = this.activity.paymentFragment;
            if (paymentFragment != null) {
                paymentFragment.showPaymentMethodsView();
            }

            // Default text. A BillingResponse gives "[code: message]", e.g. code 400 and message
            // "bad" give "[400: bad]"; a gateway response gives "[message]".
            String errMsg = "Billing_verifyBillById fail";
            if (o instanceof BillingResponse) {
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                builder.append(((BillingResponse) o).getCode());
                builder.append(": ");
                builder.append(((BillingResponse) o).getMessage());
                builder.append("]");
                errMsg = builder.toString();
            } else if (o instanceof BillingApiGatewayResponse) {
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                builder.append(((BillingApiGatewayResponse) o).getMessage());
                builder.append("]");
                errMsg = builder.toString();
            }

            BillingUtils.BillingFailure failVerifyBill = BillingUtils.BillingFailure.FAIL_VERIFY_BILL;
            BillingListener observer = this.activity.purchaseHandler;
            if (observer != null) {
                observer.onError(failVerifyBill, errMsg);
            }

            // Logged whether or not a listener received the error.
            Timber.w("Billing_verifyBillById - o: %s", new Object[]{o});
        }
    }
}
