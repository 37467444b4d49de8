/*
 * Handles the two choices of a prompt about a comment by asking the server to block the comment's
 * author and delete their comments, then patching local data to match. Both choices go through
 * deleteComment, and they differ only in the message string passed on. After a successful request,
 * the success callback rewrites the text of the author's comments in three comment lists held by
 * the owning adapter and its post. It also zeroes boost times on matching star-board entries and
 * rebroadcasts the post. The owner's loading indicator is shown before the request and hidden on
 * both success and error.
 */
package app.dalbevia.comment;

import app.api.Callback2;
import app.boost.FeedHelper;
import app.boost.ReminderCallback;
import app.model.Comment;

import io.swagger.client.feed.model.FeedComment;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzCommentViewHolder;

public class CommentDeleteCallback implements ReminderCallback
{
    /**
     * Adapter whose comment lists, star items, post and activity are patched after a successful
     * block, and whose loading state is toggled around the request.
     */
    public final CommentListAdapter owner;
    public final String deleteMessage;
    public final String deleteMessageFallback;
    public final NotzzCommentViewHolder commentHolder;
    public final FeedComment comment;
    
    public CommentDeleteCallback(final CommentListAdapter owner, final String deleteMessage, final String deleteMessageFallback, final NotzzCommentViewHolder commentHolder, final FeedComment comment) {
        this.owner = owner;
        this.deleteMessage = deleteMessage;
        this.deleteMessageFallback = deleteMessageFallback;
        this.commentHolder = commentHolder;
        this.comment = comment;
    }
    
    /**
     * The primary choice passes deleteMessageFallback as the message, while the secondary choice
     * passes deleteMessage.
     */
    @Override
    public void onPrimary() {
        this.deleteComment(this.deleteMessageFallback);
    }
    
    @Override
    public void onSecondary() {
        this.deleteComment(this.deleteMessage);
    }
    
    public final void deleteComment(final String msg) {
        // With no connection the method returns before any UI change, so neither the options nor
        // the loading indicator are touched.
        if (!SysApplication.instance.checkInternet(true)) {
            return;
        }
        // Loading is shown before the request, so both callbacks below must hide it again or the
        // indicator stays up.
        this.commentHolder.hideOptions();
        CommentListAdapter.showLoading(this.owner, true);
        // Only the author's user id and the message are sent; the comment's own id is not part of
        // the request.
        FeedHelper.blockUserAndDeleteComments(this.comment.getAuthor().getUserId(), msg, new Callback2() {
            @Override
            public void onSuccess(final Object arg0) {
                CommentListAdapter adapter = CommentDeleteCallback.this.owner;
                FeedComment deleted = CommentDeleteCallback.this.comment;
                if (deleted != null) {
                    Long userId = deleted.getAuthor().getUserId();
                    // A null id or an id below 1 skips all local patching, but loading is still
                    // hidden further down.
                    if (userId != null && userId >= 1L) {
                        // mark every comment of the blocked author as deleted
                        for (FeedComment item : adapter.topComments) {
                            if (userId.equals(item.getAuthor().getUserId())) {
                                item.getContext().setMessage("[This message is deleted]");
                            }
                        }
                        // The post's list from getTopComments() and its topComments field are
                        // walked separately; if both refer to one list, its entries are simply
                        // rewritten twice.
                        for (FeedComment item : adapter.post.getTopComments()) {
                            if (userId.equals(item.getAuthor().getUserId())) {
                                item.getContext().setMessage("[This message is deleted]");
                            }
                        }
                        for (FeedComment item : adapter.post.topComments) {
                            if (userId.equals(item.getAuthor().getUserId())) {
                                item.getContext().setMessage("[This message is deleted]");
                            }
                        }
                        // Only the first star item whose comment belongs to the author gets
                        // boostTime reset to 0 and its row refreshed; the break leaves any later
                        // match untouched.
                        for (int i = 0; i < adapter.starItems.size(); i++) {
                            FeedComment starComment = adapter.starItems.get(i).feedComment;
                            if (userId.equals(starComment.getAuthor().getUserId())) {
                                adapter.starItems.get(i).boostTime = 0L;
                                adapter.refreshTranslation(starComment.getCommentId());
                                break;
                            }
                        }
                        // The same first-match reset is applied to the post's own super star list,
                        // which is walked independently of the adapter's starItems.
                        for (int i = 0; i < adapter.post.getSuperStarList().size(); i++) {
                            FeedComment starComment = adapter.post.getSuperStarList().get(i).feedComment;
                            if (userId.equals(starComment.getAuthor().getUserId())) {
                                adapter.post.getSuperStarList().get(i).boostTime = 0L;
                                adapter.refreshTranslation(starComment.getCommentId());
                                break;
                            }
                        }
                        // The boosted entry's boost time is cleared and its row refreshed when
                        // its comment is the blocked author's.
                        Comment boosted = adapter.activity.getMySuperstar();
                        if (boosted != null) {
                            FeedComment starComment = boosted.feedComment;
                            if (starComment != null && userId.equals(starComment.getAuthor().getUserId())) {
                                boosted.boostTime = 0L;
                                adapter.refreshTranslation(starComment.getCommentId());
                            }
                        }
                        // Publishes the post only after every list has been patched, so receivers
                        // see the rewritten messages and cleared boost times.
                        SysApplication.instance.broadcastHandler.selectPost(adapter.post);
                    }
                }
                // Runs whether or not the author id qualified, so a successful request always
                // clears the loading state shown before it.
                CommentListAdapter.showLoading(CommentDeleteCallback.this.owner, false);
            }
            
            @Override
            public void onError(final Object response) {
                // A failed request changes no local data; only the loading indicator is cleared.
                CommentListAdapter.showLoading(CommentDeleteCallback.this.owner, false);
            }
        });
    }
}
