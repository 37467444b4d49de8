package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Handles only BOOST, ERROR and END; CANCEL and CONFIRM do nothing.
 */
public class BoostMenuListener implements ActionListener {
    public final StarBoardAdapter adapter;
    public final Comment menuItem;

    public BoostMenuListener(StarBoardAdapter adapter, Comment menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onStateChange(int state) {
        StarBoardAdapter.moveEntry(adapter, menuItem);
        adapter.setLoading(false);
    }

    @Override
    public void onBoostEvent(DialogAction action, HashMap<String, Object> map) {
        switch(action) {
            case BOOST:
                SysApplication.instance.analyticsObservable.logEvent("StarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            // Falls through to END, so loading is always cleared after an error.
            case ERROR:
                if(map != null && map.containsKey("isNoCredit")) {
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
            case END:
                adapter.setLoading(false);
        }
    }
}
