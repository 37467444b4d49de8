/*
 * Handles the reply to an access-token request for LoginHelper. A failure is logged and passed to
 * LoginHelper's sync error handler. A success stores the returned tokens and then starts a user
 * profile sync.
 */
package app.boost;

import app.api.SuccessCallback;

import io.swagger.client.member.model.MembershipCreateAccessTokenResponse;

import kotlin.Unit;
import timber.log.Timber;

public final class AuthTokenCallback implements SuccessCallback {
    public final LoginHelper owner;

    public AuthTokenCallback(LoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Object o) {
        String msg = "createAuthToken - onError - o: " + o;
        Timber.w(msg, new Object[0]);
        LoginHelper.handleSyncError(this.owner, o);
    }

    @Override
    public void onSuccess(Object o) {
        MembershipCreateAccessTokenResponse r = (MembershipCreateAccessTokenResponse) o;
        Timber.d("createAuthToken - onSuccess - r: " + r, new Object[0]);
        LoginHelper.saveLoginTokens(this.owner, r);
        // The profile sync result is ignored; the lambda only returns Unit so it fits the Kotlin
        // function type.
        this.owner.syncUserProfile(isSuccess -> Unit.INSTANCE);
    }
}
