/*
 * Fragment with no behavior of its own; StripeAddPaymentMethodFragment_ViewBinding wires its
 * clickable views.
 */
package mobi.quarador.music.standard.stripe;

import androidx.fragment.app.Fragment;

public class StripeAddPaymentMethodFragment extends Fragment {}
