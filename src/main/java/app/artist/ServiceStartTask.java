/*
 * Runnable that sets the given service's downloading flag and then reports progress 50 to it, in
 * that order, each time it runs.
 */
package app.artist;

import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;

public final class ServiceStartTask implements Runnable {
    public final OfficialDownloadConfigService service;

    @Override
    public final void run() {
        OfficialDownloadConfigService service = this.service;
        service.downloading = true;
        service.publishProgress(50);
    }

    public ServiceStartTask(OfficialDownloadConfigService service) {
        this.service = service;
    }
}
