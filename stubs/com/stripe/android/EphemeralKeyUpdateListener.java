// Stand-in for the Stripe Android SDK's EphemeralKeyUpdateListener: receives the raw key JSON or the failure.
package com.stripe.android;

public interface EphemeralKeyUpdateListener {
    void onKeyUpdate(String stripeResponseJson);

    void onKeyUpdateFailure(int responseCode, String message);
}
