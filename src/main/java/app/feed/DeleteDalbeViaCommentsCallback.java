/*
 * Handles the reply to a request that deletes the comments of one dalbeVia item and passes the
 * outcome to a Callback2. On a 401 it requests a service ticket. Once that succeeds, it retries
 * through DeleteCommentCallback with the same id and callback; if the ticket request fails, the
 * callback gets onError(null). Any other reply body is parsed as JSON, and its data object is
 * passed to onSuccess.
 */
package app.feed;

import android.text.TextUtils;

import app.api.Callback2;
import app.api.ServiceFacade;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public final class DeleteDalbeViaCommentsCallback implements Callback<String> {

  public final long dalbeViaId;

  public final Callback2 callback;

  public DeleteDalbeViaCommentsCallback(long dalbeViaId, Callback2 callback) {
    this.dalbeViaId = dalbeViaId;
    this.callback = callback;
  }

  /**
   * Reports null to the callback, whatever throwable is given.
   */
  public final void notifyFailure(final Throwable t) {
    if (callback != null) {
      callback.onError(null);
    }
  }

  @Override public void onFailure(Call<String> call, Throwable t) {
    Timber.w("deleteAllDalbeViaComments - onFailure - t: " + t);
    if (callback != null) {
      callback.onError(t);
    }
  }

  @Override public void onResponse(Call<String> call, Response<String> response) {
    int code = response.code();
    Timber.d("deleteAllDalbeViaComments - onResponse - code: " + code);
    // The retry reuses the same callback, so on a 401 the caller hears only from the retried call
    // or the ticket failure, not from this reply.
    if (code == 401) {
      DeleteCommentCallback callback =
          new DeleteCommentCallback(this.dalbeViaId, this.callback);
      ServiceFacade.getInstance()
          .createServiceTicket(
              new TicketCallback(callback, result -> notifyFailure(null)));
      return;
    }

    String body = response.body();
    // An empty body counts as failure and reaches the callback as onError(null).
    if (TextUtils.isEmpty(body)) {
      notifyFailure(null);
      return;
    }

    Timber.d("result: " + body);
    try {
      if (this.callback != null) {
        JSONObject object = new JSONObject(body);
        // optJSONObject returns null when data is missing or is not an object, so onSuccess may
        // receive null.
        this.callback.onSuccess(object.optJSONObject("data"));
      }
    } catch (JSONException e) {
      if (this.callback != null) {
        this.callback.onError(e);
      }
    }
  }
}
