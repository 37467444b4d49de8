/*
 * Primary action of a reminder prompt on the DalbeVia upload screen. It hides the soft keyboard
 * for whichever view has focus, then finishes the activity. The secondary action does nothing.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.boost.ReminderCallback;

import mobi.quarador.music.standard.DalbeViaUploadActivity;

public class KeyboardCloseListener implements ReminderCallback {
    public final DalbeViaUploadActivity activity;

    public KeyboardCloseListener(DalbeViaUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimary() {
        // The keyboard is closed through the focused view's window token; with no focused view the
        // activity simply finishes.
        View current = activity.getCurrentFocus();
        if (current != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
            }
        }
        activity.finish();
    }

    @Override
    public void onSecondary() {
    }
}
