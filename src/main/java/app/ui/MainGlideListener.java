/*
 * Glide listener for MainActivity that runs updateBadgeVisibility(activity, true, null) whether
 * the image loads or fails, so the badge update follows any outcome. Both methods return false,
 * letting Glide apply the resource or error to its target as usual.
 */
package app.ui;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.quarador.music.standard.MainActivity;

public class MainGlideListener implements RequestListener {
    public final MainActivity activity;

    public MainGlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        MainActivity.updateBadgeVisibility(activity, true, null);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        MainActivity.updateBadgeVisibility(activity, true, null);
        return false;
    }
}
