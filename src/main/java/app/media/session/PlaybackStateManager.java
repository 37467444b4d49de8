/*
 * Plays a playlist item through one of two backends and reports each change as a media session
 * state. preparePlayback points the app's shared AudioPlayer at the item's local path and arms a
 * 500 ms timeout. The player listeners set up in the constructor then call play, playNext or skip
 * to the next queue item. A Spotify listener can turn useAudioPlayer off, so that onPlay and
 * onPause drive Spotify instead. updateState builds the PlaybackStateCompat and pushes it, with
 * the adapter's metadata, to the service's session and listener.
 */
package app.media.session;

import app.analytics2.AnalyticsDispatcher;
import app.analytics.EventParams;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import app.playlist.PlaylistItem;
import app.boost.DisplayForegroundMonitor;
import app.spotify.reminder.SpotifyReminderDialog;
import app.spotify.SpotifyManager;

import java.util.ArrayList;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.MediaBrowserService;
import timber.log.Timber;
import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;

/**
 * Plays track previews through the shared audio player or via SpotifyManager, and publishes the
 * state to the service's media session.
 */
public final class PlaybackStateManager extends BasePlayer {
    public AudioPlayer audioPlayer;
    public PlaylistItem playingItem;
    /**
     * Cast to MediaBrowserService.PlayerListener wherever the service, its queue or its session is
     * needed.
     */
    public AbstractMediaController callback;
    /**
     * Last state code published by updateState; it starts at 1.
     */
    public int state;
    public MediaMetadataCompat metadata;
    /**
     * A saved position that updateState reports. -1 means none, and then the player's live
     * position is used.
     */
    public long position;
    /**
     * Spotify URI last loaded. onPlay compares it with the item to choose between resuming and a
     * fresh load.
     */
    public String mediaPath;
    public int failureCount;
    /**
     * Set by the prepared listener. The timeout task publishes state 8 only while this is false.
     */
    public boolean previewLoaded;
    /**
     * Set once Spotify reports playing. Together with mediaPath, it allows a resume instead of a
     * reload.
     */
    public boolean spotifyOpened;
    public boolean started;
    /**
     * Selects the backend for onPlay and onPause: true for the local AudioPlayer, false for
     * Spotify.
     */
    public boolean useAudioPlayer;
    public final Handler handler;
    /**
     * Posted on a Handler built with no looper argument, so it runs on the thread that constructed
     * this manager.
     */
    public final Runnable timeoutTask;

    @Override
    public boolean isPlaying() {
        // True if either the local player or Spotify is playing, whatever useAudioPlayer says.
        AudioPlayer audioPlayer = this.audioPlayer;
        if (!audioPlayer.isPlaying()) {
            SpotifyManager spotifyInstance = SpotifyManager.getInstance();
            if (!spotifyInstance.isPlaying) {
                return false;
            }
        }
        return true;
    }

    public final void playFile(String filePath) {
        // An empty or null path is ignored, and the player keeps its previous source.
        if (!TextUtils.isEmpty(filePath)) {
            String uriString = Uri.parse(filePath).toString();
            AudioPlayer player = this.audioPlayer;
            player.setDataSource(Uri.parse(uriString));
            // Resets the player's overridden duration after each new source.
            player.overrideDuration(-1L);
        }
    }

    public final void playNext() {
        // Counts consecutive failures; once they equal the queue size every item has failed, so
        // state 2 is published instead of skipping again. A successful play resets the count.
        ++this.failureCount;
        // Example with a queue of 3: the third failure in a row makes the count 3, which equals
        // the size, so state 2 is published instead of skipping.
        MediaBrowserService.PlayerListener listener = (MediaBrowserService.PlayerListener) this.callback;
        if (this.failureCount >= listener.service.queue.size()) {
            MediaBrowserService.getPlayerAdapter(listener.service).updateState(2);
        } else {
            MediaSessionCompat mediaSession = listener.service.mediaSession;
            // Each link from session to controls is null-checked. If one is missing, the failure
            // is still counted but nothing skips.
            if (mediaSession != null) {
                MediaControllerCompat controller = mediaSession.getController();
                if (controller != null) {
                    MediaControllerCompat.TransportControls controls = controller.getTransportControls();
                    if (controls != null) {
                        controls.skipToNext();
                    }
                }
            }
        }
    }

    public final void preparePlayback() {
        PlaylistItem item = this.playingItem;
        // Checked before anything else changes, so an item without a preview only counts a failure
        // through playNext.
        if (TextUtils.isEmpty(item.lyricLocalPath)) {
            this.playNext();
            return;
        }
        // A new preview always uses the local player and starts unprepared, which lets the timeout
        // below fire.
        this.useAudioPlayer = true;
        this.previewLoaded = false;
        // Falls back to state 8 when the preview is not prepared in time
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, 500L);
        this.playFile(this.playingItem.lyricLocalPath);
        SysApplication app = SysApplication.instance;
        // Previews are counted only while the main activity is current and the foreground check
        // passes.
        if (app.currentActivity instanceof MainActivity) {
            DisplayForegroundMonitor appStatus = DisplayForegroundMonitor.instance;
            if (appStatus.updateForeground()) {
                SpotifyManager.getInstance().trackCount++;
                SpotifyManager spotify = SpotifyManager.getInstance();
                Timber.v("previewCount = " + spotify.trackCount, new Object[0]);
                int count = spotify.trackCount;
                // The reminder comes on the 3rd, 7th and 23rd counted preview, reported as source
                // 1, 2 or 3. For example, a count of 7 sends source "2".
                if (count == 3 || count == 7 || count == 23) {
                    int eventSource;
                    if (count == 3) {
                        eventSource = 1;
                    } else if (count == 7) {
                        eventSource = 2;
                    } else if (count == 23) {
                        eventSource = 3;
                    } else {
                        eventSource = 0;
                    }

                    // Once premium has been declined, neither the event nor the dialog happens,
                    // though the count keeps rising.
                    if (!SpotifyReminderDialog.premiumDeclined) {
                        AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                        EventParams params = new EventParams();
                        params.setSource(String.valueOf(eventSource));
                        analytics.trackEventWithParams("SpotifyBoxShown", params);
                        SpotifyReminderDialog.show(SysApplication.instance.currentActivity);
                    }
                }
            }
        }
    }

    public final int updateState(int state) {
        this.state = state;
        // A saved position (>= 0) is reported, and state 3 clears it so later updates read the
        // player. Without a saved position, the player's current position is used, or 0 if there
        // is no player.
        long currentPosition = this.position;
        if (currentPosition >= 0L) {
            if (state == 3) {
                this.position = -1L;
            }
        } else {
            AudioPlayer player = this.audioPlayer;
            currentPosition = player == null ? 0L : player.getCurrentPosition();
        }

        ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
        // Available actions depend on the playback state
        long actions;
        // The allowed-actions mask depends on the state. States 1, 3 and 14 each have their own
        // mask, and every other state shares the default.
        switch (this.state) {
            case 1:
                actions = 3126L;
                break;
            case 3:
                actions = 3379L;
                break;
            case 14:
                actions = 3125L;
                break;
            default:
                actions = 3639L;
        }

        Bundle extras = new Bundle();
        // Lets session listeners tell which backend the state came from.
        extras.putBoolean("useAudioPlayer", this.useAudioPlayer);
        // Stamps the position with elapsed realtime so clients can extrapolate progress at speed
        // 1.0.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setState(this.state, currentPosition, 1.0F, elapsedRealtime).setActions(actions).setExtras(extras);
        for (PlaybackStateCompat.CustomAction customAction : customActions) {
            stateBuilder.addCustomAction(customAction);
        }
        PlaybackStateCompat playbackState = stateBuilder.build();
        MediaBrowserService.PlayerListener listener = (MediaBrowserService.PlayerListener) this.callback;

        MediaMetadataCompat metadata = MediaBrowserService.getPlayerAdapter(listener.service).metadata;

        // Nothing is stored or sent until the adapter has metadata. The state field above is
        // updated either way.
        if (metadata != null) {

            listener.service.playbackState = playbackState;
            MediaSessionCompat mediaSession = listener.service.mediaSession;
            if (mediaSession != null) {
                mediaSession.setMetadata(metadata);
            }

            MediaSessionCompat mediaSessionx = listener.service.mediaSession;
            if (mediaSessionx != null) {
                mediaSessionx.setPlaybackState(playbackState);
            }

            // The listener is told after the session is updated, and both get the same state
            // object.
            listener.onPlaybackStateChanged(playbackState, metadata);
        }

        return 0;
    }

    /**
     * Takes the app-wide AudioPlayer and starts in state 1, with no saved position and the local
     * backend selected. It then installs listeners on the player and on the SpotifyManager
     * singleton.
     */
    public PlaybackStateManager(AbstractMediaController callback) {
        this.callback = callback;
        SysApplication instance = SysApplication.instance;
        AudioPlayer audioPlayer = instance.appStateTracker;
        this.audioPlayer = audioPlayer;
        this.state = 1;
        this.position = -1L;
        this.mediaPath = "";
        this.useAudioPlayer = true;
        // On completion the session's transport controls move playback on
        OnCompletionListener completionListener = new OnCompletionListener() {
            @Override
            public final void onCompletion() {
                MediaSessionCompat mediaSession =
                        ((MediaBrowserService.PlayerListener) PlaybackStateManager.this.callback).service.mediaSession;
                if (mediaSession != null) {
                    MediaControllerCompat controller = mediaSession.getController();
                    if (controller != null) {
                        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
                        if (controls != null) {
                            controls.skipToNext();
                        }
                    }
                }
            }
        };
        audioPlayer.setOnCompletionListener(completionListener);
        OnPreparedListener preparedListener = new OnPreparedListener() {
            @Override
            public final void onPrepared() {
                // A successful prepare ends the run of failures counted by playNext and starts
                // playback through play.
                previewLoaded = true;
                failureCount = 0;
                PlaybackStateManager.this.play();
            }
        };
        this.audioPlayer.setOnPreparedListener(preparedListener);
        OnErrorListener errorListener = new OnErrorListener() {
            @Override
            public final boolean onError(Exception e) {
                // Every player error counts as a failed item and moves on through playNext.
                PlaybackStateManager.this.playNext();
                return false;
            }
        };
        this.audioPlayer.setOnErrorListener(errorListener);
        // Assigning the field replaces any earlier listener on the singleton, so this manager
        // receives the Spotify events.
        SpotifyManager.getInstance().listener = new SpotifyManager.PlaybackListener() {
            @Override
            public void onStateChanged(int state) {
                // Only a Spotify song is acted on. State 1 pauses the local preview and plays via
                // Spotify, 2 falls back to the local preview, 3 and 4 skip; others are ignored.
                if (playingItem == null || !"3".equals(playingItem.contentType)) {
                    return;
                }
                switch (state) {
                    case 1:
                        audioPlayer.pause();
                        useAudioPlayer = false;
                        PlaybackStateManager.this.play();
                        started = true;
                        break;
                    case 2:
                        preparePlayback();
                        started = true;
                        break;
                    case 3:
                        playNext();
                        break;
                    case 4:
                        playNext();
                        break;
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    spotifyOpened = true;
                    failureCount = 0;
                }
            }
        };

        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                // Runs 500 ms after preparePlayback unless a later call or onStop removed it. It
                // publishes state 8 only if no prepare has arrived.
                if (!previewLoaded) {
                    updateState(8);
                }
            }
        };
        this.handler = new Handler();
    }

    /**
     * Starts or resumes the playing item on its backend, publishes the playing state and loads
     * the item's cover into the session once per song.
     */
    @Override
    public void onPlay() {
        // Routes by useAudioPlayer. If Spotify is selected but has no player, nothing starts, yet
        // the playing state is still published.
        if (this.useAudioPlayer) {
            this.audioPlayer.start();
        } else {
            SpotifyManager spotify = SpotifyManager.getInstance();
            if (spotify.player != null) {
                // The same track resumes once Spotify has started it; any other track is loaded.
                if (this.spotifyOpened && this.playingItem.songUri.equals(this.mediaPath)) {
                    spotify.player.resume(spotify);
                } else {
                    this.mediaPath = this.playingItem.songUri;
                    spotify.trackName = this.playingItem.title;
                    spotify.player.playUri(spotify, this.mediaPath, 0, 0);
                }
            }
        }
        updateState(PlaybackStateCompat.STATE_PLAYING);
        PlaylistItem item = this.playingItem;
        // A null item or an empty cover URL skips the load. Otherwise songUri is compared with
        // MediaLibrary.lastMediaId.
        if (item != null && !TextUtils.isEmpty(item.coverUrl) && !item.songUri.equals(MediaLibrary.lastMediaId)) {
            Glide.with(this.context).asBitmap().load(item.coverUrl).into(new MediaArtTarget(this));
        }
    }

    @Override
    public void onPause() {
        // Pauses only the backend that useAudioPlayer selects, then publishes the paused state.
        if (this.useAudioPlayer) {
            this.audioPlayer.pause();
        } else {
            SpotifyManager.getInstance().pausePlayback();
        }
        updateState(PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * Stops both backends and forgets the playing item, so the next play loads it anew.
     */
    @Override
    public void onStop() {
        // Removing the timeout first keeps a pending check from publishing state 8 after the stop.
        this.handler.removeCallbacks(this.timeoutTask);
        this.audioPlayer.stopPlayback();
        // Spotify is paused whenever it reports playing, even while the local player is selected.
        if (SpotifyManager.getInstance().isPlaying) {
            SpotifyManager.getInstance().pausePlayback();
        }
        this.playingItem = null;
        updateState(PlaybackStateCompat.STATE_STOPPED);
    }

    /**
     * Static accessor for the current item. It is null after onStop.
     */
    public static final PlaylistItem getPlayingItem(PlaybackStateManager manager) {
        return manager.playingItem;
    }
}
