/*
 * Adapts an android.widget.OverScroller to the fling contract of FlingDetectorBase. Every override
 * forwards straight to the one scroller created in the constructor, so fling starts the animation
 * and the current X and Y, finished state and forced finishing all read or change that same
 * scroller's state.
 */
package app.gesture.fling;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FlingScroller extends FlingDetectorBase {

    /**
     * Public and final so subclasses can drive the same scroller's offset computation.
     */
    public final OverScroller scroller;
    public boolean flinging = false;

    public FlingScroller(Context context) {
        scroller = new OverScroller(context);
    }


    @Override
    public boolean isScrollFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrentX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
        return scroller.getCurrY();
    }

    @Override
    public void forceFinish(boolean finish) {
        scroller.forceFinished(finish);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

}
