/*
 * Enlarges the tappable area of a view by installing a TouchDelegate on a host view. The delegate
 * is sized from the target's hit rect plus per-side margins.
 */
package app.boost;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {

    @Override
    public final void run() {
        Rect delegateArea = new Rect();
        // The hit rect is in the target's parent coordinates. The host should therefore be that
        // parent, or touches will not map to the intended area.
        target.getHitRect(delegateArea);
        // Margins push each edge outward. Example: hit rect 0,0,40,40 with 10 on every side
        // becomes -10,-10,50,50.
        delegateArea.top -= extraTop;
        delegateArea.left -= extraLeft;
        delegateArea.bottom += extraBottom;
        delegateArea.right += extraRight;
        // This replaces any touch delegate already set on the host.
        delegateHost.setTouchDelegate(new TouchDelegate(delegateArea, target));
    }

    public final View target;
    public final int extraTop;
    public final int extraLeft;
    public final int extraBottom;
    public final int extraRight;
    public final View delegateHost;

    public TouchAreaExpander(View target, int extraTop, int extraLeft, int extraBottom, int extraRight, View delegateHost) {
        this.target = target;
        this.extraTop = extraTop;
        this.extraLeft = extraLeft;
        this.extraBottom = extraBottom;
        this.extraRight = extraRight;
        this.delegateHost = delegateHost;
    }
}
