/*
 * Reacts to edits of the phone number field by enabling the next button only when validateNumber
 * accepts the current text.
 */
package app.phonelogin;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginNumberInputFragment;

public class PhoneNumberWatcher implements TextWatcher {
    public final PhoneLoginNumberInputFragment fragment;

    public PhoneNumberWatcher(PhoneLoginNumberInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field is not validated; instead, performClick is called on spFlag.
        if (s.length() == 0) {
            fragment.spFlag.performClick();
        } else {
            // The country listener raises countryAutoDetected just before its own setText. The
            // flag is consumed once here, so the inserted "+code" text skips validation and the
            // next-button update.
            if (fragment.countryAutoDetected) {
                fragment.countryAutoDetected = false;
                return;
            }

            fragment.setNextEnabled(fragment.validateNumber(s.toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
