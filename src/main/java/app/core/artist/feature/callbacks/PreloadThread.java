/*
 * Runs two AppUtils asset copies, stickers first and then the watermark, on a background thread
 * that the caller must start.
 */
package app.core.artist.feature.callbacks;

import app.common.util.AppUtils;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

/**
 * Unpacks the bundled stickers and the share watermark at start-up, off the main thread, so the
 * sticker screens find them ready.
 */
public class PreloadThread extends Thread {
    public final SysApplication application;

    public PreloadThread(SysApplication application) {
        // The name PreloadThread identifies this worker in thread dumps and debuggers.
        super("PreloadThread");
        this.application = application;
    }

    @Override
    public void run() {
        Timber.d("preload - start", new Object[0]);
        AppUtils.unpackStickerAssets(application);
        AppUtils.copyWatermarkAsset(application);
        Timber.d("preload - done", new Object[0]);
    }
}
