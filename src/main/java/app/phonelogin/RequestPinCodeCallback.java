/*
 * Turns the outcome of the PIN code request into a call to the progress fragment listener's
 * onPhoneNumberResult: true on success and false on any error. The result and error objects are
 * never read.
 */
package app.phonelogin;

import app.api.Callback2;

public class RequestPinCodeCallback implements Callback2 {
    public final PhoneLoginProgressFragment progressFragment;

    public RequestPinCodeCallback(PhoneLoginProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    @Override
    public void onSuccess(Object result) {
        progressFragment.listener.onPhoneNumberResult(true);
    }

    @Override
    public void onError(Object error) {
        progressFragment.listener.onPhoneNumberResult(false);
    }
}
