/*
 * Bus message with public, mutable fields set by one of two constructors. Receivers read isValid
 * and the song strings, which hold whatever the downloader passed, nulls included.
 */
package app.events;

/**
 * Posted by the content download service when a song (and its lyric) finished downloading, or
 * with {@code isValid} false when it failed.
 */
public class DownloadContentEvent {
    public boolean isValid;
    public String albumName;
    public String songName;
    public String songIndex;
    public String songPath;
    public String filePath;
    public String serverSongId;
    public String lyricPath;
    public String modifyVersion;

    /**
     * Status-only form: every string field stays null, so only isValid carries information.
     */
    public DownloadContentEvent(boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * Fills the eight strings in parameter order; isValid keeps the field default unless it is set
     * afterwards.
     */
    public DownloadContentEvent(String albumName, String songName, String songIndex, String songPath,
                                String filePath, String serverSongId, String lyricPath,
                                String modifyVersion) {
        this.albumName = albumName;
        this.songName = songName;
        this.songIndex = songIndex;
        this.songPath = songPath;
        this.filePath = filePath;
        this.serverSongId = serverSongId;
        this.lyricPath = lyricPath;
        this.modifyVersion = modifyVersion;
    }
}
