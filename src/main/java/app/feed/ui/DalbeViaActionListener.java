/*
 * Reacts to events from the boost flow for one post in DalbeViaListFragment. A state change
 * refreshes that post. Dialog actions turn the app's wait broadcast on when an API call starts and
 * off on cancel or failure. A failure whose parameters carry isNoCredit also reopens the boost
 * menu for the post, but only while the fragment has a boost popup.
 */
package app.feed.ui;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.DalbeViaListFragment;

public class DalbeViaActionListener implements ActionListener {
    public final DalbeViaListFragment fragment;
    public final long feedId;

    public DalbeViaActionListener(DalbeViaListFragment fragmentRef, long postId) {
        this.fragment = fragmentRef;
        this.feedId = postId;
    }

    @Override
    public void onStateChange(int playerState) {
        // The refresh receives the post id captured at construction and the app's isFirstLikeNotzz
        // flag.
        DalbeViaListFragment.refreshBoostedPost(this.fragment, this.feedId, SysApplication.instance.isFirstLikeNotzz());
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> param) {
        switch (action) {
            case onCancel:
                SysApplication.instance.sendWaitEnabledBroadcast(false);
                return;
            case onFail:
                // Only the presence of the key matters; its value is not read.
                if (param != null && param.containsKey("isNoCredit")) {
                    if (this.fragment.boostPopup != null) {
                        this.fragment.showBoostMenu(this.feedId);
                    }
                }
                SysApplication.instance.sendWaitEnabledBroadcast(false);
                return;
            case onCallApiStart:
                SysApplication.instance.sendWaitEnabledBroadcast(true);
                return;
            // Any other action is ignored.
            default:
                return;
        }
    }
}
