/*
 * Single-method callback signalling that an operation finished, with no result value.
 */
package app.boost;

public interface VoidCallback {

    void onDone();
}
