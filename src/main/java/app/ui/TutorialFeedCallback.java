/*
 * Handles the result of posting a comment from the tutorial. Blocked and error outcomes only end
 * loading, with a dialog or a log line. On success, the comment is counted on the post. An
 * artist's comment is simply appended. A user's comment becomes the top comment of the user's
 * boost entry, which is taken from the feed item cache or created there. A one-star boost is then
 * sent, and its listener finishes the tutorial. Every success ends by publishing the post through
 * the broadcast handler.
 */
package app.ui;

import app.feed.AddCommentTask;
import app.boost.BoostManager2;
import app.boost.UserPrefs;
import app.cooldown.CoolDownManager;
import app.model.Comment;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;

import java.util.List;

import mobi.quarador.music.standard.TutorialActivity;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class TutorialFeedCallback implements AddCommentTask.CommentListener {

    public final TutorialActivity activity;
    /**
     * Recorded in CoolDownManager only after a successful post; blocked and failed posts do not
     * record it.
     */
    public final String cacheKey;

    public TutorialFeedCallback(TutorialActivity activity, String key) {
        this.activity = activity;
        this.cacheKey = key;
    }

    @Override
    public void onBlocked() {
        TutorialActivity.setLoading(activity, false);
        AppUtils.createOkDialog(activity, activity.getString(R.string.feed_block_notify), activity.getString(R.string.ok), null).show();
    }

    @Override
    public void onError(String errorMessage) {
        TutorialActivity.setLoading(activity, false);
        Timber.e("onFailed: %s", errorMessage);
    }

    @Override
    public void onSuccess(FeedComment comment) {
        CoolDownManager.getInstance().storeMessage(this.cacheKey);

        activity.post.getTopComments().add(comment);
        activity.post.setCommentCount(activity.post.getCommentCount() + 1);
        activity.post.setEngagementCount(activity.post.getEngagementCount() + 1);

        if (!comment.getAuthor().getArtist()) {
            // tapTime takes the id of a non-artist comment, and artist comments leave it
            // unchanged.
            activity.tapTime = comment.getCommentId();
        }

        // add this comment to comment list
        List<FeedComment> commentList = activity.post.topComments;
        if (comment.getAuthor().getArtist()) {
            commentList.add(comment);
        } else {
            // prepare boost item: take it from the cache or create it, then sync its count with the post
            Timber.v("getMySuperstar(): " + activity.entry);
            long postId = activity.post.getPostId();
            // The entry is looked up in the activity field first, then in the application cache
            // under key 0, the post id and the user id. A new one is created and cached only when
            // both lookups come up empty.
            if (activity.entry == null) {
                activity.entry = SysApplication.instance.getFeedItem(0, postId, UserPrefs.getUserId());
                Timber.v("getMySuperstar() - cache: " + activity.entry);
            }
            if (activity.entry == null) {
                Comment created = new Comment();
                created.postId = postId;
                created.userId = UserPrefs.getUserId();
                // A missing me object counts as zero stars for the new entry.
                created.superstarCount = activity.post.getMe() != null ? activity.post.getMe().getBoosted() : 0;
                created.init();
                activity.entry = created;
                Timber.v("getMySuperstar() - create: " + activity.entry);
                SysApplication.instance.putFeedItem(0, postId, UserPrefs.getUserId(), activity.entry);
            } else {
                int currentCount;
                if (activity.post.getMe() != null) {
                    currentCount = activity.post.getMe().getBoosted();
                } else {
                    currentCount = 0;
                }
                Comment cached = activity.entry;
                int superstarCount = cached.superstarCount;
                // The larger count wins in both directions. Cached 2 against a post count of 5
                // raises the cache to 5. Cached 5 against 2 writes 5 back to the post's me. Equal
                // counts change nothing.
                if (superstarCount < currentCount) {
                    cached.superstarCount = currentCount;
                    Timber.v("getMySuperstar() - currentCount: " + currentCount + ", superstarCount: " + superstarCount);
                } else if (superstarCount > currentCount) {
                    activity.post.getMe().setBoosted(superstarCount);
                    Timber.v("getMySuperstar() - currentCount: " + currentCount + ", superstarCount: " + superstarCount);
                }
            }

            Comment superstar = activity.entry;
            FeedComment myTopComment = superstar.feedComment;
            // With no top comment yet, the new comment becomes the top comment. The entry joins
            // the superstar list with the next rank only while the list holds fewer than 20; for
            // example, 3 entries gives rank 4. Existing membership is not checked.
            if (myTopComment == null) {
                // set most recent feed comment
                superstar.setFeedComment(comment);
                // add to list if not exists
                if (activity.post.getSuperStarList().size() < 20) {
                    superstar.rank = activity.post.getSuperStarList().size() + 1;
                    activity.post.getSuperStarList().add(superstar);
                }
            } else {
                // check if this top comment exists in list before adding
                if (!TutorialActivity.hasComment(activity, myTopComment.getCommentId()) && myTopComment.getCommentId() != 0L) {
                    commentList.add(myTopComment);
                }
                // set most recent feed comment
                superstar.setFeedComment(comment);
            }

            // finally add comment to list if not exists
            if (!TutorialActivity.hasComment(activity, comment.getCommentId())) {
                commentList.add(comment);
            }

            // send request to server to increase boost
            BoostManager2.getInstance().sendBoostRequest(superstar, 1, new TutorialCommentListener(activity, superstar));
        }

        // notify feeds
        SysApplication.instance.broadcastHandler.selectPost(activity.post);
    }
}
