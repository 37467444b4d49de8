/*
 * Routes both success and error to onDone, dropping the result or error object.
 */
package app.api;

public abstract class SimpleCallback implements Callback2 {
    @Override
    public void onSuccess(Object result) {
        onDone();
    }

    @Override
    public void onError(Object err) {
        onDone();
    }

    public abstract void onDone();


}
