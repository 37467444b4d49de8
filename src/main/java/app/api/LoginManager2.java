/*
 * Serializes silent sign-ins. The callbacks list is both the queue of waiters and the sign that a
 * token request is in flight, and ServiceFacade drains it when the ticket result arrives. The
 * previous account is read from preferences once, at construction.
 */
package app.api;

import android.preference.PreferenceManager;

import app.boost.AuthSession;
import app.boost.MembershipTokenRefresher;

import io.swagger.client.member.model.MembershipAccessTokenRequest;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

/**
 * Account state of the session: the callbacks waiting for a new service ticket, the account of
 * the previous sign-in and the package name the legacy server knows the user by.
 */
public class LoginManager2 {

    /**
     * A non-empty list means a token request is outstanding. Both silentLogin and ServiceFacade
     * synchronize on this list before touching it.
     */
    public final List<Callback2> callbacks = new ArrayList<>();
    public String oldAccount;
    public String convertedPackageName;

    public LoginManager2() {
        // The default "" covers a first run. ServiceFacade.saveOldAccount later updates this field
        // and the preference together.
        oldAccount = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext)
                .getString("Pref_Old_Account", "");
    }

    /**
     * Gets a new service ticket with the stored refresh token. The callback waits in callbacks
     * until MembershipTokenRefresher reports the outcome; while a refresh is running, later
     * callbacks only join the queue.
     */
    public void silentLogin(Callback2 callback) {
        synchronized (callbacks) {
            // A calls with an empty list, so A is queued and the request starts. B calls before
            // the reply, finds [A], is queued and returns. Both are answered when ServiceFacade
            // drains the list.
            boolean running = !callbacks.isEmpty();
            callbacks.add(callback);
            if (running) {
                return;
            }
        }
        Timber.d("silentLogin");
        // The request is built and sent outside the lock; only the check-and-add needs the lock.
        MembershipAccessTokenRequest request = new MembershipAccessTokenRequest()
                .forumId(SysApplication.shortPackName)
                .grantType(MembershipAccessTokenRequest.GrantTypeEnum.REFRESH_TOKEN)
                .refreshToken(AuthSession.INSTANCE.getRefreshToken())
                .deviceUuid(SysApplication.instance.getAppId());
        ServiceFacade.getInstance().getMembershipService().createAccessToken(request, new MembershipTokenRefresher());
    }
}
