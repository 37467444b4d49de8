/*
 * Handles the result of a star-user search for a post. Both outcomes stop the refresh and progress
 * indicators and clear the activity's searching flag. On success, the users list is replaced with
 * converted entries and the adapter is told to redraw. On error, an ApiException is shown to the
 * user.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.Callback2;
import app.boost.FeedHelper;
import app.model.Comment;
import app.common.util.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedGetStarUsersByPostIdResponse;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.List;

import mobi.quarador.music.standard.StarBoardSearchActivity;

public class StarBoardSearchCallback implements Callback2 {

    public final StarBoardSearchActivity activity;

    public StarBoardSearchCallback(StarBoardSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        refreshLoadingState();
        if (object instanceof FeedGetStarUsersByPostIdResponse) {
            FeedGetStarUsersByPostIdResponse r = (FeedGetStarUsersByPostIdResponse) object;
            List<FeedStarUser> data = r.getData();
            // Only a non-empty result touches the list. Null or empty data leaves users and the
            // RecyclerView visibility as they were.
            if (data != null && data.size() > 0) {
                activity.users.clear();
                for (FeedStarUser item : data) {
                    Comment comment = FeedHelper.toSuperStar(item);
                    // Items that toSuperStar turns into null are dropped, so users can end up
                    // shorter than data.
                    if (comment != null) {
                        activity.users.add(comment);
                    }
                }
                activity.recyclerView.setVisibility(View.VISIBLE);
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
        // Cleared on every success path, including response types that did not match.
        activity.searching = false;
    }

    @Override
    public void onError(Object object) {
        refreshLoadingState();
        activity.searching = false;
        if (object instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) object);
        }
    }

    /**
     * Each view is null-checked, so this runs even when either is absent. The progress bar is
     * hidden only if it is currently visible.
     */
    public final void refreshLoadingState() {
        SwipeRefreshLayout swipeRefreshLayout = activity.swipeLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (activity.progressBar != null && activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
