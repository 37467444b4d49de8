/*
 * Reacts to a country being picked in the country list by replacing the phone number text with "+"
 * and that country's dial code. It takes the dial code from the fragment's countryCodes entry at
 * the selected position, stores it in dialCode and places the caret after it.
 */
package app.phonelogin;

import android.view.View;
import android.widget.AdapterView;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginNumberInputFragment;
import timber.log.Timber;

public class CountryCodeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final PhoneLoginNumberInputFragment fragment;

    public CountryCodeSelectedListener(PhoneLoginNumberInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Timber.d("onItemSelected = " + fragment.countryCodes[position]);
        // Entries are split at ':' and the part before the first colon is the dial code; for
        // example, "44:xx" yields "44". If the activity is set and the field already reads exactly
        // "+44", the method returns here and keeps the current text.
        if (fragment.activity != null && fragment.etPhoneNumber.getText().toString().equals("+" + fragment.countryCodes[position].split(":")[0])) {
            return;
        }
        fragment.dialCode = fragment.countryCodes[position].split(":")[0];
        // Lets the phone number watcher skip the change caused by setText below
        fragment.countryAutoDetected = true;
        fragment.etPhoneNumber.setText(String.format("+%s", fragment.dialCode));
        // Moves the caret to the end, so the user keeps typing after the "+code" prefix.
        fragment.etPhoneNumber.setSelection(fragment.etPhoneNumber.getText().length());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Timber.d("onNothingSelected");
    }
}
