/*
 * Immutable bus message whose single field is the EventType given to its constructor.
 */
package app.events;

/**
 * Posted to the player page when the user's membership state changed, so it refreshes its lock state.
 */
public class MiscConfig {
    public final EventType type;

    public MiscConfig(EventType type) {
        this.type = type;
    }
}
