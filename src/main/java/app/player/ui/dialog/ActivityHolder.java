/*
 * Holds the activity that a dialog's buttons start from; the field is final and set once.
 */
package app.player.ui.dialog;

import android.app.Activity;

/**
 * Owner of a dialog: the activity its buttons start from.
 */
public class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
