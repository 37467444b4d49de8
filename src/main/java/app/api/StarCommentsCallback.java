/*
 * Handles a combined comments request for the APITest screen. The result is a map holding a
 * "starUsers" response and a "comments" response. Star-user comments are turned into Comment
 * objects. Their ids, and those of the plain comments, go into the shared second spinner, subject
 * to the reply-count filter. Either outcome resets the default config and writes the elapsed
 * seconds to combineCommentsView.
 */
package app.api;

import app.boost.FeedHelper;
import app.model.Comment;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetCommentsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.quarador.music.api.APITest;
import mobi.quarador.music.standard.application.SysApplication;

public class StarCommentsCallback implements Callback2 {

    public final APITest apiTest;
    public final double startTime;

    public StarCommentsCallback(APITest apiTest, double startTime) {
        this.apiTest = apiTest;
        this.startTime = startTime;
    }

    @Override
    public void onError(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.combineCommentsView.setText(String.format("onError %.2f s", endTime - startTime));
    }

    @Override
    public void onSuccess(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.combineCommentsView.setText(String.format("%.2f s", endTime - startTime));
        apiTest.secondSpinnerItems.clear();
        Map<String, FeedGetCommentsResponse> map = (Map<String, FeedGetCommentsResponse>) object;
        FeedGetCommentsResponse starResponse = map.get("starUsers");
        // If the "starUsers" entry or its data list is null, the star section is skipped entirely.
        List<FeedComment> starComments = starResponse != null ? starResponse.getData() : null;
        List<Comment> mappedComments = new ArrayList<>();
        if (starComments != null) {
            for (FeedComment feedComment : starComments) {
                Comment comment = FeedHelper.toSuperStar(feedComment.getAuthor());
                // A Comment converted from the author whose postId is 0 takes the post id of the
                // feed comment it came from.
                if (comment.postId == 0) {
                    comment.postId = feedComment.getPostId();
                }
                comment.setFeedComment(feedComment);
                // The Comment is collected before the reply filter runs, so a filtered comment
                // still reaches mappedComments.
                mappedComments.add(comment);
                if (
                        !feedComment.getCommentId().equals(0) &&
                                apiTest.replyCountCheckBox.isChecked() &&
                                feedComment.getReplyCount() <= 0) {
                    continue;
                }
                apiTest.secondSpinnerItems.add(String.valueOf(feedComment.getCommentId()));
            }
        }
        FeedGetCommentsResponse response = map.get("comments");
        List<FeedComment> comments = response != null ? response.getData() : null;
        // The " No data" note depends only on the plain comments list, not on the star section.
        if (comments.isEmpty()) {
            apiTest.combineCommentsView.append(" No data");
        }
        for (FeedComment comment : comments) {
            if (!comment.getCommentId().equals(0) &&
                    apiTest.replyCountCheckBox.isChecked() &&
                    comment.getReplyCount() <= 0) {
                continue;
            }
            apiTest.secondSpinnerItems.add(String.valueOf(comment.getCommentId()));
        }
        // In the spinner, star-user ids come first and plain comment ids follow.
        apiTest.secondSpinnerAdapter.notifyDataSetChanged();
    }
}
