/*
 * Adapts the reply to an avatar upload URL request for its caller. The wrapped callback hears
 * onSuccess only with the URL string taken from the response data, and onError only with an
 * ApiError. Both paths log the raw value first.
 */
package app.api;

import io.swagger.client.multimedia.model.MultimediaCreatePresignedUrlResponse;

import timber.log.Timber;

/**
 * Turns the upload URL answer for an avatar into the bare URL for the caller, and any failure
 * into an ApiError.
 */
public class AvatarUploadCallback implements Callback2 {

    public final LoginManager2 state;
    public final Callback2 callback;

    public AvatarUploadCallback(LoginManager2 state, Callback2 callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        Timber.d("Membership_getAvatarUploadUrl - onSuccess: " + result);
        // Any other result is reported as the "No upload URL" error, not as success. That includes
        // null and a response whose data is null.
        if (result instanceof MultimediaCreatePresignedUrlResponse
                && ((MultimediaCreatePresignedUrlResponse) result).getData() != null) {
            callback.onSuccess(((MultimediaCreatePresignedUrlResponse) result).getData().getUrl());
        } else {
            callback.onError(new ApiError("No upload URL"));
        }
    }

    @Override
    public void onError(Object error) {
        Timber.d("Membership_getAvatarUploadUrl - onError: " + error);
        // A Throwable contributes its message, which may be null. Any other error object goes
        // through String.valueOf, so a null error becomes "null".
        callback.onError(new ApiError(error instanceof Throwable ? ((Throwable) error).getMessage() : String.valueOf(error)));
    }
}
