package app.api;

/**
 * Callback of a request whose caller reacts to the answer on both paths.
 */
public interface SuccessCallback extends Callback2 {
}
