/*
 * Defines the listener through which the dialogs over the video player report whether the user
 * proceeds or skips.
 */
package app.video.player;

/**
 * Dialogs shown over the shared video player before the main screen opens.
 */
public final class PlayerDialogs {

    /**
     * Told whether the user goes on to the main screen or skips.
     */
    public interface Listener {
        void onProceed();

        void onSkip();
    }
}
