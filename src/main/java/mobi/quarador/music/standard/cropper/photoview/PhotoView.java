/*
 * Hands zoom, pan and scale to a ZoomView attacher. The scale setters and getters only read or
 * write its fields or methods, and a new drawable or a changed frame calls its update.
 * getCroppedImage renders the whole view into a bitmap and cuts out the attacher's image bounds,
 * which the listener given to setImageBoundsListener is meant to supply.
 */
package mobi.quarador.music.standard.cropper.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.gesture.ZoomView;

/**
 * An ImageView that the user can pan, pinch and double-tap to zoom; its attacher keeps the photo
 * covering the crop window that the image bounds listener reports.
 */
public class PhotoView extends ImageView {
    public ZoomView attacher;

    /**
     * Reports the area, in this view's coordinates, that the photo must always cover.
     */
    public interface ImageBoundsListener {
        Rect getImageBounds();
    }

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling super goes straight to ImageView. MATRIX makes ImageView draw with its image
        // matrix instead of a fit rule, which zooming and panning need.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new ZoomView(this);
    }

    public void setImageBoundsListener(ImageBoundsListener listener) {
        attacher.boundsListener = listener;
    }

    public void setMinimumScale(float scale) {
        attacher.minScale = scale;
    }

    public float getMinimumScale() {
        return attacher.minScale;
    }

    public void setMediumScale(float scale) {
        attacher.midScale = scale;
    }

    public void setMaximumScale(float scale) {
        attacher.maxScale = scale;
    }

    public float getScale() {
        return attacher.getScale();
    }

    public void setScale(float scale) {
        // Zooms around the view's centre, e.g. a 200x100 view pivots at (100, 50).
        attacher.setScale(scale, getWidth() / 2F, getHeight() / 2F);
    }

    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    /**
     * What the view shows inside the image bounds, as a bitmap of that size.
     */
    public Bitmap getCroppedImage() {
        // The view must be laid out first, since createBitmap rejects a zero width or height. The
        // full view is allocated at 4 bytes per pixel, about 4.7 MB for 1080x1080, before any
        // cutting.
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        Rect bounds = attacher.getImageBounds();
        // intersect clips bounds to the bitmap in place, e.g. (-10, 420, 1090, 1500) on a
        // 1080x1920 bitmap becomes (0, 420, 1080, 1500). With no overlap, the whole uncropped view
        // is returned.
        if (!bounds.intersect(0, 0, shown.getWidth(), shown.getHeight())) {
            return shown;
        }
        return Bitmap.createBitmap(shown, bounds.left, bounds.top, bounds.width(), bounds.height());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // setFrame reports whether the position or size changed, so the attacher recomputes only
        // on a real layout change.
        boolean changed = super.setFrame(left, top, right, bottom);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }
}
