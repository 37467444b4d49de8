/*
 * Process-wide owner of the single video player that is reused across feed items and screens.
 * getVideoView hands out the player for a feed id and rebuilds it whenever the id changes, while
 * reset and release mark the id as -1. Mute state, audio focus, the live PubNub channel and the
 * fullscreen control bar all hang off this one instance. initContext must run before audio focus
 * is requested. The clip size fields drive the portrait checks and container resizing, and the
 * landscape flag is shared with the fullscreen listener.
 */
package app.video.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.events.VideoSizeChangeEvent;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.util.Collections;
import java.util.List;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.video.EscapeExoVideoView;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.pubnub.api.PubNub;
import com.pubnub.api.builder.SubscribeBuilder;

public class PlaybackManager {

    public VideoView2 videoView;
    public static PlaybackManager instance;
    public AudioFocusListener audioFocusListener = new AudioFocusListener();
    /**
     * Changed only by AudioFocusListener; requestAudioFocus skips the system call once this is
     * FOCUSED.
     */
    public FocusState focusState = FocusState.NONE;
    public boolean muted;
    public ControlBar controlBar;
    public Context context;
    /**
     * Cleared whenever a player is released or replaced, which stops resumeIfVisible from
     * restarting it.
     */
    public boolean shouldResume;
    public boolean landscape = false;
    public boolean subscribed;
    public String channelName;
    public String deviceTag;
    /**
     * The feed id the current player belongs to; -1 after reset or release forces the next
     * getVideoView to rebuild.
     */
    public long feedId;
    /**
     * Clip size in pixels; the square and portrait checks compare these values, and
     * resizeContainer scales by them.
     */
    public int clipWidth;
    public int clipHeight;
    public boolean fillContainer;
    public Activity activity;
    /**
     * Set when a focus loss muted a playing video, so that regaining focus unmutes it.
     */
    public boolean resumeAfterFocus = false;
    public EscapeExoVideoView videoSurface;
    /**
     * Must be true for a focus gain to unmute; requestAudioFocus always sets it.
     */
    public boolean needToRequestAudio;
    /**
     * While this is set, touches on the video are consumed and post a ReloadCommentEvent instead
     * of showing controls.
     */
    public boolean locked;

    /**
     * Double-checked creation under the class lock, so racing first calls still share one
     * instance.
     */
    public static PlaybackManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackManager.class) {
                if (instance == null) {
                    instance = new PlaybackManager();
                }
            }
        }
        return instance;
    }

    public void setNeedToRequestAudio(boolean set) {
        Timber.d("setNeedToRequestAudio - set: " + set);
        needToRequestAudio = set;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Width not greater than height, so square clips, and a 0 by 0 size before any size is known,
     * count as portrait.
     */
    public boolean isPortrait(){
        return clipWidth <= clipHeight;
    }

    /**
     * Synchronized so that two callers asking at once cannot both build a player. A new feed id
     * replaces the player, carrying the position over only when the old id was -1 from reset and a
     * player still exists. For example, reset at 12 s followed by getVideoView(42) gives a new
     * player seeked to 12 s. The same id returns the existing player untouched.
     */
    public synchronized VideoView2 getVideoView(long feedId) {

        Timber.d("getVideoView - newFeedId: " + feedId + ", feedId: " + this.feedId);

        if (feedId != this.feedId) {

            long current = 0;
            if (this.feedId == -1 && videoView != null) {
                // Read before createVideoView releases the old player, since the position is lost
                // after that.
                current = videoView.getCurrentPosition();
            }
            this.feedId = feedId;

            Timber.d("getVideoView - currentPosition: " + current);

            this.videoView = createVideoView();
            if (videoView != null) {
                videoView.seekTo(current);
            }
        }
        return videoView;
    }

    /**
     * Releases any previous player first, then builds the view on the application context. Turning
     * off release on window detach lets the same player move between containers. Failures are only
     * logged.
     */
    public VideoView2 createVideoView() {

        Timber.d("createVideoView");
        VideoView previous = this.videoView;
        if (previous != null) {
            shouldResume = false;
            previous.release();
        }

        try {

            videoSurface = new EscapeExoVideoView(SysApplication.instance.getApplicationContext());
            videoView = videoSurface;
            videoView.setReleaseOnDetachFromWindow(false);

            // Restarting on completion makes every clip loop.
            videoView.setOnCompletionListener(() -> videoView.restart());

        } catch (Exception ex) {
            Timber.e(ex,"createVideoView - ex: ");
        }
        return videoView;
    }

    /**
     * Sets the listener told when the shared video is prepared; a video that is already prepared
     * tells it at once.
     */
    public void register(OnPreparedListener listener) {
        // Nothing happens when no player exists yet, and the listener is not kept for a later
        // player.
        if (videoView != null) {
            videoView.setOnPreparedListener(listener);
            if (videoView.getDuration() > 0) {
                listener.onPrepared();
            }
        }
    }

    public void initContext(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held.
        this.context = context.getApplicationContext();
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause(false);
        }
    }

    /**
     * Pauses the shared video and leaves its live channel.
     */
    public void stopPlayback() {
        pauseVideo();
        unsubscribePubNubChannel();
    }

    /**
     * Frees the shared player; the next getVideoView builds a new one.
     */
    public void release() {
        if (videoView != null) {
            shouldResume = false;
            videoView.release();
        }
        videoView = null;
        videoSurface = null;
        // The -1 makes the next getVideoView rebuild; with videoView null, no position is carried
        // over.
        feedId = -1;
    }

    /**
     * Subscribes once, with presence, to channelName; does nothing when the name is empty or a
     * subscription is already marked.
     */
    public void subscribePubNubChannel() {

        if (!TextUtils.isEmpty(channelName) && !subscribed) {

            String liveChannelName = channelName;

            if (TextUtils.isEmpty(liveChannelName)) {
                Timber.w("subPubNubLiveChannel - channelName is empty!!!");
            } else {
                PubNub pubNub = AppUtils.getPubNub2();
                if (pubNub == null) {
                    Timber.w("subPubNubLiveChannel - pubnub is null!!!");
                } else {
                    Timber.d("subPubNubLiveChannel - liveChannelName:" + liveChannelName);

                    // subscribe to the live channel
                    final SubscribeBuilder subscribeOperation = pubNub.subscribe();
                    List<String> channels = Collections.singletonList(liveChannelName);
                    subscribeOperation.channels(channels);
                    subscribeOperation.withPresence();
                    subscribeOperation.execute();
                }
            }
            // Marked even when the client was missing, so later calls do nothing until unsubscribe
            // clears the flag.
            subscribed = true;
        }
    }

    /**
     * Leaves channelName only if subscribe marked it; the flag is then cleared so a later
     * subscribe can run again.
     */
    public void unsubscribePubNubChannel() {

        if (subscribed){

            String liveChannelName = channelName;
            if (TextUtils.isEmpty(liveChannelName)) {
                Timber.d("unsubPubNubChannel - channelName is empty");
            } else {
                AppUtils.unsubPubNubChannels(Collections.singletonList(liveChannelName));
            }
            subscribed = false;
        }
    }

    public enum FocusState {NONE, NO_FOCUS_NO_DUCK, NO_FOCUS_CAN_DUCK, FOCUSED}

    /**
     * Asks the system for lasting music focus unless the state is already FOCUSED. The grant
     * result is only logged, and focusState changes only through AudioFocusListener.
     */
    public void requestAudioFocus() {

        // Set before the check, so a later focus gain can unmute even when no request is made
        // here.
        needToRequestAudio = true;
        if (focusState != FocusState.FOCUSED) {
            final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                final int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Timber.d("AUDIOFOCUS_GAIN granted");
                }
            }
        }
    }

    /**
     * Takes its own context, so it works before initContext; any failure is logged and swallowed.
     */
    public void abandonAudioFocus(Context context) {
        try {
            final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                final int result = am.abandonAudioFocus(audioFocusListener);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Timber.d("AUDIOFOCUS abandon granted");
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "throwAudioFocus");
        }
    }

    /**
     * The single place that applies mute: player volume 0 or 1, the control bar's flag and icon
     * and, on unmute, a focus request. MuteClickListener and the focus listener both go through
     * here.
     */
    public void setMuted(boolean muted) {

        this.muted = muted;

        if (videoView != null) {
            videoView.setVolume(muted ? 0 : 1);
        }

        if (controlBar != null) {
            // Written back so the bar's next toggle starts from this value, even when the change
            // came from a focus loss.
            controlBar.muted = muted;
            ImageView muteButton = controlBar.findViewById(R.id.control_mute_btn);
            muteButton.setBackgroundResource(muted ? R.drawable.ico_player_mute : R.drawable.ico_player_unmute);
        }

        if (!muted) {
            requestAudioFocus();
        }
    }

    /**
     * Re-runs the autoplay check only when a player exists, shouldResume is set and
     * MainActivity.feedVisible or dalbeViaVisible is true.
     */
    public void resumeIfVisible() {
        if (videoView != null && shouldResume && (MainActivity.feedVisible || MainActivity.dalbeViaVisible)) {
            videoView.checkAutoplay();
        }
    }

    public void setControlBarVisible(boolean visible) {

        if (controlBar != null) {
            if (visible) {
                controlBar.setVisibility(View.VISIBLE);
            } else {
                controlBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setFullscreenIconState(boolean isFullscreen) {
        if (controlBar != null) {
            controlBar.setFullscreenIcon(isFullscreen);
        }
    }

    /**
     * Keeps the player but marks the feed id -1, which lets the next getVideoView carry the
     * playback position into the new player.
     */
    public void reset() {
        feedId = -1;
        pauseVideo();
    }

    // get the updated video container size
    public final void resizeContainer(VideoView2 videoView) {

        Timber.d("resizeContainer - vv: " + videoView);

        // Only a player sitting directly in an AspectRatioFrameLayout is resized; anywhere else
        // this returns at once.
        if (!(videoView.getParent() instanceof AspectRatioFrameLayout)) {
            return;
        }

        AspectRatioFrameLayout container = (AspectRatioFrameLayout) videoView.getParent();
        if (container != null) {

            final ViewGroup.LayoutParams params = container.getLayoutParams();

            Timber.d("VideoSize - clipW: " + clipWidth + ", clipH: " + clipHeight);

            // Falls back to the measured height while the clip width is still 0, which avoids a
            // divide by zero.
            int toH = container.getMeasuredHeight();

            if (clipWidth != 0) {
                // The height is the clip's shorter side scaled by container width over clip width.
                // A 1920x1080 clip in a 1080 px wide container gives 1080 * 1080 / 1920 = 607, and
                // a 720x1280 clip gives 720 * 1080 / 720 = 1080, a square box.
                toH = (int) ((clipWidth >= clipHeight ? clipHeight : clipWidth) * (container.getMeasuredWidth() / (float) clipWidth));
            }

            // portrait and square videos are center-cropped
            if (isPortrait() || clipWidth == clipHeight) {
                this.videoView.setScaleType(ScaleType.CENTER_CROP);
            }

            // A blur_video view found under the container's parent is sized along with the video.
            View blur = null;
            ViewParent p = container.getParent();
            if (p instanceof View) {
                blur = ((View) p).findViewById(R.id.blur_video);
            }

            // Fill mode stretches the container and posts nothing. A portrait layout sizes the
            // container and blur to full width by toH and posts the size. In landscape only an
            // existing blur view is resized.
            if (fillContainer) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(params);
            } else if (!landscape) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = toH;
                container.setLayoutParams(params);
                if (blur != null) {
                    blur.setLayoutParams(params);
                }
                EventBus.getDefault().post(new VideoSizeChangeEvent(params.width, params.height));
            } else if (blur != null) {
                final ViewGroup.LayoutParams blurParams = blur.getLayoutParams();
                blurParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                blurParams.height = toH;
                blur.setLayoutParams(blurParams);
                EventBus.getDefault().post(new VideoSizeChangeEvent(ViewGroup.LayoutParams.MATCH_PARENT, toH));
            }
        }
    }

    /**
     * Fullscreen builds a new DefaultControlBar on each call, attaches it and syncs its play state
     * and duration. Otherwise the player's controls are detached. Does nothing when there is no
     * player, and errors are logged.
     */
    public void showControlBar(boolean isFullscreen) {

        VideoView2 vv = this.videoView;
        if (vv == null) {
            return;
        }
        try {
            if (isFullscreen) {
                controlBar = new DefaultControlBar(context);
                videoView.setControls(controlBar);
                controlBar.updatePlaybackState(videoView.isPlaying());
                controlBar.setDuration(videoView.getDuration());
            } else {
                vv.setControls(null);
            }
        } catch (Exception ex) {
            Timber.e(ex, "setControlBar");
        }
    }

    /**
     * Handles system focus changes for the shared player by muting on loss and unmuting on regain,
     * rather than by pausing.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        /**
         * canDuck only reaches the log; both kinds of loss mute in the same way.
         */
        public final void notifyFocusLost(boolean canDuck) {
            Timber.d("audioFocusLost - canDuck: " + canDuck);
            // Only a playing, unmuted video is muted and marked to come back once focus returns.
            if (videoView.isPlaying() && !muted) {
                setMuted(true);
                resumeAfterFocus = true;
            }
        }

        @Override
        public void onAudioFocusChange(final int i) {
            Timber.d("onAudioFocusChange - focusChange: " + i);

            switch(i) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time; mute while it is gone.
                    focusState = FocusState.NO_FOCUS_CAN_DUCK;
                    notifyFocusLost(true);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    focusState = FocusState.NO_FOCUS_NO_DUCK;
                    notifyFocusLost(false);
                    break;

                case AudioManager.AUDIOFOCUS_GAIN:

                    focusState = FocusState.FOCUSED;
                    Timber.d("audioFocusGained - needToRequestAudio: " + needToRequestAudio);
                    // If we have gained focus, lets unmute
                    if (needToRequestAudio) {

                        // Unmutes only what a focus loss muted, and only if it is still playing;
                        // the flag is cleared either way. setMuted(false) then calls
                        // requestAudioFocus, which skips the request because focusState is already
                        // FOCUSED.
                        if (resumeAfterFocus) {
                            if (videoView.isPlaying()) {
                                setMuted(false);
                            }
                            resumeAfterFocus = false;
                        }
                    }
                    break;

                default:

                    break;
            }
        }
    }
}
