/*
 * Lets one parent view forward touches to several child views, each through its own TouchDelegate
 * with an enlarged hit area. addDelegate builds and registers the delegate for a child, and
 * onTouchEvent replays each event to every registered delegate.
 */
package app.boost;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiTouchDelegate extends TouchDelegate {

    /**
     * The base class gets an empty rectangle; touches are dispatched only through the delegates
     * list.
     */
    public static final Rect emptyRect = new Rect();
    public final List<TouchDelegate> delegates = new ArrayList<>();

    public MultiTouchDelegate(View delegateView) {
        super(emptyRect, delegateView);
    }

    public TouchDelegate addDelegate(View view, int enlargeDp) {
        Rect rect;
        if (view == null) {
            rect = new Rect();
        } else {
            if (enlargeDp < 0) {
                enlargeDp = 0;
            }
            rect = new Rect();
            view.getHitRect(rect);
            // Grows the hit rect on each side by the raw value, used as pixels, clamped at 0: rect
            // 10,10,40,40 with 20 becomes 0,0,60,60.
            rect.left = Math.max(rect.left - enlargeDp, 0);
            rect.top = Math.max(rect.top - enlargeDp, 0);
            rect.bottom = Math.max(rect.bottom + enlargeDp, 0);
            rect.right = Math.max(rect.right + enlargeDp, 0);
        }
        TouchDelegate delegate = new TouchDelegate(rect, view);
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
        return delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        Iterator<TouchDelegate> it = delegates.iterator();
        loop0:
        while (true) {
            while (it.hasNext()) {
                // A delegate may shift the event's coordinates into its view, so the original x
                // and y are restored before each call; delivery continues after one delegate
                // handles it.
                motionEvent.setLocation(x, y);
                if (it.next().onTouchEvent(motionEvent) || handled) {
                    handled = true;
                }
            }
            break loop0;
        }
        return handled;
    }
}
