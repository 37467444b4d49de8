/*
 * Builds two lookup tables once, at class load. b maps a character code to its 6-bit Base64 value,
 * with -1 for codes outside the alphabet. c maps each value from 0 to 63 back to its character
 * code. a holds the CR LF byte pair.
 */
package v.a.a.a.a;

/**
 * An internal class used for storing tables related to Base64 routines.
 */
public class a {

    public static byte[] b;

    public static byte[] c;

    public static final byte[] a = "\r\n".getBytes();

    static {
        // b has 255 slots, for codes 0 to 254, and all are preset to -1 before the alphabet is
        // filled in.
        b = new byte[0xFF];
        for (int i = 0; i < 255; i++) {
            b[i] = -1;
        }
        int upperStart = 65;
        for (int upper = 90; upper >= upperStart; upper--) {
            b[upper] = (byte) (upper - 65);
        }
        for (int lower = 122; lower >= 97; lower--) {
            // The +65 and -65 cancel, leaving lower - 97 + 26: 'a' (97) gets 26 and 'z' (122) gets
            // 51.
            b[lower] = (byte) ((lower - 97 + 65 - 65 + 26));
        }
        int digitStart = 48;
        for (int digit = 57; digit >= digitStart; digit--) {
            // Digits follow the letters: '0' (48) gets 52 and '9' (57) gets 61.
            b[digit] = (byte) ((digit - digitStart + 65 - 65 + 26 + 26));
        }
        byte[] table = b;
        byte index = 43;
        byte value = 62;
        // '+' (43) gets 62 and '/' (47) gets 63, which completes the 64 values.
        table[index] = value;
        table = b;
        index = 47;
        value = 63;
        table[index] = value;
        c = new byte[64];
        // c inverts b: c[0] is 'A' (65), c[26] is 'a', c[52] is '0', c[62] is '+' and c[63] is
        // '/'.
        for (int upper = 0; upper <= 25; upper++) {
            c[upper] = (byte) (upper + 65);
        }
        int lower = 26;
        for (int lowerEnd = 51; lower <= lowerEnd; lower++) {
            int letter = lower - 26 + 97;
            c[lower] = (byte) letter;
        }
        for (int digit = 52; digit <= 61; digit++) {
            c[digit] = (byte) (digit - 52 + 48);
        }
        c[62] = (byte) 43;
        c[63] = (byte) 47;
    }

}
