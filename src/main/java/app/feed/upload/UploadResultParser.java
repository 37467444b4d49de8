/*
 * Runs on the main thread to decrypt a post-upload server reply with AppUtils.decryptDes, parse it
 * as JSON and settle the upload. An error_code of -1 counts as success and any other value as
 * failure, and each outcome sends a "CreationPostStatus" analytics event with the callback's
 * postDetail. On success it either calls updatePostStar with a StarUnlockUpdateCallback or lets
 * callback.simulateProgress finish the progress bar before calling onUploadSuccess. Any exception
 * ends in onUploadFailed.
 */
package app.feed.upload;

import app.analytics.EventParams;
import app.analytics.UploadStatus;
import app.analytics2.AnalyticsDispatcher;
import app.api.ServiceFacade;
import app.common.util.AppUtils;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.FeedUploadService;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class UploadResultParser implements Runnable {

    /**
     * Raw response body as read by VideoUploadCallback, still encrypted.
     */
    public final String resultText;

    /**
     * Supplies the service, uploadData, postDetail and progress simulation used on every path.
     */
    public final VideoUploadCallback callback;

    public UploadResultParser(String str, VideoUploadCallback videoUploadCallback) {
        this.resultText = str;
        this.callback = videoUploadCallback;
    }

    @Override
    public final void run() {
        try {
            String decryptDes = AppUtils.decryptDes(this.resultText);
            Timber.d("postVideoToServer - decodeResult: " + decryptDes, new Object[0]);
            // optInt falls back to 0 when error_code is absent or not numeric, so such a reply
            // takes the failure branch.
            int optInt = new JSONObject(decryptDes).optInt("error_code", 0);
            if (optInt == -1) {
                SysApplication sysApplication = SysApplication.instance;
                AnalyticsDispatcher dispatcher = sysApplication.analyticsObservable;
                EventParams params = new EventParams();
                params.setUploadDetails(this.callback.postDetail);
                params.setStatus(UploadStatus.success);
                dispatcher.trackEventWithParams("CreationPostStatus", params);
                // getInt throws JSONException when postId is missing, which lands in the catch
                // below.
                int i = new JSONObject(decryptDes).getInt("postId");
                // The star update runs only when postId is non-zero and feedPermission equals "2";
                // areEqual also tolerates a null feedPermission.
                if (i == 0 || !Intrinsics.areEqual(this.callback.postDetail.feedPermission, "2")) {
                    // Success is reported only after the simulated progress ends, about five
                    // seconds later.
                    this.callback.simulateProgress(() -> FeedUploadService.FeedUploadHolder.onUploadSuccess(this.callback.service, this.callback.uploadData));
                    return;
                }
                VideoUploadCallback uploadCallback = this.callback;
                if (uploadCallback != null) {
                    Timber.d("feed update to StarUnLock start", new Object[0]);
                    ServiceFacade.getInstance().updatePostStar(i, uploadCallback.postDetail.starCount, new StarUnlockUpdateCallback(uploadCallback, i));
                    return;
                }
                throw null;
            }
            AnalyticsDispatcher dispatcher2 = SysApplication.instance.analyticsObservable;
            EventParams params2 = new EventParams();
            params2.setUploadDetails(this.callback.postDetail);
            params2.setStatus(UploadStatus.fail);
            params2.setErrorCode(optInt);
            params2.setErrorMsg(new JSONObject(decryptDes).optString("error_msg"));
            dispatcher2.trackEventWithParams("CreationPostStatus", params2);
            FeedUploadService.FeedUploadHolder.failUpload(this.callback.service, this.callback.uploadData, false);
        } catch (Exception e) {
            // Catches decryption and JSON errors alike.
            FeedUploadService.FeedUploadHolder.onUploadFailed(this.callback.service, this.callback.uploadData);
            Timber.e("parserServerVideoLink - JSONException: " + e, new Object[0]);
        }
    }
}
