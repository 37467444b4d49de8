// Stand-in for Facebook Account Kit's AccountKitActivityBase: the login screen's base, with the extra its configuration travels in.
package com.facebook.accountkit.ui;

import android.app.Activity;

public abstract class AccountKitActivityBase extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
}
