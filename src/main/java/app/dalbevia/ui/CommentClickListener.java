/*
 * Click listener that captures a comment row's translation arguments when it is built and, on each
 * tap, hands them together with the tapped view to the holder's requestTranslation.
 */
package app.dalbevia.ui;

import app.analytics.EventParams;
import android.view.View;
import android.widget.EditText;

import io.swagger.client.dalbevia.model.DalbeViaContent;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;

public final class CommentClickListener implements View.OnClickListener {

	public final long commentId;

	public final String label;

	public final EventParams action;

	public final DalbeViaCommentHolder holder;

	public final String text;

	public final EditText input;

	public final View.OnClickListener clickListener;

	public final Object owner;

	public final DalbeViaContent content;

	/**
	 * Every value is final and fixed here, so if the row later shows different data, this listener
	 * still forwards the old content, text, input field and ids until it is replaced.
	 */
	public CommentClickListener(DalbeViaCommentHolder holder, Object owner, DalbeViaContent content, String text, EditText input, View.OnClickListener clickListener, long commentId, String label, EventParams action) {
		this.holder = holder;
		this.owner = owner;
		this.content = content;
		this.text = text;
		this.input = input;
		this.clickListener = clickListener;
		this.commentId = commentId;
		this.label = label;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		this.holder.requestTranslation(this.owner, this.content, this.text, this.input, this.clickListener, this.commentId, this.label, this.action, view);
	}
}
