/*
 * Callback for the download popup. On completion it clears the playback manager's fillContainer
 * flag, sets the progress window footer text, opens MainActivity and closes the download screen.
 * On dismissal it only hides the progress window.
 */
package app.artist;

import android.content.Intent;

import app.music.core.ui.player.DownloadPopup;
import app.video.player.PlaybackManager;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.officialApp.OfficialDownloadActivity;
import mobi.quarador.music.standard.util.extendobject.ProgressWindow;

/**
 * Reacts to the download popup finishing or being dismissed on the download screen.
 */
public final class DownloadCallback implements DownloadPopup.Callback {
    public final OfficialDownloadActivity activity;

    public DownloadCallback(OfficialDownloadActivity officialDownloadActivity) {
        this.activity = officialDownloadActivity;
    }

    @Override
    public void onComplete() {
        PlaybackManager.getInstance().fillContainer = false;
        OfficialDownloadActivity officialDownloadActivity = this.activity;
        ProgressWindow progressWindow = officialDownloadActivity.mProgressView;
        progressWindow.setFooterMessage(officialDownloadActivity.getString(R.string.OAInitWaitLongerMsg));
        // Flag 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION, so MainActivity opens without a
        // transition.
        officialDownloadActivity.startActivity(new Intent(officialDownloadActivity, MainActivity.class).addFlags(65536));
        // Finishing after startActivity takes the download screen off the back stack, so Back from
        // MainActivity does not lead to it.
        officialDownloadActivity.finish();
    }

    @Override
    public void onDismiss() {
        this.activity.mProgressView.dismiss();
    }
}
