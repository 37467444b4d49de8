/*
 * Tracks which touch pointer drives a drag, so that coordinates stay continuous during
 * multi-touch. onTouchEvent updates the active pointer id from the action and resolves that id to
 * an index in the current event. It then passes the event on to TouchDetectorBase, and getEventX
 * and getEventY read coordinates at that index.
 */
package app.gesture.touch;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerTouchDetector extends TouchDetectorBase {

    // -1 means no active pointer
    public int activePointerId = -1;
    public int activePointerIndex = 0;

    public PointerTouchDetector(Context context) {
        super(context);
    }

    @Override
    public float getEventX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            Timber.e(e, "Exception: ");
            return event.getX();
        }
    }

    @Override
    public float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            Timber.e(e, "Exception: ");
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Decodes the lifted pointer's index from the action bits; for example, the second
                // finger lifting gives index 1.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the active finger lifts, tracking moves to index 1 if index 0 lifted,
                    // else to index 0, and lastX and lastY restart from that pointer's position.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }
        // Indices can change between events while ids stay fixed, so the index is recomputed every
        // time; with no active pointer it looks up id 0.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        super.onTouchEvent(event);
        return true;
    }
}
