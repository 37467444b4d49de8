/*
 * Syncs the app's server-provided songs into the local playlist. It fetches a legacy dynamic
 * config, compares its content version with the one stored in preferences, and rebuilds the
 * playlist when the server version is newer or a manual sync is pending. Control runs from
 * checkAndDownloadPlaylist to downloadDynamicConfig2, then through the network callback to
 * processServerContent. That step parses the JSON into serverSongList and then starts
 * downloadMainAddMusic. Each song is handed to DownloadContentService, and the resulting
 * DownloadContentEvent, handled in onEventServerContentCompleted, advances serverPlaylistIndex and
 * requests the next song until the list is done. The fields context and sharedPreferences must be
 * assigned before the first call, because isManualSync reads sharedPreferences directly.
 */
package app.garreto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.Callback2;
import app.api.ForumClient;
import app.api.ServiceFacade;
import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import app.config.ConfigManager;
import app.boost.ToastUtils;
import app.events.EventType;
import app.events.PermissionEvent;
import app.events.DownloadContentEvent;
import app.media.session.MediaLibrary;
import app.media.session.PlaybackHolder;

import com.google.gson.Gson;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.forum.model.ForumConfig;
import io.swagger.client.forum.model.ForumGetConfigResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.DownloadContentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ServerContentSync {
    public static ServerContentSync instance;
    public Context context;
    public SharedPreferences sharedPreferences;

    /**
     * Songs parsed from the last server response, in server order; serverPlaylistIndex points into
     * this list during a download run.
     */
    public List<PlaylistItem> serverSongList = new ArrayList<>();

    public String album;
    /**
     * Raw JSON of the last response passed to processServerContent; both parseServerContent and
     * getServerContentVersion read it.
     */
    public String serverContent;
    public String serverVersionText;
    /**
     * Saved as the client content version once every song has been handled, so an interrupted run
     * is redone on the next sync.
     */
    public int serverContentVersion;
    /**
     * Set only when parseSongContent finishes; the download loop ends when serverPlaylistIndex
     * reaches this count.
     */
    public int serverSongCount;
    public int serverPlaylistIndex;
    /**
     * Set at the start of every fetch attempt, even one that stops for lack of network; only
     * removeSongList2 clears it again.
     */
    public boolean playlistChecked;
    /**
     * Failed attempts for the current song; onEventServerContentCompleted gives up after five
     * retries and resets it to zero whenever the index moves on.
     */
    public int retryCount;
    public int songDownloaded;
    public int songSkipped;

    /**
     * True while a config request is in flight; it blocks overlapping fetches and makes
     * processServerContent ignore content during that time.
     */
    public boolean runningDynamicConfig = false;

    public ServerContentSync() {
        // DownloadContentService reports each finished song as an event.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs the fetch at most once until removeSongList2 resets playlistChecked. The stored
     * manual-sync flag is passed through as bootSync, so a sync left pending earlier is marked
     * again when this runs.
     */
    public void checkAndDownloadPlaylist() {
        Timber.d("checkAndDownloadPlaylist - playlistChecked: " + playlistChecked);

        if (playlistChecked) {
            return;
        }

        if (ConfigManager.config.subscription.enableMusicTabForSubscriptionListen && SysApplication.getInstance().isFeatureAvailable()) {
            return;
        }

        downloadDynamicConfig2(isManualSync());
    }

    /**
     * Decides whether the server content needs a playlist rebuild and, if so, clears the server
     * songs and starts the sequential download chain.
     */
    public void processServerContent(String response) {

        // The success callback clears this flag before calling here, so only calls made while a
        // request is still pending are dropped.
        if (runningDynamicConfig) {
            Timber.w("processServerContent - runningDynamicConfig.....");
            return;
        }

        String serverContent = response;
        Timber.d("processServerContent - serverContent: " + serverContent);

        this.serverContent = serverContent;

        if (TextUtils.isEmpty(serverContent)) {
            return;
        }

        // If "social_list" is missing, the JSONException is caught after the songs were already
        // parsed, so only the social links are skipped.
        parseServerContent();

        serverContentVersion = getServerContentVersion();
        int clientVersion = getClientContentVersion();
        Timber.d("processServerContent - serverVersion: " + serverContentVersion + ", clientVersion: " + clientVersion);

        // An empty song list clears the manual flag and leaves the current playlist untouched.
        if (serverSongCount == 0) {
            setManualSync(false);
            return;
        }

        // Missing local files force a manual sync, so the songs are downloaded again even when the
        // version has not changed.
        boolean fileExists = checkSongFileExists();
        if (!fileExists) {
            setManualSync(true);
        }

        // Example: server version 6 against client 5 continues to the rebuild. Server 5 against
        // client 5, with all files present and no manual flag, returns here.
        if (serverContentVersion <= clientVersion && !isManualSync()) {
            return;
        }

        // The session queue and the old server songs are removed before the list is refilled;
        // downloadMainAddMusic refreshes the queue when it finishes.
        MediaLibrary.getInstance().clearMediaItems(PlaybackHolder.getInstance().getMediaController());

        PlaylistManager.getInstance().removePackageRealSongs();

        PlaylistController playListView = PlaylistController.getInstance();
        if (playListView.adapter != null) {
            playListView.adapter.showProgress = true;
            playListView.adapter.notifyDataSetChanged();
        }

        PlaylistManager.getInstance().extractAlbumSongs();

        // The counters start from zero so the chain begins at the first parsed song.
        songSkipped = 0;
        songDownloaded = 0;
        serverPlaylistIndex = 0;
        retryCount = 0;

        PlaylistController cur = PlaylistController.getInstance();
        if (cur.adapter != null) {
            cur.adapter.setData(PlaylistManager.getInstance().playList);
            cur.adapter.notifyDataSetChanged();
        }

        downloadMainAddMusic();
    }

    /**
     * Drops every server song and resets the sync state so the next checkAndDownloadPlaylist
     * fetches again. The stored content version and the manual flag are left as they are.
     */
    public void removeSongList2() {
        Timber.w("removeSongList()");

        PlaylistManager.getInstance().removePackageRealSongs();
        PlaylistManager.getInstance().extractAlbumSongs();
        if (ConfigManager.legacyConfig != null) {
            ConfigManager.legacyConfig.setLegacyDynamicConfig(null);
        }
        serverSongList.clear();
        songSkipped = 0;
        songDownloaded = 0;
        serverPlaylistIndex = 0;
        retryCount = 0;
        playlistChecked = false;
    }

    /**
     * Reads the sharedPreferences field, so setManualSync or the owner must have assigned it
     * before this is called.
     */
    public boolean isManualSync() {
        boolean sync = sharedPreferences.getBoolean("PREF_MANUAL_SYNC", false);
        Timber.d("isManualSync - sync: " + sync);
        return sync;
    }

    /**
     * The flag also drives the adapter's progress indicator, so the UI shows progress exactly
     * while a manual sync is pending.
     */
    public void setManualSync(boolean value) {
        PlaylistController cur = PlaylistController.getInstance();
        if (cur.adapter != null) {
            cur.adapter.showProgress = value;
            cur.adapter.notifyDataSetChanged();
        }

        // The field is reassigned from the default preferences before writing. commit() writes
        // synchronously, so a following isManualSync call reads the new value.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putBoolean("PREF_MANUAL_SYNC", value).commit();
    }

    /**
     * Defaults to 0, so the first server content version above 0 always triggers a sync.
     */
    private int getClientContentVersion() {
        int version = sharedPreferences.getInt("CLIENT_CONTENT_VERSION", 0);
        Timber.d("getClientContentVersion - version: " + version);
        return version;
    }

    private void setClientContentVersion(int version) {
        Timber.d("setClientContentVersion - version: " + version);
        sharedPreferences.edit().putInt("CLIENT_CONTENT_VERSION", version).apply();
    }

    /**
     * Returns false if the list is empty, if the stored local server song count differs, if the
     * playlist directory is absent, or if any expected file is missing. Only songs with content
     * type "0" and an http URL are checked on disk.
     */
    private boolean checkSongFileExists() {
        int serverSongSize = serverSongList == null ? 0 : serverSongList.size();
        if (serverSongSize == 0) {
            Timber.w("checkSongFileExists - serverSongSize == 0");
            return false;
        }

        int localServerSongList = PlaylistManager.getInstance().getStaticLocalServerSongList() == null ? 0 : PlaylistManager.getInstance().getStaticLocalServerSongList().size();
        if (localServerSongList != serverSongSize) {
            Timber.w("checkSongFileExists - localServerSongList: " + localServerSongList + ", serverSongSize: " + serverSongSize);
            return false;
        }

        File directory = new File(context.getFilesDir(), "/playlist");
        if (!directory.exists()) {
            Timber.w("checkSongFileExists - playlist file not find");
            return false;
        }

        for (PlaylistItem item : serverSongList) {
            String path = item.getSongUri();
            if ("0".equals(item.getContentType()) && !TextUtils.isEmpty(path) && path.startsWith("http")) {
                int songId = item.getServerSongId();

                // local file name: last path segment of the song URL plus the server song id
                String name = Uri.parse(path).getPath();
                // If the URL yields no path, the whole string is used instead, and File.getName
                // keeps only its last segment.
                if (TextUtils.isEmpty(name)) {
                    name = path;
                }
                name = new File(name).getName();
                File file = new File(directory, name + "_" + songId);
                if (!file.exists()) {
                    Timber.d("checkSongFileExists - path: " + path);
                    Timber.w("checkSongFileExists - file not found: " + file.getPath());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles the song at serverPlaylistIndex. Skipped songs recurse at once on the same thread,
     * while downloaded songs continue later from onEventServerContentCompleted.
     */
    public final void downloadMainAddMusic() {
        boolean downloadCompleted = false;
        String log = "downloadMainAddMusic - serverSongCount: " + serverSongCount + ", songDownloaded: " + songDownloaded + ", songSkipped: " + songSkipped;
        Timber.d(log);
        log = "downloadCompleted - serverPlaylistIndex: " + serverPlaylistIndex + ", serverPlaylistSize: " + serverSongCount;
        Timber.d(log);

        // Reached once the index passes the last song. The playlist is finalized, the version is
        // stored and the sync dot event is posted.
        if (serverPlaylistIndex >= serverSongCount) {
            downloadCompleted = true;

            PlaylistManager.getInstance().updateItemTypes();
            PlaylistManager.getInstance().playListComposed = true;
            PlaylistController.getInstance().savePlaylist();
            // The session queue takes the new songs, as clearMediaItems emptied it at the start.
            MediaLibrary.getInstance().refresh(PlaybackHolder.getInstance().getMediaController());

            setClientContentVersion(serverContentVersion);
            setManualSync(false);

            log = "downloadCompleted - serverSongCount: " + serverSongCount + ", songDownloaded: " + songDownloaded + ", songSkipped: " + songSkipped;
            Timber.d(log);

            EventBus.getDefault().post(new PermissionEvent(EventType.showMusicSyncDot));
        } else if (songDownloaded > 1 && PlaylistManager.getInstance().isHandOver) {
            PlaylistManager.getInstance().isHandOver = false;
        }

        if (downloadCompleted) {
            Timber.d("downloadMainAddMusic - downloadCompleted");
            return;
        }

        // Without network, each remaining song is counted as skipped through one recursive call
        // per song. The run still completes and stores the server version.
        boolean networkStatus = SysApplication.getInstance().isNetworkAvailable();
        if (!networkStatus) {
            songSkipped++;
            serverPlaylistIndex++;
            retryCount = 0;
            downloadMainAddMusic();
            return;
        }

        PlaylistItem item = serverSongList.get(serverPlaylistIndex);
        boolean manualSync = isManualSync();
        // Outside a manual sync, a backup copy is reused instead of downloading when its modify
        // version is at least the server's. Example: server "3" with backup "3" reuses the backup,
        // while backup "2" downloads.
        if (!manualSync) {
            PlaylistItem backupItem = PlaylistManager.getInstance().getBackupSong(item);
            if (backupItem != null) {
                log = "backupSong - id: " + backupItem.getServerSongId() + ", name: " + backupItem.getName() + ", modify_version: " + backupItem.getModifyVersion();
                Timber.d(log);

                int serverVersion = Integer.valueOf(item.getServerModifyVersion());
                int clientVersion = Integer.valueOf(backupItem.getModifyVersion());
                if (clientVersion >= serverVersion) {
                    updatePlaylistForServer(backupItem);
                    songSkipped++;
                    serverPlaylistIndex++;
                    retryCount = 0;
                    downloadMainAddMusic();
                    return;
                }
            }
        }

        // The service receives all song data as extras and reports back through a
        // DownloadContentEvent.
        Intent intent = new Intent(context, DownloadContentService.class);
        intent.putExtra("CONTENT_SONG_ALBUM", item.getTitle());
        intent.putExtra("CONTENT_SONG_NAME", item.getName());
        intent.putExtra("CONTENT_SONG_INDEX", item.getSongServerIndex());
        intent.putExtra("CONTENT_SONG_PATH", item.getSongUri());
        intent.putExtra("CONTENT_SONG_ID", String.valueOf(item.getServerSongId()));
        intent.putExtra("CONTENT_LYRIC_PATH", item.getServerLyricPath());

        intent.putExtra("CONTENT_SERVER_MODIFY_VERSION", item.getServerModifyVersion());
        intent.putExtra("CONTENT_TYPE", item.getContentType());

        intent.setAction("mobi.quarador.music.standard.DOWNLOAD");
        context.startService(intent);
    }

    /**
     * Delivered on the main thread for every DownloadContentEvent posted on the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventServerContentCompleted(DownloadContentEvent event) {
        boolean isValid = event.isValid;
        String log = "onEventServerContentCompleted - isValid: " + isValid + ", event: " + event;
        Timber.d(log);

        try {
            if (isValid) {
                int totalServerSongs = serverSongList.size();
                // Events that arrive after the run has passed the last song are ignored.
                if (serverPlaylistIndex >= totalServerSongs)
                    return;

                PlaylistItem item = serverSongList.get(serverPlaylistIndex);
                int downloadServerId = Integer.valueOf(event.serverSongId);

                // File paths are copied into the playlist only when the event's id matches the
                // current song; the index advances in both cases.
                if (item.getServerSongId() == downloadServerId) {
                    item.setFilePath(event.filePath);
                    item.setServerLyricPath(event.lyricPath);
                    item.setModifyVersion(event.modifyVersion);
                    updatePlaylistForServer(item);
                }

                songDownloaded++;
                serverPlaylistIndex++;

                downloadMainAddMusic();
            } else {
                // Example: failures 1 through 5 retry the same song. The sixth failure gives up,
                // counts the song as downloaded, shows a toast and moves on.
                retryCount++;
                int retryTimes = 5;
                if (retryCount <= retryTimes) {
                    downloadMainAddMusic();
                } else {
                    retryCount = 0;
                    songDownloaded++;
                    serverPlaylistIndex++;

                    Timber.w("ServerContentDownloadEvent - retry fail");
                    if (ConfigManager.config.subscription.enableMusicTabForSubscriptionListen) {
                        ToastUtils.makeText(context, R.string.MusicErrorFailToDownload, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(context, R.string.err_playlist_dynamic_download_song, Toast.LENGTH_LONG).show();
                    }

                    downloadMainAddMusic();
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "onEventServerContentCompleted - ex: ");
        }
    }

    /**
     * Reads "content_version" and also stores its text in serverVersionText. Empty content, a
     * missing key or a non-numeric value all give 0.
     */
    public int getServerContentVersion() {
        int version = 0;

        if (TextUtils.isEmpty(serverContent)) {
            return version;
        }

        try {
            JSONObject jsonObject = new JSONObject(serverContent);
            serverVersionText = jsonObject.optString("content_version");

            version = Integer.valueOf(serverVersionText);
        } catch (org.json.JSONException e) {
            Timber.e(e, "getServerContentVersion - JSONException: ");
        } catch (Exception e) {
            Timber.e(e, "getServerContentVersion - Exception: ");
        }

        Timber.d("getServerContentVersion - version: %d", version);
        return version;
    }

    private void parseServerContent() {
        Timber.d("parseServerContent");

        try {
            JSONObject jsonObject = new JSONObject(serverContent);

            JSONArray jsonSongList = jsonObject.optJSONArray("song_list");
            parseSongContent(jsonSongList);

            JSONObject jsonSocialList = jsonObject.getJSONObject("social_list");
            saveSocialLinkData(jsonSocialList);
        } catch (org.json.JSONException e) {
            Timber.e(e, "parseServerContent - JSONException: ");
        }
    }

    /**
     * A null array returns at once and leaves the previous list and count in place; otherwise the
     * list is rebuilt from scratch.
     */
    public final void parseSongContent(JSONArray jsonSongList) {
        Timber.d("parseSongContent");
        try {
            if (jsonSongList == null) return;

            // The artist name from ConfigManager is passed as the item's second constructor
            // argument.
            String unknowAlbum = ConfigManager.INSTANCE.getArtistName(context);
            // Server songs belong to this app's own group of the playlist.
            album = PlaylistManager.getInstance().packageName;
            serverSongList.clear();

            int ln = jsonSongList.length();
            for (int i = 0; i < ln; i++) {
                JSONObject jsonSong = jsonSongList.getJSONObject(i);

                String songName = jsonSong.optString("song_name");
                // Entries without a name are dropped, and serverSongCount counts only the songs
                // that were kept.
                if (TextUtils.isEmpty(songName)) {
                    continue;
                }

                PlaylistItem item = new PlaylistItem(album, unknowAlbum, songName, true, jsonSong.optString("song_path"));
                String firstSongId = jsonSong.optString("app_song_id");
                // songs without a server id get a generated one
                int songId = (TextUtils.isEmpty(firstSongId) || "-1".equals(firstSongId)) ? (1000000 + i) : Integer.valueOf(firstSongId).intValue();
                item.setServerSongId(songId);
                // The raw id string is kept as the server index, even when it is empty or "-1".
                item.setSongServerIndex(firstSongId);
                item.setServerLyricPath(jsonSong.optString("android_lyric_path"));

                item.setServerModifyVersion(jsonSong.optString("modify_version"));
                item.setContentType(jsonSong.optString("content_type"));

                item.setLyricLocalPath(jsonSong.optString("song_preview"));
                item.setCoverUrl(jsonSong.optString("song_photo"));

                // The nested album cover and meta preview override the top-level values whenever
                // those objects exist, even with an empty string, since optString returns "" for a
                // missing key.
                JSONObject jsonAlbum = jsonSong.optJSONObject("album");
                if (jsonAlbum != null) {
                    item.setCoverUrl(jsonAlbum.optString("cover"));
                }

                JSONObject jsonMeta = jsonSong.optJSONObject("meta");
                if (jsonMeta != null) {
                    item.setLyricLocalPath(jsonMeta.optString("preview"));
                }

                Timber.d("Song " + i + " -  " + item);

                serverSongList.add(item);
            }

            serverSongCount = serverSongList.size();

        } catch (org.json.JSONException e) {
            Timber.e(e, "parseServerContent - JSONException: ");
        }
    }

    /**
     * Puts the song into PlaylistManager's list and redraws the adapter; playListComposed is set
     * here only when an adapter exists.
     */
    public final void updatePlaylistForServer(PlaylistItem item) {
        Timber.d("updatePlaylistForServer - item: " + item);

        PlaylistManager.getInstance().setServerSongToPlaylist(item);
        PlaylistController cur = PlaylistController.getInstance();

        if (cur.adapter != null) {
            cur.adapter.setData(PlaylistManager.getInstance().playList);
            cur.adapter.notifyDataSetChanged();
            PlaylistManager.getInstance().playListComposed = true;
        }
    }

    /**
     * All six links go through one editor and are written with a single asynchronous apply.
     */
    public final void saveSocialLinkData(final JSONObject jsonSocialData) {
        if (jsonSocialData == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        setPrefSocialLinkData(editor, "LOCAL_TWITTER_DATA_", jsonSocialData, "twitter", "twitter_link");
        setPrefSocialLinkData(editor, "LOCAL_FACEBOOK_DATA_", jsonSocialData, "facebook", "facebook_link");
        setPrefSocialLinkData(editor, "LOCAL_INSTAGRAM_DATA_", jsonSocialData, "instagram", "instagram_link");
        setPrefSocialLinkData(editor, "LOCAL_YOUTUBE_SOCIAL_DATA_", jsonSocialData, "youtube", "youtube_link");
        setPrefSocialLinkData(editor, "LOCAL_WEB_LINK_DATA_", jsonSocialData, "weblink", "weblink_link");
        setPrefSocialLinkData(editor, "LOCAL_ANALYTICS_DATA_", jsonSocialData, "analytics", "analytics_link");
        editor.apply();
    }

    /**
     * Writes only when the entry is a non-null object with a non-null link, so otherwise the
     * earlier stored value stays.
     */
    public final void setPrefSocialLinkData(SharedPreferences.Editor editor, String preKey, final JSONObject jsonSocialData, String key, String linkKey) {
        if (!jsonSocialData.isNull(key)) {
            final JSONObject obj = jsonSocialData.optJSONObject(key);
            if (obj != null && !obj.isNull(linkKey)) {
                final String link = obj.optString(linkKey);
                Timber.d("setPrefSocialLinkData: " + key + ": " + link);
                editor.putString(preKey, link);
            }
        }
    }

    /**
     * Marks the playlist as checked before anything else, so a failed or skipped attempt still
     * blocks checkAndDownloadPlaylist until a reset.
     */
    public void downloadDynamicConfig2(boolean bootSync) {
        playlistChecked = true;

        Timber.d("downloadDynamicConfig() - runningDynamicConfig: " + runningDynamicConfig + ", forceDownload: " + bootSync);

        boolean networkStatus = SysApplication.getInstance().isNetworkAvailable();
        if (!networkStatus) {
            ToastUtils.makeText(context, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        if (runningDynamicConfig) {
            Timber.w("downloadDynamicConfig running....");
            return;
        }

        runningDynamicConfig = true;

        // A forced sync sets the manual flag before the request, which makes processServerContent
        // rebuild even when the versions match.
        if (bootSync) {
            setManualSync(true);
        }

        ServiceFacade service = ServiceFacade.getInstance();
        Callback2 callback = new Callback2() {
            @Override
            public void onError(Object error) {
                Timber.d("downloadDynamicConfig - onError: " + error);
                // Clearing the flag on error lets a later call start a new request.
                runningDynamicConfig = false;
            }

            @Override
            public void onSuccess(Object ob) {
                Timber.d("downloadDynamicConfig - onSuccess: ");
                ForumConfig forumConfig = null;

                if (ob instanceof ForumGetConfigResponse) {
                    forumConfig = ((ForumGetConfigResponse) ob).getData();
                }
                Map<String, Object> response = null;
                if (forumConfig != null) {
                    response = forumConfig.getLegacyDynamicConfig();
                }

                // Must happen before processServerContent, which returns early while this flag is
                // set.
                runningDynamicConfig = false;

                if (response == null) {
                    return;
                }


                // The config map is turned back into JSON text, which is the form
                // processServerContent parses.
                String jsonData = new Gson().toJson(response);
                processServerContent(jsonData);

                ConfigManager configManager = ConfigManager.INSTANCE;

                // The new config is combined with the stored official config through mergeObjects
                // and saved to official_config.txt; when nothing is stored, the new config is
                // saved as is.
                if (forumConfig != null && forumConfig.getLegacyDynamicConfig() != null) {
                    ForumConfig oldConfig = configManager.loadOfficialConfig();
                    if (oldConfig != null) {
                        Class<ForumConfig> clazz = ForumConfig.class;
                        ForumConfig forumConfigMerged = configManager.mergeObjects(forumConfig, oldConfig, clazz);
                        String json = new Gson().toJson(forumConfigMerged);
                        Timber.d("saveDynamicConfig (merge) : " + configManager.saveConfigFile(json, "official_config.txt"));
                    } else {
                        String json = configManager.getGson().toJson(forumConfig);
                        Timber.d("saveDynamicConfig (create) : " + configManager.saveConfigFile(json, "official_config.txt"));
                    }
                }
            }
        };

        ForumClient forumClient = service.getForumService();
        String platform = SysApplication.shortPackName;
        // The request is made by getLegacyDynamicConfig with the short package name, and its
        // result goes to the callback above.
        forumClient.execute(callback, new ForumClient.DataFunc1<ForumGetConfigResponse>() {
            @Override
            public ForumGetConfigResponse getData() {
                return forumClient.getLegacyDynamicConfig(platform);
            }
        });
    }

    @SuppressWarnings("unused")
    public static class DynamicConfigData {
        public String type;
        public String id;
        public String path;
        public String title;
        public String extra;
        public String url;

    }
}
