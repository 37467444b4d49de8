/*
 * Glide request listener that hides a boost row's loading spinner once its image request ends,
 * whether the load failed or delivered a resource.
 */
package app.dalbevia.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.quarador.music.standard.mainView.viewHolder.BoostHolder;

public class BoostImageListener implements RequestListener {
    public final BoostHolder holder;

    public BoostImageListener(BoostHolder holder) {
        this.holder = holder;
    }

    /**
     * Returning false lets Glide go on with its usual failure handling on the target, such as
     * showing any error drawable.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * The spinner goes away before Glide hands the drawable to the target; false means this
     * listener does not consume the result.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable draw = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
