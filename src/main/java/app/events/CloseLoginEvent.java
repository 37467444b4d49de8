package app.events;

/**
 * Posted when a login through Facebook or Google completed, so the other login screens close.
 */
public class CloseLoginEvent {
}
