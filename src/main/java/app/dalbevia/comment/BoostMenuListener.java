/*
 * Boost dialog listener for a starboard entry that reports the boost flow back to a
 * StarBoardAdapter. A state change moves the entry and ends the loading state. A tap is tracked
 * for analytics and starts loading.
 */
package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Handles only onClick, onFail and onCancel; onReleaseLongPress and onCallApiStart do nothing.
 */
public class BoostMenuListener implements ActionListener {
    /**
     * Adapter whose loading flag and rows this listener updates.
     */
    public final StarBoardAdapter adapter;
    /**
     * Entry passed to moveEntry when the boost state changes.
     */
    public final Comment menuItem;

    public BoostMenuListener(StarBoardAdapter adapter, Comment menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onStateChange(int state) {
        // The state value is not used; every state change moves the entry and then clears loading.
        StarBoardAdapter.moveEntry(adapter, menuItem);
        adapter.setLoading(false);
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> map) {
        switch(action) {
            case onClick:
                // The map from the dialog is sent as the event parameters unchanged, null
                // included.
                SysApplication.instance.analyticsObservable.trackEventWithParams("StarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            // Falls through to onCancel, so loading is always cleared after an error.
            case onFail:
                if(map != null && map.containsKey("isNoCredit")) {
                    // Only a failure whose map has the isNoCredit key redraws the row at
                    // boostingPosition.
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
            case onCancel:
                adapter.setLoading(false);
        }
    }
}
