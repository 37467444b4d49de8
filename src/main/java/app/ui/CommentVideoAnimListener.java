/*
 * Clears TutorialCommentActivity's zoomAnimator reference when the zoom animation ends or is
 * cancelled. On a normal end it also makes videoStub visible, unless keepStubHidden was set.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import mobi.quarador.music.standard.TutorialCommentActivity;

public class CommentVideoAnimListener extends AnimatorListenerAdapter {

    public final TutorialCommentActivity activity;
    public final boolean keepStubHidden;


    public CommentVideoAnimListener(TutorialCommentActivity activity, boolean keepStubHidden) {
        this.activity = activity;
        this.keepStubHidden = keepStubHidden;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.zoomAnimator = null;
        if(!keepStubHidden) {
            activity.videoStub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel only drops the reference and leaves the stub's visibility unchanged.
        activity.zoomAnimator = null;
    }


}
