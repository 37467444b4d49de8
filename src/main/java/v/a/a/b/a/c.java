package v.a.a.b.a;

import java.io.Serializable;

/**
 * A helper class for validating IP addresses.
 */
public class c implements Serializable {

    /**
     * Singleton instance of this class.
     */
    public static final c b = new c();

    /**
     * The pattern captures four dot-separated groups of one to three digits.
     */
    public final d_2 a = new d_2("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");

    /**
     * Returns true if the given ipAddress is a valid IPv4.
     * 
     * @param ipAddress
     *            the IP address to validate
     * @return true if valid, false otherwise
     */
    public boolean b(String ipAddress) {
        String[] parts = a.b(ipAddress);
        // Input not matching the pattern is rejected.
        if (parts == null) {
            return false;
        }
        for (String key : parts) {
            if (key == null || key.length() == 0) {
                return false;
            }
            int iPart;
            try {
                iPart = Integer.parseInt(key);
            } catch (NumberFormatException e) {
                return false;
            }
            if (iPart > 255) {
                return false;
            }
            // Leading zeros are rejected, so "01" fails while a single "0" passes.
            if (key.length() > 1 && key.startsWith("0")) {
                return false;
            }
        }
        return true;
    }
}
