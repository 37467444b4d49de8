// Stand-in for Facebook Account Kit's AccountKit entry point: no phone login is held, and the login screen's result is read back from its Intent.
package com.facebook.accountkit;

import android.content.Intent;

public final class AccountKit {
    // Result extras the login screen sets: whether it was cancelled, and the token when it succeeded.
    public static final String EXTRA_CANCELLED = "account_kit_cancelled";
    public static final String EXTRA_TOKEN = "account_kit_token";

    private static AccessToken currentAccessToken;

    private AccountKit() {
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static AccountKitLoginResult loginResultWithIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String token = data.getStringExtra(EXTRA_TOKEN);
        if (token != null) {
            currentAccessToken = new AccessToken(token);
            return new AccountKitLoginResult(currentAccessToken, null, false);
        }
        return new AccountKitLoginResult(null, null, data.getBooleanExtra(EXTRA_CANCELLED, true));
    }
}
