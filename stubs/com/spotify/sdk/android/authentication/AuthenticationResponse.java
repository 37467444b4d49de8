// Stand-in for the Spotify Android auth SDK's AuthenticationResponse: the kind of answer a Spotify login gives, and its token.
package com.spotify.sdk.android.authentication;

public final class AuthenticationResponse {
    private final Type type;
    private final String accessToken;

    AuthenticationResponse(Type type, String accessToken) {
        this.type = type;
        this.accessToken = accessToken;
    }

    public Type getType() {
        return type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public enum Type {
        CODE,
        TOKEN,
        ERROR,
        EMPTY
    }
}
