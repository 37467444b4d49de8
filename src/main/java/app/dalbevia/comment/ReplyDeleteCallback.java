/*
 * Callback for the reply-delete request that only logs whether it succeeded or failed; the adapter
 * passed in is not kept.
 */
package app.dalbevia.comment;

import app.api.Callback2;
import timber.log.Timber;

public class ReplyDeleteCallback implements Callback2 {

  public ReplyDeleteCallback(ReplyAdapter adapter) {}

  @Override
  public void onSuccess(Object responseObj) {
    Timber.d("delete success", new Object[0]);
  }

  @Override
  public void onError(Object errorObj) {
    Timber.d("delete failed", new Object[0]);
  }
}
