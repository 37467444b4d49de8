/*
 * Owns the app's MediaBrowserCompat connection and shares its controller through static fields.
 * connect() builds the browser. On connection it creates a controller, registers
 * controllerCallback on it, fills the session queue from MediaLibrary and replays the current
 * metadata and playback state. From then on, every callback added with registerCallback hears
 * about changes. resetState() drops the controller on suspension or when the session is destroyed,
 * and release() also disconnects. connect() does nothing again until release() has cleared
 * mediaBrowser.
 */
package app.media.session;

import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.List;

import app.analytics.EventParams;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.MediaBrowserService;
import timber.log.Timber;

/**
 * The app's one connection to MediaBrowserService: it holds the session's controller and
 * transport controls once connected and passes session changes on to the registered callbacks.
 */
public final class PlaybackHolder implements MediaControllerHelper {
    public static final PlaybackHolder instance = new PlaybackHolder();
    /**
     * Null until the browser has connected, and again after release.
     */
    public static MediaControllerCompat mediaController;
    /**
     * Transport controls of mediaController, set and cleared together with it.
     */
    public static MediaControllerCompat.TransportControls session;

    /**
     * Null until connect(), and again after release.
     */
    public MediaBrowserCompat mediaBrowser;
    /**
     * Listeners that receive the forwarded session changes; registerCallback keeps out null and
     * duplicates.
     */
    public final List<MediaControllerCompat.Callback> callbacks = new ArrayList<>();

    // Forwards every session change to the registered callbacks.
    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(final MediaMetadataCompat metadata) {
            // Each change reaches the callbacks in registration order.
            performOnAllCallbacks(callback -> callback.onMetadataChanged(metadata));
        }

        @Override
        public void onPlaybackStateChanged(final PlaybackStateCompat state) {
            performOnAllCallbacks(callback -> callback.onPlaybackStateChanged(state));
        }

        @Override
        public void onSessionDestroyed() {
            resetState();
        }
    };

    public static PlaybackHolder getInstance() {
        return instance;
    }

    /**
     * Connects to MediaBrowserService unless a connection is already made or under way; the player
     * screen calls it as it opens.
     */
    public void connect() {
        if (mediaBrowser != null) {
            return;
        }
        mediaBrowser = new MediaBrowserCompat(SysApplication.appContext,
                new ComponentName(SysApplication.appContext, MediaBrowserService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        MediaControllerCompat controller = new MediaControllerCompat(SysApplication.appContext,
                                mediaBrowser.getSessionToken());
                        controller.registerCallback(controllerCallback);
                        mediaController = controller;
                        session = controller.getTransportControls();
                        // The service starts with an empty queue; it takes the composed playlist.
                        MediaLibrary.instance.refresh(controller);
                        // Registered callbacks learn the current state at once.
                        controllerCallback.onMetadataChanged(controller.getMetadata());
                        controllerCallback.onPlaybackStateChanged(controller.getPlaybackState());
                    }

                    @Override
                    public void onConnectionSuspended() {
                        // Only the controller is dropped; mediaBrowser stays set, so connect()
                        // returns early until release().
                        resetState();
                    }

                    @Override
                    public void onConnectionFailed() {
                        // A failure is only logged, and mediaBrowser stays set, so a later
                        // connect() does nothing until release().
                        Timber.w("media browser connection failed");
                    }
                }, null);
        // The connection completes asynchronously; mediaController stays null until onConnected
        // runs.
        mediaBrowser.connect();
    }

    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        return session;
    }

    /**
     * Pauses while playing and plays otherwise, tracking the tap with the params of the action
     * taken. Does nothing before the session is connected.
     */
    public void sendPlayerEvent(String eventName, EventParams pauseParams, EventParams playParams) {
        if (mediaController == null || session == null) {
            return;
        }
        // A null state counts as not playing, as does any state other than STATE_PLAYING, such as
        // buffering or paused, so the tap plays. The event is tracked before the command is sent.
        PlaybackStateCompat state = mediaController.getPlaybackState();
        if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            SysApplication.instance.analyticsObservable.trackEventWithParams(eventName, pauseParams);
            session.pause();
        } else {
            SysApplication.instance.analyticsObservable.trackEventWithParams(eventName, playParams);
            session.play();
        }
    }

    public void registerCallback(MediaControllerCompat.Callback callback) {
        // Duplicates are found with equals, so a listener registered twice is still called once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void performOnAllCallbacks(CallbackCommand command) {
        // Iterating over a copy lets a command register callbacks without a
        // ConcurrentModificationException; callbacks added during the loop are reached only from
        // the next call.
        for (MediaControllerCompat.Callback callback : new ArrayList<>(callbacks)) {
            command.run(callback);
        }
    }

    /**
     * Drops the controller and tells every callback that there is no playback state any more.
     */
    public void resetState() {
        if (mediaController != null) {
            // Unregistered before the reference is dropped, so the old controller stops calling
            // in.
            mediaController.unregisterCallback(controllerCallback);
        }
        mediaController = null;
        session = null;
        performOnAllCallbacks(new ClearSessionCallback());
    }

    /**
     * Disconnects from the service when the app or its task goes away.
     */
    public void release() {
        resetState();
        // resetState runs first, so callbacks are cleared even when no browser exists; nulling
        // mediaBrowser lets the next connect() build a new one.
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
            mediaBrowser = null;
        }
    }
}
