/*
 * Binds the card-entry screen of StripeAddCardFromManagementFragment and wires its save, back and
 * title clicks. Saving reads the card from the widget. If the widget yields create params, it
 * shows the host StripeActivity's progress dialog and starts createPaymentMethod on that
 * activity's Stripe client, with the fragment's PaymentMethodCallback taking the result. Back and
 * title both forward to the activity's onBackPressed. unbind detaches everything and may run only
 * once.
 */
package mobi.quarador.music.standard.stripe;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardMultilineWidget;

import quarador.android.a826urvashirautela.R;
import timber.log.Timber;

public class StripeAddCardFromManagementFragment_ViewBinding implements Unbinder {
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    public View backView;
    public View saveView;
    public View titleView;

    private StripeAddCardFromManagementFragment target;

    public StripeAddCardFromManagementFragment_ViewBinding(final StripeAddCardFromManagementFragment target, View source) {
        this.target = target;
        // Both lookups throw if the id is absent or the view has another type; the quoted text
        // only labels that error.
        target.cardMultilineWidget = Utils.findRequiredViewAsType(source, R.id.cardMultilineWidget, "field 'cardMultilineWidget'", CardMultilineWidget.class);
        View view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'clickSave'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A null result from getCard ends the click with nothing shown.
                Card card = target.cardMultilineWidget.getCard();
                // Only log whether a card was entered, never its details.
                Timber.d("card : " + (card != null), new Object[0]);
                if (card != null && target.getActivity() != null) {
                    // The host must be a StripeActivity or this cast throws; its stripe field
                    // supplies the client.
                    Stripe stripe = ((StripeActivity) target.getActivity()).stripe;
                    PaymentMethodCreateParams.Card paymentMethodCard = target.cardMultilineWidget.getPaymentMethodCard();
                    PaymentMethod.BillingDetails billingDetails = target.cardMultilineWidget.getPaymentMethodBillingDetails();
                    if (paymentMethodCard != null) {
                        PaymentMethodCreateParams params = PaymentMethodCreateParams.create(paymentMethodCard, billingDetails);
                        // The activity is checked again before showing the dialog, and the
                        // callback is built from the same getActivity result.
                        if (target.getActivity() != null) {
                            ((StripeActivity) target.getActivity()).showProgressDialog();
                        }
                        // Passing target.attachToCustomer here fixes the attach-or-return choice
                        // for this request at tap time.
                        stripe.createPaymentMethod(params,
                                target.new PaymentMethodCallback((StripeActivity) target.getActivity(), target.attachToCustomer));
                    }
                }
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.getActivity() != null) {
                    target.getActivity().onBackPressed();
                }
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tvTitle, "method 'clickBack'");
        this.titleView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.getActivity() != null) {
                    target.getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void unbind() {
        StripeAddCardFromManagementFragment target = this.target;
        // target is cleared first, so a repeat call hits this check and throws instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardMultilineWidget = null;
        target.tvSave = null;

        // Detaching the listeners releases the handlers, each of which captures the fragment.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
