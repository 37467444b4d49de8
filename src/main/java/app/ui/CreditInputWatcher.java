/*
 * Normalizes NotzzUploadActivity's credit field after each edit and turns it into creditUnits. It
 * then shows the star cost, creditUnits times 148, through the starMake format string. An empty
 * field becomes "0" and a leading zero is dropped; each time, the cursor is moved to the end.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.NotzzUploadActivity;

public class CreditInputWatcher implements TextWatcher {
    public final NotzzUploadActivity activity;

    public CreditInputWatcher(NotzzUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

            if(activity.etInputCredit.getText().toString().matches("[^0-9]") || activity.etInputCredit.getText().toString().length() == 0){
                // setText re-enters afterTextChanged. On that second pass nothing matches, so it
                // falls straight through to the parse; e.g. "05" becomes "5", then "5" is left
                // alone.
                activity.etInputCredit.setText("0");
                activity.etInputCredit.setSelection(activity.etInputCredit.getText().length());
            } else if (activity.etInputCredit.getText().toString().startsWith("0") && activity.etInputCredit.getText().toString().length() > 1) {
                activity.etInputCredit.setText(activity.etInputCredit.getText().toString().substring(1));
                activity.etInputCredit.setSelection(activity.etInputCredit.getText().length());
            }

        activity.creditUnits = Integer.parseInt(activity.etInputCredit.getText().toString());
        // A value of 0 still counts as 1 unit; e.g. "0" shows 148 and "3" shows 444.
        if (activity.creditUnits == 0) {
            activity.creditUnits = 1;
        }
        activity.tvShowStar.setText(String.format(activity.getString(R.string.starMake), activity.creditUnits * 148));
    }
}
