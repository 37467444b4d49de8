package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import app.boost.NestedWebView;
import app.feed.ui.WebViewHostCallback;
import app.events.HubTabVisibilityEvent;

import mobi.quarador.music.standard.MainActivity;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;

/**
 * A web view that needs callbacks to be set before touches arrive. When a touch ends or is
 * cancelled, it posts a HubTabVisibilityEvent on the default EventBus. The event reports whether
 * the host MainActivity is interactive.
 */
public class TouchCallbackView extends NestedWebView {
    public Callbacks callbacks;

    public TouchCallbackView(Context context) {
        super(context);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            Timber.i("ACTION_DOWN", new Object[0]);
            // callbacks are required once touches arrive
            if (this.callbacks == null) {
                throw new NullPointerException();
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.callbacks != null) {
            int act = event.getAction();
            if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
                boolean interactive = true;
                // The callbacks must be a WebViewHostCallback whose fragment has an activity,
                // otherwise the cast or the lookup fails.
                Activity activity = ((WebViewHostCallback) this.callbacks).fragment.activity;
                // interactive stays true when the host activity is not a MainActivity.
                if (activity instanceof MainActivity) {
                    interactive = ((MainActivity) activity).isInteractive;
                }
                EventBus.getDefault().post(new HubTabVisibilityEvent(interactive));
            }
        }

        // The event is posted in addition to normal handling, not instead of it.
        return super.onTouchEvent(event);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * A marker interface with no methods; onTouchEvent relies on the concrete type to reach the
     * host fragment.
     */
    public interface Callbacks {
    }
}
