/*
 * Masks a text field by giving the view a wrapper CharSequence in which every character reads '*'.
 * Its length follows the real text, so cursor and selection positions still match what was typed.
 */
package app.ui.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every typed character of a field as '*'; the text itself is unchanged.
 */
public class MaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    /**
     * Reads source only for its length. subSequence wraps the matching slice, so a 3-character
     * slice of a 10-character field stays masked as "***".
     */
    public static class MaskedText implements CharSequence {
        public final CharSequence source;

        public MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedText(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds the stars directly rather than calling source.toString, so the real text
            // never leaves through toString.
            char[] chars = new char[length()];
            java.util.Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
