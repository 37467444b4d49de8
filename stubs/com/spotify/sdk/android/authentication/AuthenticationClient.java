// Stand-in for the Spotify Android auth SDK's AuthenticationClient: opens the Spotify login screen for a result and reads its answer.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.Intent;

public final class AuthenticationClient {
    // Result extra of a login that succeeded: the access token.
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    private AuthenticationClient() {
    }

    public static void openLoginActivity(Activity contextActivity, int requestCode, AuthenticationRequest request) {
        Intent intent = new Intent(contextActivity, LoginActivity.class);
        // Only the client id is passed on, while the SDK hands the login screen the whole request,
        // scopes included.
        intent.putExtra(LoginActivity.EXTRA_CLIENT_ID, request.clientId);
        contextActivity.startActivityForResult(intent, requestCode);
    }

    public static AuthenticationResponse getResponse(int resultCode, Intent intent) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            return new AuthenticationResponse(AuthenticationResponse.Type.TOKEN, token);
        }
        return new AuthenticationResponse(AuthenticationResponse.Type.EMPTY, null);
    }
}
