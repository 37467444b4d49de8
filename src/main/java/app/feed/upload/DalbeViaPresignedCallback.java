/*
 * Handles the reply to a presigned upload URL request for a DalbeVia upload and starts the file
 * transfer. On success it sets progress to 5 and reads the URL from the response data. Unless the
 * upload was cancelled, it then either fails the upload with code -1, for an empty URL or a
 * missing file, or runs a FileUploadTask. The FileUploadProgressListener on that task carries the
 * rest of the flow. Errors go to reportException.
 */
package app.feed.upload;

import android.text.TextUtils;

import app.api.Callback2;
import app.upload.UploadData;
import app.feed.FileUploadTask;

import io.swagger.client.multimedia.model.MultimediaCreatePresignedUrlResponse;
import io.swagger.client.multimedia.model.PresignedUrlDescriptor;

import java.io.File;

import mobi.quarador.music.standard.service.DalbeViaUploadService;
import timber.log.Timber;

public final class DalbeViaPresignedCallback implements Callback2 {
    public final DalbeViaUploadService service;
    public final UploadData uploadData;

    public DalbeViaPresignedCallback(DalbeViaUploadService service, UploadData uploadData) {
        this.service = service;
        this.uploadData = uploadData;
    }

    @Override
    public void onSuccess(Object o) {
        // Progress is reported before the type check, so even an unexpected response object moves
        // the upload to 5.
        DalbeViaUploadService.reportProgress(service, uploadData, 5);
        if (o instanceof MultimediaCreatePresignedUrlResponse) {
            String uploadUrl = "";
            PresignedUrlDescriptor summary = ((MultimediaCreatePresignedUrlResponse) o).getData();
            if (summary != null) {
                uploadUrl = summary.getUrl();
                if (uploadUrl == null) {
                    uploadUrl = "";
                }
            }
            // A cancelled upload stops here quietly: no failure is marked and no transfer is
            // started.
            if (uploadData.postCreationStatus != UploadData.PostCreationStatus.CANCEL) {
                Timber.d("serverUploadLink = " + uploadUrl);
                if (TextUtils.isEmpty(uploadUrl)) {
                    service.markFailed(uploadData, -1, "serverUploadLink is empty");
                } else {
                    File file = new File(uploadData.uploadPostDetail.mediaPath);
                    if (!file.exists()) {
                        service.markFailed(uploadData, -1, "uploadFile not exist");
                    } else {
                        new FileUploadTask(file, uploadUrl, new FileUploadProgressListener(service, uploadData, uploadUrl)).execute();
                    }
                }
            }
        }
    }

    @Override
    public void onError(Object o) {
        DalbeViaUploadService.reportException(
                service,
                uploadData,
                o instanceof Exception ? (Exception) o : null
        );
    }
}
