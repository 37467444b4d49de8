/*
 * Runnable wrapper that passes one stored service and upload to
 * DalbeViaUploadService.uploadResource when run, so the call can be posted for later.
 * DalbeViaUploadStarter does the same.
 */
package app.feed.upload;

import app.upload.UploadData;

import mobi.quarador.music.standard.service.DalbeViaUploadService;

public final class DalbeViaUploadResumer implements Runnable {
    public final DalbeViaUploadService service;
    public final UploadData uploadData;

    public DalbeViaUploadResumer(DalbeViaUploadService service, UploadData uploadData) {
        this.service = service;
        this.uploadData = uploadData;
    }

    @Override
    public final void run() {
        DalbeViaUploadService.uploadResource(service, uploadData);
    }
}
