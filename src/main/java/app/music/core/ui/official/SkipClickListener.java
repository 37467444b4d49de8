/*
 * Click handler that only calls completeProgress on the held activity; unlike
 * ConfirmClickListener, it passes nothing to ServerContentSync.
 */
package app.music.core.ui.official;

import android.view.View;

import mobi.quarador.music.standard.officialApp.OfficialDownloadActivity;

/**
 * Leaves the content update for later and finishes loading.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final OfficialDownloadActivity activity;

    public SkipClickListener(OfficialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.completeProgress();
    }
}
