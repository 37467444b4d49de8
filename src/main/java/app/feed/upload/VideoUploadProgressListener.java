/*
 * Watches the video file transfer for a feed upload. When the transfer ends, it sends an S3Upload
 * analytics event of type video with duration, HTTP status, size in KiB and the query-free URL. A
 * failure also records the error message and marks the upload failed. A success hands the stored
 * string to sendFeedRequest to create the post. Despite its name, the uploadUrl field holds the
 * JSON resource description built in FeedUploadResultCallback, not the bare URL.
 */
package app.feed.upload;

import app.upload.UploadData;
import app.feed.FileUploadTask;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.FeedUploadService;

import app.analytics.EventParams;

public final class VideoUploadProgressListener implements FileUploadTask.FileUploadListener {
    public final FeedUploadService service;
    public final UploadData uploadData;
    public final long startTime;
    public final long fileSizeKb;
    public final String parsedUrl;
    public final String uploadUrl;

    public VideoUploadProgressListener(FeedUploadService service, UploadData uploadData, long startTime, long fileSizeKb, String parsedUrl, String uploadUrl) {
        this.service = service;
        this.uploadData = uploadData;
        this.startTime = startTime;
        this.fileSizeKb = fileSizeKb;
        this.parsedUrl = parsedUrl;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(Integer speed) {
        // Uses the same truncated 5 + 0.9 scaling as the image listener, so 80 gives 77.
        FeedUploadService.FeedUploadHolder.updateProgress(service, uploadData, (int) (5 + 0.9 * speed));
    }

    @Override
    public void onFailure(final int httpStatus, final String errorMsg) {
        EventParams params = new EventParams();
        params.setSuccess(false);
        // Duration runs from the time taken just before the task was built, so it includes task
        // startup as well as the transfer.
        params.setDuration(System.currentTimeMillis() - startTime);
        params.setTypeName("video");
        params.setProperty("errorMsg", errorMsg);
        params.setProperty("httpStatus", httpStatus);
        params.setProperty("fileSize", fileSizeKb);
        params.setProperty("url", parsedUrl);
        SysApplication.instance.analyticsObservable.trackEventWithParams("S3Upload", params);
        FeedUploadService.FeedUploadHolder.onUploadFailed(service, uploadData);
    }

    @Override
    public void onSuccess(int httpStatus) {
        EventParams params = new EventParams();
        params.setSuccess(true);
        params.setDuration(System.currentTimeMillis() - startTime);
        params.setTypeName("video");
        params.setProperty("httpStatus", httpStatus);
        params.setProperty("fileSize", fileSizeKb);
        params.setProperty("url", parsedUrl);
        SysApplication.instance.analyticsObservable.trackEventWithParams("S3Upload", params);
        FeedUploadService.FeedUploadHolder.sendFeedRequest(service, uploadUrl, uploadData);
    }
}
