/*
 * Bus message; the no-argument constructor leaves type null, so receivers can get a missing
 * EventType.
 */
package app.events;

/**
 * Posted when the user's subscription changed.
 */
public class SubscriptionEvent {
    public final EventType type;

    public SubscriptionEvent() {
        this(null);
    }

    public SubscriptionEvent(EventType type) {
        this.type = type;
    }
}
