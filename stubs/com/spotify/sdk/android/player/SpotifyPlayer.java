// Stand-in for the Spotify Android player SDK's SpotifyPlayer: with no Spotify device behind it, it never logs in and refuses playback commands as not active.
package com.spotify.sdk.android.player;

import java.util.ArrayList;
import java.util.List;

public class SpotifyPlayer implements Player {
    private final List<NotificationCallback> notificationCallbacks = new ArrayList<>();
    private final List<ConnectionStateCallback> connectionStateCallbacks = new ArrayList<>();

    SpotifyPlayer() {
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public void playUri(OperationCallback callback, String uri, int index, int positionInMs) {
        callback.onError(Error.kSpErrorNotActiveDevice);
    }

    @Override
    public void resume(OperationCallback callback) {
        callback.onError(Error.kSpErrorNotActiveDevice);
    }

    @Override
    public void pause(OperationCallback callback) {
        callback.onError(Error.kSpErrorNotActiveDevice);
    }

    @Override
    public void seekToPosition(OperationCallback callback, int positionMs) {
        callback.onError(Error.kSpErrorNotActiveDevice);
    }

    @Override
    public PlaybackState getPlaybackState() {
        return new PlaybackState(0L);
    }

    @Override
    public Metadata getMetadata() {
        return new Metadata(null);
    }

    @Override
    public void addNotificationCallback(NotificationCallback callback) {
        notificationCallbacks.add(callback);
    }

    @Override
    public void addConnectionStateCallback(ConnectionStateCallback callback) {
        connectionStateCallbacks.add(callback);
    }

    public interface InitializationObserver {
        void onInitialized(SpotifyPlayer player);

        void onError(Throwable error);
    }
}
