/*
 * Lets the user zoom and pan an ImageView's drawable by editing its image matrix. Touch events
 * reach onTouch, which feeds a GestureDetector for double taps and a ScaleTouchDetector whose
 * target is this view. Drags arrive in onDrag, and flings arrive in onFling, which starts a
 * FlingRunnable posted to the view. Every change to scaleMatrix goes through applyMatrix. It first
 * shifts the picture to cover the image bounds, then sets baseMatrix followed by scaleMatrix as
 * the image matrix. update() must run once the drawable and the view size are known, because the
 * base centring depends on both.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.gesture.fling.FlingDetectorBase;
import app.gesture.touch.ScaleTouchDetector;
import app.gesture.touch.ZoomTarget;
import mobi.quarador.music.standard.cropper.photoview.PhotoView;
import timber.log.Timber;

/**
 * Pan, pinch and double-tap zoom for an ImageView. The drawable is centred unscaled by the base
 * matrix; scaleMatrix holds the user's zoom and pan, so its scale is the drawable's on-screen
 * scale. The picture is always kept covering the image bounds.
 */
public class ZoomView implements ZoomTarget, View.OnTouchListener {
    /**
     * When true, each drag is logged with its offsets.
     */
    public static final boolean DEBUG = false;

    public final ImageView imageView;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();
    /**
     * Reused by every getDrawMatrix call, so a returned matrix is overwritten by the next call;
     * displayRect and matrixValues are reused the same way.
     */
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];
    /**
     * Zoom levels the double tap steps through; update() starts at minScale, and a gesture ending
     * below it is pulled back to it.
     */
    public float minScale = 1.0F;
    public float midScale = 2.0F;
    public float maxScale = 3.0F;
    public PhotoView.ImageBoundsListener boundsListener;
    public final ScaleTouchDetector touchDetector;
    public final GestureDetector tapDetector;
    /**
     * The fling in progress, or null; a new fling or a touch-down cancels it.
     */
    public FlingRunnable currentFling;

    public ZoomView(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        touchDetector = new ScaleTouchDetector(imageView.getContext());
        touchDetector.zoomTarget = this;
        // A double tap steps the zoom from the minimum to the medium and maximum scale, then back.
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With the default levels 1, 2 and 3, a scale of 1.5 goes to 2, exactly 2 goes to
                // 3, and 3 or more goes back to 1; the tapped point keeps its place apart from the
                // bounds correction.
                float scale = getScale();
                float target;
                if (scale < midScale) {
                    target = midScale;
                } else if (scale < maxScale) {
                    target = maxScale;
                } else {
                    target = minScale;
                }
                setScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Re-centres the drawable and shows it at the minimum scale; called when the drawable, the
     * view size or the minimum scale changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        // Example: a 200 by 100 drawable in a 400 by 800 view is moved by (100, 350), which
        // centres it at scale 1. minScale is then applied about the view centre, so the centre
        // stays put.
        baseMatrix.reset();
        baseMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth()) / 2F,
                (viewHeight - drawable.getIntrinsicHeight()) / 2F);
        scaleMatrix.reset();
        scaleMatrix.postScale(minScale, minScale, viewWidth / 2F, viewHeight / 2F);
        applyMatrix();
    }

    public float getScale() {
        // The code here only scales and translates scaleMatrix, so the skew term is zero and this
        // result equals the x scale.
        scaleMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Zooms to the given scale about a point of the view; ignored before there is a drawable.
     */
    public void setScale(float scale, float focusX, float focusY) {
        if (imageView.getDrawable() == null) {
            return;
        }
        // The ratio turns the wanted absolute scale into a relative step. At scale 1.5, asking for
        // 3 post-scales by 2 about the focus point, so that point keeps its screen position until
        // applyMatrix corrects the bounds.
        float factor = scale / getScale();
        scaleMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    public Matrix getDrawMatrix() {
        // The base centring applies first and the user's zoom and pan after it, so zoom and pan
        // work in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(scaleMatrix);
        return drawMatrix;
    }

    /**
     * The drawable's rectangle on screen, or null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's own rectangle through the full matrix, giving its position and size
        // on screen.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * The area the picture must cover: the listener's bounds, or the whole view without one.
     */
    public Rect getImageBounds() {
        if (boundsListener != null) {
            // Copied, so changes the caller makes do not reach the listener's rectangle.
            return new Rect(boundsListener.getImageBounds());
        }
        return new Rect(0, 0, imageView.getWidth(), imageView.getHeight());
    }

    public void applyMatrix() {
        // Clamping comes before the matrix is set, so every drag, zoom and fling step is corrected
        // before it is drawn.
        checkMatrixBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Moves the picture so that it covers the image bounds; along an axis where it is smaller
     * than the bounds it is centred on them.
     */
    public void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        Rect bounds = getImageBounds();
        float deltaX;
        float deltaY;
        // Example with bounds from 0 to 400: a 300-wide picture at left 20 moves by 30 to left 50,
        // centred. A 600-wide picture at left 10 moves by -10, so its left edge meets the bounds.
        // One spanning -220 to 380 moves by 20.
        if (rect.width() <= bounds.width()) {
            deltaX = bounds.left + (bounds.width() - rect.width()) / 2F - rect.left;
        } else if (rect.left > bounds.left) {
            deltaX = bounds.left - rect.left;
        } else if (rect.right < bounds.right) {
            deltaX = bounds.right - rect.right;
        } else {
            deltaX = 0;
        }
        if (rect.height() <= bounds.height()) {
            deltaY = bounds.top + (bounds.height() - rect.height()) / 2F - rect.top;
        } else if (rect.top > bounds.top) {
            deltaY = bounds.top - rect.top;
        } else if (rect.bottom < bounds.bottom) {
            deltaY = bounds.bottom - rect.bottom;
        } else {
            deltaY = 0;
        }
        // Only scaleMatrix is shifted; applyMatrix then draws the corrected result through
        // getDrawMatrix.
        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    public void onDrag(float dx, float dy) {
        if (DEBUG) {
            Timber.d(String.format("onDrag: dx: %.2f. dy: %.2f", dx, dy));
        }
        // Drag offsets are in view pixels and go straight into the pan, and applyMatrix clamps the
        // result.
        scaleMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public void onFling(float velocityX, float velocityY) {
        if (currentFling != null) {
            currentFling.cancel();
        }
        currentFling = new FlingRunnable();
        // The first frame goes through the view's message queue; after that, each frame reposts
        // itself on the next animation frame.
        currentFling.start((int) velocityX, (int) velocityY);
        imageView.post(currentFling);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Without a drawable the events are not consumed, so the view handles them as usual.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // Touching down stops a running fling, so the finger takes over the picture at once.
        if (event.getAction() == MotionEvent.ACTION_DOWN && currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
        // Both detectors see every event; the tap detector only acts on double taps.
        tapDetector.onTouchEvent(event);
        touchDetector.onTouchEvent(event);
        int action = event.getAction();
        // A pinch that ended below the minimum springs back to it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minScale) {
            RectF rect = getDisplayRect();
            setScale(minScale, rect.centerX(), rect.centerY());
        }
        // Consumes every event while a drawable is set, so the detectors receive the whole
        // gesture.
        return true;
    }

    /**
     * Moves the picture along a fling, one animation frame at a time, until the fling ends.
     */
    public class FlingRunnable implements Runnable {
        public final FlingDetectorBase scroller = FlingDetectorBase.create(imageView.getContext());
        public int currentX;
        public int currentY;

        public void start(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            // Scroll positions count from the picture's left and top edge as seen in the view.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(startX, Math.round(rect.width() - viewWidth));
            int maxY = Math.max(startY, Math.round(rect.height() - viewHeight));
            int minX = Math.min(startX, 0);
            int minY = Math.min(startY, 0);
            currentX = startX;
            currentY = startY;
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }

        public void cancel() {
            scroller.forceFinish(true);
        }

        @Override
        public void run() {
            // A cancelled or finished fling stops reposting itself.
            if (scroller.isScrollFinished()) {
                return;
            }
            if (scroller.computeScroll()) {
                int newX = scroller.getCurrentX();
                int newY = scroller.getCurrentY();
                // A scroll position rising from 10 to 15 moves the picture 5 pixels left, since
                // positions count the picture's edge from the opposite side.
                scaleMatrix.postTranslate(currentX - newX, currentY - newY);
                applyMatrix();
                currentX = newX;
                currentY = newY;
                // Reposts only while computeScroll reports progress; once it returns false, the
                // fling ends.
                imageView.postOnAnimation(this);
            }
        }
    }
}
