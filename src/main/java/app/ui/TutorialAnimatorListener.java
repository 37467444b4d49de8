/*
 * Chains the tutorial animations by starting the tap animation when this one ends. A cancel
 * reaches here too, since Android animators call onAnimationEnd after a cancel.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import mobi.quarador.music.standard.TutorialActivity;

public class TutorialAnimatorListener extends AnimatorListenerAdapter {
    public final TutorialActivity activity;

    public TutorialAnimatorListener(TutorialActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animation) {
        TutorialActivity.startTapAnimation(activity);
    }
}
