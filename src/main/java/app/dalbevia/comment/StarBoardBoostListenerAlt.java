/*
 * Receives boost events for one entry on behalf of a CommentListAdapter and mirrors them in that
 * adapter's activity. A state change sets the user's star count from the entry, scrolls to the
 * stored position and hides loading. Actions toggle loading by kind.
 */
package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

public class StarBoardBoostListenerAlt implements ActionListener {

    public final CommentListAdapter owner;
    public final Comment entry;
    public final int position;

    public StarBoardBoostListenerAlt(CommentListAdapter owner, Comment entry, int position) {
        this.owner = owner;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public void onStateChange(int state) {
        owner.activity.setMyStarCount(entry.superstarCount);
        owner.activity.scrollToPosition(position);
        owner.activity.setLoading(false);
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> props) {
        // Branches compare the enum ordinal, so reordering DialogAction constants changes which
        // branch runs. Ordinal 7 shows loading, 6 and 8 hide it, 8 also rebinds every row when
        // props carry isNoCredit, and any other ordinal is ignored.
        switch (action.ordinal()) {
            case 6:
                owner.activity.setLoading(false);
                break;
            case 7:
                owner.activity.setLoading(true);
                break;
            case 8:
                if (props != null && props.containsKey("isNoCredit")) {
                    owner.notifyDataSetChanged();
                }
                owner.activity.setLoading(false);
                break;
        }
    }

}
