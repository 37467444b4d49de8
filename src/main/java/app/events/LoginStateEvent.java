/*
 * Immutable bus message holding the user's new subscribed flag, fixed at construction.
 */
package app.events;

/**
 * Posted when the subscription state of the logged-in user was updated.
 */
public class LoginStateEvent {
    public final boolean subscribed;

    public LoginStateEvent(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
