// Stand-in for the Stripe Android SDK's PaymentMethod model: a saved card, by id, brand and last four digits.
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentMethod implements Parcelable {
    public final String id;
    public final Long created;
    public final Card card;

    public PaymentMethod(String id, Long created, Card card) {
        this.id = id;
        this.created = created;
        this.card = card;
    }

    public enum Type {
        Card
    }

    public static final class Card {
        public final String brand;
        public final String last4;
        public final Integer expiryMonth;
        public final Integer expiryYear;

        public Card(String brand, String last4, Integer expiryMonth, Integer expiryYear) {
            this.brand = brand;
            this.last4 = last4;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
        }
    }

    // The billing address entered with a card; the card widget asks for none.
    public static final class BillingDetails {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id, the creation time and the card are parcelled, whereas the SDK's model also
        // carries fields such as the type and billing details.
        dest.writeString(id);
        dest.writeValue(created);
        dest.writeInt(card != null ? 1 : 0);
        if (card != null) {
            dest.writeString(card.brand);
            dest.writeString(card.last4);
            dest.writeValue(card.expiryMonth);
            dest.writeValue(card.expiryYear);
        }
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            String id = in.readString();
            Long created = (Long) in.readValue(Long.class.getClassLoader());
            Card card = null;
            if (in.readInt() == 1) {
                card = new Card(in.readString(), in.readString(),
                        (Integer) in.readValue(Integer.class.getClassLoader()),
                        (Integer) in.readValue(Integer.class.getClassLoader()));
            }
            return new PaymentMethod(id, created, card);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
