/*
 * A single-method callback that a caller stores and invokes later, once its condition holds.
 */
package d.a.a.a.callbacks;

/**
 * An action kept until a precondition is met, such as a finished login, and then run once.
 */
public interface PendingAction {
    void run();
}
