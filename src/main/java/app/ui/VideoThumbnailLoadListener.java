package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.quarador.music.standard.DalbeViaSingleActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class VideoThumbnailLoadListener implements RequestListener {
    public final DalbeViaSingleActivity activity;

    public VideoThumbnailLoadListener(DalbeViaSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        if (activity.ivVideoThumbnail != null) {
            activity.adjustVideoHeight(activity.ivVideoThumbnail, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            activity.ivVideoThumbnail.setImageDrawable(drawable);
        }
        if (!SysApplication.playVideoOnStart) {
            activity.pbVideo.setVisibility(View.GONE);
        }
        return false;
    }
}
