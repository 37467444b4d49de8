// Stand-in for the Spotify Android player SDK's Player interface and its callbacks.
package com.spotify.sdk.android.player;

public interface Player {
    boolean isLoggedIn();

    void playUri(OperationCallback callback, String uri, int index, int positionInMs);

    void resume(OperationCallback callback);

    void pause(OperationCallback callback);

    void seekToPosition(OperationCallback callback, int positionMs);

    PlaybackState getPlaybackState();

    Metadata getMetadata();

    void addNotificationCallback(NotificationCallback callback);

    void addConnectionStateCallback(ConnectionStateCallback callback);

    interface NotificationCallback {
        void onPlaybackEvent(PlayerEvent playerEvent);

        void onPlaybackError(Error error);
    }

    interface OperationCallback {
        void onSuccess();

        void onError(Error error);
    }
}
