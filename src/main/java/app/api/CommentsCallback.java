/*
 * Reports a comments request on the APITest screen. Either outcome resets the default config and
 * writes the elapsed seconds to commentsView. A success also refills the second spinner with the
 * returned comment ids.
 */
package app.api;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetCommentsResponse;

import java.util.List;

import mobi.quarador.music.api.APITest;
import mobi.quarador.music.standard.application.SysApplication;

public class CommentsCallback implements Callback2 {

    public final APITest apiTest;
    /**
     * Request start time in seconds, on the same scale as endTime, which is currentTimeMillis
     * divided by 1000.
     */
    public final double startTime;

    public CommentsCallback(APITest apiTest, double startTime) {
        this.apiTest = apiTest;
        this.startTime = startTime;
    }

    @Override
    public void onError(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        // For example, a start of 100.0 and an end of 101.234 show "onError 1.23 s".
        apiTest.commentsView.setText(String.format("onError %.2f s", endTime - startTime));
    }

    @Override
    public void onSuccess(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.commentsView.setText(String.format("%.2f s", endTime - startTime));
        apiTest.secondSpinnerItems.clear();
        FeedGetCommentsResponse commentsResponse = (FeedGetCommentsResponse) object;
        List<FeedComment> mappedComments = commentsResponse.getData();
        if (mappedComments.isEmpty()) {
            apiTest.commentsView.append(" No data");
        }
        for (FeedComment comment : mappedComments) {
            // A comment is skipped only when its id is not 0, the reply-count box is checked and
            // it has zero or fewer replies; an entry whose id equals 0 is always listed.
            if (!comment.getCommentId().equals(0) &&
                    apiTest.replyCountCheckBox.isChecked() &&
                    comment.getReplyCount() <= 0) {
                continue;
            }
            apiTest.secondSpinnerItems.add(String.valueOf(comment.getCommentId()));
        }
        apiTest.secondSpinnerAdapter.notifyDataSetChanged();
    }
}
