/*
 * Watches the sixth confirmation code field. It only reports each change to onCodeInputChanged;
 * unlike the other code watchers, it requests focus for no further field, so the cursor stays here
 * after the final digit.
 */
package app.phonelogin;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginConfirmationCodeFragment;

public class ConfirmationCodeWatcher6 implements TextWatcher {
    public final PhoneLoginConfirmationCodeFragment fragment;

    public ConfirmationCodeWatcher6(PhoneLoginConfirmationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PhoneLoginConfirmationCodeFragment.onCodeInputChanged(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
