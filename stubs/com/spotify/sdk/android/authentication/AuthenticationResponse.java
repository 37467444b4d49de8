// Stand-in for the Spotify Android auth SDK's AuthenticationResponse: the kind of answer a Spotify login gives.
package com.spotify.sdk.android.authentication;

public final class AuthenticationResponse {
    public enum Type {
        CODE,
        TOKEN,
        ERROR,
        EMPTY
    }
}
