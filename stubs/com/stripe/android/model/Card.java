// Stand-in for the Stripe Android SDK's Card model: a card number, expiry and CVC as entered.
package com.stripe.android.model;

public final class Card {
    public final String number;
    public final int expMonth;
    public final int expYear;
    public final String cvc;

    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }
}
