/*
 * Text view that applies the font_type font, with italic as the default style, and widens its
 * measured width by one percent after normal measuring.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

public class TypefaceTextViewItalic extends AppCompatTextView {

    public TypefaceTextViewItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // 2 is the value of Typeface.ITALIC; a textStyle attribute, when present, replaces it.
            int style = 2;
            if (attrs != null) {
                String tyle = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                        "textStyle");
                if (!TextUtils.isEmpty(tyle))
                    style = Integer.decode(tyle);
            }
            ToastUtils.applyTypeface(this, context.getString(R.string.font_type), style, context);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredWidth();
        // The extra 1 percent of the measured width is truncated to int, so 200 becomes 202 and
        // anything under 100 stays unchanged; the height is kept.
        setMeasuredDimension(h + (int) (h * .01f), getMeasuredHeight());
    }
}
