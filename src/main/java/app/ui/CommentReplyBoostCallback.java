/*
 * Handles the boosts response for a reply screen. It looks up the entry for the activity's post
 * id. When an entry is found, it updates the star view, rebinds the star click with that count and
 * caches a Comment built from the user prefs. Errors, other response types and missing entries
 * leave the screen unchanged.
 */
package app.ui;

import android.view.View;

import app.api.Callback2;
import app.boost.UserPrefs;
import app.model.Comment;

import io.swagger.client.feed.model.FeedBoost;
import io.swagger.client.feed.model.FeedGetBoostsResponse;

import java.util.Map;

import mobi.quarador.music.standard.CommentReplyActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class CommentReplyBoostCallback implements Callback2 {

    public final CommentReplyActivity activity;

    public CommentReplyBoostCallback(CommentReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        Map<String, FeedBoost> itemMap = null;
        if (object instanceof FeedGetBoostsResponse) {
            FeedGetBoostsResponse response = (FeedGetBoostsResponse) object;
            itemMap = response.getData();
        }
        // The response map is keyed by the post id as a decimal string, so the long id is
        // converted before lookup.
        String postId = String.valueOf(activity.postId);
        FeedBoost item = null;
        if (itemMap != null && itemMap.containsKey(postId)) {
            item = itemMap.get(postId);
        }

        if (item == null) return;

        final int myBoost = item.getSuperstarCount();
        activity.updateStarView(myBoost);
        // The lambda captures myBoost, so each successful response replaces the click handler with
        // one holding the newest count.
        activity.ivMyStar.setOnClickListener((View v) -> activity.onStarClick(myBoost, v));

        // update boost cache
        Comment entry = new Comment(activity.postId);
        entry.userId = UserPrefs.getUserId();
        entry.portraitUrl = UserPrefs.getIconUrl();
        entry.displayName = UserPrefs.getNickName();
        entry.superstarCount = myBoost;
        activity.boostData = entry;
        // Stored under key 0, the post id and the current user id, the same slot
        // TutorialFeedCallback reads back with getFeedItem.
        SysApplication.instance.putFeedItem(0, activity.postId, UserPrefs.getUserId(), entry);
    }

    @Override
    public void onError(Object object) {
    }
}
