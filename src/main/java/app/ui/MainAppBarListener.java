/*
 * Tracks the app bar's collapse state from each offset callback. An offset of 0 is EXPANDED, an
 * offset whose magnitude reaches the total scroll range is COLLAPSED, and anything between is
 * IDLE. Entering EXPANDED sets isInteractive to true and entering COLLAPSED sets it false. IDLE
 * keeps whatever value came before.
 */
package app.ui;

import com.google.android.material.appbar.AppBarLayout;

import mobi.quarador.music.standard.MainActivity;
import timber.log.Timber;

public class MainAppBarListener implements AppBarLayout.OnOffsetChangedListener {

    public final MainActivity activity;
    /**
     * Starts null, so the first callback always counts as a change and logs.
     */
    public MainActivity.AppBarState currentState;

    public MainAppBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (currentState != MainActivity.AppBarState.EXPANDED) {
                Timber.d("EXPANDED");
                activity.isInteractive = true;
            }
            currentState = MainActivity.AppBarState.EXPANDED;

        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != MainActivity.AppBarState.COLLAPSED) {
                Timber.d("COLLAPSED");
                activity.isInteractive = false;
            }
            currentState = MainActivity.AppBarState.COLLAPSED;

        } else {
            if (currentState != MainActivity.AppBarState.IDLE) {
                Timber.d("IDLE");
            }
            currentState = MainActivity.AppBarState.IDLE;
        }
    }
}
