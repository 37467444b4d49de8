// Stand-in for ExoMedia 4.x's AudioPlayer: audio playback through Android's MediaPlayer.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class AudioPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;
    private long overriddenDuration = -1L;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The MediaPlayer is made on first use and never released, and this stub has no release(),
     * which ExoMedia's AudioPlayer provides.
     */
    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (playWhenReady && !mp.isPlaying()) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                playWhenReady = false;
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

    // Loads a new source; it starts once prepared if start() was called.
    public void setDataSource(Uri uri) {
        MediaPlayer player = player();
        player.reset();
        prepared = false;
        playWhenReady = false;
        if (uri == null) {
            return;
        }
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(e);
            }
        }
    }

    // A duration to report instead of the media's own; a negative value restores the media's.
    public void overrideDuration(long duration) {
        overriddenDuration = duration;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        if (overriddenDuration >= 0) {
            return overriddenDuration;
        }
        return prepared ? mediaPlayer.getDuration() : 0L;
    }

    public void seekTo(long milliSeconds) {
        if (prepared) {
            mediaPlayer.seekTo((int) milliSeconds);
        }
    }

    public void start() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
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
}
