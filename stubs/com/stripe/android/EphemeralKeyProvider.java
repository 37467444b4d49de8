// Stand-in for the Stripe Android SDK's EphemeralKeyProvider: the app fetches a customer key from its own server.
package com.stripe.android;

public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
