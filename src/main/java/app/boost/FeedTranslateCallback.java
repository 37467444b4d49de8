/*
 * Receives the server's translation result for a feed post. On success it stores the translated
 * message into the post's context, notifies the optional TranslateCallback and logs the original
 * and translated text; on error it only notifies.
 */
package app.boost;

import app.api.Callback2;
import app.model.FeedPostBean;

import io.swagger.client.feed.model.FeedGetTranslationResponse;
import io.swagger.client.feed.model.FeedMessageContext;


import timber.log.Timber;

public class FeedTranslateCallback implements Callback2 {

    public final FeedTranslator.TranslateCallback callback;
    public final FeedPostBean translation;
    public final long postId;

    public FeedTranslateCallback(FeedTranslator translator, FeedPostBean feedTranslateModel, FeedTranslator.TranslateCallback translateCallback, long id) {
        this.translation = feedTranslateModel;
        this.callback = translateCallback;
        this.postId = id;
    }

    @Override
    public void onError(Object obj) {
        Timber.d("feedTranslate - onError", new Object[0]);
        if (this.callback != null) {
            this.callback.onError();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        Timber.d("feedTranslate - onSuccess", new Object[0]);
        // The response must be a FeedGetTranslationResponse; any other type throws
        // ClassCastException before the callback is told.
        FeedMessageContext messageContext = ((FeedGetTranslationResponse) obj).getData();

        // Storing the text before onSuccess lets the callback read the translation straight from
        // the post.
        this.translation.getContext().setTranslatedMessage(messageContext.getTranslatedMessage());
        if (this.callback != null) {
            this.callback.onSuccess();
        }

        String sb = new StringBuilder("feedTranslate - use Server API finished - postId: ").append(this.postId)
                .append(", msg: ").append(messageContext.getMessage()).append(", transMsg: ").append(messageContext.getTranslatedMessage()).toString();
        Timber.d(sb, new Object[0]);
    }
}
