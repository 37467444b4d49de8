/*
 * Glide listener used by ArtistImages.loadImage, whose preload request has no view of its own, to
 * put the outcome into a view. A failure shows the placeholder resource, tinted when it is the
 * sticker icon. A success sets the drawable, then converts it to a bitmap and saves it into
 * cacheDir/officialApp under prefKey, so the next loadOfficialImage call finds a cached file. Both
 * callbacks return false.
 */
package app.artist;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.io.File;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener implements RequestListener<Object> {
    public final Context context;
    public final int placeholder;
    public final String prefKey;
    public final String url;
    public final View view;

    public ImageLoadListener(View view, int placeholder, Context context, String url, String prefKey) {
        this.view = view;
        this.placeholder = placeholder;
        this.context = context;
        this.url = url;
        this.prefKey = prefKey;
    }

    /**
     * Repeats the ArtistImages setPlaceholder logic: an ImageView gets the resource as content,
     * any other view gets it as background. Returning false leaves Glide to notify its own target
     * as well. A null model or target fails the Intrinsics checks first.
     */
    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        if (model == null) {
            Intrinsics.checkParameterIsNotNull(model, "model");
            throw null;
        } else if (target != null) {
            View targetView = this.view;
            int resId = this.placeholder;
            if (targetView instanceof ImageView) {
                ImageView imageView = (ImageView) targetView;
                imageView.setImageResource(resId);
                if (resId == R.drawable.keyboard_sticker) {
                    Application application = SysApplication.instance;
                    Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
                    imageView.setColorFilter(application.getResources().getColor(R.color.secondary_color));
                }
            } else {
                targetView.setBackgroundResource(resId);
            }
            return false;
        } else {
            Intrinsics.checkParameterIsNotNull(target, "target");
            throw null;
        }
    }

    /**
     * Returning false lets Glide still deliver the resource to the preload target; the view itself
     * is updated directly here. Any null argument fails the Intrinsics checks first.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        if (drawable == null) {
            Intrinsics.checkParameterIsNotNull(resource, "resource");
            throw null;
        } else if (model == null) {
            Intrinsics.checkParameterIsNotNull(model, "model");
            throw null;
        } else if (target == null) {
            Intrinsics.checkParameterIsNotNull(target, "target");
            throw null;
        } else if (dataSource != null) {
            View targetView = this.view;
            if (targetView instanceof ImageView) {
                ((ImageView) targetView).setImageDrawable(drawable);
            } else {
                targetView.setBackground(drawable);
            }
            // Caches the displayed image as a bitmap file named from url and passes prefKey, the
            // key loadOfficialImage later reads through ToastUtils.getOaImageName to locate that
            // file.
            OfficialDownloadConfigService.ConfigHelper companion = OfficialDownloadConfigService.companion;
            Context ctx = this.context;
            File cacheFile = companion.toCacheFile(new File(this.context.getCacheDir(), "/officialApp"), this.url);
            Bitmap drawableToBitmap = AppUtils.drawableToBitmap(drawable);
            Intrinsics.checkExpressionValueIsNotNull(drawableToBitmap, "AppUtils.drawableToBitmap(resource)");
            companion.saveBitmap(ctx, cacheFile, drawableToBitmap, this.prefKey);
            return false;
        } else {
            Intrinsics.checkParameterIsNotNull(dataSource, "dataSource");
            throw null;
        }
    }
}
