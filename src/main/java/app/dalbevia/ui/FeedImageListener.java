/*
 * Listens to one feed item's image load and updates its holder when the load ends. A failure logs
 * the error and hides the image progress bar. A final image with info hides the bar, unless the
 * item is type 1 in state 3, and then registers the post popup on the image group.
 */
package app.dalbevia.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import app.model.DalbeViaBean;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;
import timber.log.Timber;

public class FeedImageListener extends BaseControllerListener {

    public final DalbeViaHolder holder;
    public final DalbeViaBean feedItem;

    public FeedImageListener(DalbeViaHolder holder, DalbeViaBean feedItem) {
        this.holder = holder;
        this.feedItem = feedItem;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        Timber.d("throwable = " + throwable, new Object[0]);

        this.holder.pbImage.setVisibility(View.GONE);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The cast comes before the null check. A null info skips both the progress bar change and
        // the popup registration.
        ImageInfo info = (ImageInfo) imageInfo;
        super.onFinalImageSet(id, imageInfo, animatable);
        Timber.v("onFinalImageSet", new Object[0]);

        if (info != null) {
            // The progress bar stays only for type 1 items in state 3
            if (feedItem.type != 1 || feedItem.state != 3) {
                this.holder.pbImage.setVisibility(View.GONE);
            }

            this.holder.createPostPopup(false, this.holder.vImageGroup, this.feedItem).register();
        }
    }
}
