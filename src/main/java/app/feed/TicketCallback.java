package app.feed;

import app.api.Callback2;
import app.api.Completion;

import core.api.ArrayUtils;

public final class TicketCallback implements Callback2 {
  public final Completion onSuccessCallback;
  public final Completion onErrorCallback;

  @Override public void onError(Object error) {
    w.a.a.d.k("getTicket - Membership_createServiceTicket: onError");
    if (this.onErrorCallback != null) {
      this.onErrorCallback.onComplete(error);
    }
  }

  @Override public void onSuccess(Object data) {
    w.a.a.d.a(
        "getTicket - Membership_createServiceTicket: onSuccess");
    // The ticket is refreshed before the success completion runs, so a retry uses the new ticket.
    ArrayUtils.refreshTicket();
    if (this.onSuccessCallback != null) {
      this.onSuccessCallback.onComplete(data);
    }
  }

  public TicketCallback(Completion onSuccessCallback, Completion onErrorCallback) {
    this.onSuccessCallback = onSuccessCallback;
    this.onErrorCallback = onErrorCallback;
  }
}
