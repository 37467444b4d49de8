package app.media.session;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.playlist.PlaylistItem;
import app.music.client.main.common.AppStatus;
import app.spotify.reminder.SpotifyReminderDialog;
import app.music.client.main.spotify.SpotifyMusic;

import java.util.ArrayList;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.MediaBrowserService;

/**
 * Plays track previews through the shared audio player or via SpotifyMusic, and publishes the
 * state to the service's media session.
 */
public final class PlaybackStateManager extends BasePlayer {
    public l.f.a.a.a audioPlayer;
    public PlaylistItem playingItem;
    public AbstractMediaController callback;
    public int state;
    public MediaMetadataCompat metadata;
    public long position;
    public String mediaPath;
    public int failureCount;
    public boolean previewLoaded;
    public boolean spotifyOpened;
    public boolean started;
    public boolean useAudioPlayer;
    public final Handler handler;
    public final Runnable timeoutTask;

    @Override
    public boolean isPlaying() {
        l.f.a.a.a audioPlayer = this.audioPlayer;
        // Reports playing when either backend plays; the local player is checked first.
        if (!audioPlayer.b.c()) {
            SpotifyMusic spotifyInstance = SpotifyMusic.getInstance();
            if (!spotifyInstance.isPlaying) {
                return false;
            }
        }
        return true;
    }

    public final void playFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            String uriString = Uri.parse(filePath).toString();
            l.f.a.a.a player = this.audioPlayer;
            player.b.f(Uri.parse(uriString));
            // Resets the player's stored value to -1 after each new source.
            player.c = -1L;
        }
    }

    public final void playNext() {
        // Counts consecutive failures; once they equal the queue size every item has failed, so
        // state 2 is published instead of skipping again. Nothing here resets the count.
        ++this.failureCount;
        MediaBrowserService.PlayerListener listener = (MediaBrowserService.PlayerListener) this.callback;
        if (this.failureCount == listener.service.queue.size()) {
            MediaBrowserService.getPlayerAdapter(listener.service).updateState(2);
        } else {
            MediaSessionCompat mediaSession = listener.service.mediaSession;
            if (mediaSession != null) {
                MediaControllerCompat controller = mediaSession.b;
                if (controller != null) {
                    MediaControllerCompat.f controls = controller.d();
                    if (controls != null) {
                        controls.e();
                    }
                }
            }
        }
    }

    public final void preparePlayback() {
        PlaylistItem item = this.playingItem;
        // An item without a local preview path is skipped to the next track.
        if (TextUtils.isEmpty(item.lyricLocalPath)) {
            this.playNext();
            return;
        }
        this.useAudioPlayer = true;
        this.previewLoaded = false;
        // Falls back to state 8 when the preview is not prepared in time
        this.handler.removeCallbacks(this.timeoutTask);
        // Reposting replaces any earlier timeout, so only the latest preview's 500 ms deadline
        // applies.
        this.handler.postDelayed(this.timeoutTask, 500L);
        this.playFile(this.playingItem.lyricLocalPath);
        SysApplication app = SysApplication.instance;
        if (app.currentActivity instanceof MainActivity) {
            AppStatus appStatus = AppStatus.instance;
            if (appStatus.updateForeground()) {
                SpotifyMusic.getInstance().trackCount++;
                SpotifyMusic spotify = SpotifyMusic.getInstance();
                w.a.a.d.j("previewCount = " + spotify.trackCount, new Object[0]);
                int count = spotify.trackCount;
                // The reminder is offered on the 3rd, 7th and 23rd preview while the main screen
                // is foreground, logged with source 1, 2 or 3; other counts never show it.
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

                    // Once premium has been declined the dialog and its event are both skipped.
                    if (!SpotifyReminderDialog.premiumDeclined) {
                        l.q.i.h_2 analytics = SysApplication.instance.analyticsObservable;
                        l.q.f params = new l.q.f();
                        params.X(String.valueOf(eventSource));
                        analytics.a("SpotifyBoxShown", params);
                        SpotifyReminderDialog.show(SysApplication.instance.currentActivity);
                    }
                }
            }
        }
    }

    public final int updateState(int state) {
        this.state = state;
        long currentPosition = this.position;
        // A stored position is used once: it is reported, then dropped when state 3 begins, after
        // which the live player position is read (0 with no player).
        if (currentPosition >= 0L) {
            if (state == 3) {
                this.position = -1L;
            }
        } else {
            l.f.a.a.a player = this.audioPlayer;
            currentPosition = player == null ? 0L : player.a();
        }

        ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
        // Available actions depend on the playback state
        long actions;
        // Action masks per state: 1, 3 and 14 have their own sets, every other state gets the
        // default mask.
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
        // Extras tell listeners which backend produced this state.
        extras.putBoolean("useAudioPlayer", this.useAudioPlayer);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        PlaybackStateCompat playbackState = new PlaybackStateCompat(this.state,
                currentPosition, 0L, 1.0F, actions, 0, null, elapsedRealtime,
                customActions, -1L, extras);
        MediaBrowserService.PlayerListener listener = (MediaBrowserService.PlayerListener) this.callback;

        MediaMetadataCompat metadata = MediaBrowserService.getPlayerAdapter(listener.service).metadata;

        // With no metadata nothing is pushed to the session or listener, though the state field is
        // already updated.
        if (metadata != null) {

            listener.service.playbackState = playbackState;
            MediaSessionCompat mediaSession = listener.service.mediaSession;
            if (mediaSession != null) {
                // Metadata is set before the playback state so session clients see a matching
                // track.
                mediaSession.a_4.c(metadata);
            }

            MediaSessionCompat mediaSessionx = listener.service.mediaSession;
            if (mediaSessionx != null) {
                mediaSessionx.a_4.i(playbackState);
            }

            listener.onPlaybackStateChanged(playbackState, metadata);
        }

        return 0;
    }

    public PlaybackStateManager(AbstractMediaController callback) {
        this.callback = callback;
        SysApplication instance = SysApplication.instance;
        l.f.a.a.a audioPlayer = instance.audioPlayer;
        this.audioPlayer = audioPlayer;
        this.state = 1;
        this.position = -1L;
        this.mediaPath = "";
        this.useAudioPlayer = true;
        // On completion the session's transport controls move playback on
        l.f.a.a.l.b completionListener = new l.f.a.a.l.b() {
            @Override
            public final void a() {
                MediaSessionCompat mediaSession =
                        ((MediaBrowserService.PlayerListener) PlaybackStateManager.this.callback).service.mediaSession;
                if (mediaSession != null) {
                    MediaControllerCompat controller = mediaSession.b;
                    if (controller != null) {
                        MediaControllerCompat.f controls = controller.d();
                        if (controls != null) {
                            controls.e();
                        }
                    }
                }
            }
        };
        // Listeners are installed on the shared player from SysApplication, so this instance takes
        // over its callbacks.
        audioPlayer.a.d = completionListener;
        l.f.a.a.l.d_2 preparedListener = new l.f.a.a.l.d_2() {
            @Override
            public final void a() {
                // Set before play so the pending timeout sees the preview as loaded and does not
                // force state 8.
                previewLoaded = true;
                PlaybackStateManager.this.play();
            }
        };
        this.audioPlayer.a.c = preparedListener;
        l.f.a.a.l.c errorListener = new l.f.a.a.l.c() {
            @Override
            public final boolean onError(Exception e) {
                PlaybackStateManager.this.playNext();
                // Any player error skips to the next item.
                return false;
            }
        };
        this.audioPlayer.a.g = errorListener;
        SpotifyMusic.getInstance().listener = new SpotifyMusic.PlaybackListener() {
            @Override
            public void onStateChanged(int state) {
                // State 1 plays via Spotify, 2 falls back to the local preview, 3 and 4 skip;
                // others are ignored.
                switch (state) {
                    case 1:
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
                }
            }
        };

        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                if (!previewLoaded) {
                    // Fires 500 ms after preparePlayback; publishes state 8 only when no prepared
                    // callback arrived.
                    updateState(8);
                }
            }
        };
        // Created after the listeners, so a callback firing during construction would find it
        // null.
        this.handler = new Handler();
    }

    public static final PlaylistItem getPlayingItem(PlaybackStateManager manager) {
        return manager.playingItem;
    }
}
