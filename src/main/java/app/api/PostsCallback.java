/*
 * Reports a posts request on the APITest screen. Either outcome resets the default config and
 * writes the elapsed seconds to postsView. On success, each FeedPost becomes a FeedPostBean that
 * is appended to apiTest.items, and its post id is listed in the first spinner.
 */
package app.api;

import app.model.FeedPostBean;

import io.swagger.client.feed.model.FeedGetPostsResponse;
import io.swagger.client.feed.model.FeedPost;

import java.util.List;

import mobi.quarador.music.api.APITest;
import mobi.quarador.music.standard.application.SysApplication;

public class PostsCallback implements Callback2 {

    public final APITest apiTest;
    public final double startTime;

    public PostsCallback(APITest apiTest, double startTime) {
        this.apiTest = apiTest;
        this.startTime = startTime;
    }

    @Override
    public void onError(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.postsView.setText(String.format("onError %.2f s", endTime - startTime));
    }

    @Override
    public void onSuccess(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.postsView.setText(String.format("%.2f s", endTime - startTime));
        // Any other result type leaves the spinner list as it was, but the adapter below is still
        // notified.
        if (object instanceof FeedGetPostsResponse) {
            FeedGetPostsResponse response = (FeedGetPostsResponse) object;
            List<FeedPost> posts = response.getData();
            if (posts != null) {
                // Only the spinner ids are cleared; apiTest.items keeps its earlier beans, so
                // repeated loads add to it.
                apiTest.firstSpinnerItems.clear();
                for (FeedPost post : posts) {
                    FeedPostBean bean = new FeedPostBean(post);
                    apiTest.items.add(bean);
                    apiTest.firstSpinnerItems.add(String.valueOf(bean.getPostId()));
                }
                // A list that is empty but not null still clears the spinner and then reports " No
                // data".
                if (posts.isEmpty()) {
                    apiTest.postsView.append(" No data");
                }
            }
        }
        apiTest.firstSpinnerAdapter.notifyDataSetChanged();
    }
}
