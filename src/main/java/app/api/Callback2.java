/*
 * Untyped listener that receives either a success result or an error object.
 */
package app.api;

public interface Callback2 {
    void onSuccess(Object result);

    void onError(Object error);
}
