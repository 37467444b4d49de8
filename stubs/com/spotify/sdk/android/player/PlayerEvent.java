// Stand-in for the Spotify Android player SDK's PlayerEvent: playback notifications, in the order the app reads their ordinals.
package com.spotify.sdk.android.player;

public enum PlayerEvent {
    UNKNOWN,
    kSpPlaybackNotifyPlay,
    kSpPlaybackNotifyPause,
    kSpPlaybackNotifyTrackChanged,
    kSpPlaybackNotifyNext,
    kSpPlaybackNotifyPrev,
    kSpPlaybackNotifyShuffleOn,
    kSpPlaybackNotifyShuffleOff,
    kSpPlaybackNotifyRepeatOn,
    kSpPlaybackNotifyRepeatOff,
    kSpPlaybackNotifyBecameActive,
    kSpPlaybackNotifyBecameInactive,
    kSpPlaybackNotifyLostPermission,
    kSpPlaybackEventAudioFlush,
    kSpPlaybackNotifyContextChanged,
    kSpPlaybackNotifyMetadataChanged,
    kSpPlaybackNotifyAudioDeliveryDone
}
