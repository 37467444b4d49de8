/*
 * Immutable bus message carrying the player's new width and height, fixed at construction.
 */
package app.events;

/**
 * Posted when the video player takes a new size.
 */
public class VideoSizeChangeEvent {
    public final int width;
    public final int height;

    public VideoSizeChangeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
