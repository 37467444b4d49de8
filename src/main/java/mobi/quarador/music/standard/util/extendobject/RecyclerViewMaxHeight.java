/*
 * RecyclerView whose measured height can be capped by a dimension attribute. The cap is read once
 * in the constructor. onMeasure shrinks the parent's height offer to the cap, keeping the offer's
 * mode.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import quarador.android.a826urvashirautela.R;

public class RecyclerViewMaxHeight extends RecyclerView {

    /**
     * Cap in pixels. It is Integer.MAX_VALUE when the attribute is not set and 0 when no attribute
     * set is given, and both values leave the height uncapped.
     */
    public final int maxHeight;

    public RecyclerViewMaxHeight(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerViewMaxHeight);
            maxHeight = ta.getDimensionPixelSize(0, Integer.MAX_VALUE);
            ta.recycle();
        } else {
            maxHeight = 0;
        }
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        int heightSpec2 = heightSpec;
        final int progressHeight = MeasureSpec.getSize(heightSpec2);

        // Only lowers the offered size. If the parent offers AT_MOST 800 and maxHeight is 500, the
        // spec becomes AT_MOST 500. An UNSPECIFIED spec with size 0 is left alone, so the list is
        // not capped in that case.
        if (maxHeight > 0 && maxHeight < progressHeight) {
            heightSpec2 = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightSpec2));
        }

        super.onMeasure(widthSpec, heightSpec2);
    }
}
