/*
 * Bus message in which type picks the action and mutable fields narrow it. postId and commentId
 * start at -1, meaning no target, until the poster sets them; holder stays null unless assigned.
 */
package app.events;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;

/**
 * Posted to the post lists and the comment page: refresh, rebind one post or comment, scroll to
 * top or open the boost window for a post.
 */
public class NotifyItemChangedEvent {
    public final EventType type;
    /** The post to update; negative means no specific post. */
    public long postId = -1;
    /** The comment to update; zero or negative means none. */
    public long commentId = -1;
    /** The row that asked for the boost window. */
    public DalbeViaHolder holder;

    public NotifyItemChangedEvent(EventType type) {
        this.type = type;
    }
}
