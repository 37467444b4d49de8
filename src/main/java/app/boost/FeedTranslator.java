/*
 * Decides whether user content should be machine-translated and requests comment translations from
 * the server. shouldTranslate compares the content's language with the app's language string,
 * which getMobileLang caches on first use, and checks per-type switches in the remote config.
 * translateComment sends its request through the comment service and writes the result into the
 * comment before notifying the caller.
 */
package app.boost;

import android.text.TextUtils;

import app.api.Callback2;
import app.api.FeedClient;
import app.api.ServiceFacade;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetTranslationResponse;
import io.swagger.client.feed.model.FeedMessageContext;


import app.config.ConfigManager;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

public class FeedTranslator {
    /**
     * Null until getMobileLang first runs, then holds the Language string resource.
     */
    public String mobileLang;

    /**
     * The methods receive no payload, so a caller reads the result from the updated content
     * object; callers may pass null to get no notification.
     */
    public interface TranslateCallback {
        void onError();
        void onSuccess();
    }

    public void translateComment(FeedComment feedComment, TranslateCallback translateCallback) {

        // Captured as finals so the anonymous callback and the lambda below can use them.
        final long commentId = feedComment.getCommentId();
        ServiceFacade facade = ServiceFacade.getInstance();
        final long postId = feedComment.getPostId();
        Callback2 callback2 = new Callback2() {
            @Override
            public void onSuccess(Object obj) {
                Timber.d("commentTranslate - onSuccess", new Object[0]);
                FeedMessageContext messageContext = ((FeedGetTranslationResponse) obj).getData();
                // The translation is written into the comment's own context, so the caller sees it
                // after onSuccess without a return value.
                feedComment.getContext().setTranslatedMessage(messageContext.getTranslatedMessage());
                if (translateCallback != null) {
                    translateCallback.onSuccess();
                }

                String sb = new StringBuilder("commentTranslate - use Server API finished")
                        .append(" - postId: ")
                        .append(feedComment.getPostId())
                        .append(", commentId: ")
                        .append(commentId)
                        .append(", msg: ")
                        .append(messageContext.getMessage())
                        .append(", transMsg: ")
                        .append(messageContext.getTranslatedMessage()).toString();

                Timber.d(sb, new Object[0]);
            }

            @Override
            public void onError(Object obj) {
                Timber.d("commentTranslate - onError", new Object[0]);
                if (translateCallback != null) {
                    translateCallback.onError();
                }
            }
        };

        FeedClient client = facade.getCommentService();
        String log = new StringBuilder("translateComment - postId: ").append(postId).append(", commentId: ")
                .append(commentId).toString();
        Timber.d(log, new Object[0]);
        // The translate call is wrapped in a lambda and handed to create together with callback2,
        // whose handlers apply the result.
        client.create(callback2, () -> client.translateComment(postId, commentId));
    }

    public String getMobileLang() {
        // Computed once; later calls return the cached value even if the locale changes.
        if (this.mobileLang == null) {
            this.mobileLang = SysApplication.instance.getString(R.string.Language);
            String sb = new StringBuilder("getMobileLang: ").append(this.mobileLang).toString();
            Timber.d(sb, new Object[0]);
        }
        return this.mobileLang;
    }

    public enum ContentType {
        FEED_POST,
        FEED_COMMENT,
        DALBEVIA_POST,
        DALBEVIA_COMMENT
    }

    /**
     * Returns false for an empty language, content already in the app language, or the user's own
     * content. Artists bypass the config switches and get translation unless the content is
     * restricted. Others follow the switch for the content type: a FEED_COMMENT in another
     * language is translated only when feedCommentEnable is true.
     */
    public boolean shouldTranslate(long userId, boolean hasRestricted, String lang, ContentType contentType) {
        boolean shouldTranslate = false;
        if (!TextUtils.isEmpty(lang) && !lang.equals(getMobileLang()) && UserPrefs.getUserId() != userId) {
            if (UserPrefs.isArtist()) {
                return !hasRestricted;
            }
            switch (contentType) {
                case FEED_POST:
                    shouldTranslate = ConfigManager.config.translation.feedPostEnable;
                    break;
                case FEED_COMMENT:
                    shouldTranslate = ConfigManager.config.translation.feedCommentEnable;
                    break;
                case DALBEVIA_POST:
                    shouldTranslate = ConfigManager.config.translation.dalbeViaPostEnable;
                    break;
                case DALBEVIA_COMMENT:
                    shouldTranslate = ConfigManager.config.translation.dalbeViaCommentEnable;
                    break;
                default:
                    break;
            }
            return shouldTranslate;
        }
        return false;
    }


}
