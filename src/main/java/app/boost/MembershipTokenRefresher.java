/*
 * Handles the reply to a membership access-token refresh. On error it logs, hands the error to
 * ServiceFacade and sends the user to login. On success it reads the access and refresh tokens and
 * their expiry times from the response, stores both in AuthSession with expiries in seconds, then
 * tells ServiceFacade the ticket succeeded. A null access token sends the user to login instead.
 */
package app.boost;

import app.api.Callback2;
import app.api.ServiceFacade;

import io.swagger.client.member.model.MembershipAccessTokenResponse;
import io.swagger.client.member.model.MembershipCreateAccessTokenResponse;


import kotlin.jvm.internal.Intrinsics;

import org.joda.time.base.BaseDateTime;
import timber.log.Timber;

public final class MembershipTokenRefresher implements Callback2 {
    @Override
    public void onError(Object o) {
        // A null error object fails the Kotlin parameter check and throws, so login is only
        // triggered for a non-null error.
        if (o != null) {
            Timber.w("refreshAuthToken - onError - o: " + o, new Object[0]);
            ServiceFacade.getInstance().onServiceTicketError(o);
            AuthSession.INSTANCE.goToLogin();
        } else {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o != null) {
            // The cast expects the service to pass a MembershipCreateAccessTokenResponse; any
            // other type throws ClassCastException.
            MembershipCreateAccessTokenResponse membershipCreateAccessTokenResponse = (MembershipCreateAccessTokenResponse) o;
            Timber.d("refreshAuthToken - onSuccess - r: " + membershipCreateAccessTokenResponse, new Object[0]);
            MembershipAccessTokenResponse accessTokenData = membershipCreateAccessTokenResponse.getData();
            Intrinsics.checkExpressionValueIsNotNull(accessTokenData, "r.data");
            String accessToken = accessTokenData.getAccessToken();
            MembershipAccessTokenResponse accessExpiryData = membershipCreateAccessTokenResponse.getData();
            Intrinsics.checkExpressionValueIsNotNull(accessExpiryData, "r.data");
            BaseDateTime accessTokenExpiredAt = accessExpiryData.getAccessTokenExpiredAt();
            // A missing data block or expiry throws here, before the access token is tested, so
            // such a reply never reaches goToLogin.
            Intrinsics.checkExpressionValueIsNotNull(accessTokenExpiredAt, "r.data.accessTokenExpiredAt");
            long accessExpiry = accessTokenExpiredAt.getMillis();
            MembershipAccessTokenResponse refreshTokenData = membershipCreateAccessTokenResponse.getData();
            Intrinsics.checkExpressionValueIsNotNull(refreshTokenData, "r.data");
            String refreshToken = refreshTokenData.getRefreshToken();
            MembershipAccessTokenResponse refreshExpiryData = membershipCreateAccessTokenResponse.getData();
            Intrinsics.checkExpressionValueIsNotNull(refreshExpiryData, "r.data");
            BaseDateTime refreshTokenExpiredAt = refreshExpiryData.getRefreshTokenExpiredAt();
            Intrinsics.checkExpressionValueIsNotNull(refreshTokenExpiredAt, "r.data.refreshTokenExpiredAt");
            long refreshExpiry = refreshTokenExpiredAt.getMillis();
            if (accessToken == null) {
                AuthSession.INSTANCE.goToLogin();
            } else {
                // Milliseconds are cut to whole seconds by integer division, so 90,500 ms becomes
                // 90.
                AuthSession.INSTANCE.saveTicket(accessToken, accessExpiry / ((long)1000));
                AuthSession authSession = AuthSession.INSTANCE;
                Intrinsics.checkExpressionValueIsNotNull(refreshToken, "refreshToken");
                authSession.saveRefreshToken(refreshToken, refreshExpiry / ((long)1000));
                // Signalled only after both tokens have been stored.
                ServiceFacade.getInstance().onServiceTicketSuccess();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
    }
}
