/*
 * Logs the outcome of each consume request issued by consumeProduct, with its purchase token and
 * response code, through one shared stateless instance.
 */
package app.billing.iap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import timber.log.Timber;

public final class ConsumeResultLogger implements ConsumeResponseListener {
    public static final ConsumeResultLogger INSTANCE = new ConsumeResultLogger();

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        Timber.d("consumeProduct - token: " + purchaseToken + ", responseCode: " + billingResult.getResponseCode(), new Object[0]);
    }
}
