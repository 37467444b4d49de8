package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Portrait variant that logs only the tap; other actions apart from onCancel and onFail are ignored.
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
    public void onAction(final DialogAction action, final HashMap<String, Object> map) {
        switch(action) {
            case onClick:
                SysApplication.instance.analyticsObservable.trackEventWithParams("StarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            // Falls through to onCancel so every error clears loading, with an extra row redraw when
            // credit is missing.
            case onFail:
                if(map != null && map.containsKey("isNoCredit")) {
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
            case onCancel:
                adapter.setLoading(false);
        }
    }
}
