package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Handles BOOST, END and ERROR; any other action does nothing.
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
    public void onBoostEvent(final DialogAction action, final HashMap<String, Object> map) {
        switch(action) {
            case BOOST:
                SysApplication.instance.analyticsObservable.logEvent("FanStarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            case END:
                adapter.setLoading(false);
                break;
            // ERROR is the last case, so it needs no break; a no-credit error redraws the row
            // before loading stops.
            case ERROR:
                if(map != null && map.containsKey("isNoCredit")) {
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
                adapter.setLoading(false);
        }
    }
}
