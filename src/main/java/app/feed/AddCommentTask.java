/*
 * Posts a comment on a feed post in the background and reports the outcome on the main thread.
 * doInBackground checks the fields set by the constructor, picks the request fields by comment
 * type and calls addComment. addComment encodes every parameter, sends the request synchronously,
 * decodes the reply and hands it to an inner callback. That callback stores the new comment or an
 * error message in fields that onPostExecute later reads to choose among the listener's three
 * methods.
 */
package app.feed;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.ServiceFacade;
import app.boost.FeedHelper;
import app.boost.UserAccountManager;
import app.common.util.AppUtils;

import mobi.quarador.music.escapexAPI.EscapeXService;

import io.swagger.client.feed.model.FeedComment;

import java.util.Collections;
import java.util.HashMap;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;
import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;

public class AddCommentTask extends AsyncTask<String, Void, Boolean> {

  public interface CommentListener {
    void onSuccess(FeedComment comment);

    void onError(String errMsg);

    void onBlocked();
  }

  public long postId;
  public CommentType type;
  public String input;
  /**
   * Filled only after a successful reply; this is what onSuccess receives.
   */
  public FeedComment comment;

  public CommentListener listener;
  /**
   * Holds the last failure text, which onPostExecute scans for the word block. It can stay null,
   * for example when the reply is empty.
   */
  public String error;

  public AddCommentTask(long postId, CommentType type, String input, CommentListener listener) {
    this.postId = postId;
    this.type = type;
    this.input = input;
    this.listener = listener;
  }

  @Override public Boolean doInBackground(String... values) {
    if (postId <= 0) {
      error = "notzzId error";
      return Boolean.FALSE;
    }
    if (type == null) {
      error = "input type error";
      return Boolean.FALSE;
    }
    if (TextUtils.isEmpty(input)) {
      error = "user input is empty";
      return Boolean.FALSE;
    }

    // Only the first extra argument to execute is used, and only the Message path sends it, as the
    // msg parameter.
    String from = values.length > 0 ? values[0] : null;
    switch (type) {
      case Message:
        return addComment(null, input, from);

      case Torbetro:
        // The torbetro path never passes a msg.
        return addComment(input, null, null);

      default:
        error = "Please check input type";
        return Boolean.FALSE;
    }
  }

  @Override public void onPostExecute(Boolean success) {
    if (listener != null) {
      // A failure whose error text contains block in any letter case, such as an error_msg of User
      // Blocked, goes to onBlocked instead of onError.
      if (success) {
        listener.onSuccess(comment);
      } else if (!TextUtils.isEmpty(error) && error.toLowerCase().contains("block")) {
        listener.onBlocked();
      } else {
        listener.onError(error);
      }
    }
  }

  /**
   * Returns true only when the decoded reply carries response true. Every other outcome returns
   * false and may set error.
   */
  public final boolean addComment(final String torbetro, final String message, final String msg) {
    HashMap<String, String> parameters = new HashMap<>();
    parameters.put("notzzid", String.valueOf(postId));

    // A non-empty torbetro suppresses message and msg, so the request carries either torbetro or
    // the text fields, never both.
    if (TextUtils.isEmpty(torbetro)) {
      if (!TextUtils.isEmpty(message)) {
        parameters.put("message", message);
      }
      if (!TextUtils.isEmpty(msg)) {
        parameters.put("msg", msg);
      }
    } else {
      parameters.put("torbetro", torbetro);
    }

    // A one-element array lets the anonymous callback set the result, because locals it captures
    // must be effectively final.
    final boolean[] success = new boolean[1];
    MessageCallback callback = new MessageCallback() {
      public final void onCommentCreated(long commentId) {
        // The comment is built locally from the post id, the server id and the current UTC time,
        // not read back from the reply.
        comment = new FeedComment().postId(postId)
            .commentId(commentId)
            .author(FeedHelper.buildFeedStarUser(postId))
            .context(FeedHelper.buildMessageContext(torbetro, msg))
            .createdAt(new DateTime(System.currentTimeMillis(), DateTimeZone.UTC));
      }

      @Override public void onResult(String response) {
        boolean ok = false;
        long id = 0;
        String commentChannel = null;
        // An empty reply or the literal fail leaves ok false and error unchanged. A reply such as
        // {"response":true,"id":42} yields a comment with id 42, and a missing id becomes 0.
        if (!TextUtils.isEmpty(response) && !"fail".equalsIgnoreCase(response)) {
          try {
            JSONObject jobject = new JSONObject(response);
            if (!jobject.isNull("response")) {
              ok = jobject.getBoolean("response");
              id = jobject.isNull("id") ? 0 : jobject.getLong("id");
              commentChannel = jobject.isNull("comment_channel") ? null
                  : jobject.getString("comment_channel");

              if (ok) {
                onCommentCreated(id);
                // When the reply names a comment channel, the app subscribes to it using the last
                // registration token.
                if (!TextUtils.isEmpty(commentChannel)) {
                  Timber.d("subPubNubGCMChannel - commentChannel: " + commentChannel);
                  String tk = MainActivity.getLastRegistrationToken();
                  AppUtils.subPubNubGcmChannel(Collections.singletonList(commentChannel), tk);
                }
                success[0] = true;
              } else if (!jobject.isNull("error_msg")) {
                error = jobject.getString("error_msg");
              }
            }
          } catch (JSONException e) {
            error = "JSONException";
            Timber.e(e, error);
          }
        }
      }
    };

    // Keys and values are encoded before they are sent.
    HashMap<String, String> encodedParameters = new HashMap<>();
    // An exception while encoding is only logged, so the request still goes out with the entries
    // added before the exception.
    try {
      encodedParameters.put(AppUtils.encryptDes("account"),
          AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
      encodedParameters.put(AppUtils.encryptDes("packagename"),
          AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
      for (String key : parameters.keySet()) {
        encodedParameters.put(AppUtils.encryptDes(key), AppUtils.encryptDes(parameters.get(key)));
      }
    } catch (Exception e) {
      Timber.e(e, "addCommentMessage - ex: ");
    }
    try {
      String result = EscapeXService.getService()
          .commentMsgAdd(SysApplication.instance.getAppPackageName(), encodedParameters)
          .execute()
          .body();
      // The reply is decoded before it is parsed. A null body or a thrown exception reaches
      // onResult as null, which counts as failure.
      callback.onResult(result == null ? null : AppUtils.decryptDes(result));
    } catch (Exception e) {
      Timber.e(e, "addCommentMessage - ex: ");
      callback.onResult(null);
    }

    return success[0];
  }
}
