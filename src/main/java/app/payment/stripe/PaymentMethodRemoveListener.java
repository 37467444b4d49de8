/*
 * Receives the result of a Stripe customer-session request about a payment method. On success it
 * removes the entry with the same id from the card management screen's RemoveCardAdapter list.
 * Either outcome closes the activity's progress dialog, and an error is only logged.
 */
package app.payment.stripe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.PaymentMethod;

import mobi.quarador.music.standard.stripe.StripeActivity;
import mobi.quarador.music.standard.stripe.StripeCardManagementFragment;
import timber.log.Timber;

public final class PaymentMethodRemoveListener implements CustomerSession.PaymentMethodRetrievalListener  {
    public final StripeActivity activity;

    public PaymentMethodRemoveListener(StripeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, @NonNull String errorMessage,
                        @Nullable StripeError stripeError) {
        String errMsg = "onError(), errorCode = " + errorCode + ", errorMessage = " + errorMessage;
        Timber.d(errMsg, new Object[0]);
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onPaymentMethodRetrieved(@NonNull PaymentMethod paymentMethod) {
        Timber.d("onPaymentMethodRetrieved", new Object[0]);
        this.activity.dismissProgressDialog();
        // The card detail can be null; only then is the last-four log skipped.
        PaymentMethod.Card card = paymentMethod.card;
        if (card != null) {
            Timber.d("remove card = %s", new Object[]{card.last4});
        }
        StripeCardManagementFragment frag = this.activity.cardManagementFragment;
        if (frag != null) {
            Timber.d("removePaymentMethod", new Object[0]);
            RemoveCardAdapter adapter = frag.adapter;
            if (adapter != null) {
                // Ids match case-insensitively. The loop stops right after remove, because a
                // for-each over an ArrayList throws ConcurrentModificationException if it goes on
                // after the list is changed.
                for (PaymentMethod method : adapter.paymentMethods) {
                    String id = method.id;
                    if (id != null && id.equalsIgnoreCase(paymentMethod.id)) {
                        adapter.paymentMethods.remove(method);
                        break;
                    }
                }
                // The list is redrawn even when no id matched.
                adapter.notifyDataSetChanged();
            }
        }

    }
}
