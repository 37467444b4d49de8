// Stand-in for the Stripe Android SDK's PaymentSession: keeps the payment method the user picked for one checkout.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;

import com.stripe.android.model.PaymentMethod;

import java.lang.ref.WeakReference;

public final class PaymentSession {
    // Request code of the payment method selection result, with the method in EXTRA_PAYMENT_METHOD.
    public static final int PAYMENT_METHOD_REQUEST = 3003;
    public static final String EXTRA_PAYMENT_METHOD = "selected_payment";

    private final PaymentSessionData paymentSessionData = new PaymentSessionData();
    private PaymentSessionListener listener;

    public PaymentSession(Activity hostActivity) {
    }

    /**
     * The config is ignored and no customer is loaded, so onCommunicatingStateChanged and onError
     * are never called here. The SDK's session fetches the customer when it starts.
     */
    public boolean init(PaymentSessionListener listener, PaymentSessionConfig config) {
        this.listener = listener;
        return true;
    }

    public PaymentSessionData getPaymentSessionData() {
        return paymentSessionData;
    }

    // Takes the selected payment method from a selection result; returns whether the result was one.
    public boolean handlePaymentData(int requestCode, int resultCode, Intent data) {
        if (requestCode != PAYMENT_METHOD_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return false;
        }
        PaymentMethod paymentMethod = data.getParcelableExtra(EXTRA_PAYMENT_METHOD);
        if (paymentMethod == null) {
            return false;
        }
        paymentSessionData.paymentMethod = paymentMethod;
        if (listener != null) {
            listener.onPaymentSessionDataChanged(paymentSessionData);
        }
        return true;
    }

    public void onDestroy() {
        listener = null;
    }

    public interface PaymentSessionListener {
        void onCommunicatingStateChanged(boolean isCommunicating);

        void onError(int errorCode, String errorMessage);

        void onPaymentSessionDataChanged(PaymentSessionData data);
    }

    public abstract static class ActivityPaymentSessionListener<A extends Activity> implements PaymentSessionListener {
        private final WeakReference<A> activityRef;

        public ActivityPaymentSessionListener(A activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        protected A getListenerActivity() {
            return activityRef.get();
        }
    }
}
