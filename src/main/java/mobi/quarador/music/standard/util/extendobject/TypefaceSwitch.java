/*
 * Switch that applies the font named by the font_type string resource and the android textStyle
 * flags from its attribute set. The work is skipped in the layout editor.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Switch;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

public class TypefaceSwitch extends Switch {


    public TypefaceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            // Stays 0 when there is no attribute set or no textStyle.
            int style=0;
            if(attrs!=null){
                String tyle = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                        "textStyle");
                if(!TextUtils.isEmpty(tyle))
                    style=Integer.decode(tyle);
            }
            ToastUtils.applyTypeface(this, context.getString(R.string.font_type), style, context);
        }
    }

}
