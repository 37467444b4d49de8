/*
 * Reports a star-user comments request on the APITest screen. Either outcome resets the default
 * config and writes the elapsed seconds to starUserCommentsView. A success also refills the second
 * spinner with the returned comment ids, in the same way CommentsCallback does.
 */
package app.api;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetCommentsResponse;

import java.util.List;

import mobi.quarador.music.api.APITest;
import mobi.quarador.music.standard.application.SysApplication;

public class ReplyCommentsCallback implements Callback2 {

    public final APITest apiTest;
    public final double startTime;

    public ReplyCommentsCallback(APITest apiTest, double startTime) {
        this.apiTest = apiTest;
        this.startTime = startTime;
    }

    @Override
    public void onError(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.starUserCommentsView.setText(String.format("onError %.2f s", endTime - startTime));
    }

    @Override
    public void onSuccess(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.starUserCommentsView.setText(String.format("%.2f s", endTime - startTime));
        // The second spinner is shared with the other comment callbacks, so the last response to
        // arrive decides what it holds.
        apiTest.secondSpinnerItems.clear();
        FeedGetCommentsResponse commentsResponse = (FeedGetCommentsResponse) object;
        List<FeedComment> mappedComments = commentsResponse.getData();
        if (mappedComments.isEmpty()) {
            apiTest.starUserCommentsView.append(" No data");
        }
        for (FeedComment feedComment : mappedComments) {
            // With the reply-count box checked, ids other than 0 that have zero or fewer replies
            // are skipped; with it unchecked, every id is listed.
            if (!feedComment.getCommentId().equals(0) &&
                    apiTest.replyCountCheckBox.isChecked() &&
                    feedComment.getReplyCount() <= 0) {
                continue;
            }
            apiTest.secondSpinnerItems.add(String.valueOf(feedComment.getCommentId()));
        }
        apiTest.secondSpinnerAdapter.notifyDataSetChanged();
    }
}
