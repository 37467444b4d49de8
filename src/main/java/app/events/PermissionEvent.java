/*
 * Immutable bus message whose single EventType tells the main screen which action to take.
 */
package app.events;

/**
 * Posted to the main screen for its header, playlist drawer and storage-permission requests.
 */
public class PermissionEvent {
    public final EventType type;

    public PermissionEvent(EventType type) {
        this.type = type;
    }
}
