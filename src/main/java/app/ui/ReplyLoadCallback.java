/*
 * Finishes the superstar comment load started by DalbeViaReplyCallback. On success it picks this
 * post's comments out of the parsed lists, stores them on postItem and marks the top fans as
 * downloaded. setupBoost runs on both success and error, so the screen goes on even when the load
 * fails.
 */
package app.ui;

import app.api.Callback2;
import app.boost.FeedHelper;

import app.model.Comment;

import java.util.List;

import mobi.quarador.music.standard.DalbeViaReplyActivity;

public class ReplyLoadCallback implements Callback2 {
    public final DalbeViaReplyActivity activity;
    public final long postId;

    public ReplyLoadCallback(DalbeViaReplyActivity activity, long postId0) {
        this.activity = activity;
        postId = postId0;
    }

    @Override
    public void onSuccess(Object list) {
        // The parsed result is looked up by postId; if it has no entry for this post, postItem
        // stays unchanged but setupBoost still runs.
        List<Comment> superstarComments = (List) FeedHelper.parseSuperstarLists((List) list).get(this.postId);
        if (superstarComments != null) {
            activity.postItem.superStarList = superstarComments;
            activity.postItem.isDownloadTopFans = true;
        }
        DalbeViaReplyActivity.setupBoost(activity);
    }

    @Override
    public void onError(Object o) {
        DalbeViaReplyActivity.setupBoost(activity);
    }
}
