/*
 * One-shot layout listener for CommentActivity's video view. On the first global layout it
 * unregisters itself and routes the view's prepared, completion and error callbacks to the
 * activity. It then resumes playback if the activity reports it is ready.
 */
package app.ui;

import android.view.ViewTreeObserver;

import mobi.quarador.music.standard.CommentActivity;
import timber.log.Timber;

public class VideoViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CommentActivity activity;

    public VideoViewLayoutListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first stops later layout passes from attaching the callbacks again and
        // resuming playback twice.
        activity.videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CommentActivity commentActivity = activity;
        Timber.d("getVideoView", new Object[0]);

        commentActivity.videoView.setOnPreparedListener(() -> {
            commentActivity.onVideoPrepared();
        });

        commentActivity.videoView.setOnCompletionListener(() -> {
            commentActivity.exitVideoMode();
        });

        // The activity's return value from onVideoError is passed straight back to the video view.
        commentActivity.videoView.setOnErrorListener((message) -> {
            return commentActivity.onVideoError(message);
        });
        commentActivity.resumeVideoIfReady();

        Timber.d("setVideoViewAndPlay - play", new Object[0]);
    }
}
