package app.boost;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.analytics.EventParams;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;
import app.api.LoginType2;

import quarador.android.a826urvashirautela.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import l.i.b.b.b.a.f.b;
import l.i.b.b.b.a.f.d.h_2;
import l.i.b.b.d.h.c;
import l.i.b.b.d.h.h.l_2;
import l.i.b.b.d.i.r_2;
import l.i.b.b.n.f;
import l.i.b.b.n.p_2;

import mobi.quarador.music.standard.application.SysApplication;

import p.n.c.g;

import w.a.a;

/**
 * Google sign-in helper: builds the sign-in client on demand, signs out, and turns a sign-in
 * result Intent into a login.
 */
public final class GoogleSignInManager extends LoginHelper {

    public b signInClient;

    public GoogleSignInManager() {
        super(LoginType2.TYPE_GOOGLE);
    }

    /**
     * Signs out of Google; the outcome is only logged by LogoutCallback, so nothing else waits on
     * it.
     */
    public final void signOut() {
        a.d.a("doLogout", new Object[0]);

        // The client is created lazily, so signOut works before any sign-in flow has run.
        if (signInClient == null) {
            createSignInClient();
        }
        b bVar = signInClient;
        if (bVar == null) {
            g.g("signInClient");
            throw null;
        }
        c apiClient = bVar.g;
        Context context = bVar.a_4;
        boolean signedOutMode = bVar.e() == 3;
        l.i.b.b.b.a.f.d.g.a.a("Signing out");
        l.i.b.b.b.a.f.d.g.c(context);
        BasePendingResult result;
        // In this mode a successful status is delivered right away instead of calling the API
        // client.
        if (signedOutMode) {
            Status status = Status.e;
            i.y.u_2.m(status, "Result must not be null");
            result = new l_2(apiClient);
            result.g(status);
        } else {
            result = apiClient.h(new h_2(apiClient));
        }
        l.i.b.b.d.i.c0 resultConverter = new l.i.b.b.d.i.c0();
        r_2.b statusConverter = r_2.a;
        l.i.b.b.n.g taskSource = new l.i.b.b.n.g<>();
        // Converts the pending result into a task so a completion listener can be attached.
        result.a(new l.i.b.b.d.i.b0(result, taskSource, resultConverter, statusConverter));
        l.i.b.b.n.a0 task = taskSource.a;
        Activity activity = SysApplication.instance.currentActivity;
        LogoutCallback listener = LogoutCallback.INSTANCE;
        p_2 completeListener = new p_2<>(l.i.b.b.n.h_2.a, listener);
        task.b.b(completeListener);
        // Keeps the completion listener only while the activity is alive
        l.i.b.b.d.h.h.h_2 fragment = LifecycleCallback.c(activity);
        // Reuses a stop callback already attached to the activity, so repeated sign-outs do not
        // add another one.
        l.i.b.b.n.a0.a stopCallback = fragment.c("TaskOnStopCallback", l.i.b.b.n.a0.a.class);
        if (stopCallback == null) {
            stopCallback = new l.i.b.b.n.a0.a(fragment);
        }
        // The listener list is shared with the lifecycle fragment, so it is changed under its
        // lock.
        synchronized (stopCallback.b) {
            stopCallback.b.add(new WeakReference(completeListener));
        }
        task.n();
    }

    /**
     * Returns true only when the Intent holds a successful result with an account; a missing
     * result or a failed status is logged and gives false. A null Intent throws.
     */
    public final boolean handleSignInResult(Intent intent) {
        if (intent != null) {
            l.i.b.b.b.a.f.c signInResult = l.i.b.b.b.a.f.d.g.a(intent);
            f task;
            // No result in the Intent is treated as a failed task, so the single catch below
            // handles every failure.
            if (signInResult == null) {
                ApiException error = i.y.u_2.N(Status.g);
                l.i.b.b.n.a0 failedTask = new l.i.b.b.n.a0<>();
                task = failedTask;
                failedTask.k(error);
            } else {
                GoogleSignInAccount signedInAccount;
                if (signInResult.a.d() && (signedInAccount = signInResult.b) != null) {
                    task = l.i.b.b.d.i.t.a.A(signedInAccount);
                } else {
                    ApiException error = i.y.u_2.N(signInResult.a);
                    l.i.b.b.n.a0 failedTask = new l.i.b.b.n.a0<>();
                    task = failedTask;
                    failedTask.k(error);
                }
            }
            g.b(task, "task");
            try {
                // Unwraps the account, or rethrows the stored ApiException from a failed task.
                GoogleSignInAccount account = (GoogleSignInAccount) task.g(ApiException.class);
                handleSignIn(account);
                return true;
            } catch (ApiException e) {
                a.d.d(e, "handleSignInResult:failed", new Object[0]);
                return false;
            }
        } else {
            g.f("data");
            throw null;
        }
    }

    /**
     * Records Google as the login network, starts an analytics session and reports the login
     * before asking for an access token.
     */
    public final void handleSignIn(GoogleSignInAccount account) {
        a.d.a("handleSignIn", new Object[0]);
        UserProfile.getInstance().network = "Google";
        ToastUtils.saveLoginType(SysApplication.instance, "Google");
        SysApplication.instance.analyticsObservable.startSession();
        AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setSource("google");
        // Time since the session start, in milliseconds.
        params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
        analytics.trackEventWithParams("LoginSuccess", params);
        requestAccessToken(account != null ? account.c_3 : null);
    }

    /**
     * Builds default sign-in options plus an ID-token request for the configured server client id;
     * this needs a current activity.
     */
    public final void createSignInClient() {
        Activity activity = SysApplication.instance.currentActivity;
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
        new HashSet();
        new HashMap();
        i.y.u_2.p(defaultOptions);
        ArrayList scopes = defaultOptions.b;
        Set scopeSet = new HashSet(scopes);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        boolean idTokenRequested = defaultOptions.d;
        String serverClientId = defaultOptions.g;
        Account accountOpt = defaultOptions.c;
        String hostedDomain = defaultOptions.h;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.e(defaultOptions.j);
        String idToken = activity.getString(R.string.Google_SignIn_IdToken);
        i.y.u_2.k(idToken);
        // The default options may not already name another server client id.
        i.y.u_2.f(serverClientId == null || serverClientId.equals(idToken), "two different server client ids provided");
        scopeSet.add(GoogleSignInOptions.l_4);
        // When both of these scopes are present, one of them is dropped.
        if (scopeSet.contains(GoogleSignInOptions.o) && scopeSet.contains(GoogleSignInOptions.n)) {
            scopeSet.remove(GoogleSignInOptions.n);
        }
        if (accountOpt == null || !scopeSet.isEmpty()) {
            scopeSet.add(GoogleSignInOptions.m);
        }
        ArrayList scopeList = new ArrayList(scopeSet);
        GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, accountOpt, true, serverAuthCodeRequested, forceCodeForRefreshToken, idToken, hostedDomain, extensions);
        i.y.u_2.p(options);

        b client = new b(activity, options);
        g.b(client, "GoogleSignIn.getClient(activity, gso)");
        signInClient = client;
    }
}
