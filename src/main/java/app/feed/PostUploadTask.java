/*
 * AsyncTask that publishes a photo or emoji post to the feed and then drives a PostUploadListener
 * to completion, cancellation or error. doInBackground builds the fields, encrypts them and calls
 * feedUpload synchronously, and parseUploadResponse sets the outcome, errorMessage and postId. On
 * success, onPostExecute either starts advanceProgress directly or, for feed permission "2", first
 * requests a star update whose FeedUpdateCallback calls advanceProgress back on this task.
 */
package app.feed;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import app.analytics.EventParams;
import app.analytics.UploadStatus;
import app.analytics2.AnalyticsDispatcher;
import app.api.ServiceFacade;
import app.boost.UserAccountManager;
import app.lorvelix.tagging.MentionUtil;
import app.common.util.AppUtils;
import mobi.quarador.music.escapexAPI.EscapeXService;
import app.upload.UploadData;

import quarador.android.a826urvashirautela.R;

import java.util.HashMap;
import java.util.Map;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class PostUploadTask extends AsyncTask<String, Integer, Boolean>  {

    public UploadData postData;
    public PostUploadListener listener;
    public String errorMessage;
    public UploadData.UploadPostDetail postInfo;

    /**
     * Stays 0 unless the server reports success; onPostExecute only requests the star update when
     * it is non-zero.
     */
    public int postId = 0;

    // Progress starts at 95 and moves forward by one each second
    // until it reaches 100 (advanceProgress).
    public int progress = 95;
    /**
     * Created on the first advanceProgress call, so it posts to the Looper of whichever thread
     * made that call.
     */
    public Handler handler;

    // Set when the upload was cancelled before sending (CANCEL).
    public boolean cancelled;

    public PostUploadTask(UploadData postData, PostUploadListener listener) {
        this.postData = postData;
        this.postInfo = postData.uploadPostDetail;
        this.listener = listener;
        // Kept as the error text when the task fails before parseUploadResponse runs, for example
        // on an empty link or an unsupported post type.
        this.errorMessage = SysApplication.instance.getString(R.string.Oops);
    }

    /**
     * Reports the current progress, then either schedules progressRunnable one second later or, at
     * 100, calls onComplete. Starting from 95, this gives reports 95 through 100 over about five
     * seconds and exactly one onComplete.
     */
    public final void advanceProgress() {
        if (null == handler) {
            handler = new Handler();
        }
        Timber.d("delay " + progress, new Object[0]);
        listener.onProgress(progress);

        if (progress < 100) {
            handler.postDelayed(progressRunnable, 1000);
        } else {
            listener.onComplete();
        }
    }

    /**
     * Incrementing before re-entering advanceProgress is what makes the chain stop at 100.
     */
    public Runnable progressRunnable = () -> {
        progress++;
        advanceProgress();
    };

    /**
     * Returns true only when the server confirms the post; false covers an empty argument, an
     * unsupported type, cancellation and any failed or refused request.
     */
    @Override
    public Boolean doInBackground(String... strings) {
        // Create the HashMap for the upload fields
        HashMap<String, String> uploadHashMap = new HashMap<>();

        // Check the post type
        switch (postInfo.postType) {
        // Photo posts need a non-empty strings[0] as the image link; without one, the task ends
        // with false before any request is made.
        case PHOTO:
            // Get the image link from params
            if (strings.length >= 1 && !TextUtils.isEmpty(strings[0])) {
                uploadHashMap.put("photolink", strings[0]);
            } else {
                Timber.e("=== ERROR - imageLink is EMPTY ===", new Object[0]);
                return false;
            }
            break;
        // Emoji posts take strings[0] as the torbetro value, with the same empty check.
        case EMOJIS:
            // Get the torbetro Name from params
            if (strings.length >= 1 && !TextUtils.isEmpty(strings[0])) {
                uploadHashMap.put("torbetro", strings[0]);
            } else {
                Timber.e("=== ERROR - torbetroName is EMPTY ===", new Object[0]);
                return false;
            }
            break;
        default:
            Timber.e("=== ERROR - Please check post type ===", new Object[0]);
            return false;
        }

        // Permission "2" is sent as "1"; the star count is updated after the upload (onPostExecute).
        if (postInfo.feedPermission.equals("2")) {
            uploadHashMap.put("feed_permission", "1");
        } else {
            uploadHashMap.put("feed_permission", postInfo.feedPermission);
        }

        // User tagging: the message is also composed into a JSON array.
        String message = postInfo.message;
        JSONArray msgJSONArray = null;
        if (!TextUtils.isEmpty(message)) {
            uploadHashMap.put("comment", message);
            // The plain message goes out as comment, and MentionUtil's composed array becomes msg
            // unless the repost prefix replaces it.
            msgJSONArray = MentionUtil.getInstance().composeComment(message);
        }

        // The repost prefix is already a JSON array; the message entries are appended to it.
        String DalbeViaRepostPrefixJsonArray = postInfo.dalbeViaRepostPrefixJsonArray;
        if (!TextUtils.isEmpty(DalbeViaRepostPrefixJsonArray)) {
            try {
                JSONArray dalbeViaRepostPrefixEntries = new JSONArray(DalbeViaRepostPrefixJsonArray);
                // An empty or unparsable prefix leaves the message array unchanged. Otherwise the
                // prefix comes first; for example, 2 prefix entries and 3 message entries give a
                // 5-entry msg.
                if (dalbeViaRepostPrefixEntries.length() > 0) {
                    // Append the message entries, if any, to the array.
                    if (msgJSONArray != null && msgJSONArray.length() > 0) {
                        for (int i = 0, len = msgJSONArray.length(); i < len; i++) {
                            dalbeViaRepostPrefixEntries.put(msgJSONArray.get(i));
                        }
                    }

                    // Only this case will use the merged array.
                    msgJSONArray = dalbeViaRepostPrefixEntries;
                }
            } catch (JSONException ex) {
                Timber.e(ex, "msg JSONException = ", new Object[0]);
            }
        }

        if (null != msgJSONArray && msgJSONArray.length() > 0) {
            uploadHashMap.put("msg", msgJSONArray.toString());
        }

        String deepLink = postInfo.deepLink;
        if (!TextUtils.isEmpty(deepLink)) {
            uploadHashMap.put("deeplink", deepLink);
        }

        Timber.d("sendUploadToServer - map: " + uploadHashMap.toString(), new Object[0]);

        // To check if the upload was canceled or not.
        boolean[] results = new boolean[1];
        // The cancel check runs after the fields are built but before any network call, so a
        // cancelled post never reaches the server.
        if (postData.postCreationStatus == UploadData.PostCreationStatus.CANCEL) {
            cancelled = true;
            return false;
        } else {
            // -- Upload Non-Music Post Information --
            Map<String, String> params = new HashMap<>();

            // photolink is always sent, as an empty string for emoji posts; the other fields are
            // copied only when set, and deeplink is renamed to deep_link.
            if (uploadHashMap.containsKey("photolink")) {
                params.put("photolink", uploadHashMap.get("photolink"));
            } else {
                params.put("photolink", "");
            }
            if (uploadHashMap.containsKey("comment")) {
                params.put("comment", uploadHashMap.get("comment"));
            }
            if (uploadHashMap.containsKey("musiclink")) {
                params.put("musiclink", uploadHashMap.get("musiclink"));
            }
            if (uploadHashMap.containsKey("torbetro")) {
                params.put("torbetro", uploadHashMap.get("torbetro"));
            }
            if (uploadHashMap.containsKey("deeplink")) {
                params.put("deep_link", uploadHashMap.get("deeplink"));
            }

            if (uploadHashMap.containsKey("msg")) {
                params.put("msg", uploadHashMap.get("msg"));
            }

            if (uploadHashMap.containsKey("feed_permission")) {
                params.put("feed_permission", uploadHashMap.get("feed_permission"));
            }

            Map<String, String> encryptedParams = new HashMap<>();
            // Keys and values are both encrypted before sending.
            try {
                // account and packagename go with every request. If an encryption throws, only the
                // pairs added before it are sent.
                encryptedParams.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
                encryptedParams.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
                for (String key : params.keySet()) {
                    encryptedParams.put(AppUtils.encryptDes(key), AppUtils.encryptDes(params.get(key)));
                }
            } catch (Exception ex) {
                Timber.e(ex, "feedUpload - ex: ", new Object[0]);
            }

            try {
                // execute() blocks this background thread. A null body and any exception from the
                // call or decryption both reach parseUploadResponse as no response.
                String resultEncoded = EscapeXService.getService().feedUpload(SysApplication.instance.getAppPackageName(), encryptedParams).execute().body();

                parseUploadResponse(results, resultEncoded == null ? null : AppUtils.decryptDes(resultEncoded));
            } catch (Exception ex) {
                Timber.e(ex, "feedUpload - ex: ", new Object[0]);
                parseUploadResponse(results, null);
            }

            Timber.d("sendUploadToServer.result[0] = " + results[0], new Object[0]);
            return results[0];
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        if (null != listener) {
            listener.onProgress(progress[0]);
        }
    }

    /**
     * Writes the outcome into results[0], which doInBackground reads back after this returns.
     * Every path records one CreationPostStatus event, and a refused reply adds error_code and
     * error_msg. A false or unparsable reply sets the server-false message, and an empty one sets
     * the no-response message.
     */
    public void parseUploadResponse(boolean[] results, String callBack) {
        boolean uploadPostSuccess = false;

        if (!TextUtils.isEmpty(callBack)) {
            try {
                Timber.d("sendUploadToServer - callBack: " + callBack, new Object[0]);
                JSONObject response = new JSONObject(callBack);
                // A missing or null response key leaves uploadPostSuccess false, so the reply is
                // handled as a refusal.
                if (!response.isNull("response")) {
                    uploadPostSuccess = response.getBoolean("response");
                }

                if (uploadPostSuccess) {
                    AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
                    EventParams params = new EventParams();
                    params.setUploadDetails(postInfo);
                    params.setStatus(UploadStatus.success);
                    analyticsDispatcher.trackEventWithParams("CreationPostStatus", params);

                    // getInt throws if postId is missing; that goes to the JSONException branch
                    // before results[0] is set to true.
                    postId = response.getInt("postId");  // used for the star update in onPostExecute
                } else {
                    AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
                    EventParams params = new EventParams();
                    params.setUploadDetails(postInfo);
                    params.setStatus(UploadStatus.fail);
                    int errorCode = response.optInt("error_code");
                    params.setErrorCode(errorCode);
                    String errorBody = response.optString("error_msg");
                    params.setErrorMsg(errorBody);
                    analyticsDispatcher.trackEventWithParams("CreationPostStatus", params);

                    errorMessage = SysApplication.instance.getString(R.string.err_feed_upload_server_response_false);
                }

                results[0] = uploadPostSuccess;
            } catch (JSONException e) {
                AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setUploadDetails(postInfo);
                params.setStatus(UploadStatus.fail);
                analyticsDispatcher.trackEventWithParams("CreationPostStatus", params);

                e.printStackTrace();
                errorMessage = SysApplication.instance.getString(R.string.err_feed_upload_server_response_false);
                results[0] = false;
            }
        } else {
            AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setUploadDetails(postInfo);
            params.setStatus(UploadStatus.fail);
            analyticsDispatcher.trackEventWithParams("CreationPostStatus", params);
            errorMessage = SysApplication.instance.getString(R.string.err_feed_upload_server_no_response);
            results[0] = false;
        }
    }

    /**
     * cancelled is checked first because result is also false after a cancel.
     */
    @Override
    public void onPostExecute(Boolean result) {
        if (cancelled) {
            listener.onCancel();
        } else if (result) {
            // Posts with permission "2" also get their star count updated; progress goes on either way.
            if (postId != 0 && postInfo.feedPermission.equals("2")) {
                ServiceFacade.getInstance().updatePostStar(postId, postInfo.starCount, new FeedUpdateCallback(this));
            } else {
                advanceProgress();
            }
        } else {
            listener.onError(errorMessage);
        }
    }

    /**
     * onComplete arrives once, after progress reaches 100; onError and onCancel end the task
     * without any advanceProgress reports.
     */
    public interface PostUploadListener {
        void onProgress(Integer progress);
        void onError(String errorMessage);
        void onCancel();
        void onComplete();
    }
}
