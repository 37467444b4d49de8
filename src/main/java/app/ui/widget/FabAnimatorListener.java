package app.ui.widget;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import mobi.quarador.music.standard.util.extendobject.ScrollAwareFABBehavior;

/**
 * Keeps the behavior's animating flag in step with a view animation: true from start until the
 * animation ends or is cancelled. On a normal end it also hides the view as INVISIBLE, keeping its
 * layout space.
 */
public class FabAnimatorListener implements ViewPropertyAnimatorListener {

    public final ScrollAwareFABBehavior behavior;

    public FabAnimatorListener(ScrollAwareFABBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationCancel(View view) {
        // Cancel only clears the flag and leaves the view's visibility unchanged.
        behavior.animating = false;
    }

    @Override
    public void onAnimationEnd(View view) {
        behavior.animating = false;
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(View view) {
        behavior.animating = true;
    }
}
