package app.ui;

import android.view.View;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.SettingsActivity;

/**
 * Tapping shows the alert dialog for going back to database selection.
 */
public final class BackToSelectDbClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        SettingsActivity.showAlertDialog(this.activity, R.string.OABackToSelectDBText);
    }

    public BackToSelectDbClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
