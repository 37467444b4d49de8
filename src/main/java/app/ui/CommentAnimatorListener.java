/*
 * Clears the activity's zoomAnimator reference when a zoom animation stops. Android animators call
 * onAnimationEnd after onAnimationCancel as well, so a cancelled zoom also shows videoStub unless
 * hideVideoOnEnd is set.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import mobi.quarador.music.standard.CommentActivity;

public class CommentAnimatorListener extends AnimatorListenerAdapter {
    public final CommentActivity activity;
    /**
     * When true, onAnimationEnd leaves videoStub's visibility as it was.
     */
    public final boolean hideVideoOnEnd;

    public CommentAnimatorListener(CommentActivity activity, boolean hideVideoOnEnd) {
        this.activity = activity;
        this.hideVideoOnEnd = hideVideoOnEnd;
    }

    public void onAnimationEnd(Animator animator) {
        activity.zoomAnimator = null;
        if (!hideVideoOnEnd) {
            activity.videoStub.setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationCancel(Animator animator) {
        activity.zoomAnimator = null;
    }
}
