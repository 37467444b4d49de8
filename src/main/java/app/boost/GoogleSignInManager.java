/*
 * Drives Google sign-in and sign-out for the TYPE_GOOGLE login type. createSignInClient builds the
 * Google client from the current activity, and signOut creates that client lazily if it is absent;
 * sign-out completion only logs, through LogoutCallback. handleSignInResult unpacks the Intent
 * returned from the sign-in flow. On success, handleSignIn records the login source, starts an
 * analytics session, tracks LoginSuccess and passes the ID token on to requestAccessToken.
 */
package app.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import app.analytics.EventParams;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;
import app.api.LoginType2;

import quarador.android.a826urvashirautela.R;


import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class GoogleSignInManager extends LoginHelper {

    /**
     * Null until createSignInClient runs; signOut fills it on demand.
     */
    public GoogleSignInClient signInClient;

    public GoogleSignInManager() {
        super(LoginType2.TYPE_GOOGLE);
    }

    public final void signOut() {
        Timber.d("doLogout", new Object[0]);

        if (signInClient == null) {
            createSignInClient();
        }
        GoogleSignInClient bVar = signInClient;
        // Only reached if createSignInClient left the field unset. The Kotlin helper throws here,
        // so the throw null after it never runs.
        if (bVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signInClient");
            throw null;
        }
        Task<Void> task = bVar.signOut();
        Activity activity = SysApplication.instance.currentActivity;
        LogoutCallback listener = LogoutCallback.INSTANCE;
        // Keeps the completion listener only while the activity is alive
        task.addOnCompleteListener(activity, listener);
    }

    /**
     * Returns true once the account has been handed to handleSignIn, and false when the task
     * carries an ApiException. A null intent throws instead of returning.
     */
    public final boolean handleSignInResult(Intent intent) {
        if (intent != null) {
            // A missing or failed result gives a failed task, so the single catch below handles
            // every failure.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            Intrinsics.checkExpressionValueIsNotNull(task, "task");
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                handleSignIn(account);
                return true;
            } catch (ApiException e) {
                Timber.e(e, "handleSignInResult:failed", new Object[0]);
                return false;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(intent, "data");
            throw null;
        }
    }

    public final void handleSignIn(GoogleSignInAccount account) {
        Timber.d("handleSignIn", new Object[0]);
        UserProfile.getInstance().network = "Google";
        ToastUtils.saveAuthSource(SysApplication.instance, "Google");
        SysApplication.instance.analyticsObservable.startSession();
        AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setSource("google");
        // The duration is measured from AnalyticsDispatcher.sessionStartTime as it stands after
        // startSession has run.
        params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
        analytics.trackEventWithParams("LoginSuccess", params);
        // A null account forwards a null token rather than failing here.
        requestAccessToken(account != null ? account.getIdToken() : null);
    }

    public final void createSignInClient() {
        // A current activity is needed both for the string resource and for creating the client.
        Activity activity = SysApplication.instance.currentActivity;
        String idToken = activity.getString(R.string.Google_SignIn_IdToken);
        // The options ask for an ID token, keyed by the string resource, and for the email address
        // on top of the default sign-in.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(idToken).requestEmail().build();

        GoogleSignInClient client = GoogleSignIn.getClient(activity, options);
        Intrinsics.checkExpressionValueIsNotNull(client, "GoogleSignIn.getClient(activity, gso)");
        signInClient = client;
    }
}
