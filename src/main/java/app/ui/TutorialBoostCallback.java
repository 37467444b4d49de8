/*
 * Applies the boosts response on the tutorial screen. The superstar count found for the tutorial
 * post, or 0 when none is found, is stored on the post's me object and bound into the profile
 * view. On success or error, the wait state is switched off and any pendingLogin queued during the
 * request runs once and is cleared.
 */
package app.ui;

import app.api.Callback2;

import io.swagger.client.feed.model.FeedBoost;
import io.swagger.client.feed.model.FeedGetBoostsResponse;

import java.util.Map;

import mobi.quarador.music.standard.TutorialActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class TutorialBoostCallback implements Callback2 {

    public final TutorialActivity activity;

    public TutorialBoostCallback(TutorialActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Object object) {
        Map<String, FeedBoost> itemMap = null;
        if (object instanceof FeedGetBoostsResponse) {
            FeedGetBoostsResponse response = (FeedGetBoostsResponse) object;
            itemMap = response.getData();
        }
        // The map is keyed by post id as a string, hence String.valueOf on the long id.
        String postId = String.valueOf(activity.post.getPostId());
        FeedBoost item = null;
        if (itemMap != null && itemMap.containsKey(postId)) {
            item = itemMap.get(postId);
        }
        // A missing map, key or matching response type leaves the count at 0.
        int myStar = item == null ? 0 : item.getSuperstarCount();
        activity.post.getMe().setBoosted(myStar);

        activity.bindMyProfile(myStar);

        SysApplication.instance.sendWaitEnabledBroadcast(false);
        if (activity.pendingLogin != null) {
            activity.pendingLogin.run();
            activity.pendingLogin = null;
        }
    }

    public void onError(Object object) {
        SysApplication.instance.sendWaitEnabledBroadcast(false);
        if (activity.pendingLogin != null) {
            activity.pendingLogin.run();
            activity.pendingLogin = null;
        }
    }
}
