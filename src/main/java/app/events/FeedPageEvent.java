/*
 * Bus message carrying only an EventType, which subscribers switch on to pick the action.
 */
package app.events;

/**
 * Posted to the feed page: refresh its rows, scroll to top, reload after a new post or restart the video.
 */
public class FeedPageEvent {
    public final EventType type;

    public FeedPageEvent(EventType type) {
        this.type = type;
    }
}
