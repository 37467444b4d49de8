/*
 * Hides the soft keyboard while the country spinner's list is open and asks for it to be shown
 * again for the phone number field when the list closes. Each callback first checks that the
 * fragment is attached to an activity and that an input method service was returned. If either is
 * missing, the callback only logs.
 */
package app.phonelogin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginNumberInputFragment;
import mobi.quarador.music.standard.util.extendobject.CustomSpinner;
import timber.log.Timber;

public class CountrySpinnerListener implements CustomSpinner.SpinnerEventsListener {
    public final PhoneLoginNumberInputFragment fragment;

    public CountrySpinnerListener(PhoneLoginNumberInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpinnerOpened(Spinner spinner) {
        Timber.d("onSpinnerOpened");
        if (fragment.getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hiding works through the window token of etPhoneNumber, so the keyboard is
                // dismissed even if no field has focus. Flag 0 requests no special hide behaviour.
                imm.hideSoftInputFromWindow(fragment.etPhoneNumber.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onSpinnerClosed(Spinner spinner) {
        Timber.d("onSpinnerClosed");
        if (fragment.getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Targets etPhoneNumber, so the keyboard reappears for the number field. Flag 0
                // passes no implicit or forced option.
                imm.showSoftInput(fragment.etPhoneNumber, 0);
            }
        }
    }
}
