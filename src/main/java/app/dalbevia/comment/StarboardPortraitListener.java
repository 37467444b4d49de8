package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Portrait variant that logs only the tap; other actions apart from END and ERROR are ignored.
 */
public class StarboardPortraitListener implements ActionListener {
    public final StarBoardAdapter adapter;
    public final Comment menuItem;

    public StarboardPortraitListener(StarBoardAdapter adapter, Comment menuItem) {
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
                SysApplication.instance.analyticsObservable.logEvent("StarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            // Falls through to END so every error clears loading, with an extra row redraw when
            // credit is missing.
            case ERROR:
                if(map != null && map.containsKey("isNoCredit")) {
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
            case END:
                adapter.setLoading(false);
        }
    }
}
