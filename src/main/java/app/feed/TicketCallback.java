/*
 * Callback2 that receives the outcome of a service ticket request and passes it to one of two
 * Completion actions, either of which may be null.
 */
package app.feed;

import app.api.Callback2;
import app.api.Completion;

import app.api.ServiceFacade;
import timber.log.Timber;

public final class TicketCallback implements Callback2 {
  public final Completion onSuccessCallback;
  public final Completion onErrorCallback;

  @Override public void onError(Object error) {
    Timber.w("getTicket - Membership_createServiceTicket: onError");
    if (this.onErrorCallback != null) {
      // The error object is passed through unchanged, so the error action sees exactly what the
      // ticket request reported.
      this.onErrorCallback.onComplete(error);
    }
  }

  @Override public void onSuccess(Object data) {
    Timber.d(
        "getTicket - Membership_createServiceTicket: onSuccess");
    // release is called on the facade before the success action runs, so any retry that action
    // starts comes after the release call.
    ServiceFacade.getInstance().release();
    if (this.onSuccessCallback != null) {
      this.onSuccessCallback.onComplete(data);
    }
  }

  public TicketCallback(Completion onSuccessCallback, Completion onErrorCallback) {
    this.onSuccessCallback = onSuccessCallback;
    this.onErrorCallback = onErrorCallback;
  }
}
