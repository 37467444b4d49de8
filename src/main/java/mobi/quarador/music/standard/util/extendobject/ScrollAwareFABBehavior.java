/*
 * CoordinatorLayout behaviour for a FloatingActionButton. It slides the button off the bottom edge
 * when nested content scrolls down and brings it back when content scrolls up. Only purely
 * vertical nested scrolls are followed. Hiding is skipped while the animating flag is set or the
 * button is not visible. Showing runs only once the button's visibility is no longer VISIBLE.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.widget.FabAnimatorListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

@SuppressWarnings("unused")
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * Shared by all instances; each animation only reads it.
     */
    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public boolean animating = false;


    //我们必须提供这个构造函数，否则我们的布局文件
    //如果使用它，应用程序将无法运行这个Behaviour
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child, View directTargetChild, View target,
                                       int nestedScrollAxes) {
        // An exact match means a scroll reporting both axes is not followed.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        // Positive dyConsumed means the content consumed a downward scroll.
        if (dyConsumed > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            //用户向下滚动，我们需要隐藏FAB
            int bottomMargin = 0;
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }

            ViewPropertyAnimatorCompat y = ViewCompat.animate(child);
            // Moves the button by its own height plus its bottom margin so it clears the bottom
            // edge completely; a 56 px button with a 16 px margin moves 72 px.
            y.translationY(child.getHeight() + bottomMargin);
            y.setInterpolator(INTERPOLATOR);
            y.withLayer();
            // The listener is given this behaviour instance; the hide branch itself does not
            // change the button's visibility.
            FabAnimatorListener listener = new FabAnimatorListener(this);
            y.setListener(listener);
            y.start();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            //用户向上滚动
            child.setVisibility(View.VISIBLE);
            ViewPropertyAnimatorCompat y = ViewCompat.animate(child);
            y.translationY(0);
            y.setInterpolator(INTERPOLATOR);
            y.withLayer();
            // The view's animator is reused, so the hide listener is cleared here and does not run
            // when the show animation ends.
            y.setListener(null);
            y.start();
        }
    }



}
