// Stand-in for the Spotify Android player SDK's Error codes.
package com.spotify.sdk.android.player;

public enum Error {
    /**
     * Only a few of the SDK's error codes are defined here.
     */
    kSpErrorFailed,
    kSpErrorNotActiveDevice,
    kSpErrorNeedsPremium
}
