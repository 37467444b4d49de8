/*
 * Handles the dialog shown when credits run short. Confirming passes every stored boost argument
 * to BoostManager2.buyCreditsThenBoost, and cancelling only tells the listener. The fields are
 * captured at construction, so the purchase and the boost run later with the same values.
 */
package app.boost;

import android.content.Context;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

/**
 * The no-credit dialog: accepting buys credit and then boosts, cancelling ends the boost.
 */
public final class DeferredActionTask implements CancelableCallback {
    public final BoostManager2 manager;
    public final Context context;
    public final Comment comment;
    public final int boostStar;
    public final String messageText;
    public final ActionListener listener;

    public DeferredActionTask(BoostManager2 manager, Context context, Comment comment, int boostStar, String messageText,
                              ActionListener listener) {
        this.manager = manager;
        this.context = context;
        this.comment = comment;
        this.boostStar = boostStar;
        this.messageText = messageText;
        this.listener = listener;
    }

    @Override
    public void onDone() {
        manager.buyCreditsThenBoost(context, comment, boostStar, messageText, listener);
    }

    @Override
    public void onCancel() {
        // The listener is optional; without one, a cancel has no effect.
        if (listener != null) {
            listener.onAction(DialogAction.onCancel, null);
        }
    }
}
