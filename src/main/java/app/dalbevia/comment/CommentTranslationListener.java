/*
 * Translation callback for one comment. When translation succeeds with a non-empty translated text
 * it turns on the context's translation toggle. On success and on error alike it asks the
 * CommentListAdapter to refresh that comment by its id.
 */
package app.dalbevia.comment;

import android.text.TextUtils;

import app.boost.FeedTranslator;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;

public class CommentTranslationListener implements FeedTranslator.TranslateCallback {
    public final FeedMessageContext context;
    public final FeedComment comment;
    public final CommentListAdapter presenter;

    public CommentTranslationListener(CommentListAdapter presenter, FeedMessageContext context, FeedComment comment) {
        this.presenter = presenter;
        this.context = context;
        this.comment = comment;
    }

    @Override
    public void onError() {
        // An error changes no state; the refresh lets the row redraw without a translation.
        presenter.refreshTranslation(comment.getCommentId());
    }

    @Override
    public void onSuccess() {
        // An empty or null translation leaves the toggle as it was, so the original text stays
        // shown.
        if (!TextUtils.isEmpty(context.getTranslatedMessage())) {
            context.setTranslationToggle(true);
        }
        presenter.refreshTranslation(comment.getCommentId());
    }
}
