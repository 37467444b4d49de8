/*
 * Reminder callback for a tutorial comment: the primary choice asks the service handler to
 * removeHiddenFan for the stored id, and the secondary choice does nothing.
 */
package app.dalbevia.ui;

import app.boost.ReminderCallback;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.TutorialNotzzCommentViewHolder;

public class TutorialCommentCallback implements ReminderCallback {
    public final long commentId;

    public TutorialCommentCallback(TutorialNotzzCommentViewHolder holder, long commentId) {
        this.commentId = commentId;
    }

    @Override
    public void onPrimary() {
        SysApplication.instance.serviceHandler.removeHiddenFan(commentId);
    }

    @Override
    public void onSecondary() {

    }
}
