/*
 * Connects each view field of NotzzCommentViewHolder to its view in the row layout and wires long
 * presses to it. Each required view is found by id and cast to the field's type. Seven of them
 * also get a long-click listener that forwards to target.onLongClick, and those seven views are
 * kept so unbind can remove the listeners. unbind nulls every bound field on the holder and works
 * only once.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.Utils;

public class NotzzCommentViewHolder_ViewBinding implements Unbinder {
    /**
     * The seven views that carry long-click listeners; unbind uses them to clear the listeners.
     */
    public View commentLayoutView;
    public View commentIconView;
    public View commentMessageView;
    public View commentTorbetroView;
    public View commentReplyView;
    public View commentTimeView;
    public View commentReplyMoreView;

    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private NotzzCommentViewHolder target;

    /**
     * findRequiredView fails if an id is missing from the layout, and the description string names
     * the field and method for that error.
     */
    public NotzzCommentViewHolder_ViewBinding(final NotzzCommentViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onLongClick'");
        target.commentLayout = view;
        commentLayoutView = view;
        // The listener returns the holder's result, so when onLongClick returns false the press is
        // not consumed and normal view handling continues.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_icon, "field 'iconImageView' and method 'onLongClick'");
        target.iconImageView = Utils.castView(view, R.id.comment_icon, "field 'iconImageView'", ImageView.class);
        commentIconView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
        // subIconView is declared as a plain View, so it needs no cast.
        target.subIconView = Utils.findRequiredView(source, R.id.sub_icon, "field 'subIconView'");
        view = Utils.findRequiredView(source, R.id.comment_message, "field 'messageTextView' and method 'onLongClick'");
        target.messageTextView = Utils.castView(view, R.id.comment_message, "field 'messageTextView'", TextView.class);
        commentMessageView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_torbetro, "field 'torbetroImageView' and method 'onLongClick'");
        target.torbetroImageView = Utils.castView(view, R.id.comment_torbetro, "field 'torbetroImageView'", ImageView.class);
        commentTorbetroView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_reply, "field 'replyButton' and method 'onLongClick'");
        target.replyButton = Utils.castView(view, R.id.comment_reply, "field 'replyButton'", TextView.class);
        commentReplyView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_time, "field 'timeTextView' and method 'onLongClick'");
        target.timeTextView = Utils.castView(view, R.id.comment_time, "field 'timeTextView'", TextView.class);
        commentTimeView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_reply_more, "field 'replyMoreTextView' and method 'onLongClick'");
        target.replyMoreTextView = Utils.castView(view, R.id.comment_reply_more, "field 'replyMoreTextView'", TextView.class);
        commentReplyMoreView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
        // Views without a long-press handler use findRequiredViewAsType, which does the lookup and
        // the cast in one call.
        target.translateTextView = Utils.findRequiredViewAsType(source, R.id.comment_translate, "field 'translateTextView'", TextView.class);
        target.pbTranslate = Utils.findRequiredViewAsType(source, R.id.pbTranslate, "field 'pbTranslate'", ProgressBar.class);
        target.debugId = Utils.findRequiredViewAsType(source, R.id.debug_id, "field 'debugId'", TextView.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.comment_delete_layout, "field 'deleteLayout'", LinearLayout.class);
        target.blockLayout = Utils.findRequiredViewAsType(source, R.id.comment_block_layout, "field 'blockLayout'", LinearLayout.class);
        target.rankTextView = Utils.findRequiredViewAsType(source, R.id.superstar_rank, "field 'rankTextView'", TextView.class);
        target.superstarLayout = Utils.findRequiredView(source, R.id.superstar_layout, "field 'superstarLayout'");
        target.superstarCount = Utils.findRequiredViewAsType(source, R.id.superstar_count, "field 'superstarCount'", TextView.class);
        target.superStarOptionLayout = Utils.findRequiredViewAsType(source, R.id.vBoostOptionLayout, "field 'superStarOptionLayout'",
                LinearLayout.class);
        target.replyLayout = Utils.findRequiredView(source, R.id.comment_reply_layout, "field 'replyLayout'");
        target.replyMessageTextView = Utils.findRequiredViewAsType(source, R.id.comment_reply_message, "field 'replyMessageTextView'", TextView.class);
        target.replyTorbetroImageView = Utils.findRequiredViewAsType(source, R.id.comment_reply_torbetro, "field 'replyTorbetroImageView'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        NotzzCommentViewHolder target = this.target;
        // A second call throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, holder methods that touch these fields would fail with a
        // NullPointerException, so they must not run after unbind.
        target.commentLayout = null;
        target.iconImageView = null;
        target.subIconView = null;
        target.messageTextView = null;
        target.torbetroImageView = null;
        target.replyButton = null;
        target.timeTextView = null;
        target.replyMoreTextView = null;
        target.translateTextView = null;
        target.pbTranslate = null;
        target.debugId = null;
        target.deleteLayout = null;
        target.blockLayout = null;
        target.rankTextView = null;
        target.superstarLayout = null;
        target.superstarCount = null;
        target.superStarOptionLayout = null;
        target.replyLayout = null;
        target.replyMessageTextView = null;
        target.replyTorbetroImageView = null;

        // Removing each listener stops the views from calling back into a holder that no longer
        // has its views.
        commentLayoutView.setOnLongClickListener(null);
        commentLayoutView = null;
        commentIconView.setOnLongClickListener(null);
        commentIconView = null;
        commentMessageView.setOnLongClickListener(null);
        commentMessageView = null;
        commentTorbetroView.setOnLongClickListener(null);
        commentTorbetroView = null;
        commentReplyView.setOnLongClickListener(null);
        commentReplyView = null;
        commentTimeView.setOnLongClickListener(null);
        commentTimeView = null;
        commentReplyMoreView.setOnLongClickListener(null);
        commentReplyMoreView = null;
    }
}
