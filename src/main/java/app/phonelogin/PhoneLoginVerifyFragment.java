/*
 * Shows a short confirmation page and, one second after its view is created, tells the hosting
 * activity to move on. The "page" argument picks the case: 1 announces that the code was sent and
 * then calls onCodeSent, and 2 announces the verified account and then calls onAccountVerified.
 * The host is cast to VerifyPageListener in onAttach and must implement it.
 */
package app.phonelogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import quarador.android.a826urvashirautela.R;
import timber.log.Timber;

public class PhoneLoginVerifyFragment extends Fragment {
    public interface VerifyPageListener {
        void onAccountVerified();

        void onCodeSent();
    }

    /**
     * Stays 0 when no arguments are given. In that case the title keeps the layout's text and
     * nothing is scheduled.
     */
    public int page;
    public VerifyPageListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.phone_login_verify_fragment, container, false);
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt("page");
        }
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        switch (page) {
            case 1:
                tvTitle.setText(R.string.VerifiCodeSent);
                // A no-argument Handler posts to the looper of the thread creating the view. The
                // 1000 ms delay keeps the message visible for a second before the host is told.
                new Handler().postDelayed(() -> {
                    if (listener != null) {
                        listener.onCodeSent();
                    }
                }, 1000);
                break;
            case 2:
                tvTitle.setText(R.string.AccountVerified);
                // Same one-second pause as page 1. The null check skips the callback if no
                // listener is set when the delay ends.
                new Handler().postDelayed(() -> {
                    if (listener != null) {
                        listener.onAccountVerified();
                    }
                }, 1000);
                break;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the cast fails, the exception message carries the host's toString.
            listener = (VerifyPageListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnErrorPageListener");
        }
    }
}
