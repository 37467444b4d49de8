package app.events;

/**
 * Posted when the locked video is touched, so the comment page toggles the video size.
 */
public class ReloadCommentEvent {
}
