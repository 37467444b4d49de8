package app.artist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import l.d.a.p.i.Transition;

import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;

import p.n.c.Intrinsics;

/**
 * Bitmap target used only to store a downloaded image in the official-app cache. It never displays
 * anything.
 */
public final class BitmapTarget extends l.d.a.p.h.c {
    public final Context context;
    public final String url;
    public final String prefKey;

    public BitmapTarget(Context context, String url, String prefKey) {
        // Integer.MIN_VALUE for both sizes asks Glide for the image at its original size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.context = context;
        this.url = url;
        this.prefKey = prefKey;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap != null) {
            OfficialDownloadConfigService.Companion companion = OfficialDownloadConfigService.Companion;
            companion.saveBitmap(this.context, companion.toCacheFile(new File(this.context.getCacheDir(), "/officialApp"), this.url), bitmap, this.prefKey);
            return;
        }
        Intrinsics.f("resource");
        throw null;
    }

    @Override
    public void g(Drawable drawable) {
    }
}
