/*
 * Draws a bitmap as a rounded shape. The constructor crops the centre square of the bitmap and
 * wraps it in a clamped shader. onBoundsChange then stretches that square over the bounds, and
 * draw paints a rounded rectangle with that shader. The shape is a circle when cornerRadius is at
 * least half the drawn size.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends android.graphics.drawable.Drawable {
    public RectF bounds = new RectF();
    public Paint paint = new Paint();
    public BitmapShader shader;
    public int cornerRadius;
    /**
     * Side length in pixels of the centre square cropped from the source bitmap.
     */
    public int size;

    public CircleBitmapDrawable(Bitmap bitmap, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) width / (float) height;
        float dx = 0, dy = 0;
        // A 200x100 bitmap has scale 2, so size is 100 and dx is (200-100)/2 = 50. That crops
        // columns 50 to 149. A portrait bitmap is cropped vertically instead.
        if (scale > 1) {
            size = height;
            dx = (width - height) / 2;
        } else {
            size = width;
            dy = (height - width) / 2;
        }
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int) dx, (int) dy, size, size);
        shader = new BitmapShader(cropBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The bounds are moved to start at (0,0) because draw uses them in the drawable's own
        // coordinates.
        this.bounds.set(0, 0, bounds.width(), bounds.height());
        RectF srcRect = new RectF(0, 0, size, size);
        RectF dstRect = this.bounds;
        Matrix matrix = new Matrix();
        // FILL scales the size-by-size square to the exact bounds, even if they are not square.
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the rounded shape stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
