// Stand-in for the Stripe Android SDK's PaymentSessionData: the payment method chosen in a PaymentSession.
package com.stripe.android;

import com.stripe.android.model.PaymentMethod;

public final class PaymentSessionData {
    PaymentMethod paymentMethod;

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }
}
