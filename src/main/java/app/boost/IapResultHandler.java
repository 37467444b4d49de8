/*
 * Handles the outcome of an in-app purchase made while boosting a comment, reporting each step to
 * an optional ActionListener. BoostManager builds it with the boost context (comment, item id,
 * context, cancel prompt), which stays fixed for the handler's lifetime. A success reports
 * onIAPSuccess, then either calls the boost API or starts purchaseStars again, depending on
 * FeedHelper.isBalanceAtLeastTimesTen(itemId). A cancel shows a confirmation dialog when a message
 * is set, and otherwise reports onCancel. A failure only reports onFail.
 */
package app.boost;

import android.content.Context;
import android.text.TextUtils;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ResultCallback;
import app.boost.event.ResultType;
import app.model.Comment;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.util.HashMap;

public class IapResultHandler implements ResultCallback {
    public final ActionListener callback;
    public final Context context;
    public final int itemId;
    /**
     * Prompt shown when a purchase is cancelled; null or empty means no dialog, just an onCancel
     * report.
     */
    public final String message;
    public final BoostManager manager;
    public final Comment source;

    public IapResultHandler(BoostManager manager, ActionListener callback, int itemId, Comment source, Context context, String message) {
        this.manager = manager;
        this.callback = callback;
        this.itemId = itemId;
        this.source = source;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onResult(ResultType result, HashMap<String, Object> params) {
        switch (result) {
            case onFail:
                if (this.callback != null) {
                    this.callback.onAction(DialogAction.onFail, null);
                    break;
                }
                break;
            case onSuccess:
                if (this.callback != null) {
                    this.callback.onAction(DialogAction.onIAPSuccess, null);
                }
                // If the check is still false after a successful purchase, the same purchase flow
                // starts again with the same arguments, so the user can be asked to buy more than
                // once.
                if (FeedHelper.isBalanceAtLeastTimesTen(this.itemId)) {
                    this.manager.callBoostApi(this.source, this.itemId, this.callback);
                    return;
                } else {
                    // Same arguments as the first purchase, including message, so a later cancel
                    // shows the same prompt again.
                    BoostManager.purchaseStars(this.manager, this.context, this.source, this.itemId, this.callback, this.message);
                    return;
                }
            case onCancel:
                if (TextUtils.isEmpty(this.message)) {
                    if (this.callback != null) {
                        this.callback.onAction(DialogAction.onCancel, null);
                    }
                } else {
                    // No title; confirming retries the purchase and dismissing reports onCancel,
                    // so each cancel can lead to another prompt.
                    AppUtils.createConfirmDialogDefault(this.context, null, this.message, this.context.getString(R.string.BoostDBConfirm), new CancelableCallback() {
                        @Override
                        public void onDone() {
                            BoostManager.purchaseStars(IapResultHandler.this.manager, IapResultHandler.this.context, IapResultHandler.this.source, IapResultHandler.this.itemId, IapResultHandler.this.callback, IapResultHandler.this.message);
                        }

                        @Override
                        public void onCancel() {
                            if (IapResultHandler.this.callback != null) {
                                IapResultHandler.this.callback.onAction(DialogAction.onCancel, null);
                            }
                        }
                    }).show();
                    return;
                }
                break;
        }
    }
}
