/*
 * Shared base for provider logins; it trades a provider token for the app's membership tokens,
 * stores them and then syncs the user profile. requestAccessToken builds a
 * MembershipAccessTokenRequest from the forum id, token, device id and a grant type chosen by
 * loginType, and sends it with an AuthTokenCallback. saveLoginTokens writes the returned access
 * and refresh tokens to AuthSession with expiry in seconds and remembers the login type.
 * syncUserProfile fetches the member, stores its converted package name, sends fresh phone or SMS
 * users to the user-name screen and otherwise completes the login. Failures go through the service
 * facade's ticket error handler plus a loginFail event.
 */
package app.boost;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.api.Callback2;
import app.api.LoginType2;
import app.api.ServiceFacade;
import d.a.a.a.callbacks.PendingAction;
import app.events.EventType;
import app.events.LoginEvent;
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

import app.analytics.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.base.BaseDateTime;
import timber.log.Timber;

public class LoginHelper {
    public final LoginType2 loginType;

    public LoginHelper(LoginType2 loginType) {
        this.loginType = loginType;
    }

    /**
     * Each of the four values is read from getData() with its own null check, so a missing data
     * block, token or expiry just skips that token instead of throwing.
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
        BaseDateTime accessExpiry;
        Long accessExpiredAt;
        if (accessExpiryData != null && (accessExpiry = accessExpiryData.getAccessTokenExpiredAt()) != null) {
            accessExpiredAt = accessExpiry.getMillis();
        } else {
            accessExpiredAt = null;
        }
        // True if at least one of the two token pairs was stored; the login type is only saved
        // then.
        boolean tokSaved = false;
        if (token != null && accessExpiredAt != null) {
            // Expiry is converted from milliseconds to seconds with integer division, for example
            // 1700000000123 becomes 1700000000.
            AuthSession.INSTANCE.saveTicket(token, accessExpiredAt / 1000);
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
        BaseDateTime refreshExpiry;
        Long refreshExpiredAt;
        if (refreshExpiryData != null && (refreshExpiry = refreshExpiryData.getRefreshTokenExpiredAt()) != null) {
            refreshExpiredAt = refreshExpiry.getMillis();
        } else {
            refreshExpiredAt = null;
        }
        if (refresh != null && refreshExpiredAt != null) {
            AuthSession.INSTANCE.saveRefreshToken(refresh, refreshExpiredAt / 1000);
            tokSaved = true;
        }
        if (tokSaved) {
            LoginType2 type = helper.loginType;
            Timber.d("saveLastLoginToPref - type: " + type, new Object[0]);
            AuthSession.loginType = type;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).edit();
            // Stored as the enum's toString() text, so reading it back depends on that text.
            editor.putString("Pref_Last_Login_Type", type.toString());
            // apply() writes asynchronously; the in-memory login type is set first, so readers
            // in this process see the new type at once.
            editor.apply();
        }
    }

    public static final void handleSyncError(LoginHelper helper, Object obj) {
        ServiceFacade.getInstance().onServiceTicketError(obj);
        EventBus.getDefault().post(new LoginEvent(EventType.loginFail));
    }

    /**
     * A null token skips the network call entirely and reports the same failure that handleSignIn
     * triggers.
     */
    public final void requestAccessToken(String str) {
        if (str != null) {
            String token = str;
            ServiceFacade facade = ServiceFacade.getInstance();
            LoginType2 type = this.loginType;
            AuthTokenCallback callback = new AuthTokenCallback(this);
            MembershipAccessTokenRequest.GrantTypeEnum grantType = null;
            MembershipAccessTokenRequest request = new MembershipAccessTokenRequest();
            request.forumId(SysApplication.shortPackName).accessToken(token).deviceUuid(SysApplication.instance.getAppId());
            // grant type is picked by the login type's position in its enum
            int ordinal = type.ordinal();
            // Ordinal 1 maps to FACEBOOK, 2 to GOOGLE and 3 to PHONE; any other ordinal leaves
            // grantType null, so reordering LoginType2's constants changes which grant is sent.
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
                facade.getMembershipService().createAccessToken(request, callback);
            } else {
                // No request is sent; the callback gets a plain string as its error.
                callback.onError("grantType is null");
            }
        } else {
            // Error code 989 marks a missing provider token; the same ticket error handler and
            // loginFail event as handleSyncError are used.
            ApiException apiException = new ApiException(989, "Token invalid");
            ServiceFacade.getInstance().onServiceTicketError(apiException);
            EventBus.getDefault().post(new LoginEvent(EventType.loginFail));
        }
    }

    /**
     * doResult receives FALSE on error and TRUE on success, including when a fresh phone user is
     * sent to the user-name screen.
     */
    public final void syncUserProfile(Function1<? super Boolean, Unit> doResult) {
        ServiceFacade.getInstance().getUserProfile(new Callback2() {
            @Override
            public void onError(Object obj) {
                Timber.w("syncUserProfile - onError", new Object[0]);
                LoginHelper.handleSyncError(LoginHelper.this, obj);
                doResult.invoke(Boolean.FALSE);
            }

            @Override
            public void onSuccess(Object obj) {
                MembershipUser it = (MembershipUser) obj;
                ServiceFacade facade = ServiceFacade.getInstance();
                facade.saveOldAccount(it.getBusinessUserId());
                String packageName = it.getPackageName();
                facade.getAccountState().convertedPackageName = packageName;
                Timber.d("saveConvertPackageNameToPref - convertedPackageName: " + packageName, new Object[0]);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).edit();
                editor.putString("Pref_Converted_Package_Name", packageName);
                // commit() writes synchronously here, unlike the apply() in saveLoginTokens, so
                // the value is on disk before the steps below.
                editor.commit();
                ToastUtils.updateUserInfo(it.getDisplayName(), it.getPortraitUrl());
                Boolean freshUser = it.getFreshUser();
                if (freshUser) {
                    LoginType2 type = LoginHelper.this.loginType;
                    // This early return skips the login-state update, channel sync, loginSuccess
                    // event and pending action; those are left for after the user name is set.
                    if (type == LoginType2.TYPE_PHONE || type == LoginType2.TYPE_SMS) {
                        // new phone users pick a user name first
                        Activity currentActivity = SysApplication.instance.currentActivity;
                        currentActivity.startActivity(new Intent(currentActivity, EnterUserNameActivtiy.class));
                        doResult.invoke(Boolean.TRUE);
                        return;
                    }
                }
                // This one flag sets the channel sync, the profile's adult field,
                // ToastUtils.setEnabled and the stored artist preference.
                boolean isArtist = it.getArtist();
                SysApplication.instance.updateLoginState(true);
                AppUtils.syncChannels(UserPrefs.getUserId(), isArtist);
                ActionFragment.pendingRefresh = true;
                UserProfile property = UserProfile.getInstance();
                property.adult = isArtist;
                SysApplication.instance.analyticsObservable.startSession();
                ToastUtils.setEnabled(SysApplication.appContext, isArtist);
                UserPrefs.setArtist(isArtist);
                UserAccountManager.fetchUserCredit(null);
                ServiceFacade.getInstance().onServiceTicketSuccess();
                // Subscribers see loginSuccess before the pending action runs.
                EventBus.getDefault().post(new LoginEvent(EventType.loginSuccess));
                SysApplication app = SysApplication.instance;
                PendingAction appEventHandler = app.appEventHandler;
                // The pending action runs once and is then cleared, so a later sync does not
                // repeat it.
                if (appEventHandler != null) {
                    appEventHandler.run();
                    app.appEventHandler = null;
                }
                doResult.invoke(Boolean.TRUE);
            }
        });
    }
}
