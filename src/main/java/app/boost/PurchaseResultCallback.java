/*
 * Handles the outcome of an in-app purchase that was started for a boost. On success, the listener
 * is told first. Then a balance check chooses between going on with the boost behind a
 * confirmation and starting another star purchase with the same arguments. A cancel or any failure
 * maps to a dialog action on the listener and goes no further.
 */
package app.boost;

import android.content.Context;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ResultCallback;
import app.boost.event.ResultType;
import app.model.Comment;

import java.util.HashMap;

/**
 * Result of buying stars for a boost: once the balance covers the stars the boost goes on,
 * otherwise more is bought; a cancelled or failed purchase ends the boost.
 */
public final class PurchaseResultCallback implements ResultCallback {
    public final BoostManager manager;
    public final ActionListener listener;
    public final int starCount;
    public final Comment entity;
    public final Context context;
    public final String friendName;

    public PurchaseResultCallback(BoostManager manager, ActionListener listener, int starCount, Comment entity,
                                  Context context, String friendName) {
        this.manager = manager;
        this.listener = listener;
        this.starCount = starCount;
        this.entity = entity;
        this.context = context;
        this.friendName = friendName;
    }

    @Override
    public void onResult(ResultType resultType, HashMap<String, Object> resultData) {
        if (resultType == ResultType.onSuccess) {
            if (listener != null) {
                // The listener is optional everywhere in this class, and with no listener the
                // boost flow still continues.
                listener.onAction(DialogAction.onIAPSuccess, null);
            }
            // The check gets starCount itself, not a derived amount. When it fails, purchaseStars
            // is called again with the same manager, entity, star count, listener and friend name,
            // so a successful buy that still leaves too little balance leads straight into another
            // purchase.
            if (FeedHelper.isBalanceAtLeastTimesTen(starCount)) {
                manager.boostWithConfirm(context, entity, starCount, friendName, listener);
            } else {
                BoostManager.purchaseStars(manager, context, entity, starCount, listener, friendName);
            }
        } else if (listener != null) {
            // onCancel becomes DialogAction.onCancel and every other non-success type becomes
            // onFail. Without a listener the result is dropped.
            listener.onAction(resultType == ResultType.onCancel ? DialogAction.onCancel : DialogAction.onFail, null);
        }
    }
}
