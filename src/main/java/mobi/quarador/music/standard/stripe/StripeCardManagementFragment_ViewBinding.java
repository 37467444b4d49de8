/*
 * Binds the payment-method list screen of StripeCardManagementFragment: the RecyclerView, the add
 * button, and the back and title views. Add forwards to the fragment's PageListener when one is
 * set, while back and title both finish the host activity outright. unbind clears the fields and
 * listeners and may run only once.
 */
package mobi.quarador.music.standard.stripe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

public class StripeCardManagementFragment_ViewBinding implements Unbinder {
    public View addPaymentMethodView;
    public View backView;
    public View titleView;

    private StripeCardManagementFragment target;

    public StripeCardManagementFragment_ViewBinding(final StripeCardManagementFragment target, View source) {
        this.target = target;
        target.rvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.rvPaymentMethod, "field 'rvPaymentMethod'", RecyclerView.class);
        // One lookup serves both the tvAddPaymentMethod field and its click handler; a missing or
        // wrongly typed view throws with the quoted description.
        View view = Utils.findRequiredView(source, R.id.tvAddPaymentMethod, "field 'tvAddPaymentMethod' and method 'clickAddPaymentMethod'");
        target.tvAddPaymentMethod = Utils.castView(view, R.id.tvAddPaymentMethod, "field 'tvAddPaymentMethod'", TextView.class);
        this.addPaymentMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener is read at click time, and a null one makes the click do nothing.
                StripeCardManagementFragment.PageListener listener = target.listener;
                if (listener != null) {
                    listener.onAddPaymentMethodClick();
                }
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike onBackPressed, finish closes the whole activity, whatever fragments are
                // stacked in it.
                if (target.getActivity() != null) {
                    target.getActivity().finish();
                }
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tvTitle, "method 'clickBack'");
        this.titleView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.getActivity() != null) {
                    target.getActivity().finish();
                }
            }
        });
    }

    @Override
    public void unbind() {
        StripeCardManagementFragment target = this.target;
        // Repeat calls throw, since the first call nulls target; fields are cleared before
        // listeners are detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPaymentMethod = null;
        target.tvAddPaymentMethod = null;

        addPaymentMethodView.setOnClickListener(null);
        addPaymentMethodView = null;
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
