/*
 * Horizontal scroll view that forwards touch-down, touch-release and scroll-offset events to one
 * optional listener. Each event is checked against a null listener before it is delivered. All
 * three hooks pass the event on to the framework, so scrolling itself is unchanged.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import timber.log.Timber;

public class StickerHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollListener {
        void onScrolled(int scrollPosition);

        void onTouchDown();

        void onTouchRelease();
    }

    public ScrollListener scrollListener;

    public StickerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept sees ACTION_DOWN before any child gets it, so onTouchDown fires even when the
        // press lands on a child view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Timber.i("ACTION_DOWN", new Object[0]);
            if (scrollListener != null) {
                scrollListener.onTouchDown();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCallbacks(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // l is the new horizontal scroll offset in pixels; it is reported for every scroll
            // change, flings included.
            scrollListener.onScrolled(l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            int action = ev.getAction();
            // CANCEL is treated as a release, so a gesture taken over by a parent still ends with
            // onTouchRelease.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollListener.onTouchRelease();
            }
        }
        return super.onTouchEvent(ev);
    }
}
