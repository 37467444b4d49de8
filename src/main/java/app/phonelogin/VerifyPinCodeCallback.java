/*
 * Reports the outcome of PIN verification to the progress fragment's listener. On error, it first
 * extracts a numeric code from the server response and passes it to the activity's onVerifyError,
 * then reports false.
 */
package app.phonelogin;

import app.api.Callback2;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginActivity;

import org.json.JSONObject;
import timber.log.Timber;

public class VerifyPinCodeCallback implements Callback2 {
    public final PhoneLoginProgressFragment progressFragment;

    public VerifyPinCodeCallback(PhoneLoginProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    @Override
    public void onSuccess(Object result) {
        Timber.d("verifyConfirmationCode - onSuccess");
        progressFragment.listener.onPinCodeResult(true);
    }

    @Override
    public void onError(Object error) {
        Timber.e("verifyConfirmationCode - onError");
        // This fallback is kept when the error is not an ApiException or its body cannot be parsed
        // as JSON.
        int code = 998;
        if (error instanceof ApiException) {
            try {
                JSONObject json = new JSONObject(((ApiException) error).getResponseBody());
                // optInt returns 0 when the body parses but has no numeric "code", so 0, not 998,
                // is passed on in that case.
                code = json.optInt("code");
            } catch (Exception e) {
                Timber.e(e, "verifyConfirmationCode - e: ");
            }
        }
        // The cast expects a PhoneLoginActivity host. If getActivity returns null, the error code
        // is not reported, but the listener is still told false.
        PhoneLoginActivity activity = (PhoneLoginActivity) progressFragment.getActivity();
        if (activity != null) {
            activity.onVerifyError(code);
        }
        progressFragment.listener.onPinCodeResult(false);
    }
}
