/*
 * Final callback of a DalbeVia upload. On success, DalbeViaUploadService.markSuccess records the
 * upload as done. On error, the upload is passed to reportException.
 */
package app.feed.upload;

import app.api.Callback2;
import app.upload.UploadData;

import mobi.quarador.music.standard.service.DalbeViaUploadService;

public final class DalbeViaCompleteCallback implements Callback2 {
    public final DalbeViaUploadService service;
    public final UploadData uploadData;

    public DalbeViaCompleteCallback(DalbeViaUploadService service, UploadData uploadData) {
        this.service = service;
        this.uploadData = uploadData;
    }

    @Override
    public void onError(Object o) {
        Exception e = (Exception) null;
        // Any error object that is not an Exception, null included, is reported with a null
        // exception.
        DalbeViaUploadService.reportException(service, uploadData, (o instanceof Exception ? (Exception) o : e));
    }

    @Override
    public void onSuccess(Object o) {
        DalbeViaUploadService.markSuccess(service, uploadData);
    }
}
