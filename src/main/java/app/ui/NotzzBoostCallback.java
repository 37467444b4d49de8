/*
 * Applies the boosts response to the single notzz page. It finds the entry for the post, stores
 * its superstar count on the post's me object and binds it into the star views. Success and error
 * both switch the wait state off. Both then run and clear any pendingAction queued while the
 * request was outstanding.
 */
package app.ui;

import app.api.Callback2;
import app.feed.ui.FeedViewBinder;

import io.swagger.client.feed.model.FeedBoost;
import io.swagger.client.feed.model.FeedGetBoostsResponse;

import java.util.Map;

import mobi.quarador.music.standard.NotzzSinglePageActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class NotzzBoostCallback implements Callback2 {

    public final NotzzSinglePageActivity activity;

    public NotzzBoostCallback(NotzzSinglePageActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Object object) {
        Map<String, FeedBoost> itemMap = null;
        if (object instanceof FeedGetBoostsResponse) {
            FeedGetBoostsResponse response = (FeedGetBoostsResponse) object;
            itemMap = response.getData();
        }
        String postId = String.valueOf(activity.post.getPostId());
        FeedBoost item = null;
        if (itemMap != null && itemMap.containsKey(postId)) {
            item = itemMap.get(postId);
        }
        // A missing map, a missing key or an unexpected response type all fall back to 0 stars.
        int myStar = item == null ? 0 : item.getSuperstarCount();
        activity.post.getMe().setBoosted(myStar);
        FeedViewBinder.bindMyStar(myStar, activity.ivMyAvatar, activity.ivMyBadge, activity.tvMyStar, activity.ivStar);
        SysApplication.instance.sendWaitEnabledBroadcast(false);
        // Runs after the count is stored and bound, so the queued action sees the updated boost
        // state.
        if (activity.pendingAction != null) {
            activity.pendingAction.run();
            activity.pendingAction = null;
        }
    }

    public void onError(Object object) {
        SysApplication.instance.sendWaitEnabledBroadcast(false);
        if (activity.pendingAction != null) {
            activity.pendingAction.run();
            activity.pendingAction = null;
        }
    }
}
