/*
 * Finishes a hold-to-boost after the user accepts the dialog from BoostManager.showBoostConfirm,
 * using the star count frozen in the manager's boostStarCount. It reports the release to the
 * listener. It then either calls the boost API directly or, when the balance check fails, starts a
 * star purchase. Cancelling only reports onCancel.
 */
package app.boost;

import android.content.Context;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

public class BoostConfirmCallback implements CancelableCallback {

    public final BoostManager manager;
    public final ActionListener listener;
    public final Comment entity;
    public final Context context;

    public BoostConfirmCallback(BoostManager manager, ActionListener listener, Comment entity, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public void onDone() {
        // Stores holdToBoost under CreditConsume in the shared registry, the same key the
        // BoostManager button handlers set for their own tap options.
        EventPropertyRegistry.properties.put("CreditConsume", new EventParams().setTapOption("holdToBoost"));
        // Each star costs ten credits, so a frozen count of 7 is reported as an amount of 70.
        boolean isEnough = FeedHelper.isBalanceAtLeastTimesTen(manager.boostStarCount);
        if (this.listener != null) {
            this.listener.onAction(DialogAction.onReleaseLongPress, new EventParams()
                .setPostId(this.entity.postId)
                .setEnough(isEnough)
                .setAmount(manager.boostStarCount * 10));
        }

        if (isEnough) {
            manager.callBoostApi(this.entity, this.manager.boostStarCount, this.listener);
        } else {
            // The purchase is for the same frozen count and gets a null friend name.
            BoostManager.purchaseStars(manager, this.context, entity, manager.boostStarCount, this.listener, null);
        }
    }

    @Override
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onAction(DialogAction.onCancel, null);
        }
    }
}
