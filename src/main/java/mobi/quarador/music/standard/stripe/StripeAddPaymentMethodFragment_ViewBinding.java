/*
 * Looks up five clickable views of the add-payment-method screen and gives each its own listener
 * class, each constructed with this binding. unbind, allowed only once, detaches them in the same
 * order.
 */
package mobi.quarador.music.standard.stripe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

public class StripeAddPaymentMethodFragment_ViewBinding implements Unbinder {
    public View backView;
    public View creditCardView;
    public View googlePayView;
    public View outsideView;
    public View titleView;

    private StripeAddPaymentMethodFragment target;

    /**
     * Each findRequiredView throws if its id is missing from source; the quoted method name
     * appears only in that error message.
     */
    public StripeAddPaymentMethodFragment_ViewBinding(final StripeAddPaymentMethodFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.vOutside, "method 'clickOutside'");
        this.outsideView = view;
        // vOutside, ivBack, tvTitle, rlGooglePay and rlStripe map, in that order, to the Outside,
        // Back, Title, GooglePay and CreditCard listeners.
        view.setOnClickListener(new AddPaymentMethodOutsideListener(this));
        View view2 = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        this.backView = view2;
        view2.setOnClickListener(new AddPaymentMethodBackListener(this));
        View view3 = Utils.findRequiredView(source, R.id.tvTitle, "method 'clickBack'");
        this.titleView = view3;
        view3.setOnClickListener(new AddPaymentMethodTitleListener(this));
        View view4 = Utils.findRequiredView(source, R.id.rlGooglePay, "method 'clickGooglePay'");
        this.googlePayView = view4;
        view4.setOnClickListener(new AddPaymentMethodGooglePayListener(this));
        View view5 = Utils.findRequiredView(source, R.id.rlStripe, "method 'clickCreditCard'");
        this.creditCardView = view5;
        view5.setOnClickListener(new AddPaymentMethodCreditCardListener(this));
    }

    @Override
    public void unbind() {
        StripeAddPaymentMethodFragment target = this.target;
        // A second call throws because the first nulled target. The fragment has no bound fields
        // to clear, so only the listeners are detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        outsideView.setOnClickListener(null);
        outsideView = null;
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        googlePayView.setOnClickListener(null);
        googlePayView = null;
        creditCardView.setOnClickListener(null);
        creditCardView = null;
    }
}
