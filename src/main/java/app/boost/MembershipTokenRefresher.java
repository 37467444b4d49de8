package app.boost;

import app.api.Callback2;
import app.api.ServiceFacade;

import io.swagger.client.member.model.MembershipAccessTokenResponse;
import io.swagger.client.member.model.MembershipCreateAccessTokenResponse;

import app.strings.StringHelpers;

import p.n.c.g;

import v.d.a.x.d_2;

import w.a.a;

/**
 * Callback for an access-token refresh; any error or a missing token sends the user back to login.
 */
public final class MembershipTokenRefresher implements Callback2 {
    @Override
    public void onError(Object o) {
        if (o != null) {
            a.d.k(StringHelpers.concatObject("refreshAuthToken - onError - o: ", o), new Object[0]);
            ServiceFacade.getInstance().onServiceTicketError(o);
            AuthSession.INSTANCE.goToLogin();
        } else {
            g.f("o");
            throw null;
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o != null) {
            // The success payload is expected to be a MembershipCreateAccessTokenResponse; any
            // other type throws ClassCastException.
            MembershipCreateAccessTokenResponse membershipCreateAccessTokenResponse = (MembershipCreateAccessTokenResponse) o;
            a.d.a("refreshAuthToken - onSuccess - r: " + membershipCreateAccessTokenResponse, new Object[0]);
            MembershipAccessTokenResponse accessTokenData = membershipCreateAccessTokenResponse.getData();
            g.b(accessTokenData, "r.data");
            String accessToken = accessTokenData.getAccessToken();
            MembershipAccessTokenResponse accessExpiryData = membershipCreateAccessTokenResponse.getData();
            g.b(accessExpiryData, "r.data");
            d_2 accessTokenExpiredAt = accessExpiryData.getAccessTokenExpiredAt();
            g.b(accessTokenExpiredAt, "r.data.accessTokenExpiredAt");
            // Expiry times come in milliseconds and are saved in seconds; for example
            // 1700000000000 ms is stored as 1700000000.
            long accessExpiry = accessTokenExpiredAt.a_4;
            MembershipAccessTokenResponse refreshTokenData = membershipCreateAccessTokenResponse.getData();
            g.b(refreshTokenData, "r.data");
            String refreshToken = refreshTokenData.getRefreshToken();
            MembershipAccessTokenResponse refreshExpiryData = membershipCreateAccessTokenResponse.getData();
            g.b(refreshExpiryData, "r.data");
            d_2 refreshTokenExpiredAt = refreshExpiryData.getRefreshTokenExpiredAt();
            g.b(refreshTokenExpiredAt, "r.data.refreshTokenExpiredAt");
            long refreshExpiry = refreshTokenExpiredAt.a_4;
            // A response without an access token is treated like a failed refresh.
            if (accessToken == null) {
                AuthSession.INSTANCE.goToLogin();
            } else {
                // The ticket is saved before the refresh token, and only after both is the ticket
                // success reported.
                AuthSession.INSTANCE.saveTicket(accessToken, accessExpiry / ((long)1000));
                AuthSession authSession = AuthSession.INSTANCE;
                g.b(refreshToken, "refreshToken");
                authSession.saveRefreshToken(refreshToken, refreshExpiry / ((long)1000));
                ServiceFacade.getInstance().onServiceTicketSuccess();
            }
        } else {
            g.f("o");
            throw null;
        }
    }
}
