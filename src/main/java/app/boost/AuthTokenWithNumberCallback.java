package app.boost;

import app.api.SuccessCallback;

import io.swagger.client.member.model.MembershipCreateAccessTokenResponse;

import p.n.b.Function1;

/**
 * Token callback for number login; reports the outcome to the caller as TRUE or FALSE after
 * handling.
 */
public final class AuthTokenWithNumberCallback implements SuccessCallback {
    public final LoginHelper owner;
    public final Function1 callback;

    public AuthTokenWithNumberCallback(LoginHelper owner, Function1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(Object o) {
        String msg = "createAuthTokenWithNumber - onError - o: " + o;
        w.a.a.d.k(msg, new Object[0]);
        LoginHelper.handleSyncError(this.owner, o);
        // The caller is told about failure only after the shared error handling has run.
        this.callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onSuccess(Object o) {
        MembershipCreateAccessTokenResponse r = (MembershipCreateAccessTokenResponse) o;
        w.a.a.d.a("createAuthTokenWithNumber - onSuccess - r: " + r, new Object[0]);
        LoginHelper.saveLoginTokens(this.owner, r);
        this.callback.invoke(Boolean.TRUE);
    }
}
