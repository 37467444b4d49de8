package app.feed;

import app.api.Callback2;
import app.api.Completion;
import app.network.ApiClient;

/**
 * Deletes all fan feed comments of the given id again.
 */
public final class DeleteCommentCallback implements Completion {
  /**
   * Passed as-is to the delete call once the completion fires.
   */
  public final long postId;
  public final Callback2 callback;

  /**
   * The completion argument is ignored; the delete is simply run again.
   */
  @Override public final void onComplete(Object param) {
    ApiClient.deleteComments(postId, callback);
  }

  public DeleteCommentCallback(long postId, Callback2 callback) {
    this.postId = postId;
    this.callback = callback;
  }
}
