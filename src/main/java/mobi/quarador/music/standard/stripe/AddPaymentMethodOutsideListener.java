/*
 * Debounced click listener that StripeAddPaymentMethodFragment_ViewBinding sets on the vOutside
 * view; the constructor never keeps the binding it receives, so target is always null.
 */
package mobi.quarador.music.standard.stripe;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AddPaymentMethodOutsideListener extends DebouncingOnClickListener {
    public final StripeAddPaymentMethodFragment target;

    public AddPaymentMethodOutsideListener(StripeAddPaymentMethodFragment_ViewBinding binding) {
        this.target = null;
    }

    @Override
    public void doClick(View v) {
        // No target is bound, so a click fails.
        throw null;
    }
}
