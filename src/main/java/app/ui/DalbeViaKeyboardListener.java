/*
 * Reacts to keyboard events for DalbeViaCommentActivity. A height change is only logged. When the
 * keyboard hides, the activity's torbetroPopup is dismissed if it is showing, so the popup never
 * stays open over a closed keyboard.
 */
package app.ui;

import app.torbetro.TorbetroKeyboard;

import mobi.quarador.music.standard.DalbeViaCommentActivity;
import timber.log.Timber;

public class DalbeViaKeyboardListener implements TorbetroKeyboard.TorbetroKeyboardListener {

    public final DalbeViaCommentActivity activity;

    public DalbeViaKeyboardListener(DalbeViaCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        Timber.d("onKeyboardOpen():", new Object[0]);
    }

    @Override
    public void onKeyboardHidden() {
        // Hiding the keyboard also closes the torbetro popup if it is open.
        if (this.activity.torbetroPopup.isShowing()) {
            Timber.d("onKeyboardClose(): close keyboard and torbetro window", new Object[0]);
            this.activity.torbetroPopup.dismiss();
        }
    }
}
