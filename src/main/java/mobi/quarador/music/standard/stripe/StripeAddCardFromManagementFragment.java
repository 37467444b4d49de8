/*
 * Fragment that hosts a CardMultilineWidget and a save button for adding a card, plus callbacks
 * that report the outcome to a StripeActivity. The save click builds a PaymentMethodCallback. On
 * success, that callback either attaches the new PaymentMethod to the customer or finishes the
 * activity with it; on error, it dismisses the progress dialog and shows a fixed message. Both
 * callbacks do nothing once their activity is gone.
 */
package mobi.quarador.music.standard.stripe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.CardMultilineWidget;

import quarador.android.a826urvashirautela.R;

import java.lang.ref.WeakReference;
import timber.log.Timber;

public class StripeAddCardFromManagementFragment extends Fragment {
    @BindView(R.id.cardMultilineWidget)
    public CardMultilineWidget cardMultilineWidget;

    // Whether a created card is attached to the customer instead of returned directly.
    public boolean attachToCustomer;
    @BindView(R.id.tvSave)
    public TextView tvSave;

    /**
     * Result handler for createPaymentMethod. attachToCustomer is copied at construction, so later
     * changes to the fragment's field do not affect a request already sent.
     */
    public final class PaymentMethodCallback extends WeakActivityCallback<StripeActivity> {
        public boolean attachToCustomer;

        public PaymentMethodCallback(StripeActivity stripeActivity, boolean attachToCustomer) {
            super(stripeActivity);
            this.attachToCustomer = attachToCustomer;
        }

        @Override
        public void onError(@NonNull Exception e) {
            // The activity may have been collected while the request ran; a null reference drops
            // the result, including the dialog dismissal.
            StripeActivity activity = (StripeActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dismissProgressDialog();
            // The exception goes only to the log; the user sees the generic validation message.
            Timber.e(e, "error.getLocalizedMessage()", new Object[0]);
            activity.showError("Validation failed, please check your card information or use another card.");
        }

        /**
         * Chooses by the copied flag: true attaches the result to the customer through the
         * activity, while false finishes the activity with it directly.
         */
        public void onSuccess(@NonNull PaymentMethod result) {
            StripeActivity activity = (StripeActivity) this.activityRef.get();
            if (activity != null) {
                if (this.attachToCustomer) {
                    activity.attachPaymentMethodToCustomer(result);
                } else {
                    activity.finishWithPaymentMethod(result);
                }
            }
        }
    }

    /**
     * Listener for a CustomerSession payment-method retrieval. On success it empties the card
     * widget before finishing the activity with the retrieved method; on error it dismisses the
     * dialog and shows the same validation message.
     */
    public final class PaymentMethodRetrievedListener extends CustomerSession.ActivityPaymentMethodRetrievalListener<StripeActivity> {
        public PaymentMethodRetrievedListener(StripeActivity stripeActivity) {
            super(stripeActivity);
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage, @Nullable StripeError stripeError) {
            StripeActivity activity = (StripeActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.dismissProgressDialog();
            activity.showError("Validation failed, please check your card information or use another card.");
        }

        @Override
        public void onPaymentMethodRetrieved(@NonNull PaymentMethod paymentMethod) {
            StripeActivity activity = (StripeActivity) getActivity();
            if (activity == null) {
                return;
            }
            StripeAddCardFromManagementFragment.this.cardMultilineWidget.clear();
            activity.finishWithPaymentMethod(paymentMethod);
        }
    }

    /**
     * Base for ApiResultCallback<PaymentMethod> handlers that must not keep their activity alive;
     * subclasses read activityRef and treat null as gone.
     */
    public abstract static class WeakActivityCallback<A extends Activity> implements ApiResultCallback<PaymentMethod> {
        public final WeakReference<A> activityRef;

        public WeakActivityCallback(@NonNull A activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, so unless other code changes the public field, saves from this
        // screen attach the card to the customer.
        this.attachToCustomer = true;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stripe_add_card_fragment_from_management, container, false);
        // Binding must happen before tvSave is used on the next line, since it assigns the widget
        // and button fields.
        ButterKnife.bind(this, view);
        this.tvSave.setText(getString(R.string.save).toUpperCase());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
