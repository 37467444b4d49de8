/*
 * Listens to TorbetroKeyboard for a CommentActivity: height changes are only logged, and a hidden
 * keyboard dismisses the activity's torbetroPopup.
 */
package app.ui;

import app.torbetro.TorbetroKeyboard;

import mobi.quarador.music.standard.CommentActivity;
import timber.log.Timber;

/**
 * Closes the torbetro popup when the soft keyboard goes away.
 */
public class CommentKeyboardListener implements TorbetroKeyboard.TorbetroKeyboardListener {

    public final CommentActivity activity;

    public CommentKeyboardListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        Timber.d("onKeyboardOpen():");
    }

    @Override
    public void onKeyboardHidden() {
        // The null check covers a keyboard that hides before any popup was created, and isShowing
        // skips a popup that is already closed.
        if (activity.torbetroPopup != null && activity.torbetroPopup.isShowing()) {
            Timber.d("onKeyboardClose(): close keyboard and torbetro window");
            activity.torbetroPopup.dismiss();
        }
    }
}
