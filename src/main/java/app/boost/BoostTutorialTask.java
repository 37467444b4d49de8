/*
 * When the boost tutorial dialog is closed, sends a boost request for the stored comment and
 * reports to the listener.
 */
package app.boost;

import app.boost.event.ActionListener;
import app.model.Comment;

/**
 * Closing the boost tutorial dialog gives the comment its first superstar.
 */
public final class BoostTutorialTask implements VoidCallback {
    public final BoostManager2 manager;
    public final ActionListener listener;
    public final Comment comment;

    public BoostTutorialTask(BoostManager2 manager, ActionListener listener, Comment comment) {
        this.manager = manager;
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onDone() {
        // Sends an amount of 1, the comment's first superstar.
        manager.sendBoostRequest(comment, 1, listener);
    }
}
