/*
 * Click handler that retries the download by calling the download screen's static startDownload,
 * the same action as the continue button.
 */
package app.artist;

import android.view.View;

import mobi.quarador.music.standard.officialApp.OfficialDownloadActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final OfficialDownloadActivity activity;

    public RetryClickListener(OfficialDownloadActivity officialDownloadActivity) {
        this.activity = officialDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        OfficialDownloadActivity.startDownload(this.activity);
    }
}
