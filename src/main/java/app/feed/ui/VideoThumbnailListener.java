/*
 * Listens to an image load for a video thumbnail in a SimpleDraweeView. When the final image
 * arrives, it hides the progress bar unless videos start playing on their own, resizes the view to
 * the image's shape, and registers the Zoomy builder. Failure and release are only logged.
 * Landscape images get a height of 200 dp. Portrait and square images get a height equal to the
 * screen width, and that height is also applied to a sibling blur_video view.
 */
package app.feed.ui;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import quarador.android.a826urvashirautela.R;

import com.ablanco.zoomy.Zoomy;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class VideoThumbnailListener extends BaseControllerListener {
    public final Zoomy.Builder callback;
    public final SimpleDraweeView imageView;
    public final ProgressBar progressBar;

    public VideoThumbnailListener(ProgressBar progressBar, SimpleDraweeView simpleDraweeView, Zoomy.Builder likeAnimation) {
        this.progressBar = progressBar;
        this.imageView = simpleDraweeView;
        this.callback = likeAnimation;
    }

    @Override // com.facebook.drawee.controller.BaseControllerListener, com.facebook.drawee.controller.ControllerListener
    public void onFailure(String str, Throwable th) {
        super.onFailure(str, th);
        Timber.d("showVideoThumbnail - onFailure - throwable: "+th, new Object[0]);
    }

    @Override // com.facebook.drawee.controller.BaseControllerListener, com.facebook.drawee.controller.ControllerListener
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
        // The image info may be null, which skips both the resize and the Zoomy registration.
        ImageInfo imageInfo = (ImageInfo) obj;
        super.onFinalImageSet(str, imageInfo, animatable);
        Timber.v("showVideoThumbnail - onFinalImageSet - id: "+str, new Object[0]);
        // While playVideoOnStart is set, the progress bar stays visible.
        if (this.progressBar != null && !SysApplication.playVideoOnStart) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (imageInfo != null) {
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
            int w = layoutParams.width;
            int h = layoutParams.height;
            // Resize only when the aspect ratio changed or no size is set yet
            if (((float) w) / ((float) h) != ((float) width) / ((float) height) || w <= 0 || h <= 0) {
                // Only a width strictly greater than the height counts as landscape, so a square
                // image takes the screen-width branch.
                if (width > height) {
                    layoutParams.height = SysApplication.instance.convertDpToPx(200);
                } else {
                    // The Kotlin check throws if the application instance is null.
                    Intrinsics.checkExpressionValueIsNotNull(SysApplication.instance, "SysApplication.getInstance()");
                    layoutParams.height = SysApplication.instance.screenWidth;
                    ViewParent parent = this.imageView.getParent();
                    if (parent != null && (parent instanceof View)) {
                        View view = ((View) parent).findViewById(R.id.blur_video);
                        if (view != null) {
                            // The blur view receives the same LayoutParams object, so it gets the
                            // same height; the width is left unchanged.
                            view.setLayoutParams(layoutParams);
                        }
                    }
                }
                this.imageView.setLayoutParams(layoutParams);
            }
            // Registration happens after any resize, so it sees the final layout params.
            Zoomy.Builder likeAnimation = this.callback;
            if (likeAnimation != null) {
                // The zoom helper is registered only after a non-null image has loaded.
                likeAnimation.register();
            }
        }
    }

    @Override // com.facebook.drawee.controller.BaseControllerListener, com.facebook.drawee.controller.ControllerListener
    public void onRelease(String str) {
        super.onRelease(str);
        Timber.v("showVideoThumbnail - onRelease - id: "+str, new Object[0]);
    }
}
