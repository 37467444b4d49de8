/*
 * Spinner that reports when its selection list opens and closes. Opening is seen in performClick,
 * which sets a flag and notifies the listener. Closing is inferred when the spinner's window
 * regains focus while that flag is set.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {

    public interface SpinnerEventsListener {
        void onSpinnerOpened(Spinner spin);

        void onSpinnerClosed(Spinner spin);
    }

    public SpinnerEventsListener listener;
    public boolean opened = false;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clearing the flag first means each open is followed by one close callback at most, even
        // if focus changes again.
        if (opened && hasFocus) {
            opened = false;
            if (listener != null)
                listener.onSpinnerClosed(this);
        }
    }

    @Override
    public boolean performClick() {
        // Set before super.performClick shows the list, so the focus regain that follows its
        // dismissal can be matched to this open.
        opened = true;
        if (listener != null)
            listener.onSpinnerOpened(this);
        return super.performClick();
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        listener = onSpinnerEventsListener;
    }

}
