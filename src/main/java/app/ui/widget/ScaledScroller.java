package app.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose startScroll durations are multiplied by durationScale. For example, 250 ms at
 * 2.0 becomes 500 ms; the result is truncated to an int. Flings are not scaled.
 */
public class ScaledScroller extends Scroller {

    public double durationScale = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
