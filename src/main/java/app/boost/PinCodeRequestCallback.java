/*
 * Wraps another Callback2 and logs each outcome of a PIN code request through Timber, then hands
 * the same object, unchanged, to the wrapped callback's matching method.
 */
package app.boost;

import app.api.Callback2;

import timber.log.Timber;

/**
 * Passes the result of a PIN code request on to the screen's callback.
 */
public final class PinCodeRequestCallback implements Callback2 {
    public final Callback2 resultCallback;

    /**
     * Both handlers call resultCallback without a null check, so a non-null callback must be
     * passed in.
     */
    public PinCodeRequestCallback(Callback2 resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(Object o) {
        Timber.d("requestPinCode - onSuccess", new Object[0]);
        resultCallback.onSuccess(o);
    }

    @Override
    public void onError(Object o) {
        Timber.w("requestPinCode - onError: " + o, new Object[0]);
        resultCallback.onError(o);
    }
}
