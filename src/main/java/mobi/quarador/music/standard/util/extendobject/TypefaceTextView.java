/*
 * Text view that applies the font_type font and then, in each setText, replaces every "[name/]"
 * token with the app drawable of that name. Each drawable is drawn as a square as tall as the
 * current line. Tokens whose name matches no drawable stay as plain text. The font is skipped in
 * the layout editor.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initFont(context, attrs);
        }
    }

    public TypefaceTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            // No attribute set, so the style used is 0.
            initFont(context, null);
        }
    }

    /**
     * Reads textStyle as an integer via Integer.decode, which throws on non-numeric text, and
     * passes it with the font_type name to ToastUtils.applyTypeface.
     */
    public final void initFont(final Context context, final AttributeSet attrs) {
        int style = 0;
        if (attrs != null) {
            final String tyle = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                    "textStyle");
            if (!TextUtils.isEmpty(tyle))
                style = Integer.decode(tyle);
        }
        ToastUtils.applyTypeface(this, context.getString(R.string.font_type), style, context);
    }



    @Override
    public void setText(CharSequence text, final BufferType type) {
        if (text == null) {
            // Swaps null for an empty string before it is wrapped in a Spannable.
            text = "";
        }
        // Line height in pixels becomes the side length of each inserted image.
        final float textSize = getLineHeight();
        getCurrentTextColor();
        final Context context = getContext();

        // get Spannable factory
        final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
        final Spannable spannable = spannableFactory.newSpannable(text);

        // Matches a literal "[", a lazy run of one or more letters, digits or underscores captured
        // as the name, then a literal "/]". In "Play [ic_play/] now" the name is ic_play.
        final Pattern pattern = Pattern.compile("\\Q[\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        // initialize Matcher
        final Matcher matcher = pattern.matcher(spannable);

        final Resources resources = context.getResources();
        final String packageName = context.getPackageName();

        // if regex is found at least once do graphic substitution in text
        while (matcher.find()) {
            Drawable drawable;
            boolean unused = true;
            // remove image spans lying inside this match; one that reaches outside it blocks the substitution
            final ImageSpan[] spans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
            for (final ImageSpan span : spans) {
                if ((spannable.getSpanStart(span) < matcher.start()) || (spannable.getSpanEnd(span) > matcher.end())) {
                    unused = false;
                    break;
                }
                spannable.removeSpan(span);
            }

            // get target resource identifier
            final String resourceIdentifier = spannable.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
            // Looks the name up as a drawable in this app's own package; 0 means no such drawable.
            final int resourceId = resources.getIdentifier(resourceIdentifier, "drawable", packageName);

            // if not blocked and resourceId is valid, time to do substitution
            if (unused && resourceId != 0) {
                //noinspection deprecation
                drawable = resources.getDrawable(resourceId);
                // Mutating keeps this drawable's state separate from other drawables loaded from
                // the same resource.
                drawable.mutate();
                drawable.setBounds(0, 0, (int) textSize, (int) textSize);
                // ALIGN_BOTTOM lines the image up with the bottom of the line. EXCLUSIVE_EXCLUSIVE
                // keeps text typed at either edge of the token outside the image.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // finally call parent setText to update TextView content
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
