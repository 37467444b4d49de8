/*
 * Wraps another callback for a profile update: on success it stores the display name and portrait
 * from the server's answer, then forwards the result, and on error it only logs and forwards. The
 * wrapped callback may be null, and then nothing is forwarded.
 */
package app.api;

import app.boost.ToastUtils;

import io.swagger.client.member.model.MembershipGetUserResponse;
import io.swagger.client.member.model.MembershipUpdatedUser;
import io.swagger.client.member.model.MembershipUser;

import timber.log.Timber;

/**
 * Stores the profile the server returns after an update, then tells the caller.
 */
public class UserUpdateCallback implements Callback2 {

    public final LoginManager2 state;
    public final MembershipUpdatedUser updatedUser;
    public final Callback2 callback;

    public UserUpdateCallback(LoginManager2 state, MembershipUpdatedUser updatedUser, Callback2 callback) {
        this.state = state;
        this.updatedUser = updatedUser;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The log shows the values that were sent in the update, not those the server returned.
        Timber.d("updateUser - onSuccess - nickName: " + updatedUser.getDisplayName() + ", myIcon: "
                + updatedUser.getPortraitUrl());
        // The profile is stored only when the result is a get-user response with non-null data;
        // any other result skips this step but is still passed on unchanged.
        if (result instanceof MembershipGetUserResponse && ((MembershipGetUserResponse) result).getData() != null) {
            MembershipUser user = ((MembershipGetUserResponse) result).getData();
            ToastUtils.updateUserInfo(user.getDisplayName(), user.getPortraitUrl());
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(Object error) {
        Timber.d("updateUser - onError: " + error);
        if (callback != null) {
            callback.onError(error);
        }
    }
}
