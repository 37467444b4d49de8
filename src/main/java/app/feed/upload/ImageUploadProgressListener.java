/*
 * Watches the image file transfer for a feed upload and reports progress to updateProgress. When
 * the transfer ends, it sends an S3Upload analytics event with duration, status, size in KiB and
 * the query-free URL. On failure it then marks the upload failed. On success it submits the
 * cleaned full upload URL as the feed link, and any exception from that submission becomes a
 * failure.
 */
package app.feed.upload;

import app.upload.UploadData;
import app.feed.FileUploadTask;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.FeedUploadService;

import app.analytics.EventParams;
import timber.log.Timber;

public final class ImageUploadProgressListener implements FileUploadTask.FileUploadListener {
    public final FeedUploadService service;
    public final UploadData uploadData;
    public final long startTime;
    public final long fileSizeKb;
    public final String parsedUrl;
    public final String uploadUrl;

    public ImageUploadProgressListener(FeedUploadService service, UploadData uploadData, long startTime, long fileSizeKb, String parsedUrl, String uploadUrl) {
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
        // Uses the same 5 + 0.9 scaling as the other listeners, truncated, so 50 gives 50 and 100
        // gives 95.
        FeedUploadService.FeedUploadHolder.updateProgress(service, uploadData, (int) (5 + 0.9 * speed));
    }

    @Override
    public void onFailure(final int httpStatus, final String errorMsg) {
        Timber.e("uploadImageData - onFailed");
        EventParams params = new EventParams();
        params.setSuccess(false);
        // Duration runs from the time taken in FeedUploadResultCallback just before the task was
        // built, not from onStart, which does nothing.
        params.setDuration(System.currentTimeMillis() - startTime);
        params.setTypeName("image");
        params.setProperty("errorMsg", errorMsg);
        params.setProperty("httpStatus", httpStatus);
        params.setProperty("fileSize", fileSizeKb);
        params.setProperty("url", parsedUrl);
        SysApplication.instance.analyticsObservable.trackEventWithParams("S3Upload", params);
        FeedUploadService.FeedUploadHolder.onUploadFailed(service, uploadData);
    }

    @Override
    public void onSuccess(int httpStatus) {
        Timber.d("uploadImageData - onComplete");
        EventParams params = new EventParams();
        params.setSuccess(true);
        params.setDuration(System.currentTimeMillis() - startTime);
        params.setTypeName("image");
        params.setProperty("httpStatus", httpStatus);
        params.setProperty("fileSize", fileSizeKb);
        params.setProperty("url", parsedUrl);
        SysApplication.instance.analyticsObservable.trackEventWithParams("S3Upload", params);
        try {
            // uploadUrl still holds its query string; cleanUrl is applied to it here, while
            // parsedUrl is used only for analytics.
            service.submitFeedLink(FeedUploadService.FeedUploadHolder.cleanUrl(service, uploadUrl), uploadData);
        } catch (Exception e) {
            FeedUploadService.FeedUploadHolder.onUploadFailed(service, uploadData);
        }
    }
}
