/*
 * Immutable bus message; enabled is fixed at construction, so each change needs a new event.
 */
package app.events;

/**
 * Posted while a boost runs and after it ends, to lock or unlock scrolling of the comment lists.
 */
public class BoostStateEvent {
    public final boolean enabled;

    public BoostStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
