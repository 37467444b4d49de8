package mobi.quarador.music.standard.mainView;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * The host's media sessions keep no flags and pass no controller call on. These shadows keep the
 * flags the app's one session sets and hand its controllers' commands and transport calls to the
 * callback the session was given, as the system's session service does on a device.
 */
public final class HostMediaSession {
    static int flags;
    static MediaSession.Callback callback;

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setFlags(int sessionFlags) {
            flags = sessionFlags;
        }

        @Implementation
        protected void setCallback(MediaSession.Callback sessionCallback, Handler handler) {
            callback = sessionCallback;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        protected long getFlags() {
            return flags;
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver receiver) {
            callback.onCommand(command, args, receiver);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            callback.onPlay();
        }

        @Implementation
        protected void pause() {
            callback.onPause();
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            callback.onPlayFromMediaId(mediaId, extras);
        }

        @Implementation
        protected void skipToNext() {
            callback.onSkipToNext();
        }

        @Implementation
        protected void skipToPrevious() {
            callback.onSkipToPrevious();
        }
    }
}
