/*
 * Handles the server's translation result for a reply. On success it writes the translated text
 * into the reply's context, notifies the optional TranslateCallback and logs the post, comment and
 * reply ids with both texts; failure only notifies. The comment and reply ids are kept for that
 * log line.
 */
package app.boost;

import app.api.Callback2;

import io.swagger.client.feed.model.FeedGetTranslationResponse;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedReply;


import timber.log.Timber;

public class ReplyTranslateCallback implements Callback2 {

    public final FeedTranslator.TranslateCallback callback;
    public final long commentId;
    public final FeedReply reply;
    public final long replyId;

    public ReplyTranslateCallback(FeedTranslator translator, FeedReply reply, FeedTranslator.TranslateCallback translateCallback, long commentId, long replyId) {
        this.reply = reply;
        this.callback = translateCallback;
        this.commentId = commentId;
        this.replyId = replyId;
    }

    @Override
    public void onError(Object obj) {
        Timber.d("replyTranslate - onError", new Object[0]);
        if (this.callback != null) {
            this.callback.onError();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        Timber.d("replyTranslate - onSuccess", new Object[0]);
        // The response must be a FeedGetTranslationResponse; otherwise the cast fails and no
        // callback runs.
        FeedMessageContext messageContext = ((FeedGetTranslationResponse) obj).getData();
        // Writing into the reply before onSuccess means the callback can read the translation
        // straight from the reply object.
        this.reply.getContext().setTranslatedMessage(messageContext.getTranslatedMessage());
        if (this.callback != null) {
            this.callback.onSuccess();
        }

        String sb = new StringBuilder("replyTranslate - use Server API finished")
                .append(" - postId: ")
                .append(this.reply.getPostId())
                .append(", commentId: ")
                .append(this.commentId)
                .append(", replyId: ").append(this.replyId)
                .append(", msg: ").append(messageContext.getMessage())
                .append(", transMsg: ")
                .append(messageContext.getTranslatedMessage()).toString();

        Timber.d(sb, new Object[0]);
    }
}
