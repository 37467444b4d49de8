/*
 * Caps DalbeViaPreviewFragment's etInput at nine lines, as counted by ToastUtils.countLines. Above
 * that, a just-typed line separator is removed. Any other change, such as a paste, cuts the text
 * from the index that indexOfLineBreak returns to the end.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.boost.ToastUtils;

import mobi.quarador.music.standard.DalbeViaPreviewFragment;

public class PreviewInputWatcher implements TextWatcher {
    public final DalbeViaPreviewFragment fragment;

    public PreviewInputWatcher(DalbeViaPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int newLineCount = ToastUtils.countLines(s);

        // limit max line
        if (newLineCount > 9) {
            int index = ToastUtils.indexOfLineBreak(s.toString());
            // A -1 index leaves the text as it is, even above the limit.
            if (index != -1) {
                String newLine = s.subSequence(start, start + count).toString();
                if (newLine.equals(System.getProperty("line.separator"))) {
                    fragment.etInput.getText().delete(start, start + count);
                } else {
                    fragment.etInput.getText().delete(index, s.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
