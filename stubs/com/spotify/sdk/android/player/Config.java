// Stand-in for the Spotify Android player SDK's Config: the token a player logs in with.
package com.spotify.sdk.android.player;

import android.content.Context;

public final class Config {
    public final String oauthToken;

    /**
     * The client id is dropped here, while the SDK's Config keeps it.
     */
    public Config(Context context, String oauthToken, String clientId) {
        this.oauthToken = oauthToken;
    }
}
