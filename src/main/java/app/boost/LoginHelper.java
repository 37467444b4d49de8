package app.boost;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.music.core.api.ApiCallback;
import app.music.core.api.LoginType;
import app.api.ServiceFacade;
import d.a.a.a.callbacks.PendingAction;
import app.music.core.feature.event.EventType;
import app.music.core.feature.event.LoginEvent;
import app.common.util.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.member.model.MembershipAccessTokenRequest;
import io.swagger.client.member.model.MembershipAccessTokenResponse;
import io.swagger.client.member.model.MembershipCreateAccessTokenResponse;
import io.swagger.client.member.model.MembershipUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.ActionFragment;
import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;

import tracking.analytics.UserProperty;

import v.b.a.c;
import v.d.a.x.d_2;

import w.a.a;

/**
 * Base for one sign-in provider; the login type fixed at construction picks the grant type and is
 * what gets saved as the last login type.
 */
public class LoginHelper {
    public final LoginType loginType;

    public LoginHelper(LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * Each of the access and refresh tokens is saved only when both the token and its expiry are
     * present; a missing data block saves nothing.
     */
    public static final void saveLoginTokens(LoginHelper helper, MembershipCreateAccessTokenResponse response) {
        MembershipAccessTokenResponse accessData = response.getData();
        String token;
        if (accessData != null) {
            token = accessData.getAccessToken();
        } else {
            token = null;
        }
        MembershipAccessTokenResponse accessExpiryData = response.getData();
        d_2 accessExpiry;
        Long accessExpiredAt;
        if (accessExpiryData != null && (accessExpiry = accessExpiryData.getAccessTokenExpiredAt()) != null) {
            // The expiry is divided by 1000 before saving, so 1700000000000 becomes 1700000000;
            // this treats a_4 as milliseconds and stores seconds.
            accessExpiredAt = accessExpiry.a_4;
        } else {
            accessExpiredAt = null;
        }
        boolean tokSaved = false;
        if (token != null && accessExpiredAt != null) {
            AuthSession.INSTANCE.saveAccessToken(token, accessExpiredAt / 1000);
            tokSaved = true;
        }
        MembershipAccessTokenResponse refreshData = response.getData();
        String refresh;
        if (refreshData != null) {
            refresh = refreshData.getRefreshToken();
        } else {
            refresh = null;
        }
        MembershipAccessTokenResponse refreshExpiryData = response.getData();
        d_2 refreshExpiry;
        Long refreshExpiredAt;
        if (refreshExpiryData != null && (refreshExpiry = refreshExpiryData.getRefreshTokenExpiredAt()) != null) {
            refreshExpiredAt = refreshExpiry.a_4;
        } else {
            refreshExpiredAt = null;
        }
        if (refresh != null && refreshExpiredAt != null) {
            AuthSession.INSTANCE.saveRefreshToken(refresh, refreshExpiredAt / 1000);
            tokSaved = true;
        }
        // The last login type is recorded only if at least one token was saved, so a response with
        // no usable tokens leaves the previous type in place.
        if (tokSaved) {
            LoginType type = helper.loginType;
            a.d.a("saveLastLoginToPref - type: " + type, new Object[0]);
            AuthSession.lastLoginType = type;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).edit();
            editor.putString("Pref_Last_Login_Type", type.toString());
            // apply() writes asynchronously; the in-memory lastLoginType is set first, so readers
            // in this process see the new type at once.
            editor.apply();
        }
    }

    /**
     * Reports the error to the service layer first and then posts loginFail on the event bus.
     */
    public static final void handleSyncError(LoginHelper helper, Object obj) {
        ServiceFacade.getInstance().onServiceTicketError(obj);
        c.b().g(new LoginEvent(EventType.loginFail));
    }

    /**
     * A null token fails the login at once with error code 989 and never calls the server.
     */
    public final void requestAccessToken(String str) {
        if (str != null) {
            String token = str;
            ServiceFacade facade = ServiceFacade.getInstance();
            LoginType type = this.loginType;
            AccessTokenCallback callback = new AccessTokenCallback(this);
            MembershipAccessTokenRequest.GrantTypeEnum grantType = null;
            MembershipAccessTokenRequest request = new MembershipAccessTokenRequest();
            request.forumId(SysApplication.currentForum).accessToken(token).deviceUuid(SysApplication.instance.getDeviceUuid());
            // grant type is picked by the login type's position in its enum
            int ordinal = type.ordinal();
            // Ordinal 1 maps to Facebook, 2 to Google and 3 to phone; any other ordinal leaves
            // grantType null. Reordering the LoginType constants changes this mapping.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        grantType = MembershipAccessTokenRequest.GrantTypeEnum.PHONE;
                    }
                } else {
                    grantType = MembershipAccessTokenRequest.GrantTypeEnum.GOOGLE;
                }
            } else {
                grantType = MembershipAccessTokenRequest.GrantTypeEnum.FACEBOOK;
            }
            if (grantType != null) {
                request.setGrantType(grantType);
                facade.getMembershipApi().createAccessToken(request, callback);
            } else {
                // A login type with no grant type is reported through the same callback as a
                // server error, so callers see one failure path.
                callback.onError("grantType is null");
            }
        } else {
            ApiException apiException = new ApiException(989, "Token invalid");
            ServiceFacade.getInstance().onServiceTicketError(apiException);
            c.b().g(new LoginEvent(EventType.loginFail));
        }
    }

    /**
     * doResult receives false only on a profile fetch error; it receives true both for a completed
     * login and for a new phone user sent to pick a user name.
     */
    public final void syncUserProfile(Function1<? super Boolean, Unit> doResult) {
        ServiceFacade.getInstance().getUserProfile(new ApiCallback() {
            @Override
            public void onError(Object obj) {
                a.d.k("syncUserProfile - onError", new Object[0]);
                LoginHelper.handleSyncError(LoginHelper.this, obj);
                doResult.invoke(Boolean.FALSE);
            }

            @Override
            public void onSuccess(Object obj) {
                MembershipUser it = (MembershipUser) obj;
                ServiceFacade facade = ServiceFacade.getInstance();
                facade.saveOldAccount(it.getBusinessUserId());
                String packageName = it.getPackageName();
                facade.getSession().convertedPackageName = packageName;
                a.d.a("saveConvertPackageNameToPref - convertedPackageName: " + packageName, new Object[0]);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).edit();
                editor.putString("Pref_Converted_Package_Name", packageName);
                // commit() writes synchronously here, unlike the apply() used for the login type.
                editor.commit();
                UserPrefs.saveProfile(it.getDisplayName(), it.getPortraitUrl());
                Boolean freshUser = it.getFreshUser();
                // Unboxing throws a NullPointerException if the profile has no freshUser value.
                if (freshUser) {
                    LoginType type = LoginHelper.this.loginType;
                    // This branch returns before the login state, the artist flag and the
                    // loginSuccess event are updated, so the flow has to be finished after the
                    // user name is chosen.
                    if (type == LoginType.TYPE_PHONE || type == LoginType.TYPE_SMS) {
                        // new phone users pick a user name first
                        Activity currentActivity = SysApplication.instance.currentActivity;
                        currentActivity.startActivity(new Intent(currentActivity, EnterUserNameActivtiy.class));
                        doResult.invoke(Boolean.TRUE);
                        return;
                    }
                }
                boolean isArtist = it.getArtist();
                // Login state and artist flags are set before loginSuccess is posted, so event
                // listeners see the updated profile.
                SysApplication.instance.updateLoginState(true);
                AppUtils.syncChannels(SharedPreferenceUtils.getUserId(), isArtist);
                ActionFragment.pendingRefresh = true;
                UserProperty property = UserProperty.getInstance();
                property.artist = isArtist;
                SysApplication.instance.analyticsObservable.updateUserProperties();
                UserPrefs.saveArtist(SysApplication.appContext, isArtist);
                SharedPreferenceUtils.setArtist(isArtist);
                UserAccountManager.fetchUserCredit(null);
                ServiceFacade.getInstance().onServiceTicketSuccess();
                c.b().g(new LoginEvent(EventType.loginSuccess));
                SysApplication app = SysApplication.instance;
                PendingAction appEventHandler = app.appEventHandler;
                if (appEventHandler != null) {
                    appEventHandler.run();
                    // The pending action is cleared after it runs so that it happens at most once
                    // per login.
                    app.appEventHandler = null;
                }
                doResult.invoke(Boolean.TRUE);
            }
        });
    }
}
