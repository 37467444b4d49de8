/*
 * Answers the two-button block dialog for a reply in the ReplyAdapter list. Each button calls
 * deleteWithReason with one of the two stored reason strings. That method hides the row's options,
 * shows the adapter's loading dialog and sends a block request for the reply's author. On success,
 * every reply in the list by that author has its message replaced with a deleted-message
 * placeholder and its row refreshed. Success and error both close the loading dialog.
 */
package app.dalbevia.comment;

import app.api.Callback2;
import app.boost.FeedHelper;
import app.boost.ReminderCallback;

import io.swagger.client.feed.model.FeedReply;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzCommentViewHolder;

public class FeedReplyDeleteCallback implements ReminderCallback {
    public final FeedReply reply;
    public final NotzzCommentViewHolder holder;
    public final ReplyAdapter parent;
    public final String positiveMessage;
    public final String negativeMessage;

    public FeedReplyDeleteCallback(final ReplyAdapter adapter,
                            final String positiveMessage,
                            final String negativeMessage,
                            final NotzzCommentViewHolder holder, final FeedReply reply) {
        this.parent = adapter;
        this.positiveMessage = positiveMessage;
        this.negativeMessage = negativeMessage;
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onPrimary() {
        deleteWithReason(this.negativeMessage);
    }

    @Override
    public void onSecondary() {
        deleteWithReason(this.positiveMessage);
    }

    /**
     * Block the reply's author for the given reason and mark the author's replies as deleted.
     * @param reason: A string why block the user
     */
    public final void deleteWithReason(String reason) {
        final SysApplication app = SysApplication.instance;
        // Without a connection nothing happens: the options stay open and no loading dialog is
        // shown.
        if (!app.checkInternet(true)) {
            return;
        }

        this.holder.hideOptions();
        ReplyAdapter.setLoadingDialog(this.parent, true);
        final Long userId = this.reply.getAuthor().getUserId();
        FeedHelper.blockUserAndDeleteComments(userId, reason, new Callback2() {
            @Override
            public void onSuccess(Object entity) {
                // Mark the blocked user's replies as deleted.
                int position = 1;
                FeedReply msg;
                // Row numbers start at 1 and advance for every reply, matching or not, so list
                // index i maps to row i + 1; for example, the third reply refreshes row 3.
                for (FeedReply item : parent.replies) {
                    if (userId.equals(item.getAuthor().getUserId())) {
                        msg = item;
                        msg.getContext().setMessage("[This message is deleted]");
                        parent.notifyItemChanged(position);
                    }
                    position++;
                }

                ReplyAdapter.setLoadingDialog(parent, false);
            }

            @Override
            public void onError(Object errorMessage) {
                ReplyAdapter.setLoadingDialog(parent, false);
            }
        });
    }
}
