/*
 * Boost dialog listener for a starboard entry that ties dialog actions to the StarBoardAdapter's
 * loading state and to analytics. Cancel and failure end loading. A released long press is logged
 * as a press. A tap or an API call start begins loading. A state change moves the entry and then
 * clears loading.
 */
package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

public class StarboardPressListener implements ActionListener {
    public final StarBoardAdapter adapter;
    public final Comment menuItem;

    public StarboardPressListener(StarBoardAdapter adapter, Comment menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onStateChange(final int state) {
        // The state argument is not used; every change moves the entry first, then clears loading.
        StarBoardAdapter.moveEntry(adapter, menuItem);
        adapter.setLoading(false);
    }

    @Override
    public void onAction(final DialogAction action, final HashMap<String, Object> map) {
        switch(action) {
            // Cancel only clears loading and sends no analytics event.
            case onCancel:
                adapter.setLoading(false);
                break;
            case onReleaseLongPress:
                // A released long press is logged as a press; the loading state is left unchanged.
                SysApplication.instance.analyticsObservable.trackEventWithParams("StarboardPortraitBoostMenuItemPress", map);
                break;
            case onCallApiStart:
            // onCallApiStart and onClick both start loading, but only onClick is logged.
            case onClick:
                // only the tap is tracked; both start loading
                if(action == DialogAction.onClick)
                    SysApplication.instance.analyticsObservable.trackEventWithParams("StarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            // onFail is the last case, so it needs no break.
            case onFail:
                if(map != null && map.containsKey("isNoCredit")) {
                    // Only failures whose map has the isNoCredit key redraw the row at
                    // boostingPosition; other failures just stop loading.
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
                adapter.setLoading(false);
        }
    }
}
