/*
 * Circular progress view. It draws a background disc, a smaller filled disc over it, and a
 * clockwise arc in the ring between the two, starting at 12 o'clock. Sizes and colours come from
 * the CustomProgress styleable, with the defaults given in the constructor. setProgress stores the
 * value and schedules a redraw. onDraw recomputes the centre from the current size on each pass.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import quarador.android.a826urvashirautela.R;

public class CustomProgress extends View {

    public int centerX;
    public int centerY;
    public Paint textPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint backgroundPaint;

    /**
     * Passed to drawCircle as the radius of the filled disc, in pixels.
     */
    public float diameter;
    /**
     * Centre-line radius of the progress arc.
     */
    public float arcRadius;
    public float strokeWidth;
    /**
     * Current value, out of mTotalProgress; the arc and the percent are drawn only while it is
     * above 0.
     */
    public int progress;
    public int mTotalProgress;
    public int fillColor;
    public int strokeColor;
    public int textColor;
    public int backgroundColor;

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices 0 to 6 in this styleable give, in order: background colour, fill
        // colour, diameter, stroke colour, stroke width, text colour and total.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgress, 0, 0);

        diameter = a.getDimension(2, 300);
        strokeWidth = a.getDimension(4, 20);
        fillColor = a.getColor(1, Color.BLUE);
        strokeColor = a.getColor(3, Color.RED);
        mTotalProgress = a.getInt(6, 100);
        textColor = a.getColor(5, Color.WHITE);
        backgroundColor = a.getColor(0, Color.WHITE);

        a.recycle();

        // Puts the stroke's centre line half a stroke outside the fill disc, so the stroke covers
        // the ring from diameter to diameter + strokeWidth. With the defaults 300 and 20,
        // arcRadius is 310 and the stroke spans radii 300 to 320.
        arcRadius = (float) ((diameter) + (strokeWidth / 2.0));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(diameter / 2);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fm = textPaint.getFontMetrics();

        Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void onDraw(Canvas canvas) {

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // The background disc's radius, diameter + strokeWidth, equals the outer edge of the arc
        // stroke, so the stroke runs around the ring this disc leaves outside the fill.
        canvas.drawCircle(centerX,
                centerY,
                diameter + strokeWidth,
                backgroundPaint);
        canvas.drawCircle(centerX, centerY, diameter, fillPaint);

        if (progress > 0) {

            RectF rectf = new RectF();
            rectf.left = (centerX - arcRadius);
            rectf.top = centerY - arcRadius;
            rectf.right = centerX - arcRadius + 2 * arcRadius; // calculate right bottom
            rectf.bottom = centerY - arcRadius + 2 * arcRadius;
            // The cast makes this float division. For example, 25 of 100 gives a 90 degree sweep.
            float sweepAngle = (float) progress / mTotalProgress * 360;
            canvas.drawArc(rectf, -90, sweepAngle, false, strokePaint); // -90 is the start angle

            // Multiplying by 1f first keeps the ratio fractional; the int cast then truncates, so
            // 37 of 150 gives 24 rather than 25.
            int progressPercent = (int) (1f * progress / mTotalProgress * 100);
            StringBuilder sb = new StringBuilder();
            sb.append(progressPercent);
            sb.append("%");
            String progressLabel = sb.toString();

            textPaint.measureText(progressLabel, 0, progressLabel.length());
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate(); // refresh the view (call onDraw() with the updated progress)
    }

    /**
     * Does not request a redraw, so a new total is drawn on the next draw pass, for example after
     * the next setProgress.
     */
    public void setmTotalProgress(int mTotalProgress) {
        this.mTotalProgress = mTotalProgress;
    }
}
