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

import app.main.common.ui.events.VideoSizeChangeEvent;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.util.Collections;
import java.util.List;

import l.f.a.a.m.b.d_2;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.video.EscapeExoVideoView;

import v.b.a.c;

public class PlaybackManager {

    public VideoView2 videoView;
    public static PlaybackManager instance;
    public AudioFocusListener audioFocusListener = new AudioFocusListener();
    public FocusState focusState = FocusState.NONE;
    public boolean muted;
    public ControlBar controlBar;
    public Context context;
    public boolean shouldResume;
    public boolean landscape = false;
    public boolean subscribed;
    public String channelName;
    public String deviceTag;
    public long feedId;
    public int clipWidth;
    public int clipHeight;
    public boolean fillContainer;
    public Activity activity;
    public boolean resumeAfterFocus = false;
    public EscapeExoVideoView videoSurface;
    public boolean needToRequestAudio;
    public boolean locked;

    /**
     * Lazy singleton with double-checked locking; instance is not volatile, so the second check
     * under the lock is what keeps one object.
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
        w.a.a.d.a("setNeedToRequestAudio - set: " + set);
        needToRequestAudio = set;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPortrait(){
        // Square clips count as portrait, since equal sides pass the <= test.
        return clipWidth <= clipHeight;
    }

    public synchronized VideoView2 getVideoView(long feedId) {

        w.a.a.d.a("getVideoView - newFeedId: " + feedId + ", feedId: " + this.feedId);

        // A new player is built only when the feed id changes; asking again for the same id
        // returns the existing view.
        if (feedId != this.feedId) {

            long current = 0;
            // Position carries over only after reset set feedId to -1, so a view reopened after
            // reset resumes where it stopped; any other switch starts at 0.
            if (this.feedId == -1 && videoView != null) {
                current = videoView.getCurrentPosition();
            }
            this.feedId = feedId;

            w.a.a.d.a("getVideoView - currentPosition: " + current);

            this.videoView = createVideoView();
            if (videoView != null) {
                videoView.f(current);
            }
        }
        return videoView;
    }

    public VideoView2 createVideoView() {

        w.a.a.d.a("createVideoView");
        // The previous player is handled and shouldResume cleared before the new one replaces it,
        // so resumeIfVisible will not restart the old clip.
        d_2 previous = this.videoView;
        if (previous != null) {
            shouldResume = false;
            previous.d();
        }

        try {

            videoView = new VideoView2(SysApplication.instance.getApplicationContext());
            // Keeps the player alive when the view leaves the window, so it can move between
            // containers.
            videoView.setReleaseOnDetachFromWindow(false);

            videoView.setOnCompletionListener(() -> videoView.e());

        } catch (Exception ex) {
            // On failure the field keeps whatever was last assigned and is returned as is.
            w.a.a.d.d(ex,"createVideoView - ex: ");
        }
        return videoView;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.c(false);
        }
    }

    public void subscribePubNubChannel() {

        // Guards against a double subscribe; the flag is set even if the subscribe is skipped
        // below, so it marks an attempt rather than a live subscription.
        if (!TextUtils.isEmpty(channelName) && !subscribed) {

            String liveChannelName = channelName;

            if (TextUtils.isEmpty(liveChannelName)) {
                w.a.a.d.k("subPubNubLiveChannel - channelName is empty!!!");
            } else {
                l.n.a.b pubNub = AppUtils.getPubNub2();
                if (pubNub == null) {
                    w.a.a.d.k("subPubNubLiveChannel - pubnub is null!!!");
                } else {
                    w.a.a.d.a("subPubNubLiveChannel - liveChannelName:" + liveChannelName);

                    // subscribe to the live channel
                    final l.n.a.e.c subscribeOperation = new l.n.a.e.c(pubNub.d);
                    List<String> channels = Collections.singletonList(liveChannelName);
                    subscribeOperation.a.addAll(channels);
                    subscribeOperation.d = true;
                    subscribeOperation.a();
                }
            }
            subscribed = true;
        }
    }

    public void unsubscribePubNubChannel() {

        if (subscribed){

            String liveChannelName = channelName;
            if (TextUtils.isEmpty(liveChannelName)) {
                w.a.a.d.a("unsubPubNubChannel - channelName is empty");
            } else {
                AppUtils.unsubPubNubChannels(Collections.singletonList(liveChannelName));
            }
            subscribed = false;
        }
    }

    public enum FocusState {NONE, NO_FOCUS_NO_DUCK, NO_FOCUS_CAN_DUCK, FOCUSED}

    public void requestAudioFocus() {

        // Set on every call, so a later focus gain is allowed to unmute.
        needToRequestAudio = true;
        // Skips the system request while focus is already held.
        if (focusState != FocusState.FOCUSED) {
            final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                final int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    w.a.a.d.a("AUDIOFOCUS_GAIN granted");
                }
            }
        }
    }

    public void abandonAudioFocus(Context context) {
        try {
            final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                final int result = am.abandonAudioFocus(audioFocusListener);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    w.a.a.d.a("AUDIOFOCUS abandon granted");
                }
            }
        } catch (Exception ex) {
            w.a.a.d.d(ex, "throwAudioFocus");
        }
    }

    public void setMuted(boolean muted) {

        this.muted = muted;

        if (videoView != null) {
            // Volume 0 silences the player; 1 is full volume.
            videoView.d_4.i(muted ? 0 : 1);
        }

        if (controlBar != null) {
            controlBar.muted = muted;
            ImageView muteButton = controlBar.findViewById(R.id.control_mute_btn);
            muteButton.setBackgroundResource(muted ? R.drawable.ico_player_mute : R.drawable.ico_player_unmute);
        }

        // Unmuting asks for audio focus; muting never gives it up here.
        if (!muted) {
            requestAudioFocus();
        }
    }

    public void resumeIfVisible() {
        // Resumes only when shouldResume is set and one of the feed screens is visible.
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

    public void reset() {
        // -1 marks that no feed owns the player, so the next getVideoView call keeps the playback
        // position.
        feedId = -1;
        pauseVideo();
    }

    // get the updated video container size
    public final void resizeContainer(VideoView2 videoView) {

        w.a.a.d.a("resizeContainer - vv: " + videoView);

        // Only a parent of type AspectRatioFrameLayout is resized; any other parent leaves layout
        // untouched.
        if (!(videoView.getParent() instanceof AspectRatioFrameLayout)) {
            return;
        }

        AspectRatioFrameLayout container = (AspectRatioFrameLayout) videoView.getParent();
        if (container != null) {

            final ViewGroup.LayoutParams params = container.getLayoutParams();

            w.a.a.d.a("VideoSize - clipW: " + clipWidth + ", clipH: " + clipHeight);

            int toH = container.getMeasuredHeight();

            if (clipWidth != 0) {
                // Height scales the clip's shorter side by container width over clip width; a
                // 1920x1080 clip in a 1080px wide container gives 1080 * 0.5625 = 607. With
                // clipWidth 0 the measured height is kept, which avoids dividing by zero.
                toH = (int) ((clipWidth >= clipHeight ? clipHeight : clipWidth) * (container.getMeasuredWidth() / (float) clipWidth));
            }

            // portrait and square videos are center-cropped
            if (isPortrait() || clipWidth == clipHeight) {
                this.videoView.setScaleType(l.f.a.a.k.i.f.b.CENTER_CROP);
            }

            View blur = null;
            ViewParent p = container.getParent();
            if (p instanceof View) {
                blur = ((View) p).findViewById(R.id.blur_video);
            }

            // Fill mode takes the whole parent and sends no size event.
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
                c.b().g(new VideoSizeChangeEvent(params.width, params.height));
            } else if (blur != null) {
                final ViewGroup.LayoutParams blurParams = blur.getLayoutParams();
                blurParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                blurParams.height = toH;
                blur.setLayoutParams(blurParams);
                c.b().g(new VideoSizeChangeEvent(ViewGroup.LayoutParams.MATCH_PARENT, toH));
            }
        }
    }

    public void showControlBar(boolean isFullscreen) {

        VideoView2 vv = this.videoView;
        if (vv == null) {
            return;
        }
        try {
            if (isFullscreen) {
                // Each fullscreen entry builds a fresh control bar and replaces the stored one.
                controlBar = new DefaultControlBar(context);
                videoView.setControls(controlBar);
                controlBar.o(videoView.a());
                controlBar.setDuration(videoView.getDuration());
            } else {
                // Leaving fullscreen detaches the controls but keeps the controlBar field, so mute
                // and icon updates still reach the old bar.
                vv.setControls(null);
            }
        } catch (Exception ex) {
            w.a.a.d.d(ex, "setControlBar");
        }
    }

    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        public final void notifyFocusLost(boolean canDuck) {
            w.a.a.d.a("audioFocusLost - canDuck: " + canDuck);
            // Only a playing video is muted and marked to come back once focus returns.
            if (videoView.a()) {
                setMuted(true);
                resumeAfterFocus = true;
            }
        }

        @Override
        public void onAudioFocusChange(final int i) {
            w.a.a.d.a("onAudioFocusChange - focusChange: " + i);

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
                    w.a.a.d.a("audioFocusGained - needToRequestAudio: " + needToRequestAudio);
                    // If we have gained focus, lets unmute
                    if (needToRequestAudio) {

                        // Unmutes on regained focus only when the loss had muted a playing video,
                        // and only if a request was made; the flag is cleared either way.
                        if (resumeAfterFocus) {
                            if (videoView.a()) {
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
