/*
 * Updates the tutorial input on every text change. An empty field shows the torbetro button
 * instead of send, and any text shows send instead. When ToastUtils.countLines reports more than
 * 2, the text is trimmed. A just-inserted line separator is deleted on its own. Any other edit
 * loses everything from indexOfNthLineBreak(text, 2) to the end.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.boost.ToastUtils;

import mobi.quarador.music.standard.TutorialActivity;

/**
 * Swaps the send and torbetro buttons on empty text and limits the input to three lines.
 */
public class TutorialTextWatcher implements TextWatcher {

    public final TutorialActivity activity;

    public TutorialTextWatcher(TutorialActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence input, int start, int before, int count) {
        if (input.length() == 0) {
            activity.sendButton.setVisibility(View.GONE);
            activity.torbetroButton.setVisibility(View.VISIBLE);
        } else {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.torbetroButton.setVisibility(View.GONE);
        }
        int newlines = ToastUtils.countLines(input);
        // More than two lines means the edit went past the two-line limit.
        if (newlines > 2) {
            int lastNewlineIndex = ToastUtils.indexOfNthLineBreak(input.toString(), 2);
            // -1 means no such break was found, and the text is kept as it is.
            if (lastNewlineIndex != -1) {
                int endIndex = start + count;
                CharSequence charSequence = input.subSequence(start, endIndex);
                // The inserted span is compared with the platform line separator, "\n" on Android,
                // so pressing enter past the limit just drops that newline.
                if (charSequence.toString().equals(System.getProperty("line.separator"))) {
                    // Editing the Editable here fires this watcher again, and the nested call sees
                    // the shortened text.
                    activity.editText.getText().delete(start, endIndex);
                } else {
                    // Pastes and other multi-character edits are cut at the returned break index
                    // through to the end of the text.
                    activity.editText.getText().delete(lastNewlineIndex, input.length());
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, final int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
