/*
 * Holds one reply and two texts, set once, and forwards whichever reminder choice is made to the
 * static BlockClickListener.blockUser.
 */
package app.dalbevia.comment;

import app.boost.ReminderCallback;

import io.swagger.client.dalbevia.model.DalbeViaReply;

/** {@link app.boost.ReminderCallback} implementation that passes the reply and the chosen text
 * to {@link app.dalbevia.comment.BlockClickListener}. */
public class ReplyActionCallback implements ReminderCallback {
    public final BlockClickListener owner;
    public final DalbeViaReply reply;
    public final String fallbackText;
    public final String primaryText;

    public ReplyActionCallback(BlockClickListener owner, DalbeViaReply reply, String fallbackText, String primaryText) {
        this.owner = owner;
        this.reply = reply;
        this.fallbackText = fallbackText;
        this.primaryText = primaryText;
    }

    /**
     * The primary choice passes primaryText and the secondary passes fallbackText, both with the
     * same owner and reply.
     */
    @Override public void onPrimary() {
        BlockClickListener.blockUser(owner, reply, primaryText);
    }

    @Override public void onSecondary() {
        BlockClickListener.blockUser(owner, reply, fallbackText);
    }
}
