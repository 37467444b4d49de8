/*
 * Receives the OkHttp reply to a video post and turns it into an upload outcome on the service's
 * main looper. A non-empty body is handed to an UploadResultParser posted to the handler. An empty
 * or null body sends a responseEmpty "CreationPostStatus" event and calls failUpload. A non-2xx
 * status or an exception calls onUploadFailed. simulateProgress is called by the parser so the
 * final success is only reported after the progress reaches 99.
 */
package app.feed.upload;

import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

import app.analytics.EventParams;
import app.analytics.UploadStatus;
import app.analytics2.AnalyticsDispatcher;
import app.upload.UploadData;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.FeedUploadService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

public final class VideoUploadCallback implements Callback {

    /**
     * Bound to the service's main looper, so parsing, progress updates and completion callbacks
     * all run on the main thread.
     */
    public Handler handler;

    public final FeedUploadService service;

    public final UploadData uploadData;

    public final UploadData.UploadPostDetail postDetail;

    // Steps the reported progress from 95 to 99, one step per second on the handler, then runs done.
    public final void simulateProgress(Runnable done) {
        // Delays are (i - 94) seconds, so 95 is shown at 1 s, 96 at 2 s, and so on up to 99 at 5
        // s.
        for (int i = 95; i < 100; i++) {
            final int progress = i;
            this.handler.postDelayed(() -> FeedUploadService.FeedUploadHolder.updateProgress(this.service, this.uploadData, progress), (i - 94) * 1000L);
        }
        // Also due at 5 s, but it is posted after the 99 update, so it runs after that update on
        // the same queue.
        this.handler.postDelayed(done, 5000L);
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        Timber.e("postVideoToServer - onFailure: " + iOException, new Object[0]);
        FeedUploadService.FeedUploadHolder.onUploadFailed(this.service, this.uploadData);
    }

    /**
     * service must be non-null here, because its main looper is read to build the handler.
     */
    public VideoUploadCallback(FeedUploadService service, UploadData uploadData, UploadData.UploadPostDetail postDetail) {
        this.service = service;
        this.uploadData = uploadData;
        this.postDetail = postDetail;
        this.handler = new Handler(service.getMainLooper());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // Try-with-resources closes the body even when reading or posting throws.
            try (ResponseBody responseBody = response.body()) {
                // A missing body is treated the same as an empty string.
                String string = responseBody != null ? responseBody.string() : null;
                if (!TextUtils.isEmpty(string)) {
                    Timber.d("postVideoToServer - result: " + string, new Object[0]);
                    // Only the text crosses threads; the parser does its work later on the
                    // handler.
                    this.handler.post(new UploadResultParser(string, this));
                } else {
                    SysApplication sysApplication = SysApplication.instance;
                    AnalyticsDispatcher dispatcher = sysApplication.analyticsObservable;
                    EventParams params = new EventParams();
                    params.setUploadDetails(this.postDetail);
                    params.setStatus(UploadStatus.responseEmpty);
                    dispatcher.trackEventWithParams("CreationPostStatus", params);
                    FeedUploadService.FeedUploadHolder.failUpload(this.service, this.uploadData, false);
                }
            } catch (Exception e) {
                FeedUploadService.FeedUploadHolder.onUploadFailed(this.service, this.uploadData);
                Timber.e("postVideoToServer - onResponse - Exception: " + e, new Object[0]);
            }
        } else {
            FeedUploadService.FeedUploadHolder.onUploadFailed(this.service, this.uploadData);
            Timber.e("postVideoToServer - onResponse not successful: " + response, new Object[0]);
        }
        // Runs on every path, including the unsuccessful branch, where the body was never opened.
        response.close();
    }
}
