package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Handles onClick, onCancel and onFail; any other action does nothing.
 */
public class StarboardBoostListener implements ActionListener {
    public final StarBoardAdapter adapter;
    public final Comment menuItem;

    public StarboardBoostListener(StarBoardAdapter adapter, Comment menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onStateChange(final int state) {
        StarBoardAdapter.moveEntry(adapter, menuItem);
        adapter.setLoading(false);
    }

    @Override
    public void onAction(final DialogAction action, final HashMap<String, Object> map) {
        switch(action) {
            case onClick:
                SysApplication.instance.analyticsObservable.trackEventWithParams("FanStarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            case onCancel:
                adapter.setLoading(false);
                break;
            // onFail is the last case, so it needs no break; a no-credit error redraws the row
            // before loading stops.
            case onFail:
                if(map != null && map.containsKey("isNoCredit")) {
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
                adapter.setLoading(false);
        }
    }
}
