package app.video.player;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.main.common.ui.events.ReloadCommentEvent;

import l.f.a.a.m.b.a;
import l.f.a.a.m.b.d_2;

import mobi.quarador.music.standard.application.SysApplication;

import v.b.a.c;

public class VideoView2 extends d_2 {

    public Context context;
    public int topOffset, bottomOffset, containerHeight;
    public int[] location = new int[2];

    public VideoView2(Context context) {
        super(context);
    }

    private void getContainerSize() {

        // Height is read once; a zero result is read again on the next call.
        if ( containerHeight == 0) {

            containerHeight = d_4.getHeight();
            w.a.a.d.j("getContainerSize -  height: " + containerHeight);
        }
    }

    // get the activity window location in screen
    private int getLocationY() {
        getLocationInWindow(location);
        return location[1];
    }

    // get the Top and bottom parts of the screen size with a vertical offset of 150dp each side
    private void getScreenSize() {
        //Get display Size
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        int height = size.y;

        // 150dp bands at the top and bottom; at density 3 that is 450px, so on a 2400px screen
        // bottomOffset is 1950.
        topOffset = (int) (150 * context.getResources().getDisplayMetrics().density);
        bottomOffset = height - (int) (150 * context.getResources().getDisplayMetrics().density);

        w.a.a.d.a("getScreenSize - height: " + height);
        w.a.a.d.a("topOffset:" + topOffset + " ,bottom:" + bottomOffset);
    }

    public static a getControls(VideoView2 videoView2) {
        return videoView2.a_4;
    }

    @Override
    public void g(Context context, AttributeSet attrs) {
        super.g(context, null);
        this.context = context;

        getScreenSize();

        // Audio focus is handled by PlaybackManager instead of the base player.
        setHandleAudioFocus(false);
    }

    // check if the current view part is between the top and bottom of the screen
    public void checkAutoplay() {

        // With autoplay off, scrolling never starts or pauses playback.
        if (!SysApplication.autoplayEnabled) return;

        getContainerSize();
        int locationY = getLocationY();
        // Midpoint of the view; with containerHeight 0 it equals locationY, which counts as inside
        // the band.
        int startY = locationY + containerHeight / 2;

        // pause once the middle of the view leaves the area between the top and bottom offsets
        if (startY != locationY && (startY <= topOffset || startY >= bottomOffset)) {
            if (a()){
                w.a.a.d.j("checkAutoplay - pause - startY: " + startY + ", top: " + topOffset + ", bottom: " + bottomOffset);
                c(false);
                PlaybackManager.getInstance().unsubscribePubNubChannel();
            }
        } else if (!a()) {
            w.a.a.d.j("checkAutoplay - start - startY: " + startY + ", top: " + topOffset + ", bottom: " + bottomOffset);
            PlaybackManager.getInstance().subscribePubNubChannel();
            h();
            // Autoplay always starts muted.
            PlaybackManager.getInstance().setMuted(true);
        }
    }

    public void setViewsVisibility(final boolean visible, final ImageView blurView, final ProgressBar progressBar, final AspectRatioFrameLayout videoSurface) {
        // Locks on this view so two visibility updates cannot interleave.
        synchronized(this) {


            if (visible) {
                if (blurView != null) {
                    blurView.setVisibility(VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(VISIBLE);
                }
                if (videoSurface != null) {
                    // The surface is INVISIBLE rather than GONE while loading, so it keeps its
                    // size.
                    videoSurface.setVisibility(INVISIBLE);
                }
            } else {
                if (blurView != null) {
                    blurView.setVisibility(GONE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (videoSurface != null) {
                    videoSurface.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setControls(a controls) {
        if (controls != null) {
            final ViewGroup controlsParent = (ViewGroup) controls.getParent();
            if (controlsParent != null) {
                controlsParent.removeView(controls);
            }
            if (this.a_4 != null) {
                final ViewGroup parent = (ViewGroup) this.a_4.getParent();
                if (parent != null) {
                    parent.removeView(this.a_4);
                }
            }
            this.a_4 = controls;
            controls.setVideoView(this);
            addView(controls);
        }
        else if (this.a_4 != null) {
            final ViewGroup parent = (ViewGroup) this.a_4.getParent();
            if (parent != null) {
                parent.removeView(this.a_4);
            }
        }
        // The touch listener exists only while controls are attached.
        this.setOnTouchListener((controls != null) ?  new TouchListener(this.context) : null);
    }

    public class TouchListener extends GestureDetector.SimpleOnGestureListener implements OnTouchListener {

        public TouchListener(Context context) {
            // The detector is built but not kept, so tap callbacks below are never fed events.
            new GestureDetector(context, this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While locked, a touch posts a comment reload and consumes the event, so controls
            // stay hidden.
            if (PlaybackManager.getInstance().locked) {
                c.b().g(new ReloadCommentEvent());
                return true;
            }
            if (getControls(VideoView2.this) != null) {
                VideoView2.this.a_4.k();
                if (a()) {
                    // A playing video hides its controls again after 2000 ms.
                    VideoView2.this.a_4.d(2000L);
                }
            }
            // Returning false lets the touch reach child views.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            return false;
        }
    }
}
