/*
 * Receives boost results and dialog actions for the single notzz page. onStateChange refreshes the
 * star count and then either shows the boost explanation popup on the first like or refreshes the
 * boost state. It ends the boosting state in every case. onAction maps action ordinals to loading
 * on or off.
 */
package app.ui;

import app.boost.FeedHelper;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;

import java.util.HashMap;

import mobi.quarador.music.standard.NotzzSinglePageActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class NotzzSinglePageListener implements ActionListener {
    // Fields
    public final NotzzSinglePageActivity activity;

    public NotzzSinglePageListener(NotzzSinglePageActivity activity) {
        this.activity = activity;
    }

    public void onStateChange(int currentStar) {
        NotzzSinglePageActivity.refreshStarCount(activity);
        if (SysApplication.instance.isFirstLikeNotzz()) {
            // The flag is cleared before the popup opens, so the explanation appears for the first
            // like only.
            SysApplication.instance.setFirstLikeNotzz(false);
            FeedHelper.createBoostExplainPopup(activity, result -> activity.onFirstLikeAction(result));
        } else {
            activity.refreshBoostState();
        }
        activity.setBoosting(false);
    }

    public void onAction(DialogAction action, HashMap<String, Object> args) {
        // Switches on the enum ordinal, so reordering DialogAction changes which branch runs.
        // Ordinal 8 refreshes only when args carry isNoCredit and a boost is pending. Ordinal 7
        // shows loading, and other ordinals do nothing.
        switch (action.ordinal()) {
            case 8:
                if (args != null && args.containsKey("isNoCredit")) {
                    if (activity.pendingBoost != null) {
                        activity.refreshBoostState();
                    }
                }
                // falls through to hide the loading state
            case 6:
                NotzzSinglePageActivity.setLoading(activity, false);
                return;
            case 7:
                NotzzSinglePageActivity.setLoading(activity, true);
                return;
            default:
        }
    }

}
