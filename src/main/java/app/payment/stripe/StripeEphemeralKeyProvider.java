/*
 * Supplies Stripe's customer session with ephemeral keys by asking the app's billing server for a
 * Stripe payment-method identity. The request carries the API version Stripe asks for. The raw
 * JSON from the server's reply is handed to the listener unchanged, and on failure the listener
 * gets the error code and message taken from the API exception.
 */
package app.payment.stripe;

import androidx.annotation.NonNull;

import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import app.api.BillingApi;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.analytics.EventParams;

import io.swagger.client.ApiException;
import io.swagger.client.billing.model.BillingPostPaymentMethodIdentityRequest;
import io.swagger.client.billing.model.BillingPostPaymentMethodIdentityResponse;
import timber.log.Timber;

public class StripeEphemeralKeyProvider implements EphemeralKeyProvider {
    public StripeEphemeralKeyProvider(String stripeVersion) {}

    @Override
    public void createEphemeralKey(@NonNull String apiVersion, @NonNull final EphemeralKeyUpdateListener keyUpdateListener) {
        BillingPostPaymentMethodIdentityRequest request = new BillingPostPaymentMethodIdentityRequest();
        request.setPaymentMethodType(BillingPostPaymentMethodIdentityRequest.PaymentMethodTypeEnum.STRIPE);
        // The version Stripe passes in is sent to the server so the key it returns matches that
        // API version.
        request.setClientVersion(apiVersion);
        ServiceFacade serviceFacade = ServiceFacade.getInstance();
        Callback2 callback = new Callback2() {
            @Override
            public void onSuccess(Object object) {
                // onKeyUpdate takes the key's raw JSON string, so the server's JSON is passed
                // through without parsing.
                String rawKey = ((BillingPostPaymentMethodIdentityResponse)object).getData().getRawJson();
                Timber.d("createEphemeralKey onSuccess", new Object[0]);
                keyUpdateListener.onKeyUpdate(rawKey);
            }

            @Override
            public void onError(Object o) {
                Timber.e("createEphemeralKey onError - o: " + o, new Object[0]);
                EventParams errorParams = (new EventParams()).setError2((ApiException)o, true);
                // errorCode and errorMsg are entries that setError2 fills in from the exception.
                int errCode = (Integer) errorParams.get("errorCode");
                String errMsg = "createEphemeralKey errorMsg: " + errorParams.get("errorMsg");
                keyUpdateListener.onKeyUpdateFailure(errCode, errMsg);
            }
        };
        BillingApi billingApi = serviceFacade.getBillingService();
        // The lambda performs the identity request; success and failure both arrive at the
        // callback above.
        billingApi.create(callback, () -> billingApi.postPaymentMethodIdentity(request));
    }
}
