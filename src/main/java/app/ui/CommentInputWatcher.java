/*
 * Keeps TutorialCommentActivity's comment box in check as the user types. It shows the send button
 * only when there is text, and the torbetro button only when there is none. It also stops the
 * input from growing past two lines, as counted by ToastUtils.countLines.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.boost.ToastUtils;

import mobi.quarador.music.standard.TutorialCommentActivity;

public class CommentInputWatcher implements TextWatcher {

    public final TutorialCommentActivity activity;

    public CommentInputWatcher(TutorialCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // show send button when there's text
        if (s.length() == 0) {
            activity.sendButton.setVisibility(View.GONE);
            activity.torbetroButton.setVisibility(View.VISIBLE);
        } else {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.torbetroButton.setVisibility(View.GONE);
        }

        // limit max line
        if (ToastUtils.countLines(s) > 2) {
            int index = ToastUtils.indexOfNthLineBreak(s.toString(), 2);
            if (index != -1) {
                // The inserted span is start..start+count. If that span is just the system line
                // separator, only it is removed. Any other change, such as a multi-line paste,
                // cuts from the returned index to the end. Each delete re-enters this watcher with
                // the shorter text.
                String newLine = s.subSequence(start, start + count).toString();
                if (newLine.equals(System.getProperty("line.separator"))) {
                    activity.editText.getText().delete(start, start + count);
                } else {
                    activity.editText.getText().delete(index, s.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
