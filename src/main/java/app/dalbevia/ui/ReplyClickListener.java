/*
 * Click listener that stores a reply row's translation arguments when created and, on each tap,
 * passes them with the tapped view to the holder's onTranslateClick.
 */
package app.dalbevia.ui;

import app.analytics.EventParams;
import android.view.View;
import android.widget.EditText;

import io.swagger.client.dalbevia.model.DalbeViaContent;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;

public final class ReplyClickListener
        implements View.OnClickListener {
    public final long itemId;

    public final EditText inputField;

    public final String replyText;

    public final DalbeViaContent content;

    public final DalbeViaCommentHolder holder;

    public final View.OnClickListener clickDelegate;

    public final String label;

    public final EventParams action;

    /**
     * The constructor's clickListener is kept as clickDelegate and forwarded unchanged; every
     * value is final, so taps always use what was given here.
     */
    public ReplyClickListener(DalbeViaCommentHolder holder, DalbeViaContent content, String replyText, EditText inputField, View.OnClickListener clickListener, long itemId, String label, EventParams action) {
        this.holder = holder;
        this.content = content;
        this.replyText = replyText;
        this.inputField = inputField;
        this.clickDelegate = clickListener;
        this.itemId = itemId;
        this.label = label;
        this.action = action;
    }

    /**
     * The tapped view is passed last, after the captured values.
     */
    @Override
    public final void onClick(View v) {
        this.holder.onTranslateClick(this.content, this.replyText, this.inputField, this.clickDelegate, this.itemId, this.label, this.action, v);
    }
}
