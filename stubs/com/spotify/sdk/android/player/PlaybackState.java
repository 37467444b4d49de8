// Stand-in for the Spotify Android player SDK's PlaybackState: where playback stands.
package com.spotify.sdk.android.player;

public final class PlaybackState {
    public final long positionMs;

    public PlaybackState(long positionMs) {
        this.positionMs = positionMs;
    }
}
