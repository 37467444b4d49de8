/*
 * Card entry page that StripeActivity shows in state 3, with nested callbacks that carry a new
 * card through the add flow. PaymentMethodCallback receives the created card and either attaches
 * it to the customer or finishes with it directly. After an attach, PaymentMethodRetrievalListener
 * clears the entry widget and finishes. A failure at either step closes the progress dialog and
 * shows the same validation message.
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

import app.analytics.EventParams;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.CardMultilineWidget;

import quarador.android.a826urvashirautela.R;

import java.lang.ref.WeakReference;

import mobi.quarador.music.standard.application.SysApplication;

import org.jetbrains.annotations.NotNull;
import timber.log.Timber;

public class StripeAddCardFragment extends Fragment {
  @BindView(R.id.cardMultiline)
  public CardMultilineWidget cardMultilineWidget;
  @BindView(R.id.tvSave)
  @SuppressWarnings("WeakerAccess")
  public TextView tvSave;
  public boolean attachToCustomer;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    attachToCustomer = true;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @SuppressWarnings("NullableProblems") @NonNull ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.stripe_add_card_fragment, container, false);

    // Binding must follow inflation and come before any use of tvSave or cardMultilineWidget.
    ButterKnife.bind(this, root);

    tvSave.setText(getString(R.string.save).toUpperCase());

    return root;
  }

  /**
   * Logs a page-view event with type creditCard each time the page resumes, including each return
   * to it.
   */
  @Override
  public void onResume() {
    super.onResume();
    EventParams params = new EventParams();
    params.setTypeName("creditCard");
    SysApplication.instance.analyticsObservable.trackEventWithParams("StripeAddMethodVerifyPV", params);

  }

  /**
   * Outcome of creating a card: on success, attachToCustomer chooses between the activity's attach
   * step and finishWithPaymentMethod. The activity is held weakly, so a result that arrives after
   * it is gone is dropped.
   */
  public final class PaymentMethodCallback extends ActivityResultCallback<StripeActivity> {

    public boolean attachToCustomer;

    /**
     * @param attachToCustomer true to attach the created payment method to the customer, false to finish with it directly
     */
    public PaymentMethodCallback(StripeActivity activity, boolean attachToCustomer) {
      super(activity);

      this.attachToCustomer = attachToCustomer;
    }

    @Override
    public void onError(@NotNull Exception e) {
      StripeActivity activity = (StripeActivity) activityRef.get();
      if (activity == null) {
        return;
      }

      activity.dismissProgressDialog();
      Timber.e(e, "error.getLocalizedMessage()", new Object[0]);
      activity.showError("Validation failed, please check your card information or use another card.");
    }

    @Override
    public void onSuccess(PaymentMethod paymentMethod) {
      StripeActivity activity = (StripeActivity) activityRef.get();
      if (activity == null) {
        return;
      }

      if (this.attachToCustomer) {
        // Attach picks its listener from the activity's current fragmentState, not from this
        // callback.
        activity.attachPaymentMethodToCustomer(paymentMethod);

      } else {
        activity.finishWithPaymentMethod(paymentMethod);
      }
    }

  }

  /**
   * Base for card callbacks that keeps only a weak reference, so a pending API call does not keep
   * the activity alive.
   */
  public abstract static class ActivityResultCallback<A extends Activity> implements ApiResultCallback<PaymentMethod> {

    public final WeakReference<A> activityRef;

    public ActivityResultCallback(A activity) {
      activityRef = new WeakReference<A>(activity);
    }

  }

  /**
   * Result of attaching the card to the customer. It is an inner class so it can clear this
   * fragment's card widget; StripeActivity builds it on the add-card page instance.
   */
  public final class PaymentMethodRetrievalListener extends CustomerSession.ActivityPaymentMethodRetrievalListener<StripeActivity> {

    public PaymentMethodRetrievalListener(StripeActivity activity) {
      super(activity);
    }

    @Override
    public final void onError(int errorCode, @NotNull String errorMessage, @Nullable StripeError stripeError) {
      StripeActivity activity = (StripeActivity) getActivity();

      if (activity == null) {
        return;
      }
      activity.dismissProgressDialog();
      activity.showError("Validation failed, please check your card information or use another card.");
    }

    @Override
    public final void onPaymentMethodRetrieved(@NotNull com.stripe.android.model.PaymentMethod paymentMethod) {
      StripeActivity activity = (StripeActivity) getActivity();
      if (activity == null) {
        return;
      }
      // Only a successful attach clears the entry; on error the typed details stay so the user can
      // correct them.
      cardMultilineWidget.clear();
      activity.finishWithPaymentMethod(paymentMethod);

    }
  }
}
