/*
 * Boost dialog listener for a fan starboard entry. It ends loading on cancel and failure, logs a
 * released long press without changing state, and starts loading on a tap or on an API call start.
 * As in the other starboard listeners, a state change moves the entry and clears loading.
 */
package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

public class FanBoostMenuListener implements ActionListener {
    public final StarBoardAdapter adapter;
    public final Comment menuItem;

    public FanBoostMenuListener(StarBoardAdapter adapter, Comment menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onStateChange(int state) {
        // The state value is not used; any change moves the entry and clears loading.
        StarBoardAdapter.moveEntry(adapter, menuItem);
        adapter.setLoading(false);
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> map) {
        switch(action) {
            // Cancel only clears loading and logs nothing.
            case onCancel:
                adapter.setLoading(false);
                break;
            case onReleaseLongPress:
                // Only a released long press is logged as a "press"; nothing else changes.
                SysApplication.instance.analyticsObservable.trackEventWithParams("FanStarboardPortraitBoostMenuItemPress", map);
                break;
            case onCallApiStart:
            // onCallApiStart falls through into onClick so both start loading.
            case onClick:
                // only the tap is tracked; both start loading
                if(action == DialogAction.onClick)
                    SysApplication.instance.analyticsObservable.trackEventWithParams("FanStarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            // onFail is the last case, so it needs no break.
            case onFail:
                if(map != null && map.containsKey("isNoCredit")) {
                    // Only failures whose map holds the isNoCredit key redraw the row at
                    // boostingPosition.
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
                adapter.setLoading(false);
        }
    }
}
