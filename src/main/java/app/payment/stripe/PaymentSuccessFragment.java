/*
 * Shows the payment success screen and, one second after its view is created, calls the hosting
 * activity back through OnPaymentSuccessListener. The host is captured in onAttach, which throws
 * for any context that does not implement the interface.
 */
package app.payment.stripe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import quarador.android.a826urvashirautela.R;
import timber.log.Timber;

public class PaymentSuccessFragment extends Fragment {
    public PaymentSuccessFragment.OnPaymentSuccessListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            this.listener = (PaymentSuccessFragment.OnPaymentSuccessListener)context;
        } catch (ClassCastException e) {
            // Rethrows with a message that names the offending context.
            throw new ClassCastException(context.toString() + " must implement OnStripePaymentSuccessPageListener");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView", new Object[0]);
        View v = inflater.inflate(R.layout.stripe_payment_success_fragment, container, false);
        // A Handler made with no arguments uses the current thread's looper, here the main thread
        // that runs onCreateView; the callback runs there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The field is read when the delay ends, not when the callback is posted.
            PaymentSuccessFragment.OnPaymentSuccessListener listener = this.listener;
            if (listener != null) {
                listener.onPaymentSuccess();
            }
        }, 1000L);
        return v;
    }

    public interface OnPaymentSuccessListener {
        void onPaymentSuccess();
    }
}
