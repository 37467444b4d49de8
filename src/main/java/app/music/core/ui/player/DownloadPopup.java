/*
 * show() takes the VideoView2 held by PlaybackManager, moves it into the given layout and
 * registers playbackListener. Once the clip is prepared, playback starts and updateRunnable begins
 * polling. finish() and dismiss() both stop the polling and detach the player, then report
 * onComplete or onDismiss respectively. The handler is bound to the looper of the thread that
 * built the popup, so polling runs on that thread.
 */
package app.music.core.ui.player;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import app.video.player.PlaybackManager;
import app.video.player.VideoView2;
import timber.log.Timber;

/**
 * Shown on the download screen once the content is ready: plays the shared video player over the
 * whole screen and reports completion when its clip has played to the end. With no video in the
 * shared player it completes at once.
 */
public final class DownloadPopup {
    public final Activity activity;
    public final Callback callback;
    public final Handler handler = new Handler();
    public VideoView2 player;
    /**
     * Set in onPrepared; until then, the end check in updateRunnable is skipped.
     */
    public boolean playerReady;
    public RelativeLayout parent;

    /**
     * Told when the popup has finished and the app may go on, or when it was dismissed.
     */
    public interface Callback {
        void onComplete();

        void onDismiss();
    }

    // Polls the clip every 500 ms and finishes the popup once it has played to the end.
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                finish();
                return;
            }
            // Example: a 10000 ms clip stopped at 10000 ms finishes the popup, while one paused at
            // 4000 ms keeps polling.
            if (playerReady && !player.isPlaying() && player.getCurrentPosition() >= player.getDuration()) {
                finish();
                return;
            }
            handler.postDelayed(this, 500L);
        }
    };

    public final OnPreparedListener playbackListener = new OnPreparedListener() {
        @Override
        public void onPrepared() {
            playerReady = true;
            player.start();
            // Removing before posting keeps a single polling loop if the clip is prepared again.
            handler.removeCallbacks(updateRunnable);
            handler.post(updateRunnable);
        }
    };

    public DownloadPopup(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show(RelativeLayout parent) {
        this.parent = parent;
        PlaybackManager manager = PlaybackManager.getInstance();
        this.player = manager.videoView;
        if (this.player == null) {
            Timber.d("DownloadPopup - no video, continue");
            finish();
            return;
        }
        // The clip fills the download layout until the popup finishes.
        manager.fillContainer = true;
        ViewGroup oldParent = (ViewGroup) this.player.getParent();
        // A view can have only one parent, so the player is detached from its current one before
        // being added here.
        if (oldParent != null) {
            oldParent.removeView(this.player);
        }
        parent.addView(this.player, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        manager.register(this.playbackListener);
    }

    public void dismiss() {
        handler.removeCallbacks(updateRunnable);
        removePlayer();
        callback.onDismiss();
    }

    public void finish() {
        handler.removeCallbacks(updateRunnable);
        // removePlayer runs before the callback, so the player is already paused and detached when
        // the caller continues.
        removePlayer();
        callback.onComplete();
    }

    public void removePlayer() {
        if (player != null) {
            // Pauses before detaching, so the clip stops playing once it is off screen.
            player.pause();
            if (parent != null) {
                parent.removeView(player);
            }
        }
    }
}
