// Stand-in for Facebook Account Kit's AccessToken: the token of a phone login; there is none until one succeeds.
package com.facebook.accountkit;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
