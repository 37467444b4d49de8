/*
 * Animator listener that, once its animation finishes, passes the view it was built with back to
 * the owning FeedAdapter's bounceView.
 */
package app.dalbevia.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final FeedAdapter owner;
    public final View view;

    public AnimatorEndListener(FeedAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.bounceView(this.view);
    }
}
