/*
 * Shows the phone login error page and hands its only action, tapping tvTryAgain, to the hosting
 * activity. onAttach casts the context to ErrorPageListener and rethrows a ClassCastException with
 * a clearer message if the host does not implement it. A host without the interface therefore
 * fails as soon as the fragment is attached, not on the first click.
 */
package app.phonelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import quarador.android.a826urvashirautela.R;
import timber.log.Timber;

public class PhoneLoginErrorFragment extends Fragment {
    public interface ErrorPageListener {
        void onTryAgain();
    }

    /**
     * Set in onAttach to the hosting context. Its onTryAgain is called on each tap of tvTryAgain.
     */
    public ErrorPageListener errorListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.phone_login_error_fragment, container, false);
        TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(v -> {
            // The null check keeps a click from failing if the listener has not been set.
            if (errorListener != null) {
                errorListener.onTryAgain();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the listener is in place by the time the click
        // handler can fire.
        try {
            errorListener = (ErrorPageListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnErrorPageListener");
        }
    }
}
