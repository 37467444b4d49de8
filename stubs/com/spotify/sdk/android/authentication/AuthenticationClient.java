// Stand-in for the Spotify Android auth SDK's AuthenticationClient: opens the Spotify login screen for a result.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.Intent;

public final class AuthenticationClient {
    private AuthenticationClient() {
    }

    public static void openLoginActivity(Activity contextActivity, int requestCode, AuthenticationRequest request) {
        Intent intent = new Intent(contextActivity, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_CLIENT_ID, request.clientId);
        contextActivity.startActivityForResult(intent, requestCode);
    }
}
