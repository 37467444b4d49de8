// Local replacement of the app's backend: the DESede protocol of the legacy endpoints, with the app's key and IV.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DESede/CBC/PKCS5Padding over UTF-8 text, Base64 on the wire: the same parameters as
 * AppUtils.encryptDes/decryptDes of the app.
 */
final class LegacyCipher {
    private static final byte[] KEY = "REPLACE_WITH_24_BYTE_KEY".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "UMEcIsum".getBytes(StandardCharsets.UTF_8);

    private LegacyCipher() {
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY)),
                new IvParameterSpec(IV));
        return cipher;
    }

    static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the input is not text this protocol encrypted. */
    static String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A parameter the app sent encrypted (possibly URL-encoded once more); a value that is not
     * encrypted is taken as it is.
     */
    static String open(String value) {
        if (value == null) {
            return null;
        }
        String plain = decrypt(value);
        if (plain == null && value.indexOf('%') >= 0) {
            String unescaped = BackendServer.pct(value);
            plain = decrypt(unescaped);
            if (plain == null) {
                return unescaped;
            }
        }
        return plain != null ? plain : value;
    }
}
