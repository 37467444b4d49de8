// Stand-in for the Stripe Android SDK's PaymentSessionConfig: the options a PaymentSession starts with.
package com.stripe.android;

public final class PaymentSessionConfig {
    private PaymentSessionConfig() {
    }

    /**
     * This builder offers no settings, unlike the SDK's builder.
     */
    public static final class Builder {
        public PaymentSessionConfig build() {
            return new PaymentSessionConfig();
        }
    }
}
