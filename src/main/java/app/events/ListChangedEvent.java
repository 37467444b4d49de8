/*
 * Bus message whose only content is the EventType chosen by the poster.
 */
package app.events;

/**
 * Posted when the playlist contents changed after a subscription.
 */
public class ListChangedEvent {
    public final EventType type;

    public ListChangedEvent(EventType type) {
        this.type = type;
    }
}
