/*
 * Chains the boost button's pulse animation. When one pulse ends, the next one starts through the
 * manager as long as BoostManager2.ticker is set. When the ticker is cleared, the pulse that is
 * playing finishes and no new one follows.
 */
package app.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends one pulse of the boost button and starts the next while the hold-to-boost ticker runs.
 */
public final class ViewAnimationEndListener extends AnimatorListenerAdapter {
    public final BoostManager2 manager;
    public final View view;

    public ViewAnimationEndListener(BoostManager2 manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (BoostManager2.ticker != null) {
            manager.pulseView(view);
        }
    }
}
