/*
 * Image view that recolours its image to match its drawable state, using a colour state list read
 * from the first attribute of the TintableImageView styleable.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import quarador.android.a826urvashirautela.R;

public class TintableImageView extends AppCompatImageView {

    public ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, 0, 0);
        // Null when the attribute is absent, and then no colour filter is ever applied.
        tintList = a.getColorStateList(0);
        a.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // A non-stateful list is skipped, so a single plain colour is never applied by this view.
        if (tintList != null && tintList.isStateful()) {
            // A state with no matching entry gets the fallback 0, which is fully transparent.
            final int colorForState = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(colorForState);
        }
    }
}
