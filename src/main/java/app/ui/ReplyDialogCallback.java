/*
 * Keyboard listener for DalbeViaReplyActivity that dismisses the sticker panel when the keyboard
 * hides and the panel is showing; height changes are ignored.
 */
package app.ui;

import app.torbetro.TorbetroKeyboard;

import mobi.quarador.music.standard.DalbeViaReplyActivity;

public class ReplyDialogCallback implements TorbetroKeyboard.TorbetroKeyboardListener {
    public final DalbeViaReplyActivity activity;

    public ReplyDialogCallback(DalbeViaReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHeightChanged(int height){

    }

    @Override
    public void onKeyboardHidden() {
        if (activity.stickerPanel.isShowing()) {
            activity.stickerPanel.dismiss();
        }
    }
}
