/*
 * Boost dialog listener for a fan starboard entry that starts loading on a tap and stops it on
 * cancel or failure. The tap is logged with the dialog's map. A state change moves the entry
 * through StarBoardAdapter.moveEntry and clears loading.
 */
package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Unlike the menu variant, onReleaseLongPress and onCallApiStart are ignored here.
 */
public class FanBoostPressListener implements ActionListener {
    public final StarBoardAdapter adapter;
    public final Comment menuItem;

    public FanBoostPressListener(StarBoardAdapter adapter, Comment menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onStateChange(int state) {
        // The state argument is not used.
        StarBoardAdapter.moveEntry(adapter, menuItem);
        adapter.setLoading(false);
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> map) {
        switch (action) {
            case onClick:
                // The same event name as the fan menu listener's tap, so both appear as one event
                // in analytics.
                SysApplication.instance.analyticsObservable.trackEventWithParams("FanStarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            // onFail deliberately falls through into onCancel so loading is always cleared.
            case onFail:
                if (map != null && map.containsKey("isNoCredit")) {
                    // A missing-credit failure redraws the row at boostingPosition before the
                    // shared cancel path clears loading.
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
            case onCancel:
                adapter.setLoading(false);
                break;
        }
    }
}
