/*
 * Watches the first confirmation code field and reports every text change to the fragment's
 * onCodeInputChanged. When a change inserts exactly one character, focus moves to the second
 * field, so each typed digit advances the cursor.
 */
package app.phonelogin;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginConfirmationCodeFragment;

public class ConfirmationCodeWatcher1 implements TextWatcher {
    public final PhoneLoginConfirmationCodeFragment fragment;

    public ConfirmationCodeWatcher1(PhoneLoginConfirmationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PhoneLoginConfirmationCodeFragment.onCodeInputChanged(fragment);
        // count is how many characters were just inserted. A deletion (count 0) or a paste of
        // several characters leaves focus where it is.
        if (count == 1) {
            fragment.etConfirmationCode1.clearFocus();
            fragment.etConfirmationCode2.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
