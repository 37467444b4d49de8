/*
 * When a credit fetch ends, UserAccountManager calls exactly one of these two methods.
 */
package app.common.callback;

/**
 * Told whether a background refresh, such as the user's credit, succeeded.
 */
public interface CompletionCallback {
    void onSuccess();

    void onFailure();
}
