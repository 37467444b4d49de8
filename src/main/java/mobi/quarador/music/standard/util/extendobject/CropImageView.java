/*
 * Image view that scales its drawable to cover the padded view area with no empty bands, then
 * crops the overflow. The crop is pinned to the top edge and slides horizontally by cropPosition.
 * The matrix is rebuilt whenever the size changes, and also when a new drawable arrives in a view
 * that already has a size.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class CropImageView extends AppCompatImageView {
    /**
     * Horizontal anchor of the crop: 0 keeps the left edge, 1 keeps the right edge, 0.5 centres;
     * it is read only when the matrix is rebuilt.
     */
    public float cropPosition = 0.5f;

    public CropImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        // onSizeChanged only fires on layout changes, so a drawable swapped into an already sized
        // view is fitted by calling it directly with the current size.
        if (getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final Matrix matrix = getImageMatrix();
        final int boundsWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int boundsHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int imageWidth;
        final int imageHeight;
        if (getDrawable() != null) {
            imageWidth = getDrawable().getIntrinsicWidth();
            imageHeight = getDrawable().getIntrinsicHeight();
        } else {
            imageWidth = 0;
            imageHeight = 0;
        }
        final float widthScale;
        final float heightScale;

        // Compares aspect ratios by cross-multiplying. A relatively wider image is scaled to the
        // bounds height, and a taller one to the bounds width, so the scaled image covers both
        // dimensions.
        if (imageWidth * boundsHeight > imageHeight * boundsWidth) {
            widthScale = (float) boundsHeight / imageHeight;
        } else {
            widthScale = (float) boundsWidth / imageWidth;
        }

        heightScale = widthScale;
        // Visible window measured in intrinsic image pixels. For a 200x100 image in 100x100
        // bounds, the scale is 1, the window is 100x100 and selectLeft = (200 - 100) * 0.5 = 50.
        final float selectWidth = boundsWidth / heightScale;
        final float selectHeight = boundsHeight / heightScale;

        final float selectLeft = (imageWidth - selectWidth) * cropPosition;
        // Multiplying by 0 keeps the window at the top of the image whatever the height overflow.
        final float selectTop = (imageHeight - selectHeight) * 0.0f;
        final RectF src = new RectF(selectLeft, selectTop, selectLeft + selectWidth, selectTop + selectHeight);
        final RectF dst = new RectF(0, 0, boundsWidth, boundsHeight);

        // FILL maps the chosen source window exactly onto the bounds; both share one scale, so
        // nothing is distorted.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);
    }
}
