package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.ui.widget.ScaledScroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page-change animation duration can be scaled.
 */
public class QuickViewPager extends ViewPager {

    public ScaledScroller scroller = null;

    public QuickViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            // Swaps the private scroller by reflection; if the field is absent, the catch leaves
            // this.scroller null.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // Assigned before the reflective set, so a failure in set still leaves this field
            // non-null.
            this.scroller = new ScaledScroller(getContext(), new AccelerateDecelerateInterpolator());
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Throws NullPointerException if the scroller could not be created.
        scroller.durationScale = scrollFactor;
    }
}
