/*
 * Hosts a media session for a playlist queue and keeps the service in the foreground while audio
 * plays. onCreate builds the session, publishes its token, and wires a SessionCallback that
 * handles transport commands and a PlayerListener that the PlaybackStateManager reports state
 * changes to. The callback keeps a queue index and the current item's metadata. It resolves queue
 * entries against MediaLibrary and then starts either the ExoMedia audio player or the Spotify
 * player. Listener callbacks start, keep or drop the foreground notification depending on the new
 * state. Browsing clients can connect but always get an empty tree.
 */
package mobi.quarador.music.standard.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.spotify.sdk.android.player.SpotifyPlayer;

import app.playlist.PlaylistItem;
import app.boost.MusicNotificationUtil;
import app.media.session.AbstractMediaController;
import app.media.session.MediaLibrary;
import app.media.session.PlaybackHolder;
import app.media.session.PlaybackStateManager;
import app.spotify.SpotifyManager;

import androidx.media.MediaBrowserServiceCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.devbrackets.android.exomedia.AudioPlayer;

public final class MediaBrowserService extends MediaBrowserServiceCompat {

    /**
     * Holds a playback state for the service; it is not assigned anywhere in this class.
     */
    public PlaybackStateCompat playbackState;

    /**
     * Builder set up in onCreate with the advertised transport actions; it is kept so the same
     * action set can be reused.
     */
    public PlaybackStateCompat.Builder playbackStateBuilder;

    /**
     * Created in onCreate and read everywhere through getPlayerAdapter, so any session command
     * that arrives before onCreate would see null.
     */
    public PlaybackStateManager playerAdapter;

    public MediaSessionCompat mediaSession;

    /**
     * Shared queue: SessionCallback edits it and republishes it to the session after each change.
     * Media ids in it are kept unique by onAddQueueItem.
     */
    public final ArrayList<MediaSessionCompat.QueueItem> queue = new ArrayList<MediaSessionCompat.QueueItem>();

    /**
     * Becomes true the first time playback reaches STATE_PLAYING with a notification, so
     * startForegroundService is issued only once per service instance.
     */
    public boolean foregroundStarted;

    /**
     * Receives state changes from the PlaybackStateManager it is passed to in onCreate. The
     * manager keeps it as its callback, and onPlay casts it back to reach the service's session.
     */
    public final class PlayerListener extends AbstractMediaController {

        public final MediaBrowserService service = MediaBrowserService.this;

        public Helper holder = new Helper();

        public final class Helper {
        }

        /**
         * Maps each state to the foreground and notification handling. Notification id 1 is used
         * both for notify and startForeground, so a paused notification and the foreground one
         * replace each other. States not listed here are ignored.
         */
        public final void onPlaybackStateChanged(PlaybackStateCompat playbackState, MediaMetadataCompat metaData) {
            int state = playbackState.getState();
            switch (state) {
                case PlaybackStateCompat.STATE_STOPPED:
                    // Removes the notification along with foreground status before the service
                    // stops itself.
                    getService().stopForeground(true);
                    getService().stopSelf();
                    break;
                case PlaybackStateCompat.STATE_PAUSED: {
                    // Passing false keeps the notification visible after foreground status is
                    // dropped, so the user can still resume from it.
                    getService().stopForeground(false);
                    Notification notification = MusicNotificationUtil.instance.createNotification(metaData, playbackState, getService().getSessionToken());
                    // createNotification may return null, and in that case nothing is posted.
                    if (notification != null) {
                        MusicNotificationUtil.instance.notificationManager.notify(1, notification);
                    }
                    break;
                }
                case PlaybackStateCompat.STATE_PLAYING: {
                    Notification notification = MusicNotificationUtil.instance.createNotification(metaData, playbackState, getService().getSessionToken());
                    if (notification != null) {
                        // The service is first started explicitly as a foreground service so that
                        // startForeground below has a started service to promote; the flag skips
                        // this on later plays.
                        if (!getService().foregroundStarted) {
                            ContextCompat.startForegroundService(SysApplication.appContext,
                                    new Intent(SysApplication.appContext, MediaBrowserService.class));
                            getService().foregroundStarted = true;
                        }
                        getService().startForeground(1, notification);
                    }
                    break;
                }
                case PlaybackStateCompat.STATE_BUFFERING:
                    // The playing flag here is false, because this branch only runs for
                    // STATE_BUFFERING.
                    MusicNotificationUtil.instance.updateNotification(playbackState, getService().getSessionToken(),
                            state == PlaybackStateCompat.STATE_PLAYING, metaData.getDescription());
                    break;
            }
        }
        private MediaBrowserService getService(){
            return MediaBrowserService.this;
        }
    }
    /**
     * Every client may connect; the root it gets has no browsable children.
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // The root id must match the one onLoadChildren checks; the null extras bundle sends no
        // hints to the client.
        return new BrowserRoot("emptyRootId", null);
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // For the root a null result is sent; every other parent id gets an empty list, so no
        // client ever sees media items.
        if ("emptyRootId".equals(parentId)) {
            result.sendResult(null);
            return;
        }
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("create", new Object[0]);
        MediaSessionCompat session = new MediaSessionCompat(this.getBaseContext(), "logTag");
        session.setFlags(7);
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        playbackStateBuilder = stateBuilder;
        // These are the only transport actions advertised to controllers; seeking, pausing and
        // queue edits still reach SessionCallback even though they are not listed here.
        stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_PREPARE | PlaybackStateCompat.ACTION_PREPARE_FROM_URI);
        // The initial state carries only the action set; no playback state value is set on the
        // builder here.
        PlaybackStateCompat build = stateBuilder.build();
        session.setPlaybackState(build);
        session.setCallback(new SessionCallback());
        MediaSessionCompat.Token sessionToken = session.getSessionToken();
        // Registers the session token with the browser service; it may only be set once. The
        // session token must exist before PlaybackStateManager is created, because player
        // callbacks use it to build notifications.
        setSessionToken(sessionToken);
        mediaSession = session;
        // The listener must exist before any playback starts, since every state change the manager
        // reports goes through it.
        playerAdapter = new PlaybackStateManager(new PlayerListener());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy", new Object[0]);
        // Passes null when the session was never created, so clearing library items does not
        // depend on a live controller.
        MediaLibrary.instance.clearMediaItems(mediaSession == null ? null : mediaSession.getController());
        MusicNotificationUtil.instance.cancelNotification();
        PlaybackStateManager playerAdapter = this.playerAdapter;
        // playerAdapter is assumed set, since onCreate always assigns it before the service can be
        // destroyed.
        playerAdapter.stop();
        MediaSessionCompat mediaSession = this.mediaSession;
        if (mediaSession != null) {
            // The session is released last, after the player is stopped, so no late state update
            // targets a released session.
            mediaSession.release();
        }

    }
    @Override
    public void onTaskRemoved( Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the task away releases the playback holder and tears down the foreground
        // notification even if audio is playing.
        PlaybackHolder.instance.release();
        stopForeground(true);
        MusicNotificationUtil.instance.cancelNotification();
        stopSelf();
        SysApplication instance = SysApplication.instance;
        // The process is killed only when the application's startCount is zero; otherwise the
        // service just stops.
        if (instance.startCount == 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Static accessor through which SessionCallback reads the service's player manager.
     */
    public static final PlaybackStateManager getPlayerAdapter(MediaBrowserService service) {
        return service.playerAdapter;
    }

    /**
     * Translates media session commands into queue moves and player calls. queueIndex points into
     * the service queue, and -1 means no current item. metadata is null whenever the current item
     * still needs onPrepare to resolve it.
     */
    public final class SessionCallback extends MediaSessionCompat.Callback {
        public int queueIndex;

        public MediaMetadataCompat metadata;

        public SessionCallback() {
            super();
            queueIndex = -1;
        }

        @Override
        public void onStop() {
            // The session is marked inactive after the player stops, so controllers no longer
            // treat it as the active one.
            MediaBrowserService.getPlayerAdapter(MediaBrowserService.this).stop();

            MediaSessionCompat mediaSession = MediaBrowserService.this.mediaSession;

            if (mediaSession != null) {
                mediaSession.setActive(false);
            }
        }

        /**
         * Resolves the current queue entry, then either resumes the same item, starts a new one
         * through Spotify or the audio player, or skips ahead when the library has no matching
         * song. Any throwable is rethrown unchanged through sneakyThrow.
         */
        @Override
        public void onPlay() {
            try {
                if (queue.isEmpty()) {
                    return;
                }
                // Skip and play-from-id commands clear metadata first, so this re-resolves the
                // entry at queueIndex.
                if (metadata == null) {
                    this.onPrepare();
                }

                PlaybackStateManager playerAdapter = MediaBrowserService.getPlayerAdapter(MediaBrowserService.this);
                MediaMetadataCompat currentMetadata = this.metadata;
                // onPrepare leaves metadata null when the media id is not in
                // MediaLibrary.mediaItems; the explicit throw then ends the command.
                if (currentMetadata == null) {
                    throw new NullPointerException();
                }
                playerAdapter.metadata = currentMetadata;
                PlaylistItem playlistItem = MediaLibrary.instance.findSong(currentMetadata.getDescription().getMediaId());
                StringBuilder message = new StringBuilder("platlistItem tostring = ");
                Timber.d(message.append(String.valueOf(playlistItem)).toString(), new Object[0]);
                if (playlistItem != null) {
                    PlaylistItem playingItem = playerAdapter.playingItem;
                    // Replaying the item already loaded only resumes it if it is not already
                    // playing, without reloading its source.
                    if (playingItem != null && playingItem.equals(playlistItem)) {
                        if (!playerAdapter.isPlaying()) {
                            playerAdapter.play();
                        }
                    } else {
                        // Both players are paused before switching items, so Spotify and the audio
                        // player never sound at the same time.
                        if (SpotifyManager.getInstance().isPlaying) {
                            SpotifyManager.getInstance().pausePlayback();
                        }

                        if (playerAdapter.audioPlayer.isPlaying()) {
                            playerAdapter.audioPlayer.pause();
                        }

                        playerAdapter.playingItem = playlistItem;
                        playerAdapter.useAudioPlayer = true;
                        // The metadata rebuilt here uses the song URI as media id and pulls album
                        // art from the library by that same URI.
                        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                        builder.putString("android.media.metadata.MEDIA_ID", playerAdapter.playingItem.songUri);
                        builder.putBitmap(
                                "android.media.metadata.ALBUM_ART", MediaLibrary.instance.getBitmap(playerAdapter.playingItem.songUri));
                        builder.putString(
                                "android.media.metadata.TITLE", playerAdapter.playingItem.title);
                        builder.putString(
                                "android.media.metadata.ARTIST", playerAdapter.playingItem.artistName);
                        MediaMetadataCompat item = builder.build();
                        playerAdapter.metadata = item;
                        int songId = playlistItem.songId;
                        // A songId of 0 marks an item that has no bundled resource; -1 leaves the
                        // source untouched after the metadata update.
                        if (songId == 0) {
                            if ("3".equals(playlistItem.contentType)) {
                                // With a Spotify player available, playback goes through Spotify;
                                // spotifyOpened is cleared before play() is called.
                                if (SpotifyManager.getInstance().player != null) {
                                    playerAdapter.useAudioPlayer = false;
                                    playerAdapter.spotifyOpened = false;
                                    playerAdapter.play();
                                } else if (playerAdapter.started) {
                                    playerAdapter.preparePlayback();
                                } else {
                                    SpotifyManager spotifyManager = SpotifyManager.getInstance();
                                    // Without a player, the access token is reloaded from default
                                    // preferences. Authentication then runs in app mode when the
                                    // player is logged in, or in web mode when a stored token was
                                    // saved with mode From_Web; otherwise the listener gets state
                                    // 2.
                                    spotifyManager.accessToken = PreferenceManager.getDefaultSharedPreferences(spotifyManager.activity)
                                            .getString("spotifyAccessToken", "");
                                    if (spotifyManager.isPlayerLoggedIn()) {
                                        spotifyManager.authenticate(SpotifyManager.AuthTokenMode.MODE_FROM_APP);
                                    } else if (!TextUtils.isEmpty(spotifyManager.accessToken) && "From_Web"
                                            .equals(PreferenceManager.getDefaultSharedPreferences(spotifyManager.activity)
                                            .getString("spotifyAccessTokenMode", ""))) {
                                        spotifyManager.authenticate(SpotifyManager.AuthTokenMode.MODE_FROM_WEB);
                                    } else {
                                        SpotifyManager.PlaybackListener listener = spotifyManager.listener;
                                        if (listener != null) {
                                            listener.onStateChanged(2);
                                        }
                                    }
                                }
                            } else {
                                // For http and https song URIs the item's filePath is played
                                // rather than the URI itself; other URIs are passed straight to
                                // playFile.
                                if (playlistItem.songUri.startsWith("http://") ||
                                        playlistItem.songUri.startsWith("https://")) {
                                    playerAdapter.playFile(playerAdapter.playingItem.filePath);
                                } else {
                                    playerAdapter.playFile(playerAdapter.playingItem.songUri);
                                }
                                return;
                            }
                        } else if (songId != -1) {
                            // Bundled songs are copied out of the raw resources so they can be played from a file URI.
                            Context context = SysApplication.appContext;
                            File mp3File = new File(context.getFilesDir(), context.getResources().getResourceEntryName(songId) + ".mp3");
                            // The copy is made only once; later plays reuse the file in the app's
                            // files directory, named after the resource entry with an .mp3 suffix.
                            if (!mp3File.exists()) {
                                try (InputStream inputStream = SysApplication.appContext.getResources().openRawResource(songId);
                                     OutputStream outputStream = new FileOutputStream(mp3File)) {
                                    byte[] buffer = new byte[8192];
                                    int read = inputStream.read(buffer);

                                    // read returns -1 at end of stream, which ends the loop; a
                                    // zero-length read just writes nothing and continues.
                                    while (read >= 0) {
                                        outputStream.write(buffer, 0, read);
                                        read = inputStream.read(buffer);
                                    }
                                }
                            }

                            String fileUri = Uri.fromFile(mp3File).toString();
                            AudioPlayer audioPlayer = playerAdapter.audioPlayer;
                            Uri uri = Uri.parse(fileUri);
                            audioPlayer.setDataSource(uri);
                            // The audio player gets the file URI of the copied resource, and its
                            // overridden duration is reset.
                            audioPlayer.overrideDuration(-1L);
                        }
                    }
                } else {
                    // When the queue entry has no matching library song, the session's own
                    // transport controls skip to the next entry, which re-enters onPlay for the
                    // next index.
                    MediaSessionCompat mediaSession = ((PlayerListener) playerAdapter.callback).getService().mediaSession;
                    if (mediaSession != null) {
                        MediaControllerCompat controller = mediaSession.getController();
                        if (controller != null) {
                            MediaControllerCompat.TransportControls transportControls = controller.getTransportControls();
                            if (transportControls != null) {
                                transportControls.skipToNext();
                            }
                        }
                    }
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void onSeekTo( long position) {
            PlaybackStateManager playerAdapter = MediaBrowserService.getPlayerAdapter(MediaBrowserService.this);
            int state = playerAdapter.state;
            // Seeks are ignored unless the manager's state is playing or paused, so a buffering or
            // stopped player is never repositioned.
            if(state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_PAUSED){
                return;
            }
            if(playerAdapter.useAudioPlayer){
                playerAdapter.audioPlayer.seekTo(position);
            } else {
                SpotifyManager spotify = SpotifyManager.getInstance();
                int positionMs;

                // A seek to 0 is sent to Spotify as 1 ms, while the audio player receives the
                // position unchanged.
                if(position == 0L){
                    positionMs = 1;
                }else {
                    positionMs = (int)position;
                }

                SpotifyPlayer player = spotify.player;
                if (player != null) {
                    player.seekToPosition(spotify, positionMs);
                }
            }

            // The current state is re-reported so listeners pick up the new position.
            playerAdapter.updateState(playerAdapter.state);
        }

        @Override
        public void onPrepare() {
            // Returns early only when there is no index and the queue is empty as well; otherwise
            // the entry at queueIndex is read.
            if(this.queueIndex < 0 && queue.isEmpty()){
                return;
            }
            MediaDescriptionCompat description = queue.get(queueIndex).getDescription();
            String mediaId = description.getMediaId();
            if(mediaId != null) {
                MediaMetadataCompat found = null;
                // Linear search over the library's metadata by media id; if nothing matches, found
                // stays null and so does metadata.
                for (MediaMetadataCompat it : MediaLibrary.mediaItems) {
                    if(TextUtils.equals(it.getString("android.media.metadata.MEDIA_ID"),mediaId)){
                        found = it;
                        break;
                    }
                }
                // A null media id leaves the previous metadata in place instead of clearing it.
                this.metadata = found;
            }
            MediaMetadataCompat metadata = this.metadata;
            if(metadata != null){
                MediaSessionCompat mediaSession = MediaBrowserService.this.mediaSession;
                if (mediaSession != null) {
                    mediaSession.setMetadata(metadata);
                    // Setting metadata also activates the session, so the first prepared item
                    // makes it visible to controllers.
                    if(!mediaSession.isActive()){
                        mediaSession.setActive(true);
                    }

                }
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Finds the first queue entry with the requested id and plays it; an id not in the
            // queue is ignored.
            int index = 0;
            for (MediaSessionCompat.QueueItem queueItem : queue) {
                if(TextUtils.equals(mediaId,queueItem.getDescription().getMediaId())){
                    this.queueIndex = index;
                    this.metadata = null;
                    this.onPlay();
                    return;
                }

                index++;
            }
        }

        @Override
        public void onSkipToPrevious() {
            int index = queueIndex;
            // Wraps backwards: with a queue of 3, index 0 becomes 3 and then 2, which is the last
            // entry. An unset index of -1 also lands on the last entry.
            if(index <= 0){
                index = queue.size();
            }
            index--;
            this.queueIndex = index;

            this.metadata = null;

            this.onPlay();
        }

        @Override
        public void onSkipToNext() {
            if(queue.size() == 0){
                return;
            }

            int index = queueIndex;

            // Wraps forward with modulo: with a queue of 3, index 2 becomes 3 % 3 = 0. An unset
            // index of -1 becomes 0.
            index++;

            index %= queue.size();
            this.queueIndex = index;

            // Landing on index 0 means the queue has wrapped or just started, so the manager's
            // failure count is reset.
            if(index == 0){
               PlaybackStateManager playerAdapter =  MediaBrowserService.getPlayerAdapter(MediaBrowserService.this);
               playerAdapter.failureCount = 0;
            }
            this.metadata = null;

            this.onPlay();

        }

        @Override
        public void onPause() {
            PlaybackStateManager playerAdapter =  MediaBrowserService.getPlayerAdapter(MediaBrowserService.this);
            playerAdapter.pause();
        }

        @Override
        public void onRemoveQueueItem(MediaDescriptionCompat description) {
            Timber.d("removeQueueItem", new Object[0]);
            // A null description clears the whole queue and unsets the index.
            if (description == null) {
                queue.clear();
                queueIndex = -1;
            } else {
                // The match is by media id, so only the first entry with that id is removed.
                MediaSessionCompat.QueueItem item = new MediaSessionCompat.QueueItem(description, description.hashCode());
                for (int i = 0; i < queue.size(); i++) {
                    if (TextUtils.equals(item.getDescription().getMediaId(), queue.get(i).getDescription().getMediaId())) {
                        queue.remove(i);
                        break;
                    }
                }
                // The index is kept as it is unless the queue became empty, in which case it is
                // reset to -1.
                queueIndex = queue.isEmpty() ? -1 : queueIndex;
            }
            MediaSessionCompat mediaSessionCompat = MediaBrowserService.this.mediaSession;
            if (mediaSessionCompat != null) {
                mediaSessionCompat.setQueue(queue);
            }
        }

        @Override
        public void onAddQueueItem( MediaDescriptionCompat description) {
            Timber.d("addQueueItem", new Object[0]);

            int index = 0;
            int identityCode;
            if(description != null){
                // The description's hash code serves as the queue item id; a null description gets
                // id 0.
                index = description.hashCode();
            }
            identityCode = index;
            MediaSessionCompat.QueueItem queueItem = new MediaSessionCompat.QueueItem(description, identityCode);
            for (MediaSessionCompat.QueueItem it : MediaBrowserService.this.queue){
                // Adding an id that is already queued is a no-op, which keeps media ids unique in
                // the queue.
                if(TextUtils.equals(queueItem.getDescription().getMediaId(),it.getDescription().getMediaId())){
                    return;
                }
            }
            MediaBrowserService.this.queue.add(queueItem);

            int currentIndex = queueIndex;

            // The first item added to an empty selection becomes current at index 0; later adds
            // leave the index alone.
            if(currentIndex == -1){
                currentIndex = 0;
            }
            this.queueIndex = currentIndex;

            MediaSessionCompat mediaSession = MediaBrowserService.this.mediaSession;
            if(mediaSession != null){
                MediaBrowserService thisService = MediaBrowserService.this;
                mediaSession.setQueue(thisService.queue);

            }
            // When nothing is prepared yet, the current entry is resolved right away and reported
            // as buffering, so controllers show it before play is pressed.
            if(metadata == null){
                this.onPrepare();
                PlaybackStateManager playerAdapter = MediaBrowserService.getPlayerAdapter(MediaBrowserService.this);
                MediaMetadataCompat mediaMetaData = this.metadata;
                if (mediaMetaData != null) {
                    playerAdapter.metadata = mediaMetaData;
                    playerAdapter.updateState(PlaybackStateCompat.STATE_BUFFERING);
                }

            }
        }

        // Rethrows checked exceptions without wrapping them.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
