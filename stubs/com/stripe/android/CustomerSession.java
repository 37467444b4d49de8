// Stand-in for the Stripe Android SDK's CustomerSession: the signed-in customer's saved cards, kept per customer named by the app server's ephemeral key.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Customer;
import com.stripe.android.model.PaymentMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSession {
    // The API version the app server is asked to issue keys for.
    public static final String API_VERSION = "2019-12-03";

    private static CustomerSession instance;

    private final EphemeralKeyProvider keyProvider;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Cards attached to each customer, oldest first.
    private static final Map<String, List<PaymentMethod>> customerPaymentMethods = new HashMap<>();
    private List<PaymentMethod> paymentMethods;
    private String customerId;

    private CustomerSession(EphemeralKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    /**
     * The context and stripeAccountId are ignored, so a connected account has no effect here,
     * unlike in the SDK.
     */
    public static void initCustomerSession(Context context, EphemeralKeyProvider keyProvider, String stripeAccountId) {
        instance = new CustomerSession(keyProvider);
    }

    public static CustomerSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Attempted to get instance of CustomerSession without initialization.");
        }
        return instance;
    }

    public void retrieveCurrentCustomer(CustomerRetrievalListener listener) {
        withCustomer(listener::onError, () -> listener.onCustomerRetrieved(new Customer(customerId)));
    }

    /**
     * The type is ignored, so every saved card is returned whatever type is asked for, whereas the
     * SDK filters by type.
     */
    public void getPaymentMethods(PaymentMethod.Type paymentMethodType, PaymentMethodsRetrievalListener listener) {
        withCustomer(listener::onError, () -> listener.onPaymentMethodsRetrieved(new ArrayList<>(paymentMethods)));
    }

    public void attachPaymentMethod(String paymentMethodId, PaymentMethodRetrievalListener listener) {
        withCustomer(listener::onError, () -> {
            PaymentMethod paymentMethod = Stripe.createdPaymentMethods.get(paymentMethodId);
            if (paymentMethod == null || !Stripe.paymentsEnabled()) {
                listener.onError(402, "Your card was declined.", new StripeError("card_error", "Your card was declined.", "card_declined"));
                return;
            }
            if (!paymentMethods.contains(paymentMethod)) {
                paymentMethods.add(paymentMethod);
            }
            listener.onPaymentMethodRetrieved(paymentMethod);
        });
    }

    public void detachPaymentMethod(String paymentMethodId, PaymentMethodRetrievalListener listener) {
        withCustomer(listener::onError, () -> {
            for (PaymentMethod paymentMethod : paymentMethods) {
                if (paymentMethod.id.equals(paymentMethodId)) {
                    paymentMethods.remove(paymentMethod);
                    listener.onPaymentMethodRetrieved(paymentMethod);
                    return;
                }
            }
            String message = "No such PaymentMethod: " + paymentMethodId;
            listener.onError(404, message, new StripeError("invalid_request_error", message, "resource_missing"));
        });
    }

    // Fetches the ephemeral key once to learn the customer id, then runs the action on the main thread.
    private void withCustomer(ErrorCallback onError, Runnable action) {
        if (customerId != null) {
            mainHandler.post(action);
            return;
        }
        // The key is fetched only once per session and its expiry is never checked, whereas the
        // SDK asks for a fresh key when the old one is about to expire.
        keyProvider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String stripeResponseJson) {
                try {
                    JSONObject key = new JSONObject(stripeResponseJson);
                    JSONArray objects = key.getJSONArray("associated_objects");
                    customerId = objects.getJSONObject(0).getString("id");
                    paymentMethods = customerPaymentMethods.computeIfAbsent(customerId, id -> new ArrayList<>());
                } catch (JSONException | NullPointerException e) {
                    mainHandler.post(() -> onError.onError(400, "Invalid ephemeral key: " + e.getMessage(),
                            new StripeError("invalid_request_error", e.getMessage(), "invalid_key")));
                    return;
                }
                mainHandler.post(action);
            }

            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {
                mainHandler.post(() -> onError.onError(responseCode, message, null));
            }
        });
    }

    private interface ErrorCallback {
        void onError(int errorCode, String errorMessage, StripeError stripeError);
    }

    public interface CustomerRetrievalListener {
        void onCustomerRetrieved(Customer customer);

        void onError(int errorCode, String errorMessage, StripeError stripeError);
    }

    public interface PaymentMethodsRetrievalListener {
        void onPaymentMethodsRetrieved(List<PaymentMethod> paymentMethods);

        void onError(int errorCode, String errorMessage, StripeError stripeError);
    }

    public interface PaymentMethodRetrievalListener {
        void onPaymentMethodRetrieved(PaymentMethod paymentMethod);

        void onError(int errorCode, String errorMessage, StripeError stripeError);
    }

    public abstract static class ActivityCustomerRetrievalListener<A extends Activity> implements CustomerRetrievalListener {
        private final WeakReference<A> activityRef;

        public ActivityCustomerRetrievalListener(A activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        protected A getActivity() {
            return activityRef.get();
        }
    }

    public abstract static class ActivityPaymentMethodsRetrievalListener<A extends Activity> implements PaymentMethodsRetrievalListener {
        private final WeakReference<A> activityRef;

        public ActivityPaymentMethodsRetrievalListener(A activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        protected A getActivity() {
            return activityRef.get();
        }
    }

    public abstract static class ActivityPaymentMethodRetrievalListener<A extends Activity> implements PaymentMethodRetrievalListener {
        private final WeakReference<A> activityRef;

        public ActivityPaymentMethodRetrievalListener(A activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        protected A getActivity() {
            return activityRef.get();
        }
    }
}
