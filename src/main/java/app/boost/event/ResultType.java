/*
 * Outcome values passed to ResultCallback.onResult: cancelled, failed or succeeded.
 */
package app.boost.event;

public enum ResultType {
    onCancel,
    onFail,
    onSuccess
}
