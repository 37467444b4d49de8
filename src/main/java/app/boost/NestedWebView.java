package app.boost;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that takes part in nested scrolling, so a scrolling parent can consume vertical drags
 * before and after the page does.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {

    public int lastTouchY;
    /**
     * Index 1 holds the y value filled by the helper; index 0 (x) is never read.
     */
    public final int[] nestedScrollOffset = new int[2];    // used for NestedScrolling
    public final int[] nestedScrollConsumed = new int[2];  // used for NestedScrolling
    /**
     * Total shift from parent scrolling during one gesture; events are moved by it so positions
     * stay in this view's pre-scroll frame.
     */
    public int nestedOffsetY;  // used for NestedScrolling

    // NestedScrolling
    public NestedScrollingChildHelper scrollingHelper;

    public NestedWebView(Context context) {
        super(context);
        // Initialize variables.
        scrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    /**
     * Called on touch event.
     *
     * @param event The motion event being received.
     * @return Whether or not the event was consumed
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A copy of the MotionEvent from parameter.
        MotionEvent activeEvent = MotionEvent.obtain(event);

        // (event is MotionEvent#ACTION_DOWN, ACTION_MOVE, ACTION_UP etc.)
        final int action = event.getActionMasked();
        // Current y position in view.
        int eventY = (int) event.getY();

        // Initialize nestedOffsetY if the action is ACTION_DOWN.
        // (nestedOffsetY is used in modifying MotionEvent.)
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset at each new gesture, otherwise offsets from the last drag would skew the new
            // one.
            nestedOffsetY = 0;
        }

        // Modify event to be as it was in last layout calculation.
        event.offsetLocation(0, nestedOffsetY);

        int deltaY;
        boolean result;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Record last position.
                this.lastTouchY = eventY;
                // Start NestedScrolling(i.e. inform ParentView.)
                // (Start vertical scroll.)
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                // Execute default process.
                result = super.onTouchEvent(event);
                break;

            // deltaY is positive when the finger moves up; e.g. lastTouchY 500 and eventY 480 give
            // 20.
            case MotionEvent.ACTION_MOVE:
                // Calculate deltaY.
                // Compute how much scrolled distance.
                deltaY = this.lastTouchY - eventY;

                // Inform ParentView of ScrollChange, and receive consumed dx/dy
                // If Prescroll successful,
                if (dispatchNestedPreScroll(0, deltaY, nestedScrollConsumed, nestedScrollOffset)) {
                    // Set remained amount to scroll.
                    deltaY -= nestedScrollConsumed[1];
                    // Change MotionEvent offset.
                    // Because, the position of the screen changes by scrolling to display.
                    // Change touch event position to same as last one.
                    activeEvent.offsetLocation(
                            0, nestedScrollOffset[1]);
                    // Change memory
                    this.nestedOffsetY += nestedScrollOffset[1];
                }

                // Calculate offsetY to compare with range.
                int tempScrollOffset = getScrollY();

                // Set last position.
                this.lastTouchY = eventY - nestedScrollOffset[1];

                // If scroll to top,
                if (deltaY < 0) {
                    // Clamps at the top: at scrollY 30 with deltaY -50, newScrollY is 0,
                    // dyConsumed -30 and dyUnconsumed -20, which is left for the parent.
                    int newScrollY = Math.max(0, tempScrollOffset + deltaY);
                    int dyConsumed = newScrollY - tempScrollOffset;
                    int dyUnconsumed = deltaY - dyConsumed;

                    // Inform ParentView of ScrollChange, and receive consumed dx, dy.
                    if (dispatchNestedScroll(
                            0, newScrollY - dyUnconsumed, 0, dyUnconsumed, this.nestedScrollOffset)) {

                        // Set last point.
                        this.lastTouchY -= nestedScrollOffset[1];
                        // Change MotionEvent offset.
                        activeEvent.offsetLocation(
                                0, nestedScrollOffset[1]);
                        // Change memory.
                        this.nestedOffsetY += nestedScrollOffset[1];
                    }
                }

                // Execute default process.
                result = super.onTouchEvent(activeEvent);

                // Dispose of the resources occupied by the MotionEvent.
                activeEvent.recycle();
                break;

            default:
                // If ACTION_UP, ACTION_CANCEL etc. then abort NestedScrolling.
                //(i.e. Inform to ParentView Stop )
                stopNestedScroll();

                // Execute default process.
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }

    /**
     * Start nested scroll.
     *
     * @param axes Flags consisting of a combination of {@link android.view.View#SCROLL_AXIS_HORIZONTAL}
     *             and/or {@link android.view.View#SCROLL_AXIS_VERTICAL}.
     * @return Whether or not an ancestor of this view can handle nested scroll
     */
    @Override
    public boolean startNestedScroll(int axes) {
        // Type 0 is the touch scroll type; stopNestedScroll passes the same value.
        return scrollingHelper.startNestedScroll(axes, 0);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        NestedScrollingChildHelper helper = this.scrollingHelper;
        // When nested scrolling was already on, the helper's view is told to stop any nested
        // scroll before the flag changes.
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public void stopNestedScroll() {
        scrollingHelper.stopNestedScroll(0);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
