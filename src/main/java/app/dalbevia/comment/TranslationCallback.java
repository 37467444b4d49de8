/*
 * Finishes a reply translation request for the ReplyAdapter. When a non-empty translation came
 * back, it switches the reply's context to show it. On both success and error it asks the adapter
 * to refresh that reply by its id.
 */
package app.dalbevia.comment;

import android.text.TextUtils;

import app.boost.FeedTranslator;

import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedReply;

public class TranslationCallback implements FeedTranslator.TranslateCallback {
    public final ReplyAdapter parent;
    public final FeedMessageContext context;
    public final FeedReply reply;

    public TranslationCallback(ReplyAdapter adapter, FeedMessageContext ctx, FeedReply reply) {
        this.parent = adapter;
        this.context = ctx;
        this.reply = reply;
    }

    @Override
    public void onSuccess() {
        // An empty or missing translation leaves the toggle as it was, so the original text stays
        // visible.
        if (!TextUtils.isEmpty(context.getTranslatedMessage())) {
            context.setTranslationToggle(true);
        }
        parent.notifyReplyChanged(reply.getReplyId());
    }

    @Override
    public void onError() {
        parent.notifyReplyChanged(reply.getReplyId());
    }
}
