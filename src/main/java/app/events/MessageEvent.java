/*
 * Bus message whose only content is its EventType, fixed when built.
 */
package app.events;

/**
 * Posted to the action page: refresh, reload or scroll to top.
 */
public class MessageEvent {
    public final EventType type;

    public MessageEvent(EventType type) {
        this.type = type;
    }
}
