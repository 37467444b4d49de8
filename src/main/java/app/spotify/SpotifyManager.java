/*
 * Holds one shared Spotify session: login, player, playback state and play-count analytics. It is
 * also the player's own connection, notification and operation callback. authenticate needs
 * clientId and activity set beforehand. onLoggedIn then saves accessToken and the auth mode in the
 * default SharedPreferences. The listener receives state codes 1 after login, 2 on login failure
 * or a non-device error, 3 on event ordinal 16 and 4 on a playback error. Event ordinal 3
 * schedules playbackStatsReporter on handler, which sends a "Play_Track_Spotify" event carrying a
 * running foreground or background count.
 */
package app.spotify;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationRequest;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.spotify.sdk.android.player.ConnectionStateCallback;
import com.spotify.sdk.android.player.Error;
import com.spotify.sdk.android.player.Player;
import com.spotify.sdk.android.player.PlayerEvent;
import com.spotify.sdk.android.player.SpotifyPlayer;

import app.analytics.EventParams;
import app.boost.DisplayForegroundMonitor;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class SpotifyManager implements ConnectionStateCallback, Player.NotificationCallback, Player.OperationCallback {

    /**
     * Passed to openLoginActivity, so the login result comes back to activity under this request
     * code.
     */
    public static final int REQUEST_CODE = 103;

    public String               clientId;
    /**
     * Used both to launch login and as the context for the preferences written in onLoggedIn, so
     * it must be set before either.
     */
    public Activity             activity;
    public AuthTokenMode        authMode;
    public SpotifyPlayer        player;
    public PlaybackListener     listener;
    /**
     * Nothing here assigns it; onLoggedIn stores whatever value it holds at that moment.
     */
    public String               accessToken;
    public boolean              isPlaying;
    /**
     * Both counters only grow for the life of the instance and are sent as running totals.
     */
    public int                  foregroundCount;
    public int                  backgroundCount;
    public int                  trackCount;
    /**
     * Starts as an empty string so reports never carry null unless it is reassigned.
     */
    public String               trackName = "";
    /**
     * Never created in this class; it must be assigned before event ordinal 3 arrives, since
     * onPlaybackEvent dereferences it.
     */
    public Handler              handler;
    // Reports one playback tick, counted separately for foreground and background.
    public Runnable             playbackStatsReporter = new Runnable() {

        @Override
        public void run() {
            // Its boolean result alone decides which counter is bumped and which property name is
            // sent.
            if (DisplayForegroundMonitor.instance.updateForeground()) {
                foregroundCount ++;
                EventParams params = new EventParams();
                params.setProperty("Foreground", foregroundCount);
                params.setProperty("Name", trackName);
                params.setProperty("Type", "full");
                SysApplication.instance.analyticsObservable.trackEventWithParams("Play_Track_Spotify", params);
            } else {
                backgroundCount ++;
                EventParams params = new EventParams();
                params.setProperty("Background", backgroundCount);
                params.setProperty("Name", trackName);
                params.setProperty("Type", "full");
                SysApplication.instance.analyticsObservable.trackEventWithParams("Play_Track_Spotify", params);
            }
        }
    };

    public static SpotifyManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SpotifyManager getInstance() {
        if (instance == null)
            instance = new SpotifyManager();
        return instance;
    }

    public enum AuthTokenMode {

        MODE_FROM_APP, MODE_FROM_WEB
    }

    public interface PlaybackListener {

        void onStateChanged(int state);

        void onPlayingChanged(boolean isPlaying);
    }

    /**
     *  Manually can trigger the login flow.
     */
    public void authenticate(AuthTokenMode authTokenMode) {
        Timber.d("doAuth", new Object[0]);
        authMode = authTokenMode;
        // Asks for a TOKEN response, so the login result carries an access token directly.
        AuthenticationRequest.Builder builder = new AuthenticationRequest.Builder(clientId, AuthenticationResponse.Type.TOKEN, "spotifyiossdkexample://");
        builder.setScopes(new String[]{ "user-read-private", "playlist-read", "playlist-read-private", "streaming" } );
        AuthenticationRequest request = builder.build();
        AuthenticationClient.openLoginActivity(activity, REQUEST_CODE, request);
    }

    /**
     * @return If the Spotify Player exists and is logged in
     */
    public boolean isPlayerLoggedIn() {
        return player != null && player.isLoggedIn();
    }

    /**
     * Pauses the current playback session.
     */
    public void pausePlayback() {
        if (player != null)
            player.pause(this);
        // Cleared even when no player exists, so isPlaying is false after any call.
        isPlaying = false;
    }

    /**
     * Checks if the Spotify App is installed or not on the device
     */
    public boolean isSpotifyInstalled() {
        boolean isInstalled = false;
        try {
            SysApplication.instance.getPackageManager().getPackageInfo("com.spotify.music", PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        Timber.d("spotifyAppInstalled: " + isInstalled, new Object[0]);
        return isInstalled;
    }

    @Override
    public void onConnectionMessage(String message) {
        Timber.d("Received connection message: " + message, new Object[0]);
    }

    @Override
    public void onError(Error error) {
        Timber.e("ERROR: %s", new Object[]{ error });
        // Not-active-device errors are logged but never reach the listener.
        if (error == Error.kSpErrorNotActiveDevice) {
            return;
        }
        if (listener != null)
            listener.onStateChanged(2);
    }

    @Override
    public void onLoggedIn() {
        Timber.d("Login in", new Object[0]);
        String token = accessToken;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("spotifyAccessToken", token);
        // Any authMode other than MODE_FROM_APP, including null, is stored as "From_Web".
        editor.putString("spotifyAccessTokenMode", authMode == AuthTokenMode.MODE_FROM_APP ? "From_App" : "From_Web");
        // commit writes synchronously, so the token is on disk before the listener hears state 1.
        editor.commit();
        if (listener != null)
            listener.onStateChanged(1);
    }

    @Override
    public void onLoggedOut() {
        Timber.d("Login out", new Object[0]);
    }

    @Override
    public void onLoginFailed(Error error) {
        Timber.d("Login failed - error: " + error, new Object[0]);
        if (listener != null)
            listener.onStateChanged(2);
    }

    @Override
    public void onPlaybackError(Error error) {
        Timber.d("Playback error received: " + error.name(), new Object[0]);
        if (listener != null)
            listener.onStateChanged(4);

    }

    @Override
    public void onPlaybackEvent(PlayerEvent playerEvent) {
        Timber.d("Playback event received: " + playerEvent.name(), new Object[0]);
        // Dispatches on the ordinal of the PlayerEvent constant.
        switch (playerEvent.ordinal()) {
        // Only this case notifies onPlayingChanged; ordinal 2 clears isPlaying without telling the
        // listener.
        case 1:
            isPlaying = true;
            if (listener != null)
                listener.onPlayingChanged(true);
            break;
        case 2:
            isPlaying = false;
            break;
        case 3:
            SpotifyManager manager = getInstance();
            // Removing before posting restarts the 5 s wait, so events at 0 s and 3 s produce a
            // single report at 8 s.
            manager.handler.removeCallbacks(manager.playbackStatsReporter);
            manager.handler.postDelayed(manager.playbackStatsReporter, 5000L);
            break;
        case 16:
            if (listener != null)
                listener.onStateChanged(3);
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess() {
        Timber.d("OK!", new Object[0]);
    }

    @Override
    public void onTemporaryError() {
        Timber.d("Temporary error occurred", new Object[0]);
    }
}
