package app.ui;

import app.boost.FeedHelper;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;

import java.util.HashMap;

import mobi.quarador.music.standard.DalbeViaSingleActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class DalbeViaActionListener implements ActionListener {
    public final DalbeViaSingleActivity activity;

    public DalbeViaActionListener(DalbeViaSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChange(int state) {
        DalbeViaSingleActivity.refreshBoostStats(activity);

        SysApplication sysApp = SysApplication.instance;
        if (sysApp.isFirstLikeNotzz()) {
            sysApp.setFirstLikeNotzz(false);
            FeedHelper.createBoostExplainPopup(activity, result -> activity.showBoostPopup());
        } else {
            activity.showBoostPopup();
        }

        DalbeViaSingleActivity.setLoadingVisible(activity, false);
    }

    @Override
    public void onAction(DialogAction action, HashMap<String, Object> props) {
        // The ordinal values 7, 8 and 6 depend on the order of the DialogAction constants.
        // Reordering that enum changes this behavior.
        switch (action.ordinal()) {
            case 7:
                DalbeViaSingleActivity.setLoadingVisible(activity, true);
                break;
            case 8:
                // Case 8 may reopen the popup when credit is lacking, then falls through to hide
                // loading just like case 6.
                if (props != null && props.containsKey("isNoCredit") && activity.boostPopup != null) {
                    activity.showBoostPopup();
                }
                // falls through
            case 6:
                DalbeViaSingleActivity.setLoadingVisible(activity, false);
                break;
        }
    }
}
