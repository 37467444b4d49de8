/*
 * All three shadow classes share the static fields, so what a session set last is what every
 * controller reads and calls. A session records its flags, callback and metadata as the app sets
 * them. Controllers read those back and turn commands, media buttons and transport calls into
 * calls on the recorded callback. Metadata changes reach every registered controller callback. A
 * session must have set its callback before any controller or transport call, since those call it
 * directly.
 */
package mobi.quarador.music.standard;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media sessions keep no flags and pass no controller call on. These shadows keep the
 * flags and metadata the app's one session sets, tell its controllers' callbacks of new metadata and
 * hand its controllers' commands, media buttons and transport calls to the callback the session was
 * given, as the system's session service does on a device. robolectric.properties installs them
 * for every test and the start command.
 */
public final class HostMediaSession {
    /**
     * Stored as the int the session gave and handed to controllers widened to long.
     */
    static int flags;
    /**
     * The callback from the last setCallback of any session.
     */
    static MediaSession.Callback callback;
    static MediaMetadata metadata;
    /**
     * Callbacks are kept without their handler, so onMetadataChanged runs on the thread that
     * called setMetadata.
     */
    static final List<MediaController.Callback> controllerCallbacks = new ArrayList<>();

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject MediaSession session;

        @Implementation
        protected void setFlags(int sessionFlags) {
            flags = sessionFlags;
        }

        @Implementation
        protected void setCallback(MediaSession.Callback sessionCallback, Handler handler) {
            callback = sessionCallback;
            // The @Direct reflector also runs the real MediaSession.setCallback, so the
            // framework's own wiring of the callback still happens.
            reflector(SessionReflector.class, session).setCallback(sessionCallback, handler);
        }

        @Implementation
        protected void setMetadata(MediaMetadata sessionMetadata) {
            metadata = sessionMetadata;
            // The loop runs over a copy, so a callback that registers or unregisters while being
            // told does not change the list mid-loop.
            for (MediaController.Callback controllerCallback : new ArrayList<>(controllerCallbacks)) {
                controllerCallback.onMetadataChanged(sessionMetadata);
            }
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback sessionCallback, Handler handler);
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

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            // The key event is wrapped as an ACTION_MEDIA_BUTTON intent under EXTRA_KEY_EVENT, the
            // form onMediaButtonEvent reads; the callback's answer is returned as handled or not.
            return callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent));
        }

        @Implementation
        protected MediaMetadata getMetadata() {
            return metadata;
        }

        @Implementation
        protected void registerCallback(MediaController.Callback controllerCallback, Handler handler) {
            // The handler is ignored and duplicates are kept, so a callback registered twice is
            // told twice.
            controllerCallbacks.add(controllerCallback);
        }

        @Implementation
        protected void unregisterCallback(MediaController.Callback controllerCallback) {
            // remove takes out one entry per call.
            controllerCallbacks.remove(controllerCallback);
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
