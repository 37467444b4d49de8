/*
 * Callback2 that receives the outcome of the post star update started by
 * PostUploadTask.onPostExecute for posts whose feed permission is "2". Both outcomes record a
 * CreationPostConstraintUpdate analytics event with the post id, the star count and a success or
 * fail status. Both then call advanceProgress on the owning task, so the upload's progress run
 * finishes either way. Failures that are ApiException instances also carry the code and message
 * read from the response body.
 */
package app.feed;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.Callback2;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class FeedUpdateCallback implements Callback2 {

    public final PostUploadTask task;

    public FeedUpdateCallback(PostUploadTask task) {
        this.task = task;
    }

    @Override
    public void onError(Object o) {
        Timber.d("feed update to StarUnLock fail " + o.toString(), new Object[0]);
        EventParams params = new EventParams();

        if (o instanceof ApiException) {
            // Read the error code and message from the API error body.
            try {
                String responseBody = ((ApiException) o).getResponseBody();
                // A null body is parsed as an empty object, so optInt gives 0 and optString gives
                // an empty string instead of throwing.
                JSONObject errorObj = new JSONObject(responseBody != null ? responseBody : "{}");
                int errorCode = errorObj.optInt("code");
                String errorBody = errorObj.optString("message");

                params.setErrorCode(errorCode);
                params.setErrorMsg(errorBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        params.setPostId(this.task.postId);
        params.setProperty("stars", this.task.postInfo.starCount);
        params.setStatusName("fail");
        analyticsDispatcher.trackEventWithParams("CreationPostConstraintUpdate", params);
        task.advanceProgress();
    }

    @Override
    public void onSuccess(Object o) {
        Timber.d("feed update to StarUnLock success " + o.toString(), new Object[0]);
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setPostId(task.postId);
        params.setProperty("stars", task.postInfo.starCount);
        params.setStatusName("success");
        analyticsDispatcher.trackEventWithParams("CreationPostConstraintUpdate", params);
        task.advanceProgress();
    }
}
