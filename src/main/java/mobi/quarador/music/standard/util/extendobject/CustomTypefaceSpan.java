/*
 * A TypefaceSpan that draws and measures its text with a given Typeface object instead of looking
 * the family up by name. Both draw and measure go through applyTypeface, so measured width and
 * drawn glyphs agree.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws the spanned text in the given typeface, keeping any bold or italic the text already asks
 * for that the typeface itself lacks.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    /**
     * The face actually applied; the family name only goes to the superclass.
     */
    public final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    public static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles the new typeface cannot draw are faked on the paint.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // Italic is simulated by shearing the glyphs horizontally.
            paint.setTextSkewX(-0.25F);
        }
        paint.setTypeface(typeface);
    }
}
