/*
 * Click listener that captures everything a comment row needs at bind time and hands it, with the
 * clicked view, to CommentListAdapter.onPortraitClick. The delete, report and edit flags, the two
 * views, the position and the Comment callback are fixed when the listener is built. The click
 * itself only forwards these values.
 */
package app.dalbevia.comment;

import android.view.View;

import app.model.Comment;

import io.swagger.client.feed.model.FeedComment;

public final class CommentClickListener implements View.OnClickListener {
    public final FeedComment comment;
    public final View contentView;
    public final boolean canDelete, canReport, canEdit;
    public final View actionView;
    public final int position;
    public final Comment callback;
    public final CommentListAdapter presenter;

    public CommentClickListener(CommentListAdapter presenter, FeedComment comment,
                                boolean canDelete, boolean canReport, boolean canEdit,
                                View contentView, View actionView, int position,
                                Comment callback) {
        this.presenter = presenter;
        this.comment = comment;
        this.canDelete = canDelete;
        this.canReport = canReport;
        this.canEdit = canEdit;
        this.contentView = contentView;
        this.actionView = actionView;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The position passed on is the one captured when the listener was built, not read again
        // at click time.
        this.presenter.onPortraitClick(this.comment, this.canDelete, this.canReport, this.canEdit, this.contentView, this.actionView, this.position, this.callback, view);
    }
}
