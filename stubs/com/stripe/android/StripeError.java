// Stand-in for the Stripe Android SDK's StripeError: the error object of a failed Stripe call.
package com.stripe.android;

public final class StripeError {
    public final String type;
    public final String message;
    public final String code;

    public StripeError(String type, String message, String code) {
        this.type = type;
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return type + ": " + message + " (" + code + ")";
    }
}
