package app.dalbevia.comment;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Non-fan variant of the portrait boost menu listener; it uses event names without the "Fan"
 * prefix.
 */
public class StarboardPressListener implements ActionListener {
    public final StarBoardAdapter adapter;
    public final Comment menuItem;

    public StarboardPressListener(StarBoardAdapter adapter, Comment menuItem) {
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
            case END:
                adapter.setLoading(false);
                break;
            case CANCEL:
                // A cancel is logged as a press; the loading state is left unchanged.
                SysApplication.instance.analyticsObservable.logEvent("StarboardPortraitBoostMenuItemPress", map);
                break;
            case CONFIRM:
            // CONFIRM and BOOST both start loading, but only BOOST is logged.
            case BOOST:
                // only the tap is tracked; both start loading
                if(action == DialogAction.BOOST)
                    SysApplication.instance.analyticsObservable.logEvent("StarboardPortraitBoostMenuItemTap", map);
                adapter.setLoading(true);
                break;
            case ERROR:
                // For a no-credit error the boosting row is redrawn before loading is cleared.
                if(map != null && map.containsKey("isNoCredit")) {
                    adapter.notifyItemChanged(adapter.boostingPosition);
                }
                adapter.setLoading(false);
        }
    }
}
