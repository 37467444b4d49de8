/*
 * Waits for the first global layout of DalbeViaCommentActivity's videoView. It then wires the
 * view's prepared, completion and error callbacks to activity methods and starts playback through
 * setupVideoPlayback.
 */
package app.ui;

import android.view.ViewTreeObserver;

import mobi.quarador.music.standard.DalbeViaCommentActivity;
import timber.log.Timber;

public class DalbeViaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final DalbeViaCommentActivity activity;

    public DalbeViaLayoutListener(DalbeViaCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so this setup runs once, not on every later layout pass.
        activity.videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        DalbeViaCommentActivity activity = this.activity;

        Timber.d("getVideoView", new Object[0]);
        activity.videoView.setOnPreparedListener(() -> activity.onVideoPrepared());
        activity.videoView.setOnCompletionListener(() -> activity.pauseVideo());
        activity.videoView.setOnErrorListener(error -> activity.onVideoError(error));


        activity.setupVideoPlayback();


        Timber.d("setVideoViewAndPlay - play", new Object[0]);
    }
}
