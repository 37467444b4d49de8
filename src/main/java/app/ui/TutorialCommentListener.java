/*
 * Ends the tutorial once the boost for the user's comment is settled. A state change, or a dialog
 * action with ordinal 6 or 8, hides loading and saves the tutorial as done. It then replaces the
 * tutorial with TutorialCommentActivity, passing the post id and comment id as extras. Other
 * actions are ignored.
 */
package app.ui;

import android.content.Intent;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.TutorialActivity;
import mobi.quarador.music.standard.TutorialCommentActivity;

public class TutorialCommentListener implements ActionListener {

    public final TutorialActivity activity;
    /**
     * TutorialFeedCallback sets this entry's feedComment before passing it in, and the commentId
     * extra is read from that feedComment.
     */
    public final Comment comment;

    public TutorialCommentListener(TutorialActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    public void onStateChange(int currentStar) {
        TutorialActivity.setLoading(activity, false);
        TutorialActivity.saveTutorialDone(activity);
        Intent intent = new Intent(activity, TutorialCommentActivity.class);
        intent.putExtra("postId", activity.postId);
        intent.putExtra("commentId", comment.feedComment.getCommentId());
        activity.startActivity(intent);
        // Finishing takes the tutorial off the back stack, so going back from the comment screen
        // does not return to it.
        activity.finish();
    }

    public void onAction(DialogAction action, HashMap<String, Object> args) {
        // These are the same ordinals that end loading in NotzzSinglePageListener; this branch
        // repeats the onStateChange steps.
        switch (action.ordinal()) {
            case 6:
            case 8:
                TutorialActivity.setLoading(activity, false);
                TutorialActivity.saveTutorialDone(activity);
                Intent intent = new Intent(activity, TutorialCommentActivity.class);
                intent.putExtra("postId", activity.postId);
                intent.putExtra("commentId", comment.feedComment.getCommentId());
                activity.startActivity(intent);
                activity.finish();
        }
    }

}
