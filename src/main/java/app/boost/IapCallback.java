/*
 * Passes a completion result to IapManager's current listener as onSuccess or onFail with no
 * payload, and does nothing when no listener is set.
 */
package app.boost;

import app.boost.event.ResultType;

import app.common.callback.CompletionCallback;

public class IapCallback implements CompletionCallback {

	public final IapManager manager;

	public IapCallback(IapManager iapManager) {
		manager = iapManager;
	}

	@Override
	public void onFailure() {
		if (manager.listener != null)
			manager.listener.onResult(ResultType.onFail, null);
	}

	@Override
	public void onSuccess() {
		 if (manager.listener != null)
		 	manager.listener.onResult(ResultType.onSuccess, null);
	}


}
