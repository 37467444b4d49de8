/*
 * Computes the crop window whenever the view is resized and publishes it, with the view size,
 * through CropEdge's static fields. getImageBounds and onDraw both read those same fields, so the
 * drawn frame and the reported bounds always match. Because the state is static, every instance
 * shares it and the one resized last decides the window.
 */
package mobi.quarador.music.standard.cropper.cropoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import mobi.quarador.music.standard.cropper.cropoverlay.edge.CropEdge;

/**
 * Drawn over the photo being cropped: the crop window is the largest square centred in the view,
 * the area outside it is dimmed and the window gets a white frame.
 */
public class CropOverlayView extends View {
    public final Paint dimPaint = new Paint();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0xAA out of 0xFF, about two thirds opaque, so the photo stays visible
        // under the dimming.
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels in real pixels, e.g. 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        CropEdge.viewWidth = width;
        CropEdge.viewHeight = height;
        // Example 1080x1920: side 1080, LEFT 0, TOP (1920-1080)/2 = 420, RIGHT 1080, BOTTOM 1500.
        int side = Math.min(width, height);
        CropEdge.LEFT.coordinate = (width - side) / 2F;
        CropEdge.TOP.coordinate = (height - side) / 2F;
        CropEdge.RIGHT.coordinate = CropEdge.LEFT.coordinate + side;
        CropEdge.BOTTOM.coordinate = CropEdge.TOP.coordinate + side;
    }

    /**
     * The crop window in this view's coordinates.
     */
    public Rect getImageBounds() {
        // The casts truncate toward zero, e.g. in a 1920x1081 view LEFT 419.5 and RIGHT 1500.5
        // become 419 and 1500, which still gives a width of 1081.
        return new Rect((int) CropEdge.LEFT.coordinate, (int) CropEdge.TOP.coordinate,
                (int) CropEdge.RIGHT.coordinate, (int) CropEdge.BOTTOM.coordinate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = CropEdge.LEFT.coordinate;
        float top = CropEdge.TOP.coordinate;
        float right = CropEdge.RIGHT.coordinate;
        float bottom = CropEdge.BOTTOM.coordinate;
        int width = getWidth();
        int height = getHeight();
        // Four bands around the window: above, below, left and right of it.
        canvas.drawRect(0, 0, width, top, dimPaint);
        // The top and bottom bands span the full width, but the side bands run only from top to
        // bottom, so no corner is painted twice and darkened further.
        canvas.drawRect(0, bottom, width, height, dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, width, bottom, dimPaint);
        // The stroke is centred on the edges, so half of it lies over the dimmed area.
        canvas.drawRect(left, top, right, bottom, borderPaint);
    }
}
