/*
 * Immutable bus message; receivers branch on type, its only field, set once.
 */
package app.events;

/**
 * Posted when a login finishes, with {@link EventType#loginSuccess} or {@link EventType#loginFail}.
 */
public class LoginEvent {
    public final EventType type;

    public LoginEvent(EventType type) {
        this.type = type;
    }
}
