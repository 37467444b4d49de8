/*
 * Immutable pair of an action code and a flag, both set at construction; the flag is the target
 * state for the toggle code.
 */
package app.events;

/**
 * Posted by the video player when it switches orientation: 100 toggles full screen to
 * {@link #fullScreen}, 101 returns to portrait, 102 enters landscape.
 */
public class OrientationEvent {
    public final int action;
    public final boolean fullScreen;

    public OrientationEvent(int action, boolean fullScreen) {
        this.action = action;
        this.fullScreen = fullScreen;
    }
}
