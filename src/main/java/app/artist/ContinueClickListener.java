/*
 * Click handler that resumes the download flow by passing the held download screen to its static
 * startDownload method.
 */
package app.artist;

import android.view.View;

import mobi.quarador.music.standard.officialApp.OfficialDownloadActivity;

public final class ContinueClickListener implements View.OnClickListener {
    public final OfficialDownloadActivity activity;

    public ContinueClickListener(OfficialDownloadActivity officialDownloadActivity) {
        this.activity = officialDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        OfficialDownloadActivity.startDownload(this.activity);
    }
}
