package app.video.player;

/**
 * Looks up the media item shown at a given list position.
 */
public interface MediaItemProvider {

    MediaItem getMediaItem(int position);
}
