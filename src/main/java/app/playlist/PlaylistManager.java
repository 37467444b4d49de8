/*
 * Builds and keeps the app's playlist from three SQLite databases under the app root, bundled
 * resource arrays and a MediaStore scan of the device's music. initData must run first. It sets
 * the database and reward-folder paths, creates or reads each database and fills a set of source
 * lists. It then composes those lists into playList in a fixed order, sets each entry's item type
 * and nulls most of the source lists. Later calls such as mergeLists, setServerSongToPlaylist and
 * extractAlbumSongs edit playList in place, and setServerSongToPlaylist keeps the server-add list
 * and database in step. The instance is shared through getInstance, and context must be assigned
 * before initData or scanMyMusic run.
 */
package app.playlist;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.config.ConfigManager;
import app.boost.PlaceholderEnum;
import app.spotify.SpotifyManager;
import app.garreto.ServerContentSync;
import app.album.AlbumDbManager;
import app.album.AlbumInfo;
import app.garreto.PlaylistController;
import app.playlist.ui.PlaylistAdapter;

import quarador.android.a826urvashirautela.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

public class PlaylistManager {
    public static final String dataDirName = ".escapex" + File.separator;  // gpAppRoot / dataDirName;
    /**
     * These paths are relative to the app root folder; initData prefixes each with
     * getAppRootFolder() and a separator.
     */
    public static final String playlistDbName = dataDirName + "ex_playlist.db";
    public static final String userAddDbName = dataDirName + "ex_playlist_useradd.db";
    public static final String serverAddDbName = dataDirName + "ex_playlist_serveradd.db";
    public static final String lockFileName = dataDirName + "db.lock";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static PlaylistManager instance;
    /**
     * Must be assigned by the caller before initData or scanMyMusic, which read resources and the
     * content resolver through it.
     */
    public Context context;

    /**
     * Rebuilt from scratch by each initData call and handed to the adapter by mergeLists.
     */
    public ArrayList<PlaylistItem> playList; // 최종적으로 리스트에 보일 콤포짓된 플레이리스트

    /**
     * Holds the rows of playlist_table. initData drops its leading current-package rows, appends
     * the rest after the other sources and then nulls the list.
     */
    public ArrayList<PlaylistItem> quaraDorDbList;  //  escapeMusic이 DB에 보관되는 리스트;
    /**
     * Holds the current-package rows of playlist_table; restoreSelection reads downloaded flags
     * from it, and initData nulls it at its end.
     */
    public ArrayList<PlaylistItem> albumDbList;
    public ArrayList<PlaylistItem> albumMusicList;  // Current Album Songs - as local file
    public ArrayList<PlaylistItem> streamSongList;
    public ArrayList<PlaylistItem> spotifySongList;

    /**
     * Holds the rows named MyMusic that readDbData reads when there is no handover;
     * restoreSelection searches it first.
     */
    public ArrayList<PlaylistItem> myMusicDbList;
    public ArrayList<PlaylistItem> myMusicScanList; // 스켄된 MyMusic 목록;
    public ArrayList<PlaylistItem> myMusicDoneList; // 선택표식을 재설정한 후의 스켄된 MyMusic 목록;

    /**
     * Holds only the MyMusic rows of the user-add database whose title starts with Type_;
     * insertUserAddSongs splices them into playList.
     */
    public ArrayList<PlaylistItem> userAddSongList;
    /**
     * Holds the current-package rows of the server-add database; it survives initData, and
     * setServerSongToPlaylist keeps it in step with the database.
     */
    public ArrayList<PlaylistItem> serverAddSongList;
    public ArrayList<PlaylistItem> myMusicToAlbumList; // MyMusic songs by the album's artist.

    /**
     * Set at construction from the platform package name and replaced in initData by
     * getAppPackageName; rows and entries whose name equals it count as the current album's.
     */
    public String packageName = SysApplication.instance.getPackageName();
    /**
     * Assigned by initData; attachLyricPath looks for lyric files here.
     */
    public File rewardDir;  // REWARD 노래를 보관하기 위해 다운로드한 폴더


    /**
     * Each handle stays null until initData opens or creates its file; the close methods close it
     * without clearing the field.
     */
    public SQLiteDatabase playlistDb = null;
    public SQLiteDatabase userAddDb = null;
    public SQLiteDatabase serverAddDb = null;
    public String playlistDbPath = null;
    public String userAddDbPath = null;
    public String serverAddDbPath = null;
    public String lockFilePath = null;
    public boolean isHandOver = false;

    /**
     * False while initData rebuilds the list and true once the list is composed; mergeLists sets
     * it again when it hands the list to the adapter.
     */
    public boolean playListComposed = false;

    /**
     * True after a completed MediaStore scan and false when storage permissions are missing; a
     * null cursor leaves it unchanged.
     */
    public boolean myMusicScanned = false;

    /**
     * Filled only by extractAlbumSongs, with the current-package entries it moves out of playList.
     */
    public ArrayList<PlaylistItem> albumSongs;

    /**
     * Returns the whole file with a newline after every line, so any line ending becomes one \n,
     * including a missing one on the last line. Returns null when the file does not exist. Bytes
     * are decoded with the platform default charset, and read errors propagate to the caller.
     */
    public static String readTextFile(String filePath) throws Exception {
        final File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
            stringBuilder.append("\n");
        }
        bufferedReader.close();

        String result = stringBuilder.toString();
        fileInputStream.close();
        return result;
    }

    /**
     * 선택표식이 재설정된 음악목록으로 받는다.
     */
    public final void updateMyMusic() {
        // Each scanned item gets its downloaded flag from the stored rows through restoreSelection
        // before the copy, so the done list holds the same objects as myMusicScanList. It needs
        // myMusicDbList, albumDbList and quaraDorDbList, which initData nulls at its end, so it
        // only works inside initData.
        myMusicDoneList.clear();
        int count = myMusicScanList.size();
        for (int i = 0; i < count; i++) {
            final PlaylistItem temp = myMusicScanList.get(i);
            restoreSelection(temp);
        }
        myMusicDoneList.addAll(myMusicScanList);
        Timber.i("updateMyMusic - myMusicDoneList: " + myMusicDoneList.size());
    }

    // Points the item at a matching "*_android.txt" lyric file in the reward folder, if one exists.
    public final void attachLyricPath(String path, PlaylistItem playlistItem) {
        // The lyric name comes from the audio file name: /music/song.mp3 gives song_android.txt,
        // and a.b.mp3 gives a.b_android.txt. A name whose only dot is its first character, such as
        // .mp3, is kept whole. With no such file in rewardDir, serverLyricPath keeps its earlier
        // value.
        File file = new File(path);
        String fileName = file.getName();
        String fileNameWithoutExtension;
        int lastDotIndex = fileName.lastIndexOf(".");
        if (lastDotIndex > 0) {
            fileNameWithoutExtension = fileName.substring(0, lastDotIndex);
        } else {
            fileNameWithoutExtension = fileName;
        }
        String newFileName = fileNameWithoutExtension + "_android.txt";
        File lyricFile = new File(rewardDir, newFileName);
        if (lyricFile.exists()) {
            playlistItem.serverLyricPath = lyricFile.getPath();
        }
    }

    /**
     * The close methods do not clear their field, so a caller must reopen through the matching
     * open method before using that database again.
     */
    public void closePlaylistDb() {
        if (playlistDb != null) {
            playlistDb.close();
        }
    }

    public void closeServerAddDb() {
        if (serverAddDb != null) {
            serverAddDb.close();
        }
    }

    public void closeUserAddDb() {
        if (userAddDb != null) {
            userAddDb.close();
        }
    }

    /**
     * Returns the text of the item's serverLyricPath file. Returns null when the path is null, the
     * file is missing or reading fails; failures are logged, not thrown.
     */
    public String getPlayingLyric(PlaylistItem playlistItem) {
        String lyric = null;

        try {
            String lyricPath = playlistItem.serverLyricPath;
            if (lyricPath != null) {
                lyric = PlaylistManager.readTextFile(lyricPath);
            }

        } catch (IndexOutOfBoundsException ex) {
            Timber.e(ex, "getPlayingServerAddLyric - IndexOutOfBoundsException: ");
        } catch (Exception ex) {
            Timber.e(ex, "getPlayingServerAddLyric - Exception: ");
        }
        return lyric;
    }

    /**
     * Maps the ordinal of the item type, so the result depends on the declaration order of
     * ItemType. Ordinals 0, 1 and 2 give mp3, myMusic and url; any other ordinal keeps the empty
     * string. A contentType of 3, which initData gives to the Spotify resource songs, overrides
     * that with spotify-premium or spotify-preview depending on whether the Spotify player is
     * logged in. Any exception, such as a null itemType, is logged and the value set so far is
     * returned.
     */
    public String getPlayingSongType(PlaylistItem playlistItem) {
        String songType = "";

        try {

            switch (playlistItem.itemType.ordinal()) {
            case 0:
                songType = "mp3";
                break;
            case 1:
                songType = "myMusic";
                break;
            case 2:
                songType = "url";
                break;
            }
            if ("3".equals(playlistItem.contentType)) {
                songType = SpotifyManager.getInstance().isPlayerLoggedIn() ? "spotify-premium" : "spotify-preview";
            }

        } catch (Exception e) {
            Timber.e(e, "getPlayingSongType - Exception: ");
        }
        return songType;
    }

    /**
     * Rescans MediaStore and appends the results to the composed playlist after dropping the
     * list's final entry, so playList must hold at least one entry. Album-artist matches go before
     * the other scanned songs. Item types are then recomputed for the whole list. Both scan lists
     * are nulled, and scanMyMusic creates new ones on its next run.
     */
    public void mergeLists() {
        scanMyMusic();
        playList.remove(playList.size() - 1);
        boolean isChange = false;
        if (myMusicToAlbumList.size() > 0) {
            playList.addAll(myMusicToAlbumList);
            isChange = true;
        }
        if (myMusicScanList.size() > 0) {
            playList.addAll(myMusicScanList);
            isChange = true;
        }
        // DO NOT ADD myMusicDoneList
        if (isChange == true) {
            // When no adapter exists, the appended songs stay only in playList and
            // playListComposed keeps its earlier value.
            PlaylistAdapter adapter = PlaylistController.getInstance().adapter;
            if (adapter != null) {
                adapter.setData(playList);
                playListComposed = true;
            }
        }
        updateItemTypes();
        myMusicToAlbumList.clear();
        myMusicToAlbumList = null;
        myMusicScanList.clear();
        myMusicScanList = null;
    }

    /**
     * Builds the playlist from the databases, the resources and the scanned music.
     *
     * @return always true
     */
    public boolean initData(boolean isHandOver) {
        // Paths are rebuilt from getAppRootFolder() and every source list, playList included, is
        // replaced with a new empty one. A second call therefore starts again from the databases
        // and resources and drops earlier in-memory changes.
        packageName = SysApplication.instance.getAppPackageName();
        this.playListComposed = false;
        String path = SysApplication.instance.getAppRootFolder() + "/Download/" + SysApplication.shortPackName + "/rewardsong";
        rewardDir = new File(path);

        playList = new ArrayList<PlaylistItem>();
        quaraDorDbList = new ArrayList<PlaylistItem>();
        albumDbList = new ArrayList<PlaylistItem>();
        albumMusicList = new ArrayList<PlaylistItem>();
        streamSongList = new ArrayList<PlaylistItem>();
        spotifySongList = new ArrayList<PlaylistItem>();

        myMusicDbList = new ArrayList<PlaylistItem>();
        myMusicScanList = new ArrayList<PlaylistItem>();
        myMusicDoneList = new ArrayList<PlaylistItem>();

        userAddSongList = new ArrayList<PlaylistItem>();
        serverAddSongList = new ArrayList<PlaylistItem>();
        myMusicToAlbumList = new ArrayList<PlaylistItem>();

        String gpAppRoot = SysApplication.instance.getAppRootFolder() + File.separator;
        String strFolderDb = gpAppRoot + dataDirName;
        File dbFolder = new File(strFolderDb);
        // Creates the .escapex folder and any missing parents so that openDatabase below can
        // create files in it.
        dbFolder.mkdirs();

        playlistDbPath = gpAppRoot + playlistDbName;
        userAddDbPath = gpAppRoot + userAddDbName;
        serverAddDbPath = gpAppRoot + serverAddDbName;
        lockFilePath = gpAppRoot + lockFileName;

        // Each database is created with its schema when its file is missing and read into memory
        // otherwise. Any exception in this block is logged, and composition goes on with whatever
        // lists were filled so far.
        try {
            File f = new File(serverAddDbPath);
            // A new server-add database stays open and empty; an existing one is read into
            // serverAddSongList and closed again.
            if (f.exists() == false) {
                serverAddDb = SQLiteDatabase.openDatabase(serverAddDbPath, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                String sql = "create table playlist_server_add_table ("
                        + "album_id integer primary key autoincrement, "
                        + "playlist_package text not null, "
                        + "playlist_title text not null, "
                        + "playlist_song text not null, "
                        + "playlist_select integer, "
                        + "playlist_like integer, "
                        + "playlist_like_counter integer, "
                        + "playlist_song_uri text, "
                        + "playlist_artwork_uri text, "
                        + "playlist_store_uri text, "
                        + "playlist_song_server_index text, "
                        + "playlist_file_path text, "
                        + "playlist_song_id integer, "
                        + "playlist_lyric_path text, "
                        + "playlist_modify_version text, "
                        + "playlist_content_type text, "
                        + "playlist_song_preview text, "
                        + "playlist_song_photo text"
                        + ");";
                serverAddDb.execSQL(sql);
            } else {
                openServerAddDb(); // Open the server-added playlist
                readServerAddData(); // Read the server-added playlist row by row
                closeServerAddDb();
            }

            // The user-add database is left open in both branches, and insertUserAddRow writes
            // through userAddDb.
            f = new File(userAddDbPath);
            if (f.exists() == false) {
                userAddDb = SQLiteDatabase.openDatabase(userAddDbPath, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                String sql = "create table playlist_user_add_table ("
                        + "album_id integer primary key autoincrement, "
                        + "playlist_package text not null, "
                        + "playlist_title text not null, "
                        + "playlist_song text not null, "
                        + "playlist_select integer, "
                        + "playlist_like integer, "
                        + "playlist_like_counter integer, "
                        + "playlist_song_uri text, "
                        + "playlist_artwork_uri text, "
                        + "playlist_store_uri text"
                        + ");";
                userAddDb.execSQL(sql);
            } else {
                openUserAddDb(); // Live User-added Playlist to memory
                readUserAddData(); // Read User-added Play list row by row
            }

            // A new playlist database is seeded with one row per song of the current album,
            // selected and not liked. These rows are not read back in this call, so quaraDorDbList
            // and albumDbList stay empty.
            f = new File(playlistDbPath);
            if (f.exists() == false) {
                playlistDb = SQLiteDatabase.openDatabase(playlistDbPath, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                String sql = "create table playlist_table ("
                        + "album_id integer primary key autoincrement, "
                        + "playlist_package text not null, "
                        + "playlist_title text not null, "
                        + "playlist_song text not null, "
                        + "playlist_select integer, "
                        + "playlist_like integer, "
                        + "playlist_like_counter integer, "
                        + "playlist_song_uri text"
                        + ");";
                playlistDb.execSQL(sql);

                // Playlist row 추가
                AlbumInfo albumInfo = AlbumDbManager.instance.albumInfo;
                List<String> songs = albumInfo.songNames;
                int count = songs.size();
                for (int is = 0; is < count; is++) {
                    // Row values are the album name as package, the album path as title, the song
                    // name, select 1, like 0, like count 0 and no song URI.
                    insertPlaylistRow(albumInfo.name,albumInfo.path,songs.get(is),1,0,0,null);
                }
            } else {
                // Read playlist database into memory
                openPlaylistDb();
                readDbData(isHandOver);
            }
        } catch (Exception ex) {
            Timber.e(ex,"initData - Exception - ex: ");
        }

        // Drop the leading entries of the current package; its songs come from the album lists below.
        if (quaraDorDbList.isEmpty() == false) {
            // Example: for rows named [pkg, pkg, other, pkg] the first two are removed and the
            // last pkg row stays, because the loop stops at the first other name.
            do {
                if (packageName.equals(quaraDorDbList.get(0).name) == false) {
                    break;
                }
                quaraDorDbList.remove(0);
            } while (quaraDorDbList.size() != 0);
        }

        // Current Album Songs
        albumMusicList.clear();
        // Builds one album song per entry of albumInfo.songNames, selected and not liked, with no
        // song URI; nothing is added when albumInfo is null.
        AlbumInfo albumInfo = AlbumDbManager.instance.albumInfo;
        if (albumInfo != null) {
            List<String> songs = albumInfo.songNames;

            final int count = songs.size();
            for (int is = 0; is < count; is++) {
                PlaylistItem playItem = new PlaylistItem(albumInfo.name, albumInfo.path, songs.get(is), true, false, 0, null);
                albumMusicList.add(playItem); // Do not include "LIKE" state.
            }

            Timber.i("safeAddCurrentAlbum - albumMusicList: " + albumMusicList.size());
        }

        streamSongList.clear();
        // The stream arrays are read by the same index, so stream_url and stream_lyric need at
        // least as many entries as stream_songs. Each entry's title is the app's artist name,
        // taken from the config in the official app and from the string resource otherwise. The
        // lyric entry goes into picUrl.
        Resources resources = context.getResources();

        String[] songs = resources.getStringArray(R.array.stream_songs);
        String[] urls = resources.getStringArray(R.array.stream_url);
        String[] lyrics = resources.getStringArray(R.array.stream_lyric);
        for (int is = 0; is < songs.length; is++) {
            PlaylistItem item = new PlaylistItem(packageName,SysApplication.instance.isOfficialApp ? ConfigManager.INSTANCE.legacyConfig.getArtistName() : context.getString(R.string.artistName), songs[is], true, false, 0, urls[is]);
            item.picUrl = lyrics[is];
            streamSongList.add(item); // Do not include "LIKE" state.
        }
        Timber.i("addStreamSongs - streamSongList: " + streamSongList.size());

        spotifySongList.clear();
        Resources resources2 = context.getResources();

        // Spotify songs follow the same pattern and are marked with content type 3.
        // spotify_preview may be shorter than spotify_songs; songs past its end get no preview in
        // lyricLocalPath.
        String[] songs2 = resources2.getStringArray(R.array.spotify_songs);
        String[] urls2 = resources2.getStringArray(R.array.spotify_url);
        String[] lyrics2 = resources2.getStringArray(R.array.spotify_lyric);
        String[] previews2 = resources2.getStringArray(R.array.spotify_preview);
        for (int is = 0; is < songs2.length; is++) {
            PlaylistItem item = new PlaylistItem(packageName,SysApplication.instance.isOfficialApp ? ConfigManager.INSTANCE.legacyConfig.getArtistName() : context.getString(R.string.artistName), songs2[is], true, false, 0, urls2[is]);
            item.picUrl = lyrics2[is];
            item.contentType = "3";
            if (previews2.length > is) {
                item.lyricLocalPath = previews2[is];
            }
            spotifySongList.add(item); // Do not include "LIKE" state.
        }
        Timber.i("addSpotifySongs - spotifySongList: " + spotifySongList.size());

        // SCAN Current MY MUSIC Songs - as local file
        try {
            // Scanning needs both storage permissions. With them, scanned songs and album-artist
            // matches get their downloaded flags restored from the stored rows. Without them, a
            // single placeholder named MyMusic with the title My Music stands in for the scan, and
            // insertUserAddSongs later uses it as its insertion point.
            if (EasyPermissions.hasPermissions(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") && EasyPermissions.hasPermissions(this.context, "android.permission.READ_EXTERNAL_STORAGE")) {
                scanMyMusic();
                updateMyMusic();
                for (int i = 0, myMusicScansSize = myMusicToAlbumList.size(); i < myMusicScansSize; i++) {
                    final PlaylistItem m = myMusicToAlbumList.get(i);
                    restoreSelection(m);
                }
            } else {
                final PlaylistItem item = new PlaylistItem("MyMusic", "My Music", "", false, false, 0, "");
                myMusicDoneList.add(item);
                myMusicScanned = false;
            }
        } catch (Exception e) {
            Timber.e(e,"doScanMyMusic exception - ex: ");
        }


        // *************** Current Album related songs ***************//
        this.playList.clear();

        // Server-added songs are used only when the device has a stored content version. With no
        // CLIENT_CONTENT_VERSION preference the count is forced to 0, so the album songs are used
        // instead, even if server rows exist.
        int cntAdd = serverAddSongList.size();
        int cur_version = ServerContentSync.instance.sharedPreferences.getInt("CLIENT_CONTENT_VERSION", -1);
        Timber.i("clientVersionExist - version: " + cur_version);
        if (cur_version == -1) cntAdd = 0;

        if (cntAdd == 0) {
            this.playList.addAll(albumMusicList);
            if (this.playList.isEmpty() == false) {
                int loop = this.playList.size();

                int[] classSongCodeArray = context.getResources().getIntArray(R.array.server_app_song_id);
                try {
                    for (Field field : Class.forName("mobi.quarador.music.sampleartist.R$raw").getFields()) {
                        for (PlaceholderEnum placeholderEnum : PlaceholderEnum.values()) {
                            if (placeholderEnum.id.equalsIgnoreCase(field.getName())) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }


        // After this block playList holds the album songs when there are no usable server songs.
        // Next come either the server songs or, when the server content version is 0, the stream
        // and Spotify songs. Last come the album-artist songs found on the device.
        if (cntAdd > 0) {
            playList.addAll(serverAddSongList);
        } else if (ServerContentSync.instance.getServerContentVersion() == 0) {
            if (streamSongList.size() > 0) {
                playList.addAll(streamSongList);
            }
            if (spotifySongList.size() > 0) {
                playList.addAll(spotifySongList);
            }
        }

        if (myMusicToAlbumList.size() > 0) {
            playList.addAll(myMusicToAlbumList);
        }


        // And then User Added Playlist should be inserted.
        boolean bInserted = false; // for inserting "userAddSongList" into playList
        // With no handover and no My Music list, user songs are added here; no entry is yet named
        // MyMusic, so they are appended. Otherwise the My Music list is appended, and after the DB
        // rows the user songs are placed before its first entry. With a handover the My Music list
        // is left out, and the user songs go after the DB rows, before the first MyMusic/My Music
        // entry if there is one.
        if (isHandOver == false) {
            if (myMusicDoneList.size() <= 0) {
                insertUserAddSongs();
                bInserted = true;
            } else {
                playList.addAll(myMusicDoneList);
            }
        }

        Timber.i("quaraDorDBList size: " + quaraDorDbList.size());
        playList.addAll(quaraDorDbList);
        if (bInserted == false) {
            insertUserAddSongs();
        }

        // Source lists are cleared and nulled once composed. Only playList, serverAddSongList,
        // userAddSongList and myMusicScanList remain, so restoreSelection and updateMyMusic would
        // fail after this point because the lists they search are null.
        albumMusicList.clear();
        albumMusicList = null;

        streamSongList.clear();
        streamSongList = null;

        spotifySongList.clear();
        spotifySongList = null;

        myMusicDoneList.clear();
        myMusicDoneList = null;

        quaraDorDbList.clear();
        quaraDorDbList = null;

        myMusicToAlbumList.clear();
        myMusicToAlbumList = null;

        myMusicDbList.clear();
        myMusicDbList = null;

        albumDbList.clear();
        albumDbList = null;

        // Types are assigned only once the list is complete, so every entry passes through
        // setItemType whatever its source.
        this.playListComposed = true;
        updateItemTypes();
        Timber.i("composePlayList - size: " + playList.size());

        // Ensures at least one downloaded entry in the leading run of current-package entries; the
        // loop counts downloaded entries until the first entry of another package. Example: with
        // [pkg A, pkg B, MyMusic C] and neither A nor B downloaded, the count is 0 and A is marked
        // downloaded. If the list starts with MyMusic C the count is also 0, but nothing is
        // marked.
        int iTemp = 0;
        for (int i = 0, size = playList.size(); i < size; i++) {
            final PlaylistItem playlistItem = playList.get(i);
            if (!packageName.equals(playlistItem.name)) {
                break;
            }
            if (playlistItem.downloaded) {
                iTemp++;
            }
        }
        if (playList.isEmpty() == false && iTemp == 0) {
            PlaylistItem item = playList.get(0);
            if (packageName.equals(item.name)) {
                item.downloaded = true;
            }
        }

        // The counts only feed the log line. Every current-package entry counts as an album song,
        // and each one with a non-empty songUri is counted again as a Spotify song, including
        // stream songs and device songs.
        ArrayList<PlaylistItem> list = playList;

        if (list != null) {
            int size = list.size();
            int sizeAlbum = 0;
            int sizeSpotify = 0;
            PlaylistItem item;
            for (int a = 0; a < size; a++) {
                item = list.get(a);
                if (packageName.equals(item.name)) {
                    sizeAlbum++;
                    if (!TextUtils.isEmpty(item.songUri)) {
                        sizeSpotify++;
                    }
                }
            }
            Timber.i("albumSongCount: " + sizeAlbum + ", spotifySongCount: " + sizeSpotify);
        }

        // Returns true even when the database step failed and was only logged.
        return true;
    }

    /**
     * insert row to DB
     */
    public final long insertPlaylistRow(String packageName, String title, String song, int isSelected, int isLiked, int likeCount, String songUri) {
        // Writes to playlistDb, which must already be open. Returns the new row id, or -1, which
        // SQLiteDatabase.insert returns on failure.
        ContentValues values = new ContentValues();
        values.put("playlist_package", packageName);
        values.put("playlist_title", title);
        values.put("playlist_song", song);
        values.put("playlist_select", isSelected);
        values.put("playlist_like", isLiked);
        values.put("playlist_like_counter", likeCount);
        values.put("playlist_song_uri", songUri);
        return playlistDb.insert("playlist_table", null, values);
    }

    /**
     * insert row to DB
     */
    public final long insertServerAddRow(String packageName, String title, String song, int isSelected, int isLiked, int likeCount,
                                    String songUri, String artworkUri, String storeUri, String songServerIndex, String filePath,
                                    int songId, String lyricPath, String modifyVersion, String contentType, String songPreviewUrl, String photoUrl) {
        // Fields are written by column name, so the row does not depend on the order of the
        // table's columns.
        ContentValues values = new ContentValues();
        values.put("playlist_package", packageName);
        values.put("playlist_title", title);
        values.put("playlist_song", song);
        values.put("playlist_select", isSelected);
        values.put("playlist_like", isLiked);
        values.put("playlist_like_counter", likeCount);
        values.put("playlist_song_uri", songUri);
        values.put("playlist_artwork_uri", artworkUri);
        values.put("playlist_store_uri", storeUri);
        values.put("playlist_song_server_index", songServerIndex);
        values.put("playlist_file_path", filePath);
        values.put("playlist_song_id", songId);
        values.put("playlist_lyric_path", lyricPath);
        values.put("playlist_modify_version", modifyVersion);
        values.put("playlist_content_type", contentType);
        values.put("playlist_song_preview", songPreviewUrl);
        values.put("playlist_song_photo", photoUrl);

        // A -1 result is treated as an older table that lacks the newer columns. Each ALTER runs
        // in its own try, so a column that already exists does not stop the others. The insert is
        // then retried once, and the retry's id or -1 is returned.
        long insert = serverAddDb.insert("playlist_server_add_table", null, values);
        if (insert == -1) {
            Timber.i("upgradeSongServerAdd");
            try {
                serverAddDb.execSQL("ALTER TABLE playlist_server_add_table ADD COLUMN playlist_content_type text DEFAULT \"0\"");
            } catch (SQLException ex) {
                Timber.e(ex, "upgradeSongServerAdd exception1: ");
            }
            try {
                serverAddDb.execSQL("ALTER TABLE playlist_server_add_table ADD COLUMN playlist_song_preview text DEFAULT \"\"");
            } catch (SQLException ex) {
                Timber.e(ex, "upgradeSongServerAdd exception2: ");
            }
            try {
                serverAddDb.execSQL("ALTER TABLE playlist_server_add_table ADD COLUMN playlist_song_photo text DEFAULT \"\"");
            } catch (SQLException ex) {
                Timber.e(ex, "upgradeSongServerAdd exception3: ");
            }
            insert = serverAddDb.insert("playlist_server_add_table", null, values);
        }
        return insert;
    }

    /**
     * insert row to DB
     */
    public final long insertUserAddRow(String packageName, String title, String song, int isSelected, int isLiked, int likeCount,
                                  String songUri, String artworkUri, String storeUri) {
        // Fields are written by name; readUserAddData reloads a row only when its package is
        // MyMusic and its title starts with Type_.
        ContentValues values = new ContentValues();
        values.put("playlist_package", packageName);
        values.put("playlist_title", title);
        values.put("playlist_song", song);
        values.put("playlist_select", isSelected);
        values.put("playlist_like", isLiked);
        values.put("playlist_like_counter", likeCount);
        values.put("playlist_song_uri", songUri);
        values.put("playlist_artwork_uri", artworkUri);
        values.put("playlist_store_uri", storeUri);
        return userAddDb.insert("playlist_user_add_table", null, values);
    }

    // User Added Songs inserted into playList in front of the "My Music" title item, or appended if there is none
    public final void insertUserAddSongs() {

        // Example: with playList [A, B, X, Y] where X is named MyMusic with the title My Music,
        // the user songs land at index 2, giving [A, B, U1, U2, X, Y]. The match needs both the
        // name and the title. Nothing changes when there are no user songs.
        if (userAddSongList.size() == 0) {
            return;
        }

        int index = 0;
        boolean bFoundMyMusicTitle = false;
        int listSize = playList.size();
        for (index = 0; index < listSize; index++) {
            PlaylistItem item = playList.get(index);
            if ("MyMusic".equals(item.name) && "My Music".equals(item.title)) {
                bFoundMyMusicTitle = true;
                break;
            }
        }

        if (bFoundMyMusicTitle == true) {
            playList.addAll(index, userAddSongList);
        } else {
            playList.addAll(userAddSongList);
        }
    }

    /**
     * Opens only an existing file, without CREATE_IF_NECESSARY. A failure is logged, and the field
     * keeps its earlier value, which may be null or a closed handle.
     */
    public final void openPlaylistDb() {
        try {
            playlistDb = SQLiteDatabase.openDatabase(playlistDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception ex) {
            Timber.e(ex, "openDB - ex: ");
        }
    }

    /**
     * Follows the same rule as openPlaylistDb, for the server-add file.
     */
    public final void openServerAddDb() {
        try {
            serverAddDb = SQLiteDatabase.openDatabase(serverAddDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception ex) {
            Timber.e(ex, "openDBServerAdd - ex: ");
        }
    }

    /**
     * Follows the same rule as openPlaylistDb, for the user-add file.
     */
    public final void openUserAddDb() {
        try {
            userAddDb = SQLiteDatabase.openDatabase(userAddDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception ex) {
            Timber.e(ex, "openDBUserAdd - ex: ");
        }
    }

    /**
     * DB에서 현재 앨범의 데이터를 모두 읽어들인다.
     */
    public final void readDbData(boolean isHandOver) {

        // Columns are read by their position in the playlist_table schema: 1 package, 2 title, 3
        // song, 4 select, 5 like, 6 like count, 7 song URI; column 0 is the row id. An integer of
        // 1 becomes true and any other value false.
        Timber.i("readDBData - isHandOver: " + isHandOver);
        albumDbList.clear();
        quaraDorDbList.clear();
        myMusicDbList.clear();
        Cursor cursor = playlistDb.query("playlist_table", null, null, null, null, null, null);
        if (cursor == null) {
            Timber.w("readDBData - cursor is null");
            return;
        }

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(1);
                String title = cursor.getString(2);
                String song = cursor.getString(3);
                int isSelected = cursor.getInt(4);
                int isLiked = cursor.getInt(5);
                int likeCount = cursor.getInt(6);
                String songUri = cursor.getString(7);

                // Inside the do-while, continue jumps to the moveToNext test, so MyMusic rows stay
                // only in myMusicDbList and the loop still advances. With a handover they fall
                // through and join quaraDorDbList like any other row.
                if (isHandOver == false) {
                    // MyMusic 곡목은 DB에서 읽지 말고 디슼에서 읽어서 가자.
                    if ("MyMusic".equals(name)) {
                        PlaylistItem item = new PlaylistItem(name, title, song, isSelected == 1 ? true : false, isLiked == 1 ? true : false, likeCount, songUri);
                        myMusicDbList.add(item);
                        continue;
                    }
                }

                // Rows of the current package go into both albumDbList and quaraDorDbList; all
                // other rows go only into quaraDorDbList.
                if (name.equals(packageName)) {
                    // A separate item object is built for each list, so changing an entry in one
                    // list does not change the other.
                    PlaylistItem item = new PlaylistItem(name, title, song, isSelected == 1 ? true : false, isLiked == 1 ? true : false, likeCount, songUri);
                    albumDbList.add(item);
                }

                PlaylistItem item = new PlaylistItem(name, title, song, isSelected == 1 ? true : false, isLiked == 1 ? true : false, likeCount, songUri);
                quaraDorDbList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();

        Timber.i("readDBData - albumMusicDBList: " + albumDbList.size() + ", quaraDorDBList: " + quaraDorDbList.size() + ", myMusicDBList: " + myMusicDbList.size());
    }

    /**
     * Columns 8 and 9, the artwork and store URIs, are skipped. Columns 14 to 17 are read by
     * position only when their column name exists; missing ones default to 0, 0, empty and empty.
     */
    public final void readServerAddData() {
        Timber.i("readDBServerAddData");
        serverAddSongList.clear();
        Cursor cursor = serverAddDb.query("playlist_server_add_table", null, null, null, null, null, null);
        if (cursor == null) {
            Timber.w("readDBServerAddData - cursor is null");
            return;
        }

        PlaylistItem item;
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(1);
                String title = cursor.getString(2);
                String song = cursor.getString(3);
                int isSelected = cursor.getInt(4);
                int isLiked = cursor.getInt(5);
                int likeCount = cursor.getInt(6);
                String songUri = cursor.getString(7);
                String serverIndex = cursor.getString(10);
                String filePath = cursor.getString(11);
                int songId = cursor.getInt(12);
                String serverLyricPath = cursor.getString(13);
                String modifyVersion = "0";
                if (cursor.getColumnIndex("playlist_modify_version") != -1) {
                    modifyVersion = cursor.getString(14);
                }
                String contentType = "0";
                if (cursor.getColumnIndex("playlist_content_type") != -1) {
                    contentType = cursor.getString(15);
                }
                String songPreview = "";
                if (cursor.getColumnIndex("playlist_song_preview") != -1) {
                    songPreview = cursor.getString(16);
                }
                String songPhoto = "";
                if (cursor.getColumnIndex("playlist_song_photo") != -1) {
                    songPhoto = cursor.getString(17);
                }

                // The preview URL is kept in lyricLocalPath and the photo URL in coverUrl, the
                // same fields setServerSongToPlaylist writes back to those columns.
                item = new PlaylistItem(name, title, song, isSelected == 1 ? true : false, isLiked == 1 ? true : false, likeCount, songUri);
                item.songServerIndex = serverIndex;
                item.filePath = filePath;
                item.serverLyricPath = serverLyricPath;
                item.serverAdd = true;
                item.modifyVersion = modifyVersion;
                item.contentType = contentType;
                item.lyricLocalPath = songPreview;
                item.coverUrl = songPhoto;
                // The stored song id goes to songId, with lyricId reset to 0, when the song URI is
                // null or not http(s). For an http or https URI it goes to serverSongId, which
                // getBackupSong and setServerSongToPlaylist match on.
                if (songUri == null || (!songUri.startsWith("http://") && !songUri.startsWith("https://"))) {
                    item.songId = songId;
                    for (PlaceholderEnum placeholderEnum : PlaceholderEnum.values()) {
                        if (item.songId == placeholderEnum.code) {
                            break;
                        }
                    }
                    item.lyricId = 0;

                } else {
                    item.serverSongId = songId;
                }

                // Rows of other packages are read but not kept.
                if (name.equals(packageName)) {
                    serverAddSongList.add(item);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        Timber.i("readDBServerAddData - serverAddSongList: " + serverAddSongList.size());
    }

    /**
     * Selection is always reset to false on load, and the artwork and store URI columns are read
     * back as artistName and albumName.
     */
    public final void readUserAddData() {
        Timber.i("readDBUserAddData");
        userAddSongList.clear();
        Cursor cursor = userAddDb.query("playlist_user_add_table", null, null, null, null, null, null);
        if (cursor == null) {
            Timber.w("readDBUserAddData - cursor is null");
            return;
        }

        PlaylistItem item;
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(1);
                String title = cursor.getString(2);
                String song = cursor.getString(3);
                int isSelected = cursor.getInt(4);
                int isLiked = cursor.getInt(5);
                int likeCount = cursor.getInt(6);
                String songUri = cursor.getString(7);
                String artworkUri = cursor.getString(8);
                String storeUri = cursor.getString(9);

                if ("MyMusic".equals(name) && title.startsWith("Type_")) {
                    item = new PlaylistItem(name, title, song, false, isLiked == 1 ? true : false, likeCount, songUri);
                    item.artistName = artworkUri;
                    item.albumName = storeUri;
                    userAddSongList.add(item);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        Timber.i("readDBUserAddData - userAddSongList: " + userAddSongList.size());
    }

    /**
     * Returns the shared instance; initData still has to be called to fill it.
     */
    public static PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    /**
     * The server songs kept on this device, as read from the server-add database.
     */
    public ArrayList<PlaylistItem> getStaticLocalServerSongList() {
        // Returns the live list, not a copy, so a caller's changes affect later lookups in
        // getBackupSong.
        return serverAddSongList;
    }

    /**
     * The stored copy of a server song, matched by server song id, or null.
     */
    public PlaylistItem getBackupSong(PlaylistItem item) {
        // Returns the first stored item whose serverSongId equals the given one by ==, or null
        // when the list is null or nothing matches.
        if (serverAddSongList == null) {
            return null;
        }
        for (PlaylistItem stored : serverAddSongList) {
            if (stored.serverSongId == item.serverSongId) {
                return stored;
            }
        }
        return null;
    }

    /**
     * Stores a downloaded server song in the server-add database, replacing its earlier row, and
     * puts it into the server song list and the playlist in place of its earlier entry. A new song
     * goes after the last server song of the playlist.
     */
    public void setServerSongToPlaylist(PlaylistItem item) {
        // The item is renamed to the current package and flagged serverAdd before storing, so it
        // counts both as a current-album entry and as a server entry in playList. The row stores
        // source as song, downloaded as select, editable as like, position as like count and
        // serverSongId as song id. A failure is logged, and the database is closed either way.
        item.name = packageName;
        item.serverAdd = true;
        try {
            openServerAddDb();
            // Deleting by package and song id first keeps one row per server song, so repeated
            // calls do not add duplicates.
            serverAddDb.delete("playlist_server_add_table", "playlist_package = ? AND playlist_song_id = ?",
                    new String[]{packageName, String.valueOf(item.serverSongId)});
            insertServerAddRow(packageName, item.title, item.source, item.downloaded ? 1 : 0, item.editable ? 1 : 0, item.position,
                    item.songUri, null, null, item.songServerIndex, item.filePath, item.serverSongId, item.serverLyricPath,
                    item.modifyVersion, item.contentType, item.lyricLocalPath, item.coverUrl);
        } catch (Exception ex) {
            Timber.e(ex, "setServerSongToPlaylist - ex: ");
        } finally {
            closeServerAddDb();
        }

        // The in-memory list is updated even when the database write failed.
        if (serverAddSongList != null) {
            PlaylistItem stored = getBackupSong(item);
            if (stored != null) {
                serverAddSongList.set(serverAddSongList.indexOf(stored), item);
            } else {
                serverAddSongList.add(item);
            }
        }

        // Example: with server entries at indexes 3 and 4 and no match, a new song goes to index
        // 5. With no server entry at all, lastServerIndex stays -1 and the song goes to index 0. A
        // matching entry is replaced in place, and the method returns.
        if (playList != null) {
            int lastServerIndex = -1;
            for (int i = 0; i < playList.size(); i++) {
                PlaylistItem entry = playList.get(i);
                if (entry.serverAdd) {
                    if (entry.serverSongId == item.serverSongId) {
                        playList.set(i, item);
                        return;
                    }
                    lastServerIndex = i;
                }
            }
            playList.add(lastServerIndex + 1, item);
        }
    }

    /**
     * Deletes the lock file at the path initData sets; before initData the path is null and
     * nothing happens. File.delete reports a missing file by returning false, and that result is
     * ignored.
     */
    public void removeDbLock() {
        try {
            if (lockFilePath != null) {
                new File(lockFilePath).delete();
            }
        } catch (NullPointerException ex) {
            Timber.e(ex,"removeDBLock - ex: ");
        }
    }

    /**
     * When a playlist folder exists under the app root, every entry in it is deleted and the root
     * itself is left alone. Otherwise only files directly in the root whose names match the song
     * and lyric patterns are deleted. File.delete does not remove non-empty folders, and when
     * listFiles returns null nothing is deleted.
     */
    public void removePackageRealSongs() {
        File downFolder = new File(SysApplication.instance.getAppRootFolder());
        File playListFolder = new File(downFolder, "/playlist");

        if (playListFolder.exists()) {
            File[] playListFolderContents = playListFolder.listFiles();
            if (playListFolderContents == null) return;
            for (File file : playListFolderContents) {
                String path = file.getPath();
                boolean deleted = file.delete();
                Timber.i("removePackageRealSongs - deleted: " + deleted + ", Path: " + path);
            }
        } else {
            File[] downFolderContents = downFolder.listFiles();
            if (downFolderContents == null) return;
            for (File item : downFolderContents) {
                String itemName = item.getName();
                // Example: music_a.mp3_1 and and_a.txt_1 match, while music_a.mp3 does not,
                // because .mp3_ needs a following underscore.
                if ((itemName.startsWith("and_") && itemName.contains(".txt_"))
                        || (itemName.startsWith("music_") && itemName.contains(".mp3_"))
                        || itemName.startsWith("no_lyrics.txt_")) {
                    String path = item.getPath();
                    boolean deleted = item.delete();
                    Timber.i("removePackageRealSongs - deleted: " + deleted + ", Path: " + path);
                }
            }
        }
    }

    /**
     * Moves every current-package entry out of playList into a new albumSongs list, keeping their
     * order; removing through the iterator keeps the traversal valid. Any earlier albumSongs list
     * is replaced, and nothing happens while playList is null.
     */
    public void extractAlbumSongs() {
        if (this.playList == null) {
            return;
        }
        this.albumSongs = new ArrayList<PlaylistItem>();

        Iterator<PlaylistItem> iterator = this.playList.iterator();
        while (iterator.hasNext()) {
            PlaylistItem next = iterator.next();
            if (this.packageName.equals(next.name)) {
                this.albumSongs.add(next);
                iterator.remove();
            }
        }
    }

    public final void scanMyMusic() {

        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};
        // The query returns only entries with is_music set. A null cursor returns before any list
        // or the scanned flag is touched.
        Cursor query = this.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "is_music != 0", null, null);
        if (query == null) {
            return;
        } else if (myMusicToAlbumList == null) {
            myMusicToAlbumList = new ArrayList<PlaylistItem>();
        } else {
            myMusicToAlbumList.clear();
        }
        if (myMusicScanList == null) {
            myMusicScanList = new ArrayList<PlaylistItem>();
        } else {
            myMusicScanList.clear();
        }


        String appArtistName = SysApplication.instance.isOfficialApp ? ConfigManager.INSTANCE.legacyConfig.getArtistName() : this.context.getString(R.string.artistName);
        String appArtistNameLowercase = appArtistName.toLowerCase();

        if (query.moveToFirst()) {
            do {
                // Values are read by their position in the projection: 1 artist, 2 title, 3 file
                // path, 5 duration.
                String artist = query.getString(1);
                String musicName = query.getString(2);
                String audioUrl = query.getString(3);
                // Duration comes back as text in milliseconds, and a null value counts as 0.
                // Tracks of 50000 ms or less are skipped, so a 50-second clip is dropped and a
                // 51-second one is kept.
                int duration = query.getString(5) != null ? (int) Integer.valueOf(query.getString(5)) : 0;
                if (duration <= 50000) {
                    continue;
                }
                // The artist match is a case-insensitive substring test. With an app artist name
                // of Ann, a track by Ann & Band matches, and so does one by Joanne.
                if (!(artist == null) && !(artist.length() == 0) && artist.toLowerCase().contains(appArtistNameLowercase)) {
                    // A match becomes a current-package entry titled with the app artist name and
                    // pointing at the file path. It is selected when attachLyricPath found a lyric
                    // file, because those paths lie in the rewardsong folder and end in
                    // _android.txt; setItemType then types it as a reward song.
                    PlaylistItem item = new PlaylistItem(this.packageName, appArtistName, musicName, true, false, 0, audioUrl);
                    item.fromMyMusic = true;
                    this.attachLyricPath(audioUrl, item);
                    String lyricPath = item.serverLyricPath;
                    if (lyricPath == null) {
                        lyricPath = "";
                    }
                    if (lyricPath.contains("rewardsong") && lyricPath.contains("_android.")) {
                        item.isSelected = true;
                    }
                    this.myMusicToAlbumList.add(item);
                } else {
                    // Other tracks go to the My Music list unless the artist is Samsung in any
                    // letter case; a track with no artist is kept.
                    if (!"Samsung".equalsIgnoreCase(artist)) {
                        PlaylistItem item = new PlaylistItem("MyMusic", "My Music", musicName, true, false, 0, audioUrl);
                        this.attachLyricPath(audioUrl, item);
                        this.myMusicScanList.add(item);
                    }
                }
            } while (query.moveToNext());
        }

        query.close();
        myMusicScanned = true;
        Timber.i("scanMyMusic - myMusicToAlbumList: " + myMusicToAlbumList.size() + ", myMusicScanList: " + myMusicScanList.size());
    }


    /**
     * Recomputes every entry's type from its current fields, so it must run again after fields
     * such as isSelected, name, songUri or filePath change.
     */
    public void updateItemTypes() {
        for (int i = 0, playListSize = playList.size(); i < playListSize; i++) {
            final PlaylistItem playlistItem = playList.get(i);
            setItemType(playlistItem);
        }
    }

    /**
     * Branches are checked in order and the first match wins. A selected item is a reward song
     * whatever its name, and a MyMusic item is My Music. A quarador.android name with no song URI
     * is an ID song. A non-empty filePath means an in-stream song. A quarador.android name with a
     * URI but no file path is a My Music song moved to the album. Anything else is NO_DEFINE and
     * logged.
     */
    public final void setItemType(PlaylistItem item) {
        final String name = item.name;
        final String songUri = item.songUri;
        final String filePath = item.filePath;
        if (item.isSelected) {
            item.itemType = PlaylistItem.ItemType.TYPE_FROM_REWARD;
        } else if ("MyMusic".equals(name)) {
            item.itemType = PlaylistItem.ItemType.TYPE_MY_MUSIC;
        } else if (name.startsWith("quarador.android") && TextUtils.isEmpty(songUri)) {
            item.itemType = PlaylistItem.ItemType.TYPE_ID;
        } else if (!TextUtils.isEmpty(filePath)) {
            item.itemType = PlaylistItem.ItemType.TYPE_IN_STREAM;
        } else if (name.startsWith("quarador.android") && !TextUtils.isEmpty(songUri) && TextUtils.isEmpty(filePath)) {
            item.itemType = PlaylistItem.ItemType.TYPE_MYMUSIC_TO_ALBUM;
        } else {
            item.itemType = PlaylistItem.ItemType.TYPE_NO_DEFINE;
            Timber.w("setPlaylistItemType - NO_DEFINE - %s, %s", item.title, item.source);
        }
    }

    /**
     * Copies the downloaded flag from the first stored row with the same songUri. It searches My
     * Music rows, then current-album rows, then all playlist rows, and stops at the first hit;
     * with no match the item keeps its flag. The item's songUri must be non-null, and all three
     * lists must still exist.
     */
    public final void restoreSelection(final PlaylistItem item) {
        // find in MyMusicDbList
        for (int i = 0, myMusicDbListSize = myMusicDbList.size(); i < myMusicDbListSize; i++) {
            final PlaylistItem temp = myMusicDbList.get(i);
            if (item.songUri.equals(temp.songUri)) {
                item.downloaded = temp.downloaded;
                return;
            }
        }

        // find in AlbumList
        for (int i = 0, albumDbListSize = albumDbList.size(); i < albumDbListSize; i++) {
            final PlaylistItem temp = albumDbList.get(i);
            if (item.songUri.equals(temp.songUri)) {
                item.downloaded = temp.downloaded;
                return;
            }
        }

        // find in QuaraDorDbList
        for (int i = 0, quaraDorDbListSize = quaraDorDbList.size(); i < quaraDorDbListSize; i++) {
            final PlaylistItem temp = quaraDorDbList.get(i);
            if (item.songUri.equals(temp.songUri)) {
                item.downloaded = temp.downloaded;
                return;
            }
        }
    }
}
