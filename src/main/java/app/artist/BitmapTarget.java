/*
 * Glide target that receives a downloaded bitmap and saves it into cacheDir/officialApp, with the
 * file named from the source URL and the preference key passed along. ArtistImages.cacheArtistIcon
 * creates one per request.
 */
package app.artist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import com.bumptech.glide.request.transition.Transition;

import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.CustomTarget;

public final class BitmapTarget extends CustomTarget {
    public final Context context;
    public final String url;
    public final String prefKey;

    public BitmapTarget(Context context, String url, String prefKey) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap keeps its source size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.context = context;
        this.url = url;
        this.prefKey = prefKey;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap != null) {
            OfficialDownloadConfigService.ConfigHelper companion = OfficialDownloadConfigService.companion;
            companion.saveBitmap(this.context, companion.toCacheFile(new File(this.context.getCacheDir(), "/officialApp"), this.url), bitmap, this.prefKey);
            return;
        }
        Intrinsics.checkParameterIsNotNull(resource, "resource");
        throw null;
    }

    /**
     * Nothing to release here: the bitmap is passed to saveBitmap as soon as it arrives, and no
     * reference to it is kept.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
