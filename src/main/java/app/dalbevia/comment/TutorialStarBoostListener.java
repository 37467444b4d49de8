/*
 * Forwards boost events for one entry to the activity of a TutorialStarAdapter. On a state change
 * it sets the star count from the entry, scrolls to the stored position and closes the loading
 * dialog. Actions open or close that dialog.
 */
package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

public class TutorialStarBoostListener implements ActionListener {

    public final TutorialStarAdapter owner;
    public final Comment entry;
    public final int position;

    public TutorialStarBoostListener(TutorialStarAdapter owner, Comment entry, int position) {
        this.owner = owner;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public void onStateChange(int state) {
        owner.activity.updateStarCount(entry.superstarCount);
        owner.activity.scrollToPosition(position);
        owner.activity.showLoadingDialog(false);
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> props) {
        // The switch depends on ordinal values, not constant names: 7 opens the dialog, 6 and 8
        // close it, and 8 first refreshes the whole list if props contain isNoCredit. Other
        // ordinals do nothing.
        switch (action.ordinal()) {
            case 6:
                owner.activity.showLoadingDialog(false);
                break;
            case 7:
                owner.activity.showLoadingDialog(true);
                break;
            case 8:
                if (props != null && props.containsKey("isNoCredit")) {
                    owner.notifyDataSetChanged();
                }
                owner.activity.showLoadingDialog(false);
                break;
        }
    }
}
