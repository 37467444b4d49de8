/*
 * Builds session metadata from PlaylistManager's playlist and pushes it into the session queue.
 * refresh() clears the list and the queue, adds one item for each song with a songUri, and queues
 * the items through the controller. findSong() maps a media id back to its playlist item. The list
 * and the artwork cache are static, so every instance shares them.
 */
package app.media.session;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import timber.log.Timber;

/**
 * The songs of the composed playlist as session metadata, keyed by the item's songUri, and the
 * artwork last loaded for the playing song.
 */
public final class MediaLibrary {
    public static final MediaLibrary instance = new MediaLibrary();
    /**
     * Shared by all callers and rebuilt by each refresh, in playlist order.
     */
    public static final List<MediaMetadataCompat> mediaItems = new ArrayList<>();
    public static String lastMediaId;
    /**
     * Paired with lastMediaId: getBitmap hands it out only for that id.
     */
    public static Bitmap cachedBitmap;

    public static MediaLibrary getInstance() {
        return instance;
    }

    /**
     * Finds the playlist item whose songUri is the media id, or null.
     */
    public PlaylistItem findSong(String mediaId) {
        PlaylistManager manager = PlaylistManager.instance;
        if (mediaId == null || manager == null || manager.playList == null) {
            return null;
        }
        // A linear scan that returns the first match, so with duplicate songUris the earlier item
        // wins.
        for (PlaylistItem item : manager.playList) {
            if (mediaId.equals(item.songUri)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The artwork loaded for this media id, or null while none has been loaded for it.
     */
    public Bitmap getBitmap(String mediaId) {
        if (mediaId != null && mediaId.equals(lastMediaId)) {
            return cachedBitmap;
        }
        return null;
    }

    /**
     * Rebuilds the library from the playlist and queues every song in the session, in playlist
     * order.
     */
    public void refresh(MediaControllerCompat controller) {
        // Clearing first means that a missing playlist leaves the library and queue empty rather
        // than stale.
        clearMediaItems(controller);
        PlaylistManager manager = PlaylistManager.instance;
        if (manager == null || manager.playList == null) {
            return;
        }
        for (PlaylistItem item : manager.playList) {
            // Items with a null or empty songUri are left out, since they have no media id to
            // queue or look up.
            if (TextUtils.isEmpty(item.songUri)) {
                continue;
            }
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.songUri)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.artistName)
                    .build();
            mediaItems.add(metadata);
        }
        Timber.d("refresh - mediaItems: " + mediaItems.size());
        // The library is filled first, because the session prepares the first queued item from it.
        if (controller != null) {
            for (MediaMetadataCompat metadata : mediaItems) {
                controller.addQueueItem(metadata.getDescription());
            }
        }
    }

    /**
     * Empties the library and, with a controller, the session queue too.
     */
    public void clearMediaItems(MediaControllerCompat controller) {
        mediaItems.clear();
        if (controller != null) {
            // A null description asks the session to clear its whole queue.
            controller.removeQueueItem(null);
        }
    }
}
