/*
 * Connects StripePaymentFragment's fields to views in its inflated layout and attaches debounced
 * click handlers, created when the fragment's onCreateView calls ButterKnife.bind. The handlers
 * for the add-method and pay buttons log an analytics event and forward to the fragment's
 * pageListener. A tap on the outside area cancels the purchase through StripeActivity's
 * purchaseHandler and closes the activity. Each clickable view is also kept in a field here.
 * unbind clears none of these fields or listeners.
 */
package mobi.quarador.music.standard.stripe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.boost.PeriodFormatter;
import app.model.PurchaseBean;
import app.analytics.EventParams;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

public class StripePaymentFragment_ViewBinding implements Unbinder {
    public View addPaymentMethodView;
    public View payView;
    public View paymentMethodNeedView;
    public View outsideView;

    @UiThread
    public StripePaymentFragment_ViewBinding(final StripePaymentFragment target, View source) {
        View view;

        // The findRequired calls fail with the quoted description if the layout lacks the id or
        // the view has another type, so the fragment's fields are non-null once the binding
        // succeeds.
        target.rvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.rvPaymentMethod, "field 'rvPaymentMethod'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvPaymentMethodNeed, "field 'tvPaymentMethodNeed' and method 'clickPaymentMethodNeed'");
        target.tvPaymentMethodNeed = Utils.castView(view, R.id.tvPaymentMethodNeed, "field 'tvPaymentMethodNeed'", TextView.class);
        paymentMethodNeedView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both add-method buttons call onAddPaymentMethod2. Only the haveMethod property
                // tells them apart: false here for the prompt shown before any method exists, true
                // for the add link.
                if (target.pageListener != null) {
                    SysApplication.instance.analyticsObservable.trackEventWithParams("StripeAddMethodTap",  new EventParams()
                            .setProperty("haveMethod", false)
                    );
                    target.pageListener.onAddPaymentMethod2();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddPaymentMethod, "field 'tvAddPaymentMethod' and method 'clickAddPaymentMethod'");
        target.tvAddPaymentMethod = Utils.castView(view, R.id.tvAddPaymentMethod, "field 'tvAddPaymentMethod'", TextView.class);
        addPaymentMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (target.pageListener != null) {
                    SysApplication.instance.analyticsObservable.trackEventWithParams("StripeAddMethodTap", new EventParams()
                            .setProperty("haveMethod", true)
                    );
                    target.pageListener.onAddPaymentMethod2();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'clickPay'");
        target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (target.pageListener != null) {
                    // The action depends on the button's current text. Pay calls onPay, Continue
                    // calls onContinue, and any other text, such as the uppercase loading label,
                    // does nothing. The comparison ignores case, so an uppercased label still
                    // matches.
                    String payText = ((TextView) view).getText() != null ? ((TextView) view).getText().toString() : "";
                    if (payText.equalsIgnoreCase(target.getString(R.string.Pay))) {
                        EventParams params = new EventParams();
                        PurchaseBean purchaseBean = SysApplication.instance.currentPost;
                        if (purchaseBean != null) {
                            // Product code and duration come from the current plan, which reflects
                            // the month/year switch; with no current plan only the type name is
                            // sent.
                            params.setProductCode(purchaseBean.extraInfo)
                                    .setDurationText(PeriodFormatter.formatPeriod(purchaseBean.initialDuration));
                        }
                        SysApplication.instance.analyticsObservable.trackEventWithParams("StripePayTap", params
                                        .setTypeName("creditCard")
                        );
                        target.pageListener.onPay();
                    } else if (payText.equalsIgnoreCase(target.getString(R.string.Continue))) {
                        // Continue is logged as an add-method tap without an existing method
                        // before onContinue runs.
                        SysApplication.instance.analyticsObservable.trackEventWithParams("StripeAddMethodTap", new EventParams()
                                .setProperty("haveMethod", false)
                        );
                        target.pageListener.onContinue();
                    }
                }
            }
        });
        // These views only receive field assignments and have no listeners; the fragment's
        // onCreateView reads them after bind returns.
        target.tvStrikeoutPrice = Utils.findRequiredViewAsType(source, R.id.tvStrikeoutPrice, "field 'tvStrikeoutPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.llSubsPeriod = Utils.findRequiredViewAsType(source, R.id.llSubsPeriod, "field 'llSubsPeriod'", LinearLayout.class);
        target.swSubsPeriod = Utils.findRequiredViewAsType(source, R.id.swSubsPeriod, "field 'swSubsPeriod'", Switch.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
        target.tvSaveDesc = Utils.findRequiredViewAsType(source, R.id.tvSaveDesc, "field 'tvSaveDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vOutside, "method 'clickOutside'");
        outsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Reports a user cancel to the activity's purchaseHandler before finishing, and
                // does nothing if the fragment is no longer attached.
                if (target.getActivity() != null) {
                    ((StripeActivity)target.getActivity()).purchaseHandler.onUserCancel();
                    target.getActivity().finish();
                }
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
