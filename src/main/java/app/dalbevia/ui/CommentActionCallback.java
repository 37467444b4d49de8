/*
 * Routes both choices of a reminder dialog into BlockClickListener.blockFromMessage for one
 * comment and one handler, passing the confirm text for the primary choice and the cancel text for
 * the secondary one, so the two calls differ only by that string.
 */
package app.dalbevia.ui;

import app.boost.ReminderCallback;

import io.swagger.client.dalbevia.model.DalbeViaComment;

import mobi.quarador.music.standard.mainView.viewHolder.BlockClickListener;

public class CommentActionCallback implements ReminderCallback {
    public final DalbeViaComment comment;
    public final String cancelText;
    public final String confirmText;
    public final BlockClickListener actionHandler;

    public CommentActionCallback(BlockClickListener actionHandler, DalbeViaComment comment, String cancelText, String confirmText) {
        this.actionHandler = actionHandler;
        this.comment = comment;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public void onPrimary() {
        BlockClickListener.blockFromMessage(actionHandler, comment, confirmText);
    }

    @Override
    public void onSecondary() {
        BlockClickListener.blockFromMessage(actionHandler, comment, cancelText);
    }
}
