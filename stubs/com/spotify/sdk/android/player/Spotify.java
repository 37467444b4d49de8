// Stand-in for the Spotify Android player SDK's Spotify entry point: hands out a player at once, then initialises it and logs it in on the main thread.
package com.spotify.sdk.android.player;

import android.os.Handler;
import android.os.Looper;

public final class Spotify {
    private Spotify() {
    }

    public static SpotifyPlayer getPlayer(Config config, Object reference, SpotifyPlayer.InitializationObserver observer) {
        SpotifyPlayer player = new SpotifyPlayer();
        new Handler(Looper.getMainLooper()).post(() -> {
            observer.onInitialized(player);
            player.login(config.oauthToken);
        });
        return player;
    }
}
