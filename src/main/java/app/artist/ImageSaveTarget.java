/*
 * Glide target that takes a downloaded bitmap, saves it to the given file under the given name
 * through the service's ConfigHelper, then raises the service's progress by 10.
 */
package app.artist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageSaveTarget extends CustomTarget {
    public final OfficialDownloadConfigService service;
    public final File file;
    public final String name;

    public ImageSaveTarget(OfficialDownloadConfigService officialDownloadConfigService, File file, String name) {
        // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the image is
        // delivered at its full source size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.service = officialDownloadConfigService;
        this.file = file;
        this.name = name;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        OfficialDownloadConfigService.ConfigHelper configHelper = OfficialDownloadConfigService.companion;
        Context baseContext = this.service.getBaseContext();
        configHelper.saveBitmap(baseContext, this.file, bitmap, this.name);
        OfficialDownloadConfigService officialDownloadConfigService = this.service;
        // The +10 comes after saveBitmap returns, so each finished image moves progress forward
        // exactly once.
        officialDownloadConfigService.publishProgress(officialDownloadConfigService.progress + 10);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
