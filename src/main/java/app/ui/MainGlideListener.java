package app.ui;

import com.bumptech.glide.load.engine.GlideException;

import l.d.a.l.a;
import l.d.a.p.d_2;
import l.d.a.p.h.i_2;

import mobi.quarador.music.standard.MainActivity;

/**
 * Shows the badge whether the image load fails or succeeds.
 */
public class MainGlideListener implements d_2 {
    public final MainActivity activity;

    public MainGlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(GlideException e, Object model, i_2 target, boolean isFirstResource) {
        MainActivity.updateBadgeVisibility(activity, true, null);
        // Returning false lets Glide continue its normal handling of the result.
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, i_2 target, a dataSource, boolean isFirstResource) {
        MainActivity.updateBadgeVisibility(activity, true, null);
        return false;
    }
}
