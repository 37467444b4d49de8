/*
 * Defines the scroller that ZoomView's FlingRunnable drives. fling() starts a motion between
 * limits, computeScroll() advances it, getCurrentX and getCurrentY report the position, and
 * forceFinish() stops it.
 */
package app.gesture.fling;

import android.content.Context;

/**
 * Runs a fling animation and reports where it has got to.
 */
public abstract class FlingDetectorBase {

    /**
     * The scroller for this device.
     */
    public static FlingDetectorBase create(Context context) {
        return new ScrollerCompat(context);
    }

    /**
     * Advances the fling a step; a detector without its own stepping reports it finished.
     */
    public boolean computeScroll() {
        // Returning false here makes a FlingRunnable stop without moving the picture.
        return false;
    }

    public abstract boolean isScrollFinished();

    public abstract int getCurrentX();

    public abstract int getCurrentY();

    public abstract void forceFinish(boolean finish);

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);
}
