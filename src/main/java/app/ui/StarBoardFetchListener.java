/*
 * Callback for the star-users request of one post on StarBoardActivity. Both outcomes stop the
 * loading indicator and clear the activity's loading flag. On success, each FeedStarUser is
 * converted by FeedHelper.toSuperStar, null results are dropped, and the rest are shown. The same
 * list is then merged into the cached copy of the post held by broadcastHandler. ApiException
 * errors are shown to the user; other errors change nothing else.
 */
package app.ui;

import app.api.Callback2;
import app.boost.FeedHelper;
import app.common.util.AppUtils;
import app.model.Comment;
import app.model.FeedPostBean;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedGetStarUsersByPostIdResponse;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.StarBoardActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class StarBoardFetchListener implements Callback2 {
    public final StarBoardActivity activity;

    public StarBoardFetchListener(StarBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object error) {
        activity.stopLoading();
        activity.loading = false;
        if (error instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) error);
        }
    }

    @Override
    public void onSuccess(Object data) {
        activity.stopLoading();

        if (data instanceof FeedGetStarUsersByPostIdResponse) {
            FeedGetStarUsersByPostIdResponse response = (FeedGetStarUsersByPostIdResponse) data;

            List<FeedStarUser> users = response.getData();
            // A null or empty user list leaves the board and the cache untouched, and so does a
            // response of another type.
            if (users != null && users.size() > 0) {
                List<Comment> superstars = new ArrayList<>();
                for (FeedStarUser user: users) {
                    Comment c = FeedHelper.toSuperStar(user);
                    // Users that toSuperStar cannot convert are skipped, so the shown list can be
                    // shorter than the response.
                    if (c != null) {
                        superstars.add(c);
                    }
                }
                activity.populateStars(superstars);

                FeedPostBean cachedPost = SysApplication.instance.broadcastHandler.findPostById(activity.feedId);
                // When the post is not cached, null is passed as the cached list.
                List<Comment> cachedStars = cachedPost == null ? null : cachedPost.getSuperStarList();
                FeedHelper.updateSuperStarList(cachedStars, superstars, true);
            }
        }
        // Reached on every success path, including empty or unexpected data.
        activity.loading = false;
    }
}
