/*
 * Handles the reply to a request for an avatar upload link. On success it passes the returned
 * link, as a string, and the chosen file to the activity's upload step. On failure it shows the
 * API error message. Both paths clear the activity's isUploading flag.
 */
package app.account.username;

import app.api.ApiError;
import app.api.Callback2;

import java.io.File;

import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;
import timber.log.Timber;

public class AvatarLinkCallback implements Callback2 {
    public final EnterUserNameActivtiy activity;
    public final File file;

    public AvatarLinkCallback(EnterUserNameActivtiy activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onError(Object o) {
        Timber.d("getAvatarUploadLink - onFail o = %s", new Object[]{o});
        // The error object is assumed to be an ApiError; any other type makes this cast throw
        // ClassCastException.
        ApiError error = (ApiError) o;
        EnterUserNameActivtiy.showUploadError(activity, "Fail, " + error.message);
        activity.isUploading = false;
    }

    @Override
    public void onSuccess(Object o) {
        Timber.d("upload - getAvatarUploadUrl onSuccess o = %s", new Object[]{o});
        String uploadUrl = String.valueOf(o);
        EnterUserNameActivtiy.uploadAvatarFile(activity, file, uploadUrl);
        activity.isUploading = false;
    }
}
