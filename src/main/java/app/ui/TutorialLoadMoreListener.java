/*
 * Loads older comments when the user scrolls backward near the top of TutorialCommentActivity's
 * list. A request is sent only while commentLoaded is false, the first visible item is below
 * position 10 and isBoosting is false. It asks for 24 comments starting at lastCount and hands the
 * reply to CommentLoadCallback, which clears isBoosting again.
 */
package app.ui;

import app.api.ServiceFacade;
import app.boost.event.ScrollTracker;

import io.swagger.client.feed.model.FeedComment;

import java.util.List;

import mobi.quarador.music.standard.TutorialCommentActivity;

public class TutorialLoadMoreListener extends ScrollTracker  {
    public final TutorialCommentActivity activity;

    public TutorialLoadMoreListener(TutorialCommentActivity activity) {
        this.activity = activity;
    }




    @Override
    public void onScrolledBackward() {
        if (!TutorialCommentActivity.commentLoaded && activity.layoutManager.findFirstVisibleItemPosition() < 10 && !activity.isBoosting) {
            if (TutorialCommentActivity.commentLoaded) {
                activity.mSwipeRefreshLayout.setRefreshing(false);
                return;
            }


            int currentSize = activity.postBean.topComments == null ? 0 : activity.postBean.topComments.size();
            final List<FeedComment> comments = activity.postBean.topComments;
            int totalSize = activity.postBean.getEngagementCount();
            // Loading is marked finished, without a request, when there are no comments yet or as
            // many as getEngagementCount reports; e.g. 30 of 30 stops, while 20 of 30 requests
            // more.
            if (currentSize == 0 || currentSize >= totalSize) {
                TutorialCommentActivity.commentLoaded = true;
                activity.mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            // Set before the call so further scroll events cannot start an overlapping request.
            activity.isBoosting = true;
            activity.mSwipeRefreshLayout.setRefreshing(true);
            ServiceFacade.getInstance().getComments(activity.postBean.getPostId(), activity.lastCount, 24, false, new CommentLoadCallback(activity, comments));

        }

    }

    @Override
    public void onScrolledForward() {
    }
}
