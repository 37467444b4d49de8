// Stand-in for HappyBubble's BubbleLayout: a rounded white bubble with a shadow and an arrow pointing at its anchor.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private BubbleDialog.Position look = BubbleDialog.Position.BOTTOM;
    private int shadowColor = Color.GRAY;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        updatePadding();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    // The side the arrow sticks out of, towards the anchor.
    void setLook(BubbleDialog.Position look) {
        // Here setLook takes BubbleDialog.Position and is package-private, while the library's
        // BubbleLayout.setLook is public and takes BubbleLayout.Look.
        this.look = look;
        updatePadding();
    }

    private int arrowSize() {
        return (int) (8 * density);
    }

    private int shadowSize() {
        return (int) (3 * density);
    }

    private void updatePadding() {
        int base = shadowSize() + (int) (8 * density);
        int arrow = arrowSize();
        setPadding(base + (look == BubbleDialog.Position.LEFT ? arrow : 0),
                base + (look == BubbleDialog.Position.TOP ? arrow : 0),
                base + (look == BubbleDialog.Position.RIGHT ? arrow : 0),
                base + (look == BubbleDialog.Position.BOTTOM ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float shadow = shadowSize();
        float arrow = arrowSize();
        RectF body = new RectF(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        switch (look) {
            case LEFT: body.left += arrow; break;
            case TOP: body.top += arrow; break;
            case RIGHT: body.right -= arrow; break;
            default: body.bottom -= arrow; break;
        }
        float radius = 8 * density;
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        float cx = body.centerX();
        float cy = body.centerY();
        switch (look) {
            case LEFT:
                path.moveTo(body.left, cy - arrow);
                path.lineTo(body.left - arrow, cy);
                path.lineTo(body.left, cy + arrow);
                break;
            case TOP:
                path.moveTo(cx - arrow, body.top);
                path.lineTo(cx, body.top - arrow);
                path.lineTo(cx + arrow, body.top);
                break;
            case RIGHT:
                path.moveTo(body.right, cy - arrow);
                path.lineTo(body.right + arrow, cy);
                path.lineTo(body.right, cy + arrow);
                break;
            default:
                path.moveTo(cx - arrow, body.bottom);
                path.lineTo(cx, body.bottom + arrow);
                path.lineTo(cx + arrow, body.bottom);
                break;
        }
        path.close();
        paint.setShadowLayer(shadow, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
