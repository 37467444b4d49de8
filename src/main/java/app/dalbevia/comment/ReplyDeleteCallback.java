package app.dalbevia.comment;

import app.api.Callback2;

import w.a.a;

public class ReplyDeleteCallback implements Callback2 {

  public ReplyDeleteCallback(ReplyAdapter adapter) {}

  @Override
  public void onSuccess(Object responseObj) {
    a.d.a("delete success", new Object[0]);
  }

  @Override
  public void onError(Object errorObj) {
    a.d.a("delete failed", new Object[0]);
  }
}
