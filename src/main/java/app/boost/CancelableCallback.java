/*
 * Callback contract that adds a cancel outcome to the completion method it extends.
 */
package app.boost;

public interface CancelableCallback extends VoidCallback {

    void onCancel();
}
