package app.events;

/**
 * Posted after the user's profile was synced, so screens showing it rebind.
 */
public class DataChangedEvent {
}
