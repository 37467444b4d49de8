// Stand-in for the Stripe Android SDK's Stripe client: turns card details into payment methods; cards are declined unless a test enables payments.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Stripe {
    static AppInfo appInfo;
    // Payment methods created so far, by id, so that a customer session can attach them.
    static final Map<String, PaymentMethod> createdPaymentMethods = new ConcurrentHashMap<>();
    private static volatile boolean paymentsEnabled;

    private final String publishableKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    // Lookup for the local server: the payment method created with this id, or null.
    public static PaymentMethod createdPaymentMethod(String id) {
        return createdPaymentMethods.get(id);
    }

    public static void setAppInfo(AppInfo info) {
        appInfo = info;
    }

    // Test hook: while false (the default) every card is declined and no payment method is created.
    public static void setPaymentsEnabled(boolean enabled) {
        paymentsEnabled = enabled;
    }

    static boolean paymentsEnabled() {
        return paymentsEnabled;
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
        final Exception error;
        final PaymentMethod paymentMethod;
        // Failures reach onError as plain exceptions, whereas the SDK reports a decline as a
        // CardException.
        if (publishableKey == null || publishableKey.isEmpty()) {
            error = new IllegalStateException("No publishable key");
            paymentMethod = null;
        } else if (!paymentsEnabled) {
            error = new Exception("Your card was declined.");
            paymentMethod = null;
        } else {
            PaymentMethodCreateParams.Card card = params.card;
            String id = "pm_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            // The brand and last four digits are worked out locally from the number, while the SDK
            // takes them from Stripe's response.
            paymentMethod = new PaymentMethod(id, System.currentTimeMillis() / 1000L,
                    new PaymentMethod.Card(card.getBrand(), card.getLast4(), card.expMonth, card.expYear));
            createdPaymentMethods.put(id, paymentMethod);
            error = null;
        }
        mainHandler.post(() -> {
            if (paymentMethod != null) {
                callback.onSuccess(paymentMethod);
            } else {
                callback.onError(error);
            }
        });
    }
}
