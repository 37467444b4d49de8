/*
 * Sizes the promotion image once Glide has loaded its drawable. The view is hidden when the
 * drawable has no intrinsic size. Otherwise it is set to 60dp tall, with a width that keeps the
 * drawable's aspect ratio. Load failures are left to Glide.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class MainImageLoadListener implements RequestListener {
    public final MainActivity activity;

    public MainImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size, such as plain colors, report -1, which would give a
        // negative width or a division by zero.
        if (height <= 0 || width <= 0) {
            activity.ivPromotion.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = activity.ivPromotion.getLayoutParams();
            // Height is fixed at 60dp first, and width is derived from it. For example, with 60dp
            // as 180px and a 200x100 drawable, width is 180*200/100 = 360px; multiplying before
            // dividing keeps integer precision.
            layoutParams.width = layoutParams.height = SysApplication.instance.convertDpToPx(60);
            layoutParams.width = layoutParams.height * width / height;
            activity.ivPromotion.setLayoutParams(layoutParams);
        }
        return false;
    }
}
