/*
 * Adds pinch zooming on top of pointer tracking. Every touch event goes first to a platform
 * ScaleGestureDetector and then to PointerTouchDetector. The scale listener casts zoomTarget to
 * ZoomView and multiplies each finite per-event factor into the view's scaleMatrix around the
 * gesture focus, then calls applyMatrix. isScaling reports whether a pinch is in progress.
 */
package app.gesture.touch;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.gesture.ZoomView;
import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleTouchDetector extends PointerTouchDetector {

    public final ScaleGestureDetector scaleDetector;

    public ScaleTouchDetector(Context context) {
        super(context);
        final ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                final float scale = detector.getScaleFactor();

                // A NaN or infinite factor is skipped and false is returned, so the detector does
                // not count this step as handled.
                if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
                    ZoomView zoomView = (ZoomView) zoomTarget;
                    float focusX = detector.getFocusX();
                    float focusY = detector.getFocusY();
                    if (ZoomView.DEBUG) {
                        Timber.d(String.format("onScale: scale: %.2f. fX: %.2f. fY: %.2f", scale, focusX, focusY));
                    }
                    // Zoom in only below the maximum scale; zooming out is always allowed
                    if (zoomView.getScale() < zoomView.maxScale || scale < 1.0F) {
                        // Each factor is relative to the previous event, so repeated postScale
                        // calls compound: 1.1 followed by 1.1 gives about 1.21 in total.
                        zoomView.scaleMatrix.postScale(scale, scale, focusX, focusY);
                        zoomView.applyMatrix();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale calls for this
                // gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event before pointer tracking updates its active pointer.
        scaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
