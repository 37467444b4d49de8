/*
 * Signs the user in with Facebook through the SDK's LoginManager, then hands the Facebook access
 * token to the inherited requestAccessToken, which trades it for the app's own membership tokens.
 * signIn starts the login with profile and email read permissions and registers a result callback
 * on callbackManager. On success, fetchUserProfile runs an asynchronous Graph "me" request whose
 * callback records the auth source and gender, starts an analytics session, logs LoginSuccess and
 * then requests the token. Cancel and error both send the user back to the login page, and error
 * also logs LoginFailure with the elapsed session time.
 */
package app.boost;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.api.LoginType2;

import java.util.Arrays;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONObject;

import app.analytics.EventParams;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;
import timber.log.Timber;

public final class FacebookLogin extends LoginHelper {
    /**
     * Passed to registerCallback in signIn, so it must be set before signIn runs; Facebook login
     * results only reach the callback once activity results are forwarded to this manager.
     */
    public CallbackManager callbackManager;

    public FacebookLogin() {
        super(LoginType2.TYPE_FB);
    }

    /**
     * Marks the app as logged out before opening the login activity, so that screen opens in a
     * signed-out state.
     */
    public static final void goToLoginPage(FacebookLogin login) {
        Timber.d("goToLoginPage", new Object[0]);
        SysApplication.instance.updateLoginState(false);
        AuthSession.startLoginActivity();
    }

    /**
     * Passes a null token on purpose, so requestAccessToken takes its failure branch: an
     * ApiException with code 989 goes to the service facade and a loginFail event is posted.
     */
    public static final void handleSignIn(FacebookLogin login, LoginResult result) {
        Timber.d("handleSignIn", new Object[0]);
        login.requestAccessToken(null);
    }

    public final void signIn(Activity activity, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance()
                .logInWithReadPermissions(activity, Arrays.asList(new String[]{"public_profile", "email"}));
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Timber.w("fbSignIn - onCancel", new Object[0]);
                if (callback != null) {
                    callback.onCancel();
                }
                // The caller's callback runs first, then the user is sent back to the login page.
                FacebookLogin.goToLoginPage(FacebookLogin.this);
            }

            @Override
            public void onError(FacebookException exception) {
                Timber.e(exception, "fbSignIn - onError", new Object[0]);
                AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setSource("facebook");
                // Duration is in milliseconds since the analytics session began, for example 12000
                // if the session started 12 seconds ago.
                params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
                analyticsObservable.trackEventWithParams("LoginFailure", params);
                if (callback != null) {
                    callback.onError(exception);
                }
                FacebookLogin.goToLoginPage(FacebookLogin.this);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Timber.d("fbSignIn - onSuccess", new Object[0]);
                // The profile fetch only starts an asynchronous request, so the caller's onSuccess
                // below runs before the membership token exchange has finished.
                FacebookLogin.this.fetchUserProfile();
                if (callback != null) {
                    callback.onSuccess(loginResult);
                }
            }
        });
    }

    public final void fetchUserProfile() {
        // Uses the SDK's current token, which a successful login has just set.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public final void onCompleted(JSONObject object, GraphResponse response) {
                UserProfile property = UserProfile.getInstance();
                property.network = "Facebook";
                ToastUtils.saveAuthSource(SysApplication.instance, "Facebook");
                String gender = response.getJSONObject().optString("gender");
                UserProfile property2 = UserProfile.getInstance();
                property2.setGender(gender);
                ToastUtils.saveGender(SysApplication.instance, gender);
                SysApplication.instance.analyticsObservable.startSession();
                AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setSource("facebook");
                params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
                analyticsObservable.trackEventWithParams("LoginSuccess", params);
                // The token is read before the null check, but only the branch with a user object
                // uses it.
                String token = AccessToken.getCurrentAccessToken().getToken();
                // Without a user object the Facebook token is not exchanged; handleSignIn reports
                // a login failure instead.
                if (object != null) {
                    object.optString("name");
                    AccessToken.getCurrentAccessToken().getUserId();
                    Timber.d("handleSignIn", new Object[0]);
                    FacebookLogin.this.requestAccessToken(token);
                } else {
                    FacebookLogin.handleSignIn(FacebookLogin.this, null);
                }
            }
        });
        Bundle parameters = new Bundle();
        // Only these fields are asked of the Graph API for the "me" request.
        parameters.putString("fields", "id,name,link,email,last_name,first_name,token_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
