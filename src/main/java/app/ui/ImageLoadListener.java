package app.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import app.model.DalbeViaBean;

import mobi.quarador.music.standard.DalbeViaSingleActivity;
import timber.log.Timber;

public class ImageLoadListener extends BaseControllerListener {
    public final DalbeViaSingleActivity activity;
    public final DalbeViaBean action;

    public ImageLoadListener(DalbeViaSingleActivity activity, DalbeViaBean action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
        Timber.v("onFinalImageSet", new Object[0]);
        if (imageInfo != null) {
            if (action.type != 1 || action.state != 3) {
                activity.pbImage.setVisibility(View.GONE);
            }
            activity.createZoomHelper(false, activity.vImageGroup, action).register();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        Timber.d("throwable = " + throwable, new Object[0]);
        activity.pbImage.setVisibility(View.GONE);
    }
}
