// Stand-in for ExoMedia 4.x's VideoView: video playback through Android's MediaPlayer onto a TextureView, with optional VideoControls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

/**
 * ScaleType values other than CENTER_CROP are drawn as FIT_CENTER in this stub. ExoMedia also
 * handles the others, for example stretching the picture for FIT_XY.
 */
public class VideoView extends RelativeLayout {
    private static final long PROGRESS_INTERVAL = 500L;

    protected TextureView videoViewImpl;
    protected VideoControls videoControls;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri videoUri;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean handleAudioFocus = true;
    private boolean releaseOnDetachFromWindow = true;
    private float volume = 1F;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoControls != null && prepared) {
                videoControls.updateProgress(getCurrentPosition(), getDuration(), 100);
            }
            if (isPlaying()) {
                progressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
        setup(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    protected void setup(Context context, AttributeSet attrs) {
        videoViewImpl = new TextureView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(videoViewImpl, params);
        videoViewImpl.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
                applyScaleType();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                applyScaleType();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.setVolume(volume, volume);
                applyScaleType();
                if (videoControls != null) {
                    videoControls.setDuration(getDuration());
                    videoControls.finishLoading();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (playWhenReady && !mp.isPlaying()) {
                    start();
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> applyScaleType());
            mediaPlayer.setOnCompletionListener(mp -> {
                playWhenReady = false;
                if (videoControls != null) {
                    videoControls.updatePlaybackState(false);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                playWhenReady = false;
                return onErrorListener != null && onErrorListener.onError(new Exception("MediaPlayer error " + what + ", " + extra));
            });
        }
        return mediaPlayer;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        MediaPlayer player = player();
        player.reset();
        prepared = false;
        playWhenReady = false;
        if (uri == null) {
            return;
        }
        if (videoControls != null) {
            videoControls.showLoading(true);
        }
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(e);
            }
        }
    }

    public void setControls(VideoControls controls) {
        if (videoControls != null && videoControls != controls) {
            removeView(videoControls);
        }
        videoControls = controls;
        if (controls != null) {
            controls.setVideoView(this);
            addView(controls);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        playWhenReady = true;
        if (!prepared) {
            return;
        }
        if (handleAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mediaPlayer.start();
        setKeepScreenOn(true);
        if (videoControls != null) {
            videoControls.updatePlaybackState(true);
        }
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.post(progressUpdater);
    }

    public void pause() {
        pause(false);
    }

    // transientFocusLoss: paused because another sound took the audio focus for a while.
    public void pause(boolean transientFocusLoss) {
        // The transientFocusLoss argument is ignored, and the audio focus taken in start is never
        // given back. ExoMedia instead gives up the audio focus on any pause that is not a
        // transient focus loss.
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setKeepScreenOn(false);
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    // Plays the current video again from its start; false when there is none.
    public boolean restart() {
        if (videoUri == null || !prepared) {
            return false;
        }
        mediaPlayer.seekTo(0);
        start();
        return true;
    }

    public void seekTo(long milliSeconds) {
        if (prepared) {
            mediaPlayer.seekTo((int) milliSeconds);
        }
        if (videoControls != null) {
            videoControls.setPosition(milliSeconds);
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0L;
    }

    public boolean setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
        return true;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        applyScaleType();
    }

    public void setHandleAudioFocus(boolean handleAudioFocus) {
        this.handleAudioFocus = handleAudioFocus;
    }

    public void setReleaseOnDetachFromWindow(boolean releaseOnDetach) {
        this.releaseOnDetachFromWindow = releaseOnDetach;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void stopPlayback() {
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
        setKeepScreenOn(false);
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    public void release() {
        progressHandler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenReady = false;
        setKeepScreenOn(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (releaseOnDetachFromWindow) {
            release();
        }
    }

    // FIT_CENTER shows the whole picture; CENTER_CROP fills the view, cutting off what overflows.
    private void applyScaleType() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        float viewWidth = videoViewImpl.getWidth();
        float viewHeight = videoViewImpl.getHeight();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float fitX = viewWidth / videoWidth;
        float fitY = viewHeight / videoHeight;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(fitX, fitY) : Math.min(fitX, fitY);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2, viewHeight / 2);
        videoViewImpl.setTransform(matrix);
    }
}
