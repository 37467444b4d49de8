/*
 * Chains the steps that follow a phone PIN check. The verification result starts the token
 * request, a saved token starts the profile sync, and only a completed sync reports success. Any
 * failing step, including the verification itself, ends at resultCallback.onError.
 */
package app.boost;

import app.api.Callback2;

import kotlin.Unit;

import timber.log.Timber;

/**
 * After the PIN code is verified, signs the user in with the number and the code and syncs the
 * profile; the result callback hears whether the whole login worked.
 */
public final class PhoneVerifyCallback implements Callback2 {
    public final SmsSession session;
    public final String e164;
    public final String pinCode;
    public final Callback2 resultCallback;

    public PhoneVerifyCallback(SmsSession session, String e164, String pinCode, Callback2 resultCallback) {
        this.session = session;
        this.e164 = e164;
        this.pinCode = pinCode;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(Object o) {
        Timber.d("verifyPhonePinCode - onSuccess", new Object[0]);
        // The verification result o is passed on unchanged to whichever outcome is reported.
        session.requestAccessTokenWithNumber(e164, pinCode, tokenSaved -> {
            if (tokenSaved) {
                session.syncUserProfile(synced -> {
                    if (synced) {
                        resultCallback.onSuccess(o);
                    } else {
                        resultCallback.onError(o);
                    }
                    // These lambdas implement Kotlin function types that return Unit, hence
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
            } else {
                resultCallback.onError(o);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onError(Object o) {
        Timber.w("verifyPhonePinCode - onError: " + o, new Object[0]);
        resultCallback.onError(o);
    }
}
