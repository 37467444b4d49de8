/*
 * Fresco controller listener for a post's video thumbnail: it logs each stage, and when the final
 * image arrives it sizes the view to the image if no height is set and hides the video spinner
 * unless videos start playing on their own.
 */
package app.dalbevia.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;


import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;
import timber.log.Timber;

public class VideoThumbnailListener extends BaseControllerListener {
    public final DalbeViaHolder holder;

    public VideoThumbnailListener(DalbeViaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        Timber.d("showVideoThumbnail - onFailure - throwable: " + throwable, new Object[]{});
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // The image info arrives as Object and is cast to ImageInfo for the base class; a null
        // value skips every view change.
        super.onFinalImageSet(id, (ImageInfo) imageInfo, anim);
        Timber.d("showVideoThumbnail - onFinalImageSet - id: " + id, new Object[]{});

        ImageInfo info = (ImageInfo) imageInfo;
        if (imageInfo != null) {
            // A height of zero or below, which includes the wrap-content and match-parent
            // constants, gets the image's own width and height through resizeImage; a view that
            // already has a height keeps it.
            if (holder.ivVideoThumbnail.getLayoutParams().height <= 0) {
                holder.resizeImage(holder.ivVideoThumbnail, info.getWidth(), info.getHeight());
            }

            if (holder.pbVideo != null) {
                if (!SysApplication.playVideoOnStart) {
                    holder.pbVideo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRelease(String id) {
        super.onRelease(id);
        Timber.d("showVideoThumbnail - onRelease - id: " + id, new Object[]{});
    }
}
