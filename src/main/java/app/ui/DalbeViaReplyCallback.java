/*
 * Handles the loaded post for DalbeViaReplyActivity. A DalbeViaPost result is parsed into the
 * activity's postItem and selected in the push handler. If the post already has its top fans,
 * setupBoost runs at once. Otherwise the superstar comments for the post are requested, and
 * ReplyLoadCallback calls setupBoost when that request finishes. Results of any other type, and
 * errors, change nothing.
 */
package app.ui;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.FeedHelper;
import app.boost.UserPrefs;

import io.swagger.client.dalbevia.model.DalbeViaPost;

import java.util.Collections;

import mobi.quarador.music.standard.DalbeViaReplyActivity;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class DalbeViaReplyCallback implements Callback2 {
    public final DalbeViaReplyActivity activity;

    public DalbeViaReplyCallback(DalbeViaReplyActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onSuccess(Object feedObj) {
        if (feedObj instanceof DalbeViaPost) {
            activity.postItem = FeedHelper.parseDalbeViaPost((DalbeViaPost) feedObj);
            SysApplication.instance.pushHandler.selectFeed(activity.postItem);
            if(activity.postItem.isDownloadTopFans){
                DalbeViaReplyActivity.setupBoost(activity);
            }else {
                // The activity's postId, not an id from the parsed post, is used both for the
                // request and for ReplyLoadCallback's lookup.
                long postId = activity.postId;
                try {
                    ServiceFacade.getInstance().getSuperstarComments(Collections.singletonList(postId),
                            UserPrefs.getUserId(), new ReplyLoadCallback(activity, postId));
                } catch (Exception e) {
                    // When the request cannot be started, setupBoost is not called for this load.
                    Timber.e(e, "getData - Exception: ", new Object[0]);
                }
            }
        }
    }

    @Override
    public void onError(Object o) {}
}
