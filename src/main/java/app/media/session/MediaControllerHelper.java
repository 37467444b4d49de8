/*
 * Lets session code apply one action, such as forwarding a state change, to every registered
 * MediaControllerCompat.Callback.
 */
package app.media.session;

import android.support.v4.media.session.MediaControllerCompat;

/**
 * A client of the media session that keeps controller callbacks and can run one command on each
 * of them.
 */
public interface MediaControllerHelper {

    /**
     * One action applied to a registered controller callback.
     */
    interface CallbackCommand {
        void run(MediaControllerCompat.Callback callback);
    }

    void performOnAllCallbacks(CallbackCommand command);
}
