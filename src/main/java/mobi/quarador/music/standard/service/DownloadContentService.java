/*
 * Downloads a song file and an optional lyric file into an app-private playlist directory and
 * reports the outcome through EventBus. onStartCommand loads the intent extras into fields and
 * counts the parts that are ready in downloadStep. tryPostDownloadEvent posts the success event
 * once that count reaches two. Parts that already exist or are not needed count at once; the rest
 * are fetched with ApiClient.downloadFile and a DownloadContentCallback that holds this service.
 * postDownloadFailEvent deletes any files and posts one failure event per start. The fields are
 * shared state, so each start overwrites them.
 */
package mobi.quarador.music.standard.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import app.feed.upload.DownloadContentCallback;

import app.events.DownloadContentEvent;

import java.io.File;
import java.io.IOException;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public class DownloadContentService extends Service {
    public String albumName;
    public String songName;
    public String songIndex;
    public String songPath;
    public String songId;
    public String lyricPath;
    public String serverModifyVersion;
    public String contentType;
    public File playlistDir;
    public File songFile;
    public File lyricFile;

    /**
     * Number of ready parts out of two, song and lyric; reaching 2 is what triggers the success
     * event.
     */
    public int downloadStep;

   /**
    * Limits each start to a single failure event, since both downloads can fail.
    */
   public boolean alreadyPostedFail;
    /** The start whose download runs; the callbacks of an earlier start no longer count. */
    public int currentStartId;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action.equals("mobi.quarador.music.standard.DOWNLOAD")) {
            albumName = intent.getStringExtra("CONTENT_SONG_ALBUM");
            songName = intent.getStringExtra("CONTENT_SONG_NAME");
            songIndex = intent.getStringExtra("CONTENT_SONG_INDEX");
            songPath = intent.getStringExtra("CONTENT_SONG_PATH");
            songId = intent.getStringExtra("CONTENT_SONG_ID");
            lyricPath = intent.getStringExtra("CONTENT_LYRIC_PATH");
            serverModifyVersion = intent.getStringExtra("CONTENT_SERVER_MODIFY_VERSION");
            contentType = intent.getStringExtra("CONTENT_TYPE");

            // Without a song name or song path the start ends without posting any event.
            if (TextUtils.isEmpty(songName) || TextUtils.isEmpty(songPath)) return START_NOT_STICKY;

            // When CONTENT_TYPE is "3", the song is not downloaded: it counts as done and its path
            // goes into the event as given.
            boolean justUrl = "3".equals(contentType);
            Timber.d(String.format("songName: %s, songDownloadPath: %s, lyricDownloadPath: %s, serverModifyVersion: %s, justUrl: %s",
                    songName, songPath, lyricPath, serverModifyVersion, justUrl), new Object[0]);

            downloadStep = 0;
            alreadyPostedFail = false;
            // Reset per start, so a new start restarts the count and can post its own failure.
            currentStartId = startId;

            // E.g. type "3" with no lyric gives a step count of 2, so success is posted at once
            // with empty file paths and the method returns; with a lyric the count is 1 and only
            // the lyric is fetched below.
            if(justUrl){
                downloadStep++;
                if (TextUtils.isEmpty(lyricPath)) {
                    lyricFile = null;
                    downloadStep++;
                }

                if (tryPostDownloadEvent()) return START_NOT_STICKY;
            }
            // Clears the previous start's files so a later failure cannot delete them and an event
            // reports an empty path for a file that was not set.
            lyricFile = null;
            songFile = null;

            try {
                if (!justUrl) {
                    if (TextUtils.isEmpty(lyricPath)) {
                        downloadStep++;
                    }

                    songFile = getPlaylistFile(songPath, songId);
                    Timber.d("doDownloadTask - songFile: " + songFile, new Object[0]);
                    // E.g. no lyric and the song already on disk give a count of 2, so the call
                    // below posts success and the lyric block is skipped.
                    if (songFile.exists()) {
                        downloadStep++;
                        Timber.d("doDownloadTask - songFileExist - songFile: " + songFile, new Object[0]);
                    } else {
                        String songPathTmp = songFile.getCanonicalPath();
                        String songDownloadPath2 = songPath;
                        // The callback gets the target path and the source URL for the song
                        // download.
                        ApiClient.downloadFile(songDownloadPath2, new File(songPathTmp), new DownloadContentCallback(this, songPathTmp, songDownloadPath2));
                    }

                    tryPostDownloadEvent();
                }

                // The lyric is fetched for both content types whenever a lyric path is given.
                if (!TextUtils.isEmpty(lyricPath)) {
                    lyricFile = getPlaylistFile(lyricPath, songId);
                    String lyricPathTmp = lyricFile.getCanonicalPath();
                    String lyricPath2 = lyricPath;
                    ApiClient.downloadFile(lyricPath2, new File(lyricPathTmp), new DownloadContentCallback(this, lyricPathTmp, lyricPath2));
                }
            } catch (IOException ex) {
                // An IOException, from a canonical path lookup, posts a failure event directly
                // instead of going through postDownloadFailEvent.
                Timber.e(ex, "doDownloadTask - Exception - ex: ", new Object[0]);
                EventBus.getDefault().post(new DownloadContentEvent(false));
            }
        }
        return START_NOT_STICKY;
    }

    public final boolean tryPostDownloadEvent() {
        // Returns whether the event was posted; missing files are reported as empty paths, and
        // isValid marks the event as a success.
        if (downloadStep >= 2) {
            String songFilePath = (songFile != null) ? songFile.getPath() : "";
            String lyricFilePath = (lyricFile != null) ? lyricFile.getPath() : "";
            DownloadContentEvent event = new DownloadContentEvent(albumName, songName, songIndex, songPath, songFilePath, songId, lyricFilePath, serverModifyVersion);
            event.isValid = true;

            EventBus.getDefault().post(event);
            return true;
        }

        return false;
    }

    /**
     * Names the file after the last segment of the URL path plus "_" and the id, e.g.
     * "/media/song.mp3?x=1" with id "7" gives "song.mp3_7"; the raw string is used when the URL
     * has no path.
     */
    public final File getPlaylistFile(String downloadPath, String playlistId) {
        Uri uri = Uri.parse(downloadPath);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path))
            path = downloadPath;

        // Created once per service instance under the app files directory.
        if (playlistDir == null) {
            File file = getFilesDir();
            playlistDir = new File(file, "/playlist");
            playlistDir.mkdirs();
        }

        File contentFile = new File(playlistDir, new File(path).getName() + "_" + playlistId);
        return contentFile;
    }

    /**
     * Only the first call per start deletes the existing song and lyric files and posts a failure
     * event; later calls only log.
     */
    public static void postDownloadFailEvent(DownloadContentService ths) {
       Timber.w(String.format("postDownloadFailEvent - alreadyPostFail: %s", ths.alreadyPostedFail), new Object[0]);

       if (!ths.alreadyPostedFail) {
         if (ths.songFile != null && ths.songFile.exists()) ths.songFile.delete();
         if (ths.lyricFile != null && ths.lyricFile.exists()) ths.lyricFile.delete();
         EventBus.getDefault().post(new DownloadContentEvent(false));
         ths.alreadyPostedFail = true;
      }
   }
}
