/*
 * Completion callback with no payload: the implementer learns only whether an operation succeeded
 * or failed.
 */
package callback;

public interface ResultCallback {
   void onSuccess();

   void onFailure();
}
