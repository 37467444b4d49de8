// Stand-in for the Stripe Android SDK's CardMultilineWidget: card number, expiry (MM/YY) and CVC fields with their validation.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;

public class CardMultilineWidget extends LinearLayout {
    public final EditText cardNumberEditText;
    public final EditText expiryDateEditText;
    public final EditText cvcEditText;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        cardNumberEditText = addField(context, "Card number");
        expiryDateEditText = addField(context, "MM/YY");
        cvcEditText = addField(context, "CVC");
    }

    private EditText addField(Context context, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    // The entered card, or null while any field is incomplete or invalid.
    public Card getCard() {
        // Nothing is formatted while the user types; spaces and dashes are stripped here instead,
        // whereas the SDK's field inserts spaces as the number is typed.
        String number = cardNumberEditText.getText().toString().replaceAll("[\\s-]", "");
        if (!number.matches("\\d{12,19}") || !passesLuhnCheck(number)) {
            return null;
        }
        String[] expiry = expiryDateEditText.getText().toString().trim().split("/");
        if (expiry.length != 2 || !expiry[0].trim().matches("\\d{1,2}") || !expiry[1].trim().matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(expiry[0].trim());
        int year = Integer.parseInt(expiry[1].trim());
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) {
            return null;
        }
        String cvc = cvcEditText.getText().toString().trim();
        if (!cvc.matches("\\d{3,4}")) {
            return null;
        }
        return new Card(number, month, year, cvc);
    }

    public PaymentMethodCreateParams.Card getPaymentMethodCard() {
        Card card = getCard();
        if (card == null) {
            return null;
        }
        return new PaymentMethodCreateParams.Card(card.number, card.expMonth, card.expYear, card.cvc);
    }

    // The widget asks for no billing address, so there are no billing details to give.
    public PaymentMethod.BillingDetails getPaymentMethodBillingDetails() {
        // The SDK's multiline widget has a postal code field and returns it here. This one has
        // none, so it always gives null.
        return null;
    }

    public void clear() {
        cardNumberEditText.setText("");
        expiryDateEditText.setText("");
        cvcEditText.setText("");
    }

    private static boolean passesLuhnCheck(String number) {
        int sum = 0;
        boolean doubleDigit = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }
}
