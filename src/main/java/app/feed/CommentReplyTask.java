/*
 * Posts a reply to a feed comment on a background thread and reports the outcome on the UI thread.
 * doInBackground validates the ids, the input type and the text. sendReply then builds the
 * parameters, passes every key and value through AppUtils.encryptDes, calls commentReplyAdd
 * synchronously and hands the decrypted body to handleResponse. handleResponse fills in reply or
 * error, and onPostExecute reads those two fields to pick the ReplyListener method, so they are
 * state shared between the background and UI steps.
 */
package app.feed;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.ServiceFacade;
import app.boost.FeedHelper;
import app.boost.UserAccountManager;
import app.common.util.AppUtils;

import io.swagger.client.feed.model.FeedReply;

import java.util.HashMap;
import java.util.Map;

import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONException;
import org.json.JSONObject;

import org.joda.time.DateTime;
import timber.log.Timber;
import org.joda.time.DateTimeZone;

public class CommentReplyTask extends AsyncTask<String, Void, Boolean> {

    public long postId;
    public long commentId;
    public long commentUserId;
    public CommentType inputType;
    public String userInput;

    /**
     * Set only when the server reports success, and then passed to onReplySuccess.
     */
    public FeedReply reply;
    /**
     * Set by a failed validation, by the server's error_msg or by a parse failure; it can stay
     * null, for example when the body is empty, and onFailed then receives null.
     */
    public String error;

    public ReplyListener listener;

    public CommentReplyTask(long postId, long commentId, long commentUserId, CommentType inputType, String userInput, ReplyListener listener) {
        super();
        this.postId = postId;
        this.commentId = commentId;
        this.commentUserId = commentUserId;
        this.inputType = inputType;
        this.userInput = userInput;

        this.listener = listener;
    }

    /**
     * An empty body or "fail" in any case leaves response[0] false and error unset. Success needs
     * a non-null boolean "response" that is true, and a missing id defaults to 0. Apart from that
     * id, the reply is built locally from the task's ids, the current UTC time and a context made
     * from torbeTro and searchUrl. The response array is a one-element out parameter read by
     * sendReply.
     */
    public void handleResponse(String torbeTro, String searchUrl, boolean[] response, String result) {
        if (!TextUtils.isEmpty(result) && !"fail".equalsIgnoreCase(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (!json.isNull("response")) {
                    boolean res = json.getBoolean("response");
                    long replyId = json.optLong("id", 0);
                    if (res) {
                        this.reply = new FeedReply()
                                .postId(postId)
                                .commentId(commentId)
                                .replyId(replyId)
                                .author(FeedHelper.buildFeedStarUser(postId))
                                .context(FeedHelper.buildMessageContext(torbeTro, searchUrl))
                                .createdAt(new DateTime(System.currentTimeMillis(), DateTimeZone.UTC));
                        response[0] = true;
                    } else {
                        // The server's error_msg becomes error; if it contains "block",
                        // onPostExecute calls onBlocked instead of onFailed.
                        if (!json.isNull("error_msg")) {
                            this.error = json.getString("error_msg");
                        }
                    }
                }
            } catch (JSONException e) {
                // On a parse failure error gets this fixed text, and response[0] stays false.
                error = "JSONException";
                Timber.e(e, "JSONException", new Object[0]);
            }
        }
    }

    public final boolean sendReply(String torbeTro, String message, String searchUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("notzz_id", String.valueOf(postId));
        params.put("comment_id", String.valueOf(commentId));
        params.put("comment_user_id", String.valueOf(commentUserId));
        // The two content forms exclude each other: a non-empty torbeTro sends only "torbetro";
        // otherwise "message" and "msg" are each added only when non-empty.
        if (TextUtils.isEmpty(torbeTro)) {
            if (!TextUtils.isEmpty(message))
                params.put("message", message);
            if (!TextUtils.isEmpty(searchUrl))
                params.put("msg", searchUrl);
        } else {
            params.put("torbetro", torbeTro);
        }

        // A one-element array lets handleResponse report success back to this method.
        boolean[] response = new boolean[1];

        // every key and value is sent encrypted
        Map<String, String> securityMap = new HashMap<>();
        try {
            // If any encryption throws, the remaining entries are skipped, but the request is
            // still sent with whatever the map already holds.
            securityMap.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
            securityMap.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
            for (String key : params.keySet()) {
                securityMap.put(AppUtils.encryptDes(key), AppUtils.encryptDes(params.get(key)));
            }
        } catch (Exception e) {
            Timber.e(e, "addCommentReply - ex: ", new Object[0]);
        }

        try {
            // execute() blocks, so sendReply has to run off the main thread, as it does from
            // doInBackground. A null body reaches handleResponse as null and counts as failure.
            String result = EscapeXService.getService()
                    .commentReplyAdd(SysApplication.instance.getAppPackageName(), securityMap).execute().body();
            handleResponse(torbeTro, searchUrl, response, result == null ? null : AppUtils.decryptDes(result));
        } catch (Exception e) {
            Timber.e(e, "addCommentReply - ex: ", new Object[0]);
            // Any exception in the call or the decryption ends as a failure, with error left as it
            // was.
            handleResponse(torbeTro, searchUrl, response, null);
        }
        return response[0];
    }

    @Override
    public Boolean doInBackground(String... params) {
        // The checks run in order, and the first failing one sets error and returns; for example,
        // a postId of 0 yields "postId error" even if other fields are also invalid.
        if (postId <= 0) {
            error = "postId error";
            return false;
        }
        if (commentId <= 0) {
            error = "commentId error";
            return false;
        }
        if (commentUserId <= 0) {
            error = "commentUserId error";
            return false;
        }
        if (inputType == null) {
            error = "input type error";
            return false;
        }
        if (TextUtils.isEmpty(userInput)) {
            error = "user input is empty";
            return false;
        }

        // The optional first execute argument is used only for Message input, where it is sent as
        // searchUrl; Torbetro input sends userInput as the torbetro value with no message or URL.
        String extra = params.length > 0 ? params[0] : null;
        switch (inputType) {
            case Message:
                return sendReply(null, userInput, extra);
            case Torbetro:
                return sendReply(userInput, null, null);
            default:
                error = "Please check input type";
                return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (listener != null) {
            // The result is unboxed here; doInBackground only returns false, true or the boolean
            // from sendReply, so it is never null.
            if (result) {
                listener.onReplySuccess(reply);
            } else {
                // The match ignores case and looks for a substring, so "User Blocked" calls
                // onBlocked; any other error, including null, goes to onFailed.
                if (!TextUtils.isEmpty(error) && error.toLowerCase().contains("block")) {
                    listener.onBlocked();
                } else {
                    listener.onFailed(error);
                }
            }
        }
    }

    /**
     * Its methods are called from onPostExecute, so they run on the UI thread, and exactly one of
     * them is called per task when a listener is set.
     */
    public interface ReplyListener {
        void onReplySuccess(FeedReply reply);
        void onBlocked();
        void onFailed(String error);
    }
}
