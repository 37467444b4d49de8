/*
 * Keeps the arguments of a boost that failed the balance check and serves as the OK/cancel
 * callback of the no-credit dialog from BoostManager.checkCreditAndBoost. OK runs
 * purchaseThenBoost with the same post, star count, friend text and listener. Cancel reports
 * onCancel when there is a listener.
 */
package app.boost;

import android.content.Context;

import app.model.Comment;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;

public class RetryBoostCallback implements CancelableCallback {

    public final BoostManager manager;
    public final Context context;
    public final Comment entity;
    /**
     * A star count, not credits; purchaseThenBoost multiplies it by ten when buying.
     */
    public final int boostCount;
    public final String friendName;
    public final ActionListener listener;

    public RetryBoostCallback(BoostManager manager, Context context, Comment entity, int boostCount, String friendName, ActionListener listener) {
        this.manager = manager;
        this.context = context;
        this.entity = entity;
        this.boostCount = boostCount;
        this.friendName = friendName;
        this.listener = listener;
    }

    @Override
    public void onDone() {
        this.manager.purchaseThenBoost(this.context, this.entity, this.boostCount, this.friendName, this.listener);
    }

    @Override
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onAction(DialogAction.onCancel, null);
        }
    }
}
