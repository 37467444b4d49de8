/*
 * Reports swipes on the comment list to analytics and pages in more comments. Both scroll-tracker
 * callbacks send a "CommentSwipe" event with the post ID and a direction. Only the backward
 * callback can load more, and only while CommentActivity's static noMoreComments flag is false and
 * the list is near its top.
 */
package app.ui;

import app.analytics.Direction;
import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.boost.event.ScrollTracker;

import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class CommentSwipeListener extends ScrollTracker {
    public final CommentActivity activity;

    public CommentSwipeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolledBackward() {
        AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setPostId(activity.postBean.getPostId());
        params.setOptionDirection(Direction.down);
        analytics.trackEventWithParams("CommentSwipe", params);
        // More comments load only while the first visible item index is below 10. At position 9 a
        // load starts; at position 10 it does not. The flag is static, so every CommentActivity
        // instance shares it.
        if (!CommentActivity.noMoreComments && activity.layoutManager.findFirstVisibleItemPosition() < 10) {
            activity.loadMoreComments();
        }
    }

    @Override
    public void onScrolledForward() {
        AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setPostId(activity.postBean.getPostId());
        params.setOptionDirection(Direction.up);
        analytics.trackEventWithParams("CommentSwipe", params);
    }
}
