/*
 * Tells a controller callback that the playback state is now null.
 */
package app.media.session;

import android.support.v4.media.session.MediaControllerCompat;

public final class ClearSessionCallback implements MediaControllerHelper.CallbackCommand {
    @Override
    public final void run(MediaControllerCompat.Callback callback) {
        callback.onPlaybackStateChanged(null);
    }
}
