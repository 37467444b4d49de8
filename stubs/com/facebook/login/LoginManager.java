// Stand-in for the Facebook SDK's LoginManager: with no Facebook app to sign in through, every login ends as cancelled by the user.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    // The request code a login result comes back on.
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The login screen can't be shown, so the result is the one a user who backs out of it gives.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbackManager != null) {
                callbackManager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        // Here every result except OK with a current token goes to onCancel, while the SDK reports
        // failures to onError.
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (resultCode == Activity.RESULT_OK && accessToken != null) {
                callback.onSuccess(new LoginResult(accessToken));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logOut() {
        // Only the token is cleared here; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
