/*
 * Mutable record for one playlist entry. It holds display names, local and server locations for
 * the song and its lyrics, numeric ids, flags for download, selection and playback, and two
 * modify-version strings that both start at "0". The constructors set only the core fields; the
 * others are assigned directly or through setters, and toString prints them for logging.
 */
package app.playlist;

public class PlaylistItem {

    /**
     * The kind of source an item came from; declaration order gives ordinals 0 to 5, in line with
     * the numbered notes.
     */
    public enum ItemType {
        TYPE_ID,
        /**
         * 1: 我的音乐类型
         **/
        TYPE_MY_MUSIC,
        /**
         * 2: 直播数据
         **/
        TYPE_IN_STREAM,
        /**
         * 3: 我的音乐类型, 转换成专辑类型
         **/
        TYPE_MYMUSIC_TO_ALBUM,
        /**
         * 4: 未定义
         **/
        TYPE_NO_DEFINE,
        /**
         * 5: 礼物跟站队送的音乐
         * */
        TYPE_FROM_REWARD
    }

    public String name;
    public String title;
    public String source;
    /**
     * Set only by the seven-argument constructor; the five-argument one leaves it false and
     * position at 0.
     */
    public boolean editable;
    public boolean downloaded;  //是否已经下载好
    public int position;
    /**
     * songUri is set at construction, while filePath is filled in later through setFilePath;
     * toString prints both.
     */
    public String songUri;
    public String filePath;
    public String coverUrl;
    public String picUrl;
    /**
     * When true, toString prefixes its output with "===> ".
     */
    public boolean isPlaying;
    public String lyricLocalPath;
    public String serverLyricPath;
    public String songServerIndex;
    public boolean fromMyMusic; //是否来源于我的收藏
    public boolean serverAdd; //是否来于服务器增加
    public int songId;  // int类型, 歌曲id
    public int lyricId;  // int类型，歌词 id
    public int serverSongId; //服务器端歌曲id
    public String contentType;
    /**
     * Selection flag kept apart from isPlaying; it starts false.
     */
    public boolean isSelected;
    /**
     * Both version strings start as "0", not null, so their getters return "0" until a version is
     * set.
     */
    public String modifyVersion = "0";
    public String serverModifyVersion = "0";
    /**
     * Neither constructor sets it, so it stays null until assigned, and toString then prints null.
     */
    public ItemType itemType;
    public String artistName;
    public String albumName;

    public PlaylistItem(String name, String title, String source,
                        boolean downloaded, boolean editable, int position, String songUri) {
        this.name = name;
        this.title = title;
        this.source = source;
        this.downloaded = downloaded;
        this.editable = editable;
        this.position = position;
        this.songUri = songUri;
    }

    /**
     * Shorter form for items with no edit flag or list position: editable stays false and position
     * stays 0.
     */
    public PlaylistItem(String name, String title, String source,
                        boolean downloaded, String songUri) {
        this.name = name;
        this.title = title;
        this.source = source;
        this.downloaded = downloaded;
        this.songUri = songUri;
    }

    /**
     * Getters and setters read and write the fields directly, with no checks.
     */
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSongUri() {
        return songUri;
    }

    public String getContentType() {
        return contentType;
    }

    public String getModifyVersion() {
        return modifyVersion;
    }

    public String getServerModifyVersion() {
        return serverModifyVersion;
    }

    public String getServerLyricPath() {
        return serverLyricPath;
    }

    public String getSongServerIndex() {
        return songServerIndex;
    }

    public int getServerSongId() {
        return serverSongId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLyricLocalPath(String lyricLocalPath) {
        this.lyricLocalPath = lyricLocalPath;
    }

    public void setModifyVersion(String modifyVersion) {
        this.modifyVersion = modifyVersion;
    }

    public void setServerLyricPath(String serverLyricPath) {
        this.serverLyricPath = serverLyricPath;
    }

    public void setServerModifyVersion(String serverModifyVersion) {
        this.serverModifyVersion = serverModifyVersion;
    }

    public void setServerSongId(int serverSongId) {
        this.serverSongId = serverSongId;
    }

    public void setSongServerIndex(String songServerIndex) {
        this.songServerIndex = songServerIndex;
    }

    /**
     * Multi-line debug dump. It leaves out name, title, source, cover, picture, artist and album
     * fields and covers the ids, paths, flags and versions.
     */
    @Override
    public String toString() {
        StringBuilder inFavorite = new StringBuilder();
        // For example, a playing item with songId 7 and no lyric id starts "===> PlaylistItem{"
        // and includes "songId=7, lyricId=0".
        inFavorite.append(isPlaying ? "===> " : "")
                .append("PlaylistItem{")
                .append("\n songUri='")
                .append(songUri)
                .append('\'')
                .append(",\n filePath='")
                .append(filePath)
                .append('\'')
                .append(",\n serverLyricPath='")
                .append(serverLyricPath)
                .append('\'')
                .append(",\n songId=")
                .append(songId)
                .append(", lyricId=")
                .append(lyricId)
                .append(", serverSongId=")
                .append(serverSongId)
                .append(", songServerIndex='")
                .append(songServerIndex)
                .append('\'')
                .append(", isFromMyMusic='")
                .append(fromMyMusic)
                .append('\'')
                .append(", itemType=")
                .append(itemType)
                .append(", contentType='")
                .append(contentType)
                .append('\'')
                .append(", serverAdd=")
                .append(serverAdd)
                .append(", modifyVersion='")
                .append(modifyVersion)
                .append('\'')
                .append(", serverModifyVersion='")
                .append(serverModifyVersion)
                .append('\'')
                .append(", isPlaying=")
                .append(isPlaying)
                .append(", playFailed=")
                .append(false)
                .append('}');
        return inFavorite.toString();
    }


}
