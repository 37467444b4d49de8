/*
 * Takes the response of a single feed-post fetch, wraps its data in a FeedPostBean and hands it to
 * the application's broadcastHandler through selectPost. A result of any other type is dropped
 * silently, and an error is only logged as a warning.
 */
package app.common.util;

import app.api.Callback2;
import app.model.FeedPostBean;

import io.swagger.client.feed.model.FeedGetPostResponse;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class PubNubPostCallback implements Callback2 {

    public PubNubPostCallback(PubNubStatusCallback statusCallback) {
    }

    @Override
    public void onSuccess(Object result) {
        // This also covers a null result, because instanceof is false for null.
        if (!(result instanceof FeedGetPostResponse)) {
            return;
        }
        FeedGetPostResponse response = (FeedGetPostResponse) result;
        SysApplication.instance.broadcastHandler
                .selectPost(new FeedPostBean(response.getData()));
    }

    @Override
    public void onError(Object errorInfo) {
        Timber.w("PubNubAction: get new post error", new Object[0]);
    }

}
