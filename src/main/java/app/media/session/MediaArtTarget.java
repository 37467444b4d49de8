package app.media.session;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;

import mobi.quarador.music.standard.service.MediaBrowserService;

/**
 * Receives the loaded artwork bitmap for the playing item and pushes it into the session metadata,
 * the media library cache and the session queue.
 */
public final class MediaArtTarget extends l.d.a.p.h.c {
    public final PlaybackStateManager manager;

    public MediaArtTarget(PlaybackStateManager manager) {
        // Integer.MIN_VALUE for both sides is passed to the superclass as the requested width and
        // height.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.manager = manager;
    }

    @Override
    public void b(Object resource, l.d.a.p.i.b transition) {
        Bitmap bitmap = (Bitmap) resource;
        MediaMetadataCompat.b builder = new MediaMetadataCompat.b();
        // The playing item is read anew for each field, so all four values come from whatever item
        // the manager reports at this moment.
        builder.c("android.media.metadata.MEDIA_ID", PlaybackStateManager.getPlayingItem(this.manager).songUri);
        builder.b("android.media.metadata.ALBUM_ART", bitmap);
        builder.c("android.media.metadata.TITLE", PlaybackStateManager.getPlayingItem(this.manager).title);
        builder.c("android.media.metadata.ARTIST", PlaybackStateManager.getPlayingItem(this.manager).artist);
        final MediaMetadataCompat metadata = builder.a();
        PlaybackStateManager playbackStateManager = this.manager;
        playbackStateManager.metadata = metadata;
        MediaLibrary mediaLibrary = MediaLibrary.instance;
        String songUri = PlaybackStateManager.getPlayingItem(this.manager).songUri;
        // The library cache keeps one id and one bitmap, so each load replaces the previous
        // artwork.
        MediaLibrary.lastMediaId = songUri;
        MediaLibrary.cachedBitmap = bitmap;
        final MediaBrowserService.PlaybackCallback callback = (MediaBrowserService.PlaybackCallback) this.manager.callback;
        Iterable queue = callback.this$0.queue;
        int index = 0;
        // index tracks the list position by hand because set() below needs it while the loop walks
        // the same list.
        for (Object obj : queue) {
            int nextIndex = index + 1;
            MediaDescriptionCompat mediaDescriptionCompat = ((MediaSessionCompat.QueueItem) obj).a_4;
            String mediaId = mediaDescriptionCompat.a;
            MediaDescriptionCompat description = metadata.b();
            // Every queue entry for this media gets the new description with the artwork.
            if (p.n.c.g.a(mediaId, description.a)) {
                // The replacement keeps the queue size unchanged, so the running index stays valid
                // for later entries.
                callback.this$0.queue.set(index, new MediaSessionCompat.QueueItem(null, metadata.b(), metadata.hashCode()));
                MediaBrowserService mediaBrowserService = callback.this$0;
                MediaSessionCompat mediaSessionCompat = mediaBrowserService.mediaSession;
                if (mediaSessionCompat != null) {
                    ArrayList<MediaSessionCompat.QueueItem> queueItems = mediaBrowserService.queue;
                    // The whole queue is republished after every matching entry, so duplicates of
                    // one media id cause repeated updates.
                    mediaSessionCompat.a_4.f(queueItems);
                }
                MediaSessionCompat mediaSessionCompat2 = callback.this$0.mediaSession;
                if (mediaSessionCompat2 != null) {
                    mediaSessionCompat2.a_4.c(metadata);
                }
                PlaybackStateCompat playbackStateCompat = callback.this$0.playbackState;
                if (playbackStateCompat != null) {
                    // Playback state is re-sent only when one already exists; with none yet,
                    // nothing is reported.
                    callback.onPlaybackStateChanged(playbackStateCompat, metadata);
                }
            }
            index = nextIndex;
        }
    }

    @Override
    public void g(Drawable drawable) {
    }
}
