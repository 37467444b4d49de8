/*
 * Adds computeScroll to FlingScroller by advancing the shared OverScroller; it returns true while
 * the fling is still running.
 */
package app.gesture.fling;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollerCompat extends FlingScroller {
    public ScrollerCompat(Context context) {
        super(context);
    }

    @Override
    public boolean computeScroll() {
        return scroller.computeScrollOffset();
    }
}
