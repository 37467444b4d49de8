/*
 * Immutable bus message naming the post, the boosting user and the new star count, all fixed when
 * built.
 */
package app.events;

/**
 * Posted after a user's boost changed the star count on a post.
 */
public class StarCountChangeEvent {
    public final long postId;
    public final long userId;
    public final int count;

    public StarCountChangeEvent(long postId, long userId, int count) {
        this.postId = postId;
        this.userId = userId;
        this.count = count;
    }
}
