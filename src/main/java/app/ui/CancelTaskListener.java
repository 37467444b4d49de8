/*
 * Dialog button handler that clears the SettingsActivity's uploading flag and then cancels its
 * upload task if one exists.
 */
package app.ui;

import android.content.DialogInterface;

import mobi.quarador.music.standard.SettingsActivity;

public final class CancelTaskListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public CancelTaskListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.setUploading(false);

        // The flag is cleared first, even when there is no task to cancel.
        if (settingsActivity.getUploadTask() != null) {
            settingsActivity.getUploadTask().cancel(true);
        }
    }
}
