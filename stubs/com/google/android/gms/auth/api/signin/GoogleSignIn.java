// Stand-in for Google Sign-In's GoogleSignIn entry point: builds the client and reads the sign-in screen's result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    // Status code of a result that holds no sign-in outcome.
    private static final int INTERNAL_ERROR = 8;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Always a failed Task here, while Google Sign-In's gives the account after a sign-in that
     * succeeded.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = data == null ? null : data.getParcelableExtra(SignInHubActivity.EXTRA_STATUS);
        if (status == null) {
            status = new Status(INTERNAL_ERROR);
        }
        return Task.forException(new ApiException(status));
    }
}
