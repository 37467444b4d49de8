/*
 * Subclasses implement the on* hooks, and the public play, pause and stop wrap them with the
 * noisy-audio receiver: play registers it once, while pause and stop remove it.
 */
package app.media.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Base of the session's player: play, pause and stop go through here, which pauses playback when
 * the audio output becomes noisy (headphones unplugged) while playing.
 */
public abstract class BasePlayer {
    public final Context context = SysApplication.appContext;
    /**
     * Tracks registration so the receiver is added once and is unregistered only while registered;
     * unregistering a receiver that is not registered throws.
     */
    public boolean noisyReceiverRegistered;
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && isPlaying()) {
                // Going through pause() also unregisters this receiver until the next play().
                pause();
            }
        }
    };

    public abstract boolean isPlaying();

    public abstract void onPlay();

    public abstract void onPause();

    public abstract void onStop();

    public final void play() {
        if (!noisyReceiverRegistered) {
            context.registerReceiver(noisyReceiver, MediaIntents.becomingNoisyFilter);
            noisyReceiverRegistered = true;
        }
        onPlay();
    }

    public final void pause() {
        unregisterNoisyReceiver();
        onPause();
    }

    public final void stop() {
        unregisterNoisyReceiver();
        onStop();
    }

    public final void unregisterNoisyReceiver() {
        if (noisyReceiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            noisyReceiverRegistered = false;
        }
    }
}
