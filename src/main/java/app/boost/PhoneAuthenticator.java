/*
 * Fixes the inherited LoginHelper to LoginType2.TYPE_PHONE and adds nothing else.
 */
package app.boost;

import app.api.LoginType2;

public final class PhoneAuthenticator extends LoginHelper {
    public PhoneAuthenticator() {
        super(LoginType2.TYPE_PHONE);
    }
}
