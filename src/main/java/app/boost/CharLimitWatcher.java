/*
 * Limits an EditText to seven lines and keeps a character counter beside it up to date. On each
 * change, onTextChanged counts lines with ToastUtils and trims the text when there are more than
 * seven. It then writes the current length over 300 into the counter view. The before and after
 * callbacks do nothing.
 */
package app.boost;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public final class CharLimitWatcher implements TextWatcher {
    public final EditText editText;
    public final TextView counterView;

    public CharLimitWatcher(EditText text, TextView counterView) {
        this.editText = text;
        this.counterView = counterView;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int nLine = ToastUtils.countLines(sequence);
        final int maxLine = 7;
        if (nLine > maxLine) {
            // An index of -1 leaves the text unchanged, and only the counter is refreshed.
            int index = ToastUtils.indexOfLineLimit(sequence.toString());
            // drop a just-typed line break, otherwise cut the text past the line limit
            if (index != -1)
                if (sequence.subSequence(start, start+count).toString().equals(System.getProperty("line.separator")))
                    editText.getText().delete(start, start+count);
                else
                    editText.getText().delete(index, sequence.length());
        }
        // The length is read after any deletion above, so trimmed text shows its new size, e.g.
        // "(42/300)".
        counterView.setText(String.format("(%s/%s)", editText.getText().length(), 300));
    }
}
