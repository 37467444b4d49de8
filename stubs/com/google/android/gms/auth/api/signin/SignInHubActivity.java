// Stand-in for Google Sign-In's account picker screen: with no Google account service, it closes at once as cancelled by the user.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_STATUS = "googleSignInStatus";
    // Status code of a sign-in the user backed out of.
    static final int SIGN_IN_CANCELLED = 12501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        finish();
    }
}
