// Stand-in for the Spotify Android auth SDK's AuthenticationRequest: client id, response type, redirect address and scopes of a login.
package com.spotify.sdk.android.authentication;

public final class AuthenticationRequest {
    public final String clientId;
    public final AuthenticationResponse.Type responseType;
    public final String redirectUri;
    public final String[] scopes;

    private AuthenticationRequest(Builder builder) {
        this.clientId = builder.clientId;
        this.responseType = builder.responseType;
        this.redirectUri = builder.redirectUri;
        this.scopes = builder.scopes;
    }

    public static class Builder {
        private final String clientId;
        private final AuthenticationResponse.Type responseType;
        private final String redirectUri;
        private String[] scopes;

        public Builder(String clientId, AuthenticationResponse.Type responseType, String redirectUri) {
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes;
            return this;
        }

        public AuthenticationRequest build() {
            return new AuthenticationRequest(this);
        }
    }
}
