/*
 * Like the plain token callback, stores a newly created access token through LoginHelper. It also
 * reports the outcome to a caller-supplied Kotlin function as TRUE or FALSE, and does not start a
 * profile sync.
 */
package app.boost;

import app.api.SuccessCallback;

import io.swagger.client.member.model.MembershipCreateAccessTokenResponse;

import kotlin.jvm.functions.Function1;
import timber.log.Timber;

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
        Timber.w(msg, new Object[0]);
        LoginHelper.handleSyncError(this.owner, o);
        // The caller hears FALSE only after the shared error handling has run.
        this.callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onSuccess(Object o) {
        MembershipCreateAccessTokenResponse r = (MembershipCreateAccessTokenResponse) o;
        Timber.d("createAuthTokenWithNumber - onSuccess - r: " + r, new Object[0]);
        LoginHelper.saveLoginTokens(this.owner, r);
        // TRUE is sent after the tokens are saved, so the caller can rely on them being stored.
        this.callback.invoke(Boolean.TRUE);
    }
}
