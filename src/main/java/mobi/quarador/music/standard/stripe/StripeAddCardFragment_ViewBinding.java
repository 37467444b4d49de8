/*
 * Binds the add-card screen's views to a StripeAddCardFragment and wires four debounced click
 * handlers. Saving records an analytics event and reads the card from the CardMultilineWidget. If
 * the widget yields create params, it shows the host StripeActivity's progress dialog and asks
 * that activity's Stripe client to create a PaymentMethod, with the fragment's
 * PaymentMethodCallback taking the result. Tapping outside reports a user cancel to the activity's
 * billing listener and finishes the activity, while back and title both forward to onBackPressed.
 * The save and outside handlers cast the host to StripeActivity. unbind undoes all of this and may
 * run only once.
 */
package mobi.quarador.music.standard.stripe;

import android.view.View;
import android.widget.TextView;

import app.boost.BillingListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardMultilineWidget;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import timber.log.Timber;

public class StripeAddCardFragment_ViewBinding implements Unbinder {
    /**
     * Views that carry click listeners, kept so unbind can detach them; each is set once in the
     * constructor.
     */
    public View backView;
    public View outsideView;
    public View saveView;
    public View titleView;

    private StripeAddCardFragment target;

    /**
     * Utils.findRequiredView and its typed variants throw if an id is missing from source or the
     * view has the wrong type; the quoted strings only label the field or method in that error.
     */
    public StripeAddCardFragment_ViewBinding(final StripeAddCardFragment target, View source) {
        this.target = target;
        target.cardMultilineWidget = Utils.findRequiredViewAsType(source, R.id.cardMultilineWidget, "field 'cardMultilineWidget'", CardMultilineWidget.class);
        View view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'clickSave'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tap is counted in analytics with the value creditCard before any check, so
                // taps on an empty or invalid card are tracked too.
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams eventParams = new EventParams();
                eventParams.setValue("creditCard");
                analytics.trackEventWithParams("StripeSaveMethodTap", eventParams);
                Card card = target.cardMultilineWidget.getCard();
                // Only log whether a card was entered, never its details.
                Timber.d("card : " + (card != null), new Object[0]);
                if (card != null && target.getActivity() != null) {
                    Stripe stripe = ((StripeActivity) target.getActivity()).stripe;
                    PaymentMethodCreateParams.Card paymentMethodCard = target.cardMultilineWidget.getPaymentMethodCard();
                    PaymentMethod.BillingDetails billingDetails = target.cardMultilineWidget.getPaymentMethodBillingDetails();
                    // A null card param means the widget has nothing usable, and the click ends
                    // here with no dialog and no request.
                    if (paymentMethodCard != null) {
                        PaymentMethodCreateParams params = PaymentMethodCreateParams.create(paymentMethodCard, billingDetails);
                        if (target.getActivity() != null) {
                            ((StripeActivity) target.getActivity()).showProgressDialog();
                        }
                        // The callback receives the activity and the fragment's attachToCustomer
                        // value as read at this tap.
                        stripe.createPaymentMethod(params,
                                target.new PaymentMethodCallback((StripeActivity) target.getActivity(), target.attachToCustomer));
                    }
                }
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.vOutside, "method 'clickOutside'");
        this.outsideView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.getActivity() != null) {
                    // The billing listener hears of the cancel before the activity closes.
                    BillingListener billingListener = ((StripeActivity) target.getActivity()).purchaseHandler;
                    billingListener.onUserCancel();
                    target.getActivity().finish();
                }
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        this.backView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Back and title both defer to the activity's own back handling instead of
                // finishing it directly.
                if (target.getActivity() != null) {
                    target.getActivity().onBackPressed();
                }
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tvTitle, "method 'clickBack'");
        this.titleView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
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
        StripeAddCardFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardMultilineWidget = null;
        target.tvSave = null;

        // Removing the listeners drops the anonymous handlers, which hold the fragment through the
        // captured target.
        saveView.setOnClickListener(null);
        saveView = null;
        outsideView.setOnClickListener(null);
        outsideView = null;
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
