/*
 * Runnable wrapper that passes one stored service and upload to FeedUploadHolder.startUpload when
 * run, so the call can be posted for later. FeedUploadResumer does the same.
 */
package app.feed.upload;

import app.upload.UploadData;

import mobi.quarador.music.standard.service.FeedUploadService;

public final class FeedUploadStarter implements Runnable {
    public final FeedUploadService service;
    public final UploadData uploadData;

    public FeedUploadStarter(FeedUploadService service, UploadData uploadData) {
        this.service = service;
        this.uploadData = uploadData;
    }

    @Override
    public final void run() {
        FeedUploadService.FeedUploadHolder.startUpload(service, uploadData);
    }
}
