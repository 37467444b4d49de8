/*
 * Collapses a reply row's action icons when the row body is tapped outside them, by delegating to
 * the holder it was created with.
 */
package app.dalbevia.comment;

import android.view.View;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;

public final class CommentClickListener2 implements View.OnClickListener {
    public final DalbeViaCommentHolder holder;

    public CommentClickListener2(DalbeViaCommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        this.holder.hideActionLayouts();
    }
}
