/*
 * Routes the outcome of an in-app purchase step into the next boost step and into the
 * ActionListener. On success it reports onIAPSuccess, then either sends the boost request or
 * starts purchaseBoost again, depending on FeedHelper.isBalanceAtLeastTimesTen(amount). On cancel,
 * a non-empty message offers a confirm dialog that can retry purchaseBoost, and failures are
 * passed on as onFail.
 */
package app.boost;

import android.content.Context;
import android.text.TextUtils;

import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ResultCallback;
import app.boost.event.ResultType;
import app.common.util.AppUtils;
import app.model.Comment;

import quarador.android.a826urvashirautela.R;

import java.util.HashMap;

public class BoostPurchaseListener implements ResultCallback {

	public final BoostManager2 boostHandler;
	public final ActionListener callback;
	public final int amount;
	public final Comment store;
	public final Context context;
	public final String message;

	public BoostPurchaseListener(BoostManager2 boostHandler, ActionListener callback, int amount, Comment store, Context context, String message) {
		this.boostHandler = boostHandler;
		this.callback = callback;
		this.amount = amount;
		this.store = store;
		this.context = context;
		this.message = message;
	}

	@Override
	public void onResult(ResultType resultType, HashMap<String, Object> map) {
		switch (resultType) {
			case onSuccess: {
				if (callback != null) {
					callback.onAction(DialogAction.onIAPSuccess, null);
				}

				// This is the same check CreditConsumeListener uses. When it is true, the request
				// for amount is sent directly; when it is false, purchaseBoost is entered again
				// with the same store, amount, callback and message.
				if (FeedHelper.isBalanceAtLeastTimesTen(amount)) {
					boostHandler.sendBoostRequest(store, amount, callback);
				} else {
					boostHandler.purchaseBoost(context, store, amount, callback, message);
				}
				break;
			}

			case onCancel: {
				// An empty or null message skips the dialog and reports cancel at once. Otherwise
				// confirming the dialog retries the purchase, and declining it reports onCancel.
				if (TextUtils.isEmpty(message)) {
					if (callback != null) {
						callback.onAction(DialogAction.onCancel, null);
					}
				} else {
					AppUtils.createConfirmDialogDefault(context, null, message,
						context.getString(R.string.BoostDBConfirm),
						new CancelableCallback() {
							@Override
							public void onDone() {
								boostHandler.purchaseBoost(context, store, amount, callback, message);
							}

							@Override
							public void onCancel() {
								if (callback != null) {
									callback.onAction(DialogAction.onCancel, null);
								}
							}
						}).show();
				}

				break;
			}

			case onFail: {
				if (callback != null) {
					callback.onAction(DialogAction.onFail, null);
				}
				break;
			}
		}
	}
}
