package app.video.player;

/**
 * Read-only description of one playable feed entry: id, video and image URLs, and title.
 */
public interface MediaItem {

    long getFeedId();

    String getVideoUrl();

    String getImageUrl();

    String getTitle();
}
