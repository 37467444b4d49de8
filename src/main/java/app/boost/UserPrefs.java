/*
 * Static accessors over the default shared preferences for the user's login and artist flags, id,
 * nickname and avatar, plus role checks derived from them. Artist flags count only while the
 * stored login flag is true. Free-user status is the negation of both the subscription and artist
 * checks. Subscription state needs the remote config switch on and a stored status that is cached
 * in a static field after its first read. Every access goes through the application instance, so
 * it must already be set.
 */
package app.boost;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.analytics.UserProfile;
import app.config.Subscription;
import app.config.ConfigManager;
import app.events.LoginStateEvent;

import quarador.android.a826urvashirautela.BuildConfig;
import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class UserPrefs {

    public static final void setArtist(boolean value) {
        // The same value is passed straight on, so the login-state event and the follow-up steps
        // run right after the write.
        PreferenceManager.getDefaultSharedPreferences(getAppContext()).edit().putBoolean("isArtist", value).apply();
        updateSubscriptionState(value);
    }

    public static final boolean isArtist() {
        return PreferenceManager.getDefaultSharedPreferences(getAppContext()).getBoolean("isArtist"
                , false) && isLoggedIn();
    }

    public static final boolean isArtistMember() {
        return PreferenceManager.getDefaultSharedPreferences(getAppContext()).getBoolean("isArtistMember"
                , false) && isLoggedIn();
    }

    public static final boolean isArtistOnly() {
        // True for a logged-in artist whose member flag is unset.
        return isArtist() && !isArtistMember();
    }

    public static final boolean isFreeUser() {
        return !isSubscribed() && !isArtist();
    }

    public static final boolean isSubscribed() {
        Subscription subscription = ConfigManager.config.subscription;
        Intrinsics.checkExpressionValueIsNotNull(subscription, "ConfigManager.config.subscription");
        // With the config switch off, nobody counts as subscribed, whatever status was stored.
        if (!subscription.isEnabled()) {
            return false;
        }
        // The stored status is read once and cached
        if (subscriptionStatusCache < 0) {
            // A missing key reads as 0, which is not subscribed; only a stored 1 counts. After
            // this read, the stored value is not consulted again unless the field is set back
            // below zero.
            subscriptionStatusCache = PreferenceManager.getDefaultSharedPreferences(getAppContext()).getInt("subscriptionStatus", 0);
        }
        return subscriptionStatusCache == 1;
    }

    public static final long getUserId() {
        // Returns 0 when no id is stored.
        return PreferenceManager.getDefaultSharedPreferences(getAppContext()).getLong("userId"
                , 0L);
    }

    public static final void setNickName(String value) {
        PreferenceManager.getDefaultSharedPreferences(getAppContext()).edit().putString("myNickName", value).apply();
    }

    public static final String getNickName() {
        String nickName = PreferenceManager.getDefaultSharedPreferences(getAppContext()).getString("myNickName"
                , "");
        // Null maps to an empty string, so callers never receive null.
        if (nickName == null) {
            nickName = "";
        }

        return nickName;
    }

    public static final void setIcon(String value) {
        PreferenceManager.getDefaultSharedPreferences(getAppContext()).edit().putString("myIcon"
                , value).apply();
    }

    public static final String getIconUrl() {
        String url = PreferenceManager.getDefaultSharedPreferences(getAppContext()).getString("myIcon"
                , "");
        if (url == null) {
            url = "";
        }

        // An empty or missing icon falls back to a resource URI for the bundled default avatar.
        return TextUtils.isEmpty(url) ? getResourceUri(R.drawable.default_avatar) : url;
    }

    public static final String getResourceUri(int resId) {
        String uri = Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + '/' + resId).toString();
        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(\"android.resou\u2026 + resourceId).toString()");
        return uri;
    }

    public static final boolean isLoggedIn() {
        return PreferenceManager.getDefaultSharedPreferences(getAppContext()).getBoolean("isLogin"
                , false);
    }

    public static final void updateSubscriptionState(boolean getSubscribed) {
        // The posted flag is true only when the value is true and the user is logged in, while the
        // steps below depend on the value alone.
        EventBus.getDefault().post(new LoginStateEvent(getSubscribed && isLoggedIn()));
        if (getSubscribed) {
            UserProfile userProperty = UserProfile.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(userProperty, "UserProperty.getInstance()");
            // Only a true value reaches these steps; false leaves the profile flag, toast setting
            // and analytics session untouched.
            userProperty.adult = true;

            ToastUtils.setEnabled(getAppContext(), true);
            SysApplication application = SysApplication.instance;
            Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
            application.analyticsObservable.startSession();
        }

    }

    public static final Context getAppContext() {
        SysApplication application = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
        return application;
    }

    /**
     * -1 means the status has not yet been read from preferences.
     */
    public static int subscriptionStatusCache = -1;
    public static final UserPrefs instance = null;
}
