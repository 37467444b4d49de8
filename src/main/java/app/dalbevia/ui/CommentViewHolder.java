/*
 * Row holder with a toggle label that flips between the see-more-fans and see-less-fans strings,
 * plus comment and star-user time labels that show only when the app is ready and a time string is
 * present. The tap handler keeps the expanded flag and a Toggleable in step.
 */
package app.dalbevia.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dalbevia.comment.Toggleable;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    public final TextView buttonMessage;

    public final TextView commentTime;

    public final TextView starUserTime;

    /**
     * Starts true, matching the see-more text; setExpanded(true) gives the same text, and false
     * gives the see-less text.
     */
    public boolean expanded = true;

    public CommentViewHolder(final Toggleable listener, View view) {
        super(view);

        this.buttonMessage = view.findViewById(R.id.tvButtonMessage);
        this.commentTime = view.findViewById(R.id.tvCommentTime);
        this.starUserTime = view.findViewById(R.id.tvStarUserTime);
        
        // With expanded true, a tap only switches to false and the see-less text when the listener
        // is not checked; a checked listener makes the tap do nothing. With expanded false, a tap
        // toggles the listener, restores the see-more text and sets expanded back to true.
        view.setOnClickListener(_view -> {
            if (CommentViewHolder.this.expanded) {
                if (!listener.isChecked()) {
                    CommentViewHolder.this.expanded = false;
                    CommentViewHolder.this.buttonMessage.setText(R.string.comment_see_less_fans);
                }
            } else {
                listener.toggle();

                CommentViewHolder.this.buttonMessage.setText(R.string.comment_see_more_fans);

                CommentViewHolder.this.expanded = true;
            }
        });
    }

    /**
     * Same as the other constructor, but the tap handler is attached only when activateClick is
     * true; otherwise the row ignores taps and its state changes only through setExpanded.
     */
    public CommentViewHolder(Toggleable listener, View view, boolean activateClick) {
        super(view);

        this.buttonMessage = view.findViewById(R.id.tvButtonMessage);
        this.commentTime = view.findViewById(R.id.tvCommentTime);
        this.starUserTime = view.findViewById(R.id.tvStarUserTime);

        if (activateClick) {
            view.setOnClickListener(_view -> {
                if (CommentViewHolder.this.expanded) {
                    if (!listener.isChecked()) {
                        CommentViewHolder.this.expanded = false;
                        CommentViewHolder.this.buttonMessage.setText(R.string.comment_see_less_fans);
                    }
                } else {
                    listener.toggle();

                    CommentViewHolder.this.buttonMessage.setText(R.string.comment_see_more_fans);

                    CommentViewHolder.this.expanded = true;
                }
            });
        }
    }

    public void setButtonVisible(boolean visible) {
        this.buttonMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setExpanded(boolean toggled) {
        this.expanded = toggled;

        this.buttonMessage.setText(this.expanded ? R.string.comment_see_more_fans : R.string.comment_see_less_fans);
    }

    /**
     * Null or empty text hides the label, as does an app that is not ready yet, even when text is
     * given.
     */
    public void setCommentTime(String commentTime) {
        if (SysApplication.instance.isReady() && !TextUtils.isEmpty(commentTime)) {
            this.commentTime.setText(commentTime);
            this.commentTime.setVisibility(View.VISIBLE);
        } else {
            this.commentTime.setVisibility(View.GONE);
        }
    }

    public void setStarUserTime(String starUserTime) {
        if (SysApplication.instance.isReady() && !TextUtils.isEmpty(starUserTime)) {
            this.starUserTime.setText(starUserTime);
            this.starUserTime.setVisibility(View.VISIBLE);
        } else {
            this.starUserTime.setVisibility(View.GONE);
        }
    }
}
