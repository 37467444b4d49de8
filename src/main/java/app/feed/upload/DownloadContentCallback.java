/*
 * Callback for one file download within a DownloadContentService run. It captures the service's
 * currentStartId when built and ignores any result that arrives after that id has changed, so a
 * result from an earlier start cannot touch the current run. A success advances downloadStep and
 * lets the service decide whether to post the download event. An error posts the failure event.
 */
package app.feed.upload;

import app.api.Callback2;

import mobi.quarador.music.standard.service.DownloadContentService;
import timber.log.Timber;

public class DownloadContentCallback implements Callback2 {
    public final DownloadContentService service;
    public final String storeFilePath;
    public final String url;
    public final int startId;

    public DownloadContentCallback(DownloadContentService service, String storeFilePath, String url) {
        this.service = service;
        this.startId = service.currentStartId;
        this.storeFilePath = storeFilePath;
        this.url = url;
    }

    @Override
    public void onSuccess(Object result) {
        Timber.d("downloadFile - onSuccess - result: " + (Boolean) result + ", storeFilePath: " + storeFilePath + ", url: " + url);
        if (startId != service.currentStartId) {
            return;
        }
        ++service.downloadStep;
        service.tryPostDownloadEvent();
    }

    @Override
    public void onError(Object o) {
        Timber.d("downloadFile - onError");
        if (startId != service.currentStartId) {
            return;
        }
        DownloadContentService.postDownloadFailEvent(service);
    }
}
