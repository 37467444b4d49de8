// Stand-in for the Stripe Android SDK's PaymentMethodCreateParams: the card and billing details a payment method is made from.
package com.stripe.android.model;

public final class PaymentMethodCreateParams {
    public final Card card;
    public final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        this.card = card;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }

    public static final class Card {
        public final String number;
        public final Integer expMonth;
        public final Integer expYear;
        public final String cvc;

        public Card(String number, Integer expMonth, Integer expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        public String getLast4() {
            return number.length() > 4 ? number.substring(number.length() - 4) : number;
        }

        // The brand name the card number's leading digits belong to.
        public String getBrand() {
            if (number.startsWith("34") || number.startsWith("37")) {
                return "amex";
            }
            if (number.startsWith("4")) {
                return "visa";
            }
            int prefix2 = number.length() >= 2 ? Integer.parseInt(number.substring(0, 2)) : -1;
            int prefix4 = number.length() >= 4 ? Integer.parseInt(number.substring(0, 4)) : -1;
            if ((prefix2 >= 51 && prefix2 <= 55) || (prefix4 >= 2221 && prefix4 <= 2720)) {
                return "mastercard";
            }
            if (number.startsWith("6011") || number.startsWith("65") || (prefix4 >= 6440 && prefix4 <= 6499)) {
                return "discover";
            }
            if (number.startsWith("62")) {
                return "unionpay";
            }
            if (number.startsWith("35")) {
                return "jcb";
            }
            if (number.startsWith("36") || number.startsWith("38") || number.startsWith("39") || (prefix4 >= 3000 && prefix4 <= 3059)) {
                return "diners";
            }
            return "unknown";
        }
    }
}
