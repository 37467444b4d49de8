/*
 * Keeps the sign-in session as a lazily created singleton. Stored tokens and the last login type
 * are loaded once, on construction when the application object exists and otherwise on the first
 * getter call. Saving a ticket or logging out releases the service facade's clients. Logout signs
 * out of the provider, clears tokens, profile preferences and stars, and can restart from the
 * splash screen. A reset does a logout and then also wipes all preferences and the cache
 * directory.
 */
package app.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.api.LoginType2;
import app.api.ServiceFacade;
import app.api.ServiceFacade.FeedEntryType;

import com.facebook.login.LoginManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mobi.quarador.music.api.LoginActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.reminder.SplashActivity;

import timber.log.Timber;

/**
 * The sign-in session: the ticket (access token) and refresh token kept in preferences, the login
 * type of the last sign-in, one helper per sign-in provider, and login and logout.
 */
public final class AuthSession {
    /**
     * How the user last signed in; TYPE_NONE when signed out. Declared before INSTANCE, whose
     * construction reads the stored value into it.
     */
    public static LoginType2 loginType = LoginType2.TYPE_NONE;

    /**
     * Created when the class initializes; if the application object does not exist yet, loading
     * waits until a getter calls load.
     */
    public static final AuthSession INSTANCE = new AuthSession();

    public final TokenStore ticketStore = new TokenStore(true);
    public final TokenStore refreshTokenStore = new TokenStore(false);

    public GoogleSignInManager googleSession;
    public FacebookLogin facebookSession;
    public PhoneAuthenticator accountKitSession;
    public SmsSession smsSession;

    private boolean loaded;

    private AuthSession() {
        if (SysApplication.instance != null) {
            load();
        }
    }

    /**
     * Reads the tokens and the login type saved by an earlier run, once.
     */
    private void load() {
        // The flag is set before any reading, so the data is read only once per process even when
        // several getters call this.
        if (loaded) {
            return;
        }
        loaded = true;
        ticketStore.load();
        refreshTokenStore.load();
        String type = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance)
                .getString("Pref_Last_Login_Type", LoginType2.TYPE_NONE.toString());
        try {
            // A stored name that matches no constant makes valueOf throw, and the user is then
            // treated as signed out.
            loginType = LoginType2.valueOf(type);
        } catch (IllegalArgumentException e) {
            loginType = LoginType2.TYPE_NONE;
        }
    }

    /**
     * Static so callers need no instance; it loads first so a value saved by an earlier run is
     * returned.
     */
    public static LoginType2 getLoginType() {
        INSTANCE.load();
        return loginType;
    }

    /**
     * The ticket sent as bearer token; a placeholder until the first login.
     */
    public String getTicket() {
        load();
        return ticketStore.token;
    }

    /**
     * The refresh token that renews the ticket without a new login.
     */
    public String getRefreshToken() {
        load();
        return refreshTokenStore.token;
    }

    public void saveTicket(String ticket, long expireTime) {
        load();
        ticketStore.save(ticket, expireTime);
        // clients are rebuilt so that the next calls carry the new ticket
        ServiceFacade.getInstance().release();
    }

    public void saveRefreshToken(String refreshToken, long expireTime) {
        load();
        refreshTokenStore.save(refreshToken, expireTime);
    }

    /**
     * Each provider helper is created on first request and then reused for the life of the
     * singleton.
     */
    public GoogleSignInManager getGoogleSession() {
        if (googleSession == null) {
            googleSession = new GoogleSignInManager();
        }
        return googleSession;
    }

    public FacebookLogin getFacebookSession() {
        if (facebookSession == null) {
            facebookSession = new FacebookLogin();
        }
        return facebookSession;
    }

    public PhoneAuthenticator getAccountKitSession() {
        if (accountKitSession == null) {
            accountKitSession = new PhoneAuthenticator();
        }
        return accountKitSession;
    }

    public SmsSession getSmsSession() {
        if (smsSession == null) {
            smsSession = new SmsSession();
        }
        return smsSession;
    }

    /**
     * Syncs the profile of a phone (Account Kit) login, after the user name was set.
     */
    public void fetchProfile(Function1<? super Boolean, Unit> doResult) {
        getAccountKitSession().syncUserProfile(doResult);
    }

    /**
     * Syncs the profile of an SMS login, after the user name was set.
     */
    public void refreshProfile(Function1<? super Boolean, Unit> doResult) {
        getSmsSession().syncUserProfile(doResult);
    }

    /**
     * Opens the login screen; the entry type says which action asked for the login.
     */
    public void startLoginActivity(FeedEntryType entryType) {
        // With no foreground activity the login screen is started from the application context.
        Activity current = SysApplication.instance.currentActivity;
        Context context = current != null ? current : SysApplication.appContext;
        Intent intent = new Intent(context, LoginActivity.class);
        // A null entry type sends 0, the ordinal of the first constant.
        intent.putExtra("EXTRA_ENTRY_TYPE", entryType == null ? 0 : entryType.ordinal());
        if (current == null) {
            // Android requires a new task when an activity is started from a context that is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLoginActivity() {
        INSTANCE.startLoginActivity(FeedEntryType.TYPE_NONE);
    }

    /**
     * The session could not be renewed: the user is signed out and asked to log in again.
     */
    public void goToLogin() {
        Timber.w("goToLogin", new Object[0]);
        // Passing false skips the restart, so the login screen opened next is not cleared by a new
        // task to the splash screen.
        onLoginSuccess(false);
        startLoginActivity(FeedEntryType.TYPE_NONE);
    }

    /**
     * Ends the session: signs out of the provider, forgets the tokens, the login type, the
     * user's profile and stars. With restart the app starts again from the splash screen.
     */
    public void onLoginSuccess(boolean restart) {
        load();
        Timber.d("logout - loginType: " + loginType + ", restart: " + restart, new Object[0]);
        // Only Google and Facebook sign-ins are signed out with their provider; for any other type
        // only the local tokens and data are cleared.
        if (loginType == LoginType2.TYPE_GOOGLE) {
            getGoogleSession().signOut();
        } else if (loginType == LoginType2.TYPE_FB) {
            LoginManager.getInstance().logOut();
        }
        ticketStore.clear();
        refreshTokenStore.clear();
        loginType = LoginType2.TYPE_NONE;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).edit();
        editor.remove("Pref_Last_Login_Type");
        editor.remove("userId");
        editor.remove("myNickName");
        editor.remove("myIcon");
        editor.remove("isArtist");
        editor.remove("isArtistMember");
        editor.remove("subscriptionStatus");
        // apply writes in the background; the in-memory preferences already lack these keys for
        // later reads.
        editor.apply();
        // The in-memory subscription cache is reset together with the removed subscriptionStatus
        // preference.
        UserPrefs.subscriptionStatusCache = -1;
        SysApplication.instance.activityTracker.setHearts(0);
        ServiceFacade.getInstance().saveOldAccount("");
        SysApplication.instance.updateLoginState(false);
        // Released after the tokens are cleared, so the rebuilt clients carry no ticket.
        ServiceFacade.getInstance().release();
        if (restart) {
            restartApp();
        }
    }

    /**
     * Signs out and removes everything the app stored, as on a fresh install. With restart the
     * app starts again from the splash screen.
     */
    public void resetAppData(boolean restart) {
        // No restart here, because the wipe below must finish before the app starts again.
        onLoginSuccess(false);
        Context context = SysApplication.appContext;
        // commit writes synchronously, so the cleared preferences are on disk before a restart can
        // read them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        java.io.File[] cached = context.getCacheDir().listFiles();
        // listFiles returns null when the cache directory cannot be listed, and then the loop is
        // skipped.
        if (cached != null) {
            for (java.io.File file : cached) {
                app.common.util.AppUtils.deleteRecursively(file);
            }
        }
        if (restart) {
            restartApp();
        }
    }

    private void restartApp() {
        Context context = SysApplication.appContext;
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so the splash
        // screen is the only one left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
