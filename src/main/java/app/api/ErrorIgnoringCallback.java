package app.api;

/**
 * Errors are dropped silently; subclasses implement only onSuccess.
 */
public abstract class ErrorIgnoringCallback implements Callback2 {
    @Override
    public void onError(Object err) { }
}
