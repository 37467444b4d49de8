/*
 * Handles the confirm or cancel of a hold-to-boost action for one post. On confirm it records a
 * CreditConsume analytics entry and reports onReleaseLongPress with the post, the balance check
 * result and the amount. It then either sends the boost request or starts purchaseBoost with no
 * message.
 */
package app.boost;

import android.content.Context;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.model.Comment;

import java.util.Map;

public class CreditConsumeListener implements CancelableCallback {

	public final BoostManager2 config;
	public final ActionListener callback;
	public final Comment store;
	public final Context context;


	public CreditConsumeListener(BoostManager2 config, ActionListener callback, Comment store, Context context) {
		this.config = config;
		this.callback = callback;
		this.store = store;
		this.context = context;
	}

	@Override
	public void onDone() {
		Map<String, EventParams> properties = EventPropertyRegistry.properties;
		EventParams consumeParams = new EventParams();
		consumeParams.setTapOption("holdToBoost");
		// This writes into the shared static registry and replaces any earlier CreditConsume
		// entry.
		properties.put("CreditConsume", consumeParams);
		final boolean isEnough = FeedHelper.isBalanceAtLeastTimesTen(config.boostStarCount);

		if (callback != null) {
			EventParams releaseParams = new EventParams();
			releaseParams.setPostId(store.postId);
			releaseParams.setEnough(isEnough);
			// The reported amount is ten times the star count, so 3 stars gives 30.
			releaseParams.setAmount(config.boostStarCount * 10);
			callback.onAction(DialogAction.onReleaseLongPress, releaseParams);
		}

		if (isEnough) {
			config.sendBoostRequest(store, config.boostStarCount, callback);
		} else {
			config.purchaseBoost(context, store, config.boostStarCount, callback, null);
		}
	}

	@Override
	public void onCancel() {
		if (callback != null) {
			callback.onAction(DialogAction.onCancel, null);
		}
	}
}
