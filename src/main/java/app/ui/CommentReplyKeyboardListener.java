package app.ui;

import app.torbetro.TorbetroKeyboard;

import mobi.quarador.music.standard.CommentReplyActivity;

/**
 * Dismisses the torbetro popup when the keyboard hides.
 */
public class CommentReplyKeyboardListener implements TorbetroKeyboard.TorbetroKeyboardListener {

    public final CommentReplyActivity activity;

    public CommentReplyKeyboardListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHeightChanged(int height) {

    }

    @Override
    public void onKeyboardHidden() {
        // torbetroPopup is not null-checked here, so it must exist before the keyboard can hide.
        if (activity.torbetroPopup.isShowing()) activity.torbetroPopup.dismiss();
    }
}
