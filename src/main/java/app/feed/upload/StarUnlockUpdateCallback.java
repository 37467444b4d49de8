/*
 * Handles the reply to an update of the post named by postId. Either way it sends a
 * CreationPostConstraintUpdate event with the post id, a success or fail status, and the star
 * count from the owning VideoUploadCallback's postDetail. Both outcomes then end the upload by
 * passing onUploadSuccess to that callback's simulateProgress.
 */
package app.feed.upload;

import app.api.Callback2;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.FeedUploadService;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.EventParams;
import timber.log.Timber;

public final class StarUnlockUpdateCallback implements Callback2 {
    public final VideoUploadCallback videoUploadCallback;
    public final int postId;

    public StarUnlockUpdateCallback(VideoUploadCallback videoUploadCallback, int postId) {
        this.videoUploadCallback = videoUploadCallback;
        this.postId = postId;
    }

    @Override
    public void onSuccess(Object o) {
        Timber.d("feed update to StarUnLock success " + o);
        EventParams params = new EventParams();
        params.setPostId(postId);
        params.setProperty("stars", this.videoUploadCallback.postDetail.starCount);
        params.setStatusName("success");
        SysApplication.instance.analyticsObservable.trackEventWithParams("CreationPostConstraintUpdate", params);
        // onUploadSuccess is handed to simulateProgress as a lambda, so when it runs is up to that
        // method.
        videoUploadCallback.simulateProgress(() -> FeedUploadService.FeedUploadHolder.onUploadSuccess(videoUploadCallback.service, videoUploadCallback.uploadData));
    }

    @Override
    public void onError(Object o) {
        Timber.d("feed update to StarUnLock fail " + o);
        EventParams params = new EventParams();
        // Error code and message are only parsed from ApiException bodies; a missing or non-JSON
        // body is treated as empty.
        if (o instanceof ApiException) {
            JSONObject json;
            try {
                String responseBody = ((ApiException) o).getResponseBody();
                // A null body is parsed as an empty object.
                json = new JSONObject(responseBody != null ? responseBody : "{}");
            } catch (JSONException e) {
                Timber.d(e, "feed update to StarUnLock error body is not JSON");
                json = new JSONObject();
            }
            // With no code or message key, optInt gives 0 and optString gives an empty string, so
            // neither call throws.
            int errorCode = json.optInt("code");
            String errorMsg = json.optString("message");
            params.setErrorCode(errorCode);
            params.setErrorMsg(errorMsg);
        }
        EventParams statusParams = new EventParams();
        statusParams.setPostId(postId);
        statusParams.setProperty("stars", this.videoUploadCallback.postDetail.starCount);
        // The status is fail, yet the steps below finish the upload the same way as the success
        // path.
        statusParams.setStatusName("fail");
        SysApplication.instance.analyticsObservable.trackEventWithParams("CreationPostConstraintUpdate", statusParams);

        // a failed update still finishes the upload
        videoUploadCallback.simulateProgress(() -> FeedUploadService.FeedUploadHolder.onUploadSuccess(videoUploadCallback.service, videoUploadCallback.uploadData));
    }
}
