// Stand-in for the Spotify Android player SDK's Metadata: the track now loaded, if any.
package com.spotify.sdk.android.player;

public final class Metadata {
    public final Track currentTrack;

    public Metadata(Track currentTrack) {
        this.currentTrack = currentTrack;
    }

    public static final class Track {
        public final long durationMs;

        public Track(long durationMs) {
            this.durationMs = durationMs;
        }
    }
}
