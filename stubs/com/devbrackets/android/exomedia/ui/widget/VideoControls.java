// Stand-in for ExoMedia 4.x's VideoControls: the base of a control bar laid over a VideoView, showing and hiding itself with playback.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class VideoControls extends RelativeLayout {
    // Time after which a playing video's controls hide themselves.
    public static final long DEFAULT_CONTROL_HIDE_DELAY = 2000L;

    protected VideoView videoView;
    protected Drawable playDrawable;
    protected Drawable pauseDrawable;
    protected boolean isVisible = true;
    protected boolean playing;
    protected final Handler visibilityHandler = new Handler(Looper.getMainLooper());

    public VideoControls(Context context) {
        super(context);
        setup(context);
    }

    // The layout the controls are built from.
    protected abstract int getLayoutResource();

    public abstract void setPosition(long position);

    public abstract void setDuration(long duration);

    public abstract void updateProgress(long position, long duration, int bufferPercent);

    protected abstract void animateVisibility(boolean toVisible);

    protected abstract void updateTextContainerVisibility();

    public abstract void showLoading(boolean initialLoad);

    public abstract void finishLoading();

    protected void setup(Context context) {
        View.inflate(context, getLayoutResource(), this);
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    // Records whether the video plays; the play and pause drawables are for subclasses that show a button.
    protected void updatePlayPauseImage(boolean isPlaying) {
        playing = isPlaying;
    }

    // A playing video's controls hide after a delay; paused controls stay shown.
    public void updatePlaybackState(boolean isPlaying) {
        updatePlayPauseImage(isPlaying);
        if (isPlaying) {
            hideDelayed(DEFAULT_CONTROL_HIDE_DELAY);
        } else {
            show();
        }
    }

    public void show() {
        visibilityHandler.removeCallbacksAndMessages(null);
        updateTextContainerVisibility();
        if (!isVisible) {
            isVisible = true;
            animateVisibility(true);
        }
    }

    public void hide() {
        visibilityHandler.removeCallbacksAndMessages(null);
        if (isVisible) {
            isVisible = false;
            animateVisibility(false);
        }
    }

    public void hideDelayed(long delay) {
        visibilityHandler.removeCallbacksAndMessages(null);
        if (delay >= 0) {
            visibilityHandler.postDelayed(this::hide, delay);
        }
    }
}
