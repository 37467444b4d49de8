/*
 * Watches the second confirmation code field, passes each change to onCodeInputChanged and moves
 * focus on to the third field whenever one character is typed. This is the same pattern as the
 * first field's watcher, shifted by one field.
 */
package app.phonelogin;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginConfirmationCodeFragment;

public class ConfirmationCodeWatcher2 implements TextWatcher {
    public final PhoneLoginConfirmationCodeFragment fragment;

    public ConfirmationCodeWatcher2(PhoneLoginConfirmationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PhoneLoginConfirmationCodeFragment.onCodeInputChanged(fragment);
        // Only a single inserted character advances focus. Deleting (count 0) keeps the cursor
        // here, and a multi-character insert does the same.
        if (count == 1) {
            fragment.etConfirmationCode2.clearFocus();
            fragment.etConfirmationCode3.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
