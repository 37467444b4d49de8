/*
 * Player view for PlaybackManager that plays and pauses itself as it scrolls. setup measures the
 * screen once to get a band 150 dp in from the top and bottom. checkAutoplay starts playback
 * muted, with the live channel joined, while the view's middle is inside that band, and pauses it
 * otherwise. Audio focus is left to PlaybackManager, and controls show on touch unless the manager
 * is locked.
 */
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

import app.events.ReloadCommentEvent;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public class VideoView2 extends VideoView {

    public Context context;
    /**
     * The band edges in pixels from setup, and the first non-zero measured height of the inner
     * video view.
     */
    public int topOffset, bottomOffset, containerHeight;
    public int[] location = new int[2];

    public VideoView2(Context context) {
        super(context);
    }

    /**
     * Cached after the first non-zero height; while the view is unmeasured it reads 0 and tries
     * again on the next call.
     */
    private void getContainerSize() {

        if ( containerHeight == 0) {

            containerHeight = videoViewImpl.getHeight();
            Timber.v("getContainerSize -  height: " + containerHeight);
        }
    }

    // get the activity window location in screen
    private int getLocationY() {
        // Fills the shared location array with window coordinates and returns the y value.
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

        // 150 dp in pixels; for example, density 3 on a 2340 px tall screen gives top 450 and
        // bottom 1890.
        topOffset = (int) (150 * context.getResources().getDisplayMetrics().density);
        bottomOffset = height - (int) (150 * context.getResources().getDisplayMetrics().density);

        Timber.d("getScreenSize - height: " + height);
        Timber.d("topOffset:" + topOffset + " ,bottom:" + bottomOffset);
    }

    public static VideoControls getControls(VideoView2 videoView2) {
        return videoView2.videoControls;
    }

    @Override
    public void setup(Context context, AttributeSet attrs) {
        // Attributes are not passed on; context is stored afterwards and must be set before
        // getScreenSize reads it.
        super.setup(context, null);
        this.context = context;

        getScreenSize();

        setHandleAudioFocus(false);
    }

    // check if the current view part is between the top and bottom of the screen
    public void checkAutoplay() {

        // Does nothing unless playing on start is enabled app-wide.
        if (!SysApplication.playVideoOnStart) return;

        getContainerSize();
        int locationY = getLocationY();
        // startY equals locationY only while the height is below 2, such as 0 before measuring,
        // and that case goes to the start branch. With a top of 300 and a bottom of 1620, a view
        // at y 100 that is 400 tall has its middle at 300 and is paused.
        int startY = locationY + containerHeight / 2;

        // pause once the middle of the view leaves the area between the top and bottom offsets
        if (startY != locationY && (startY <= topOffset || startY >= bottomOffset)) {
            if (isPlaying()){
                Timber.v("checkAutoplay - pause - startY: " + startY + ", top: " + topOffset + ", bottom: " + bottomOffset);
                pause(false);
                PlaybackManager.getInstance().unsubscribePubNubChannel();
            }
        } else if (!isPlaying()) {
            Timber.v("checkAutoplay - start - startY: " + startY + ", top: " + topOffset + ", bottom: " + bottomOffset);
            // Joins the live channel before starting, and every autoplay start is muted.
            PlaybackManager.getInstance().subscribePubNubChannel();
            start();
            PlaybackManager.getInstance().setMuted(true);
        }
    }

    /**
     * true shows the loading layer: blur and spinner appear, and the surface goes INVISIBLE while
     * keeping its size. false removes the blur and spinner from the layout and shows the surface.
     * Null views are skipped.
     */
    public void setViewsVisibility(final boolean visible, final ImageView blurView, final ProgressBar progressBar, final AspectRatioFrameLayout videoSurface) {
        synchronized(this) {


            if (visible) {
                if (blurView != null) {
                    blurView.setVisibility(VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(VISIBLE);
                }
                if (videoSurface != null) {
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
    public void setControls(VideoControls controls) {
        // New controls are first taken off any old parent, because a view can have only one
        // parent. The current controls are then detached and the new ones added as a child.
        if (controls != null) {
            final ViewGroup controlsParent = (ViewGroup) controls.getParent();
            if (controlsParent != null) {
                controlsParent.removeView(controls);
            }
            if (this.videoControls != null) {
                final ViewGroup parent = (ViewGroup) this.videoControls.getParent();
                if (parent != null) {
                    parent.removeView(this.videoControls);
                }
            }
            this.videoControls = controls;
            controls.setVideoView(this);
            addView(controls);
        }
        else if (this.videoControls != null) {
            // Null only detaches the current controls from their parent; the reference is kept.
            final ViewGroup parent = (ViewGroup) this.videoControls.getParent();
            if (parent != null) {
                parent.removeView(this.videoControls);
            }
        }
        // Touch handling exists only while controls are attached.
        this.setOnTouchListener((controls != null) ?  new TouchListener(this.context) : null);
    }

    public class TouchListener extends GestureDetector.SimpleOnGestureListener implements OnTouchListener {

        public TouchListener(Context context) {
            new GestureDetector(context, this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A locked player consumes the touch and asks for a comment reload instead.
            if (PlaybackManager.getInstance().locked) {
                EventBus.getDefault().post(new ReloadCommentEvent());
                return true;
            }
            if (getControls(VideoView2.this) != null) {
                VideoView2.this.videoControls.show();
                if (isPlaying()) {
                    // While playing, a hide is scheduled 2000 ms after each touch.
                    VideoView2.this.videoControls.hideDelayed(2000L);
                }
            }
            // false leaves the touch to other handlers.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            return false;
        }
    }
}
