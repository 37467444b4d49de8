/*
 * Turns a presigned upload URL response into a file upload for a feed post, taking the image or
 * video path by attachmentType. Both paths set progress to 5, read the URL and skip everything if
 * the upload was cancelled. Both also fail through markFailed when the URL is empty. An image
 * uploads at once with an ImageUploadProgressListener. Any other type first wraps the URL in a
 * JSON resource description, which the VideoUploadProgressListener submits after the transfer.
 * Request errors go to onUploadFailed.
 */
package app.feed.upload;

import android.text.TextUtils;

import app.api.Callback2;
import app.upload.UploadData;
import app.feed.AttachmentType;
import app.feed.FileUploadTask;

import io.swagger.client.multimedia.model.MultimediaCreatePresignedUrlResponse;
import io.swagger.client.multimedia.model.PresignedUrlDescriptor;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.quarador.music.standard.service.FeedUploadService;

import org.json.JSONObject;
import timber.log.Timber;

public final class FeedUploadResultCallback implements Callback2 {
    public final FeedUploadService service;
    public final UploadData uploadData;
    public final AttachmentType attachmentType;

    public FeedUploadResultCallback(FeedUploadService service, UploadData uploadData, AttachmentType attachmentType) {
        this.service = service;
        this.uploadData = uploadData;
        this.attachmentType = attachmentType;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // Responses of any other type are ignored: no progress, no failure and no upload.
            if (o instanceof MultimediaCreatePresignedUrlResponse) {
                FeedUploadService.FeedUploadHolder.updateProgress(service, uploadData, 5);
                // Only PHOTO takes the image path; every other AttachmentType, null included, goes
                // down the video path.
                if (attachmentType == AttachmentType.PHOTO) {
                    String uploadUrl = "";
                    PresignedUrlDescriptor summary = ((MultimediaCreatePresignedUrlResponse) o).getData();
                    if (summary != null) {
                        uploadUrl = summary.getUrl();
                        if (uploadUrl == null) {
                            uploadUrl = "";
                        }
                    }
                    // Cancellation is checked only after the progress update; a cancelled upload
                    // is then neither failed nor started.
                    if (uploadData.postCreationStatus != UploadData.PostCreationStatus.CANCEL) {
                        Timber.d("doUploadImage - uploadUrl: " + uploadUrl);
                        if (TextUtils.isEmpty(uploadUrl)) {
                            service.markFailed(uploadData, true);
                        } else {
                            File file = new File(uploadData.uploadPostDetail.mediaPath);
                            long startTime = System.currentTimeMillis();
                            // Start time and size in whole KiB feed the listener's analytics
                            // event. For example, a 2,500,000-byte file gives 2,441.
                            long fileSizeKb = file.length() / 1024;
                            // upload URL without its query string
                            URL url = new URL(uploadUrl);
                            // Keeps only scheme, authority and path, so a query such as ?sig=1 and
                            // any fragment are cut off. The logged and tracked URL therefore
                            // carries no query parameters.
                            String parsedUrl = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
                            Timber.d("uploadImageData - parsedUrl: " + parsedUrl);
                            // The listener gets the full URL with its query, which it later passes
                            // through cleanUrl to submitFeedLink.
                            new FileUploadTask(file, uploadUrl, new ImageUploadProgressListener(service, uploadData, startTime, fileSizeKb, parsedUrl, uploadUrl)).execute();
                        }
                    }
                } else {
                    String uploadUrl = "";
                    PresignedUrlDescriptor summary = ((MultimediaCreatePresignedUrlResponse) o).getData();
                    if (summary != null) {
                        uploadUrl = summary.getUrl();
                        if (uploadUrl == null) {
                            uploadUrl = "";
                        }
                    }
                    if (uploadData.postCreationStatus != UploadData.PostCreationStatus.CANCEL) {
                        Timber.d("uploadVideoData - uploadUrl: " + uploadUrl);
                        if (TextUtils.isEmpty(uploadUrl)) {
                            service.markFailed(uploadData, true);
                        } else {
                            // The video listener receives this JSON instead of the bare URL and
                            // passes it to sendFeedRequest when the transfer succeeds.
                            String resData = "";
                            try {
                                JSONObject metadata = new JSONObject();
                                metadata.put("res_format", "mp4");
                                metadata.put("res_link", uploadUrl);
                                JSONObject json = new JSONObject();
                                json.put("type", 1);
                                json.put("metadata", metadata);
                                resData = json.toString();
                            } catch (Exception e) {
                                // resData stays empty and the upload fails below
                            }
                            Timber.d("composeResData - output: " + resData);
                            if (TextUtils.isEmpty(resData)) {
                                service.markFailed(uploadData, true);
                            } else {
                                File file = new File(uploadData.uploadPostDetail.mediaPath);
                                // Unlike the image path, this path fails a missing file before any
                                // transfer starts.
                                if (!file.exists()) {
                                    service.markFailed(uploadData, true);
                                } else {
                                    long startTime = System.currentTimeMillis();
                                    long fileSizeKb = file.length() / 1024;
                                    // upload URL without its query string
                                    URL url = new URL(uploadUrl);
                                    String parsedUrl = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
                                    Timber.d("uploadVideoData - parsedUrl: " + parsedUrl);
                                    // The listener's uploadUrl field receives resData here, not
                                    // the URL.
                                    new FileUploadTask(file, uploadUrl, new VideoUploadProgressListener(service, uploadData, startTime, fileSizeKb, parsedUrl, resData)).execute();
                                }
                            }
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            // A MalformedURLException from new URL is rethrown unchecked because onSuccess
            // declares no checked exceptions. It therefore reaches whoever called onSuccess
            // instead of marking the upload failed.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onError(Object o) {
        FeedUploadService.FeedUploadHolder.onUploadFailed(service, uploadData);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
