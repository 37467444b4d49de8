// Stand-in for the Spotify Android player SDK's SpotifyPlayer: logs in with the token it is given; with no Spotify device behind it, it plays silently, and refuses commands as not active until logged in.
package com.spotify.sdk.android.player;

import java.util.ArrayList;
import java.util.List;

public class SpotifyPlayer implements Player {
    private final List<NotificationCallback> notificationCallbacks = new ArrayList<>();
    private final List<ConnectionStateCallback> connectionStateCallbacks = new ArrayList<>();

    private boolean loggedIn;
    private long positionMs;

    SpotifyPlayer() {
    }

    void login(String oauthToken) {
        loggedIn = oauthToken != null && !oauthToken.isEmpty();
        for (ConnectionStateCallback callback : connectionStateCallbacks) {
            if (loggedIn) {
                callback.onLoggedIn();
            } else {
                callback.onLoginFailed(Error.kSpErrorFailed);
            }
        }
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void playUri(OperationCallback callback, String uri, int index, int positionInMs) {
        command(callback, positionInMs, PlayerEvent.kSpPlaybackNotifyPlay);
    }

    @Override
    public void resume(OperationCallback callback) {
        command(callback, positionMs, PlayerEvent.kSpPlaybackNotifyPlay);
    }

    @Override
    public void pause(OperationCallback callback) {
        command(callback, positionMs, PlayerEvent.kSpPlaybackNotifyPause);
    }

    @Override
    public void seekToPosition(OperationCallback callback, int positionMs) {
        command(callback, positionMs, null);
    }

    private void command(OperationCallback callback, long position, PlayerEvent event) {
        if (!loggedIn) {
            callback.onError(Error.kSpErrorNotActiveDevice);
            return;
        }
        positionMs = position;
        callback.onSuccess();
        for (NotificationCallback notificationCallback : notificationCallbacks) {
            if (event != null) {
                notificationCallback.onPlaybackEvent(event);
            }
        }
    }

    @Override
    public PlaybackState getPlaybackState() {
        return new PlaybackState(positionMs);
    }

    @Override
    public Metadata getMetadata() {
        // This always reports no track metadata, whereas the SDK's player describes the track it
        // is playing.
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
