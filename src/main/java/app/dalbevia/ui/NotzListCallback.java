/*
 * Passes state changes and dialog actions from a boost flow back to one notification row. Any
 * state change asks the adapter to refresh the holder for its item. Actions are matched by ordinal
 * and decide whether the app-wide wait-enabled broadcast is sent as true or false.
 */
package app.dalbevia.ui;

import app.model.FeedPostBean;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzListViewHolder;

public class NotzListCallback implements ActionListener {
    public final NotzzListViewHolder holder;
    public final FeedPostBean item;

    public NotzListCallback(NotzzListViewHolder holder, FeedPostBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onStateChange(int state) {
        holder.feedAdapter.refreshHolder(holder, item, SysApplication.instance.isFirstLikeNotzz());
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> params) {
        // Only actions 6, 7 and 8 are handled; the others are ignored
        switch (action.ordinal()) {
            case 6:
                break;
            case 7:
                SysApplication.instance.sendWaitEnabledBroadcast(true);
                return;
            case 8:
                // For ordinal 8, the boost popup is shown only when the params contain the
                // isNoCredit key and the adapter already has a popup window. In every case the
                // broadcast afterwards is false.
                if (params == null || !params.containsKey("isNoCredit")) {
                    break;
                }
                if (holder.feedAdapter.popupWindow == null) {
                    break;
                }
                holder.feedAdapter.showBoostPopup(holder, item);
                break;
            default:
                return;
        }
        SysApplication.instance.sendWaitEnabledBroadcast(false);
    }
}
