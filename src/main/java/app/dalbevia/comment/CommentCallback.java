/*
 * Handles callbacks for one comment at an adapter position fixed at construction. A state change
 * records the comment on the adapter's activity, updates the star count and shows super-star
 * options over that row. Dialog actions only call the activity's progress dialog and may rebind
 * the list.
 */
package app.dalbevia.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;

public class CommentCallback implements ActionListener {

    private final int position;
    private final Comment comment;
    private final DalbeViaCommentAdapter adapter;

    public CommentCallback(DalbeViaCommentAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onStateChange(int state) {
        adapter.activity.setPendingCommentId(comment.commentId);
        adapter.activity.showProgressDialog(false);
        adapter.activity.updateStarCount(comment.superstarCount);

        DalbeViaCommentAdapter adapter = this.adapter;
        int idx = position;
        // The pending comment is read back from the activity; when it is null, nothing below runs,
        // including the lastFeedId reset.
        Comment comment = adapter.activity.getPendingComment();
        if (comment != null) {
            View commentLayout = null;
            View optionView = null;
            // When the stored row is not laid out or holds another holder type, both views stay
            // null and showSuperOptions still gets called with them.
            RecyclerView.ViewHolder vh = adapter.recyclerView.findViewHolderForAdapterPosition(idx);
            if (vh instanceof DalbeViaCommentHolder) {
                DalbeViaCommentHolder feedCommentHolder = (DalbeViaCommentHolder) vh;
                optionView = feedCommentHolder.superStarOptionLayout;
                commentLayout = feedCommentHolder.commentLayout;
            }

            adapter.showSuperOptions(optionView, commentLayout, comment);
            SysApplication.instance.pushHandler.lastFeedId = 0L;
        }
    }

    @Override
    public void onAction(DialogAction dialogAction, HashMap<String, Object> bundle) {
        // Branches on the enum's declaration order. Ordinal 7 calls showProgressDialog(true) and
        // stops. Ordinal 6 goes straight to showProgressDialog(false). Ordinal 8 does the same,
        // first rebinding every row when the bundle has an isNoCredit key. Any other ordinal does
        // nothing.
        int ordinal = dialogAction.ordinal();
        if (ordinal != 6) {
            if (ordinal == 7) {
                adapter.activity.showProgressDialog(true);
                return;
            }
            if (ordinal != 8) {
                return;
            }
            if (bundle != null && bundle.containsKey("isNoCredit")) {
                adapter.notifyDataSetChanged();
            }
        }
        adapter.activity.showProgressDialog(false);
    }
}
