/*
 * Click handler that passes the held update message to ServerContentSync, then calls
 * completeProgress on the activity.
 */
package app.music.core.ui.official;

import android.text.TextUtils;
import android.view.View;

import app.garreto.ServerContentSync;

import mobi.quarador.music.standard.officialApp.OfficialDownloadActivity;

/**
 * Applies the pending content update, then finishes loading.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final OfficialDownloadActivity activity;
    public final String updateMessage;

    public ConfirmClickListener(OfficialDownloadActivity activity, String updateMessage) {
        this.activity = activity;
        this.updateMessage = updateMessage;
    }

    @Override
    public void onClick(View view) {
        // A null or empty message skips processing, but completeProgress still runs in every case.
        if (!TextUtils.isEmpty(updateMessage)) {
            ServerContentSync.instance.processServerContent(updateMessage);
        }
        activity.completeProgress();
    }
}
