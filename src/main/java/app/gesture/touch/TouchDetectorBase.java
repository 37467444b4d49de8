/*
 * Tracks one pointer through a touch sequence and reports pans and flings to a ZoomView. A down
 * event resets the state and starts a VelocityTracker. Moves become drags once they pass the touch
 * slop. An up after dragging measures the velocity and may start a fling, and both cancel and up
 * release the tracker. Subclasses can change which coordinates are read, and can hold back drags
 * while scaling, by overriding the small query methods.
 */
package app.gesture.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.gesture.ZoomView;

/**
 * Turns single-pointer touch events into drags and flings of the zoom target. A drag starts once
 * the finger has moved past the touch slop; lifting it fast enough starts a fling.
 */
public class TouchDetectorBase {
    /**
     * Must be a ZoomView, since onTouchEvent casts it to one.
     */
    public ZoomTarget zoomTarget;
    /**
     * Position of the last drag step, or of the down event until dragging starts.
     */
    public float lastX;
    public float lastY;
    public boolean dragging;
    public VelocityTracker velocityTracker;
    public final float touchSlop;
    public final float minimumVelocity;

    public TouchDetectorBase(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Raw view coordinates; overriding these changes what every drag and fling measures.
     */
    public float getEventX(MotionEvent event) {
        return event.getX();
    }

    public float getEventY(MotionEvent event) {
        return event.getY();
    }

    public boolean isScaling() {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        ZoomView zoomView = (ZoomView) zoomTarget;
        // Masking drops the pointer index, so a second finger's down or up matches none of these
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastX = getEventX(event);
                lastY = getEventY(event);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(event);
                final float y = getEventY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!dragging) {
                    // The distance is measured from the down point, and lastX is not advanced
                    // before dragging starts, so the first drag carries the whole distance: with a
                    // slop of 8, a move of 10 pans by 10.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    // A pinch moves the picture through its focus point, so drags wait for it to
                    // end.
                    if (!isScaling()) {
                        zoomView.onDrag(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    // The null check covers moves that arrive after a cancel has released the
                    // tracker, or without a down.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                recycleVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging && velocityTracker != null) {
                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    velocityTracker.addMovement(event);
                    // 1000 gives velocities in pixels per second, which are compared with the
                    // system's minimum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float velocityX = velocityTracker.getXVelocity();
                    final float velocityY = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= minimumVelocity) {
                        // Velocities are negated because the fling runs in scroll positions, which
                        // move opposite to the finger.
                        zoomView.onFling(-velocityX, -velocityY);
                    }
                }
                // Released on every up, fling or not, so the next down obtains a fresh tracker.
                recycleVelocityTracker();
                break;
            }
        }
        return true;
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
