/*
 * Watches the comment input on CommentActivity and swaps the send button with torbetroButton
 * depending on whether any text is present. It also caps the input once ToastUtils.countLines
 * reports more than seven lines. In that case it deletes either a just-typed line separator or
 * everything from the index that indexOfLineLimit returns. Deleting from the Editable inside
 * onTextChanged fires this watcher again, and that second call sees the shorter text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.boost.ToastUtils;

import mobi.quarador.music.standard.CommentActivity;

public class CommentTextWatcher implements TextWatcher {
    public final CommentActivity activity;

    public CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty field shows torbetroButton and hides send, and the first typed character flips
        // them back.
        if (charSequence.length() == 0) {
            activity.sendButton.setVisibility(View.GONE);
            activity.torbetroButton.setVisibility(View.VISIBLE);
        } else {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.torbetroButton.setVisibility(View.GONE);
        }

        if (ToastUtils.countLines(charSequence) > 7) {
            int endIndex = ToastUtils.indexOfLineLimit(charSequence.toString());
            if (endIndex != -1) {
                // i is where the change starts and i2 is how many characters were inserted, so
                // this is exactly the inserted text. For example, one newline typed at offset 40
                // gives subSequence(40, 41).
                String charEndIndex = charSequence.subSequence(i, i+i2).toString();

                // check for return
                String returnStr = System.getProperty("line.separator");
                // When the insert is only a line separator, just that insert is removed. Otherwise
                // the text is cut from endIndex to the end.
                if (charEndIndex.equals(returnStr)) {
                    activity.editText.getText().delete(i, i + i2);
                } else {
                    activity.editText.getText().delete(endIndex, charSequence.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
