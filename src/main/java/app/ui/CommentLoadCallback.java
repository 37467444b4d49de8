/*
 * Handles one page of older comments requested by TutorialLoadMoreListener. On success it keeps at
 * most 20 fetched comments and drops those whose id already appears in postBean.topComments. It
 * reverses the rest and prepends them to the shared list and, after filterHiddenComments, to the
 * adapter, shifting superStarRank and notifying the inserted rows. It then sets the static
 * commentLoaded flag from the page size and passes the new comments to updateStarsFromComments.
 * Success and error alike clear isBoosting and stop the refresh spinner, so a later scroll can
 * start another load.
 */
package app.ui;

import app.api.Callback2;
import app.common.util.AppUtils;
import app.dalbevia.comment.TutorialStarAdapter;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetCommentsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.quarador.music.standard.TutorialCommentActivity;

public class CommentLoadCallback implements Callback2 {

    public final TutorialCommentActivity activity;
    public final List comments;

    public CommentLoadCallback(TutorialCommentActivity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onSuccess(Object result) {
        // lastCount is the offset for the next request. It grows by 20 on every successful
        // response, even when the data is null or every comment is a duplicate.
        this.activity.lastCount += 20;
        FeedGetCommentsResponse response = (FeedGetCommentsResponse) result;

        List<FeedComment> fetchedComments = response.getData();
        // With null data, only isBoosting and the refresh spinner are reset.
        if (fetchedComments != null) {

            TutorialCommentActivity currActivity = this.activity;

            List<FeedComment> page = new ArrayList<>();
            // Only the first 20 entries are used; a longer response is what signals that more
            // pages remain, as checked below.
            for (int i = 0; i < Math.min(fetchedComments.size(), 20); i++) {
                page.add(fetchedComments.get(i));
            }

            // keep only comments that are not shown yet
            ArrayList<FeedComment> newComments = new ArrayList<>();
            List<FeedComment> existing = currActivity.postBean.topComments;
            for (FeedComment comment : page) {
                boolean duplicate = false;
                for (FeedComment shown : existing) {
                    // A comment whose id is 0 is never counted as a duplicate, so it is always
                    // kept. getCommentId() must be non-null here, or longValue() throws.
                    if (comment.getCommentId().longValue() != 0L && comment.getCommentId().equals(shown.getCommentId())) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    newComments.add(comment);
                }
            }
            // The reversal, combined with inserting at index 0, makes the last fetched comment the
            // new top row.
            Collections.reverse(newComments);

            int insertCount;
            if (newComments.size() > 0 && this.activity.commentAdapter != null) {
                // The shared list receives every new comment, but the adapter receives only what
                // filterHiddenComments returns. So insertCount can be smaller than
                // newComments.size(). Neither list changes when commentAdapter is null.
                this.comments.addAll(0, newComments);
                TutorialStarAdapter adapter = this.activity.commentAdapter;
                List<FeedComment> adapterItems = adapter.filterHiddenComments(newComments);
                insertCount = adapterItems.size();
                if (insertCount > 0) {
                    adapter.comments.addAll(0, adapterItems);
                }
            } else {
                insertCount = 0;
            }

            if (insertCount > 0) {
                TutorialStarAdapter adapter = this.activity.commentAdapter;
                if (adapter != null) {
                    // rows were inserted at the top, so shift the stored position
                    int position = adapter.superStarRank;
                    if (position > 0) {
                        adapter.superStarRank = position + insertCount;
                    }
                    this.activity.commentAdapter.notifyItemRangeInserted(0, insertCount);
                }
            }

            // More than 20 fetched entries leaves commentLoaded false, so scrolling may request
            // again. Twenty or fewer marks loading as done and refreshes row 0.
            if (fetchedComments.size() > 20) {
                TutorialCommentActivity.commentLoaded = false;
            } else {
                TutorialCommentActivity.commentLoaded = true;
                TutorialStarAdapter adapter = this.activity.commentAdapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }

            // Receives the unfiltered new comments, even when that list is empty.
            this.activity.updateStarsFromComments(newComments);
            currActivity = this.activity;
            currActivity.isBoosting = false;
            currActivity.mSwipeRefreshLayout.setRefreshing(false);

        } else {
            this.activity.isBoosting = false;
            this.activity.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Object error) {

        // Reset before any error is shown so a later scroll can retry; only ApiException errors
        // are reported to the user.
        this.activity.isBoosting = false;
        this.activity.mSwipeRefreshLayout.setRefreshing(false);

        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            AppUtils.showApiException(this.activity, apiException);
        }

    }
}
