/*
 * Button that, when inflated, takes a font name from the first attribute of the CustomFont
 * styleable and the android textStyle flags from the same attribute set, and passes both to
 * ToastUtils.applyTypeface.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import quarador.android.a826urvashirautela.R;
import app.boost.ToastUtils;

public class ButtonPlus extends Button {

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // Stays 0 when no attribute set is given or textStyle is absent or empty.
        int style=0;
        if(attrs!=null){
            String tyle = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                    "textStyle");
            if(!TextUtils.isEmpty(tyle))
                style=Integer.decode(tyle);
        }
        ToastUtils.applyTypeface(this, a.getString(0), style, context);
        a.recycle();
    }

}
