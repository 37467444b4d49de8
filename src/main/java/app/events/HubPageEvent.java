/*
 * Holds only the mutable pending flag, which starts false.
 */
package app.events;

/**
 * Posted when the hub switches to its web page; {@link #pending} is cleared on each post.
 */
public class HubPageEvent {
    public boolean pending;
}
