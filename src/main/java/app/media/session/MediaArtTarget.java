/*
 * Glide target that attaches loaded album art to the item now playing. It builds metadata with the
 * item's id, title, artist and the bitmap, stores it on the PlaybackStateManager, and caches the
 * id and bitmap in MediaLibrary's static fields. It then walks the browser service's queue. For
 * each entry whose media id matches, it replaces that entry, republishes the queue and metadata on
 * the media session, and sends the current playback state to the player listener.
 */
package app.media.session;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;

import mobi.quarador.music.standard.service.MediaBrowserService;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class MediaArtTarget extends CustomTarget {
    public final PlaybackStateManager manager;

    public MediaArtTarget(PlaybackStateManager manager) {
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the art keeps its source
        // dimensions.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.manager = manager;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // These keys are the standard MediaMetadataCompat key strings for media id, album art,
        // title and artist.
        builder.putString("android.media.metadata.MEDIA_ID", PlaybackStateManager.getPlayingItem(this.manager).songUri);
        builder.putBitmap("android.media.metadata.ALBUM_ART", bitmap);
        builder.putString("android.media.metadata.TITLE", PlaybackStateManager.getPlayingItem(this.manager).title);
        builder.putString("android.media.metadata.ARTIST", PlaybackStateManager.getPlayingItem(this.manager).artistName);
        final MediaMetadataCompat metadata = builder.build();
        PlaybackStateManager playbackStateManager = this.manager;
        playbackStateManager.metadata = metadata;
        MediaLibrary mediaLibrary = MediaLibrary.instance;
        String songUri = PlaybackStateManager.getPlayingItem(this.manager).songUri;
        // The id and bitmap are stored together so a later reader can tell which song the cached
        // bitmap belongs to.
        MediaLibrary.lastMediaId = songUri;
        MediaLibrary.cachedBitmap = bitmap;
        // The cast assumes the manager's callback is a MediaBrowserService.PlayerListener; any
        // other type throws ClassCastException.
        final MediaBrowserService.PlayerListener callback = (MediaBrowserService.PlayerListener) this.manager.callback;
        Iterable queue = callback.service.queue;
        // index tracks each entry's position so a match can be replaced with set; it advances for
        // every entry, whether it matches or not.
        int index = 0;
        for (Object obj : queue) {
            int nextIndex = index + 1;
            MediaDescriptionCompat mediaDescriptionCompat = ((MediaSessionCompat.QueueItem) obj).getDescription();
            String mediaId = mediaDescriptionCompat.getMediaId();
            MediaDescriptionCompat description = metadata.getDescription();
            // Every queue entry for this media gets the new description with the artwork.
            if (Intrinsics.areEqual(mediaId, description.getMediaId())) {
                // set replaces the element without changing the list size, so the for-each
                // iterator stays valid. The new entry's queue id is metadata.hashCode().
                callback.service.queue.set(index, new MediaSessionCompat.QueueItem(metadata.getDescription(), metadata.hashCode()));
                MediaBrowserService mediaBrowserService = callback.service;
                MediaSessionCompat mediaSessionCompat = mediaBrowserService.mediaSession;
                // These null checks let the update run before a media session or playback state
                // exists; the queue entry is still replaced.
                if (mediaSessionCompat != null) {
                    ArrayList<MediaSessionCompat.QueueItem> queueItems = mediaBrowserService.queue;
                    mediaSessionCompat.setQueue(queueItems);
                }
                MediaSessionCompat mediaSessionCompat2 = callback.service.mediaSession;
                if (mediaSessionCompat2 != null) {
                    mediaSessionCompat2.setMetadata(metadata);
                }
                PlaybackStateCompat playbackStateCompat = callback.service.playbackState;
                if (playbackStateCompat != null) {
                    // Sending the current playback state again with the new metadata lets the
                    // listener refresh using the artwork.
                    callback.onPlaybackStateChanged(playbackStateCompat, metadata);
                }
            }
            index = nextIndex;
        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
