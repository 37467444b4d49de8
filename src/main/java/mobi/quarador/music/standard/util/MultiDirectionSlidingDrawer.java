/*
 * Lays out a handle and a content child so that the content sits above the top edge and slides
 * down, with the handle centred just below the content's bottom edge. Everything is positioned
 * from the single offset value. onLayout places both children from it, open and close set it
 * directly, and animateTo drives it with a ValueAnimator that requests a layout on every frame.
 * The opened flag tells onLayout to pin the offset at the full content height whenever no
 * animation is running.
 */
package mobi.quarador.music.standard.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer that slides its content down from the top edge. The first child is the handle, the
 * second the content; a tap on the handle opens or closes the drawer, and the handle travels
 * along the content's lower edge.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
    /**
     * In milliseconds.
     */
    public static final long ANIMATION_DURATION = 300L;

    public View handle;
    public View content;
    public boolean opened;
    // How far the content has come down: 0 when closed, the content height when open.
    public int offset;
    /**
     * The running or last animation; a new animateTo cancels it before starting another.
     */
    public ValueAnimator animator;

    public MultiDirectionSlidingDrawer(Context context) {
        this(context, null);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fails at inflation with fewer than two children; any children after the second are
        // neither measured nor laid out.
        if (getChildCount() < 2) {
            throw new IllegalStateException("MultiDirectionSlidingDrawer needs a handle and a content child");
        }
        handle = getChildAt(0);
        content = getChildAt(1);
        handle.setOnClickListener(v -> animateToggle());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The handle is measured against the drawer's own specs, and the content gets the rest of
        // the height exactly. For example, a drawer 1000 tall with an 80 tall handle gives content
        // 920; a negative rest is clamped to 0.
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int contentHeight = height - handle.getMeasuredHeight();
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentHeight = content.getMeasuredHeight();
        // When the drawer is open and idle, the offset snaps to the content height, so the drawer
        // stays fully open after a resize; during an animation the animator's value is left alone.
        if (opened && (animator == null || !animator.isRunning())) {
            offset = contentHeight;
        }
        // The content spans from offset minus its height to offset. At offset 0 it lies wholly
        // above the top edge, and at full offset it fills the area above the handle.
        content.layout(0, offset - contentHeight, content.getMeasuredWidth(), offset);
        int handleLeft = (r - l - handle.getMeasuredWidth()) / 2;
        handle.layout(handleLeft, offset, handleLeft + handle.getMeasuredWidth(), offset + handle.getMeasuredHeight());
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        opened = true;
        requestLayout();
    }

    public void close() {
        opened = false;
        // Close clears the offset at once, while open leaves it to onLayout, which sets it from
        // the measured height.
        offset = 0;
        requestLayout();
    }

    public void animateOpen() {
        animateTo(true);
    }

    public void animateClose() {
        animateTo(false);
    }

    public void animateToggle() {
        animateTo(!opened);
    }

    public void animateTo(boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        // The flag flips at the start, so a tap during an animation reverses it. The new animation
        // starts from the current offset, so a drawer halfway down at 460 animates from 460 to 0
        // rather than jumping.
        opened = open;
        animator = ValueAnimator.ofInt(offset, open ? content.getMeasuredHeight() : 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            offset = (Integer) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }
}
