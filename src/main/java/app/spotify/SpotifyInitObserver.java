/*
 * Once the player finishes initializing, registers the manager for the player's notification and
 * connection-state callbacks. It registers through manager.player rather than the passed player,
 * so nothing is added while that field is still null. Initialization errors are only logged.
 */
package app.spotify;

import com.spotify.sdk.android.player.SpotifyPlayer;
import timber.log.Timber;

public class SpotifyInitObserver implements SpotifyPlayer.InitializationObserver {

    public final SpotifyManager manager;

    public SpotifyInitObserver(final SpotifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(final Throwable e) {
        Timber.e(e, "Could not initialize player: ", new Object[0]);
    }

    @Override
    public void onInitialized(final com.spotify.sdk.android.player.SpotifyPlayer spotifyPlayer) {
        Timber.d("onInitialized", new Object[0]);
        if (this.manager.player != null) {
            this.manager.player.addNotificationCallback(this.manager);
            this.manager.player.addConnectionStateCallback(this.manager);
        }
    }
}
