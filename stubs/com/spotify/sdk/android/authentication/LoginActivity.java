// Stand-in for the Spotify Android auth SDK's LoginActivity: with no Spotify account service, the login closes at once as cancelled.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "CLIENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
