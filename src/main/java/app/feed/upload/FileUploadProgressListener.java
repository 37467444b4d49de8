/*
 * Relays FileUploadTask events for a DalbeVia upload to DalbeViaUploadService: progress, failure
 * with HTTP status and message, and, on success, creation of the post from the uploaded URL.
 */
package app.feed.upload;

import app.upload.UploadData;
import app.feed.FileUploadTask;

import mobi.quarador.music.standard.service.DalbeViaUploadService;
import timber.log.Timber;

public final class FileUploadProgressListener implements FileUploadTask.FileUploadListener {
    public final DalbeViaUploadService service;
    public final UploadData uploadData;
    public final String url;

    public FileUploadProgressListener(DalbeViaUploadService service, UploadData uploadData, String url) {
        this.service = service;
        this.uploadData = uploadData;
        this.url = url;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(Integer speed) {
        // Scales the task's value by 0.9 on top of 5 and truncates: 0 gives 5, 33 gives 34 (5 +
        // 29.7) and 100 gives 95.
        DalbeViaUploadService.reportProgress(service, uploadData, (int) (5 + 0.9 * speed));
    }

    @Override
    public void onFailure(final int httpStatus, final String errorMsg) {
        Timber.d("FileUploadTask - onFailed");
        DalbeViaUploadService.reportFailure(service, uploadData, httpStatus, errorMsg);
    }

    @Override
    public void onSuccess(int httpStatus) {
        Timber.d("FileUploadTask - onComplete: " + url);
        DalbeViaUploadService.createPost(service, uploadData, url);
    }
}
