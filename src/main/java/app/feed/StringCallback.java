/*
 * Completion that, when run, issues an HTTP GET for the stored content through ApiClient and
 * reports to the stored callback. The argument given to onComplete is ignored.
 */
package app.feed;

import app.api.Callback2;
import app.api.Completion;
import app.network.ApiClient;

public final class StringCallback implements Completion {
  public final String content;
  public final Callback2 callback;

  @Override public final void onComplete(Object o) {
    ApiClient.httpGet(content, callback);
  }

  public StringCallback(String content, Callback2 callback) {
    this.content = content;
    this.callback = callback;
  }
}
