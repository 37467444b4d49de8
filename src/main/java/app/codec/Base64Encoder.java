/*
 * Wraps android.util.Base64 with the NO_WRAP flag, so encoded output never contains line breaks.
 */
package app.codec;

import android.util.Base64;

/**
 * Standard Base64 without line breaks, as the encrypted request values and the event upload use.
 */
public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
