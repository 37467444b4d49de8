/*
 * Fills a DalbeViaCommentHolder's view fields from the comment row layout and attaches long-press
 * listeners that call the holder's onLongClick. Each listener returns that method's result, so the
 * holder decides whether the press is consumed. The long-press views are also stored in this
 * class's own fields, which unbind uses to remove the listeners after clearing every holder field.
 * The remaining views are plain lookups, and unbind may run only once.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

/**
 * Binder for DalbeViaCommentHolder. Seven views share the holder's onLongClick, so a long press
 * anywhere on them triggers the same action.
 */
public class DalbeViaCommentHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private DalbeViaCommentHolder target;

    public DalbeViaCommentHolder_ViewBinding(final DalbeViaCommentHolder target, View source) {
        this.target = target;

        // commentLayout stays a plain View, so no cast is done. findRequiredView fails during
        // binding if comment_layout is absent, as every lookup here does for its own id.
        target.commentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onLongClick'");
        commentLayoutView = target.commentLayout;
        // Returning true from a long-click listener tells Android the press was handled, so no
        // click follows it; that result comes straight from the holder.
        target.commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });

        // castView checks the found view against ImageView and fails with the field name in its
        // message if the type differs.
        target.iconImageView = Utils.castView(Utils.findRequiredView(source, R.id.comment_icon, "field 'iconImageView' and method 'onLongClick'"), R.id.comment_icon, "field 'iconImageView'", ImageView.class);
        iconView = target.iconImageView;
        target.iconImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });

        // Looked up without a listener, so a long press on the sub icon does not reach
        // onLongClick.
        target.subIconView = Utils.findRequiredView(source, R.id.sub_icon, "field 'subIconView'");

        target.messageTextView = Utils.castView(Utils.findRequiredView(source, R.id.comment_message, "field 'messageTextView' and method 'onLongClick'"), R.id.comment_message, "field 'messageTextView'", TextView.class);
        messageView = target.messageTextView;
        target.messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });

        target.torbetroImageView = Utils.castView(Utils.findRequiredView(source, R.id.comment_torbetro, "field 'torbetroImageView' and method 'onLongClick'"), R.id.comment_torbetro, "field 'torbetroImageView'", ImageView.class);
        torbetroView = target.torbetroImageView;
        target.torbetroImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });

        target.replyButton = Utils.castView(Utils.findRequiredView(source, R.id.comment_reply, "field 'replyButton' and method 'onLongClick'"), R.id.comment_reply, "field 'replyButton'", TextView.class);
        replyView = target.replyButton;
        target.replyButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });

        target.timeTextView = Utils.castView(Utils.findRequiredView(source, R.id.comment_time, "field 'timeTextView' and method 'onLongClick'"), R.id.comment_time, "field 'timeTextView'", TextView.class);
        timeView = target.timeTextView;
        target.timeTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });

        target.replyMoreTextView = Utils.castView(Utils.findRequiredView(source, R.id.comment_reply_more, "field 'replyMoreTextView' and method 'onLongClick'"), R.id.comment_reply_more, "field 'replyMoreTextView'", TextView.class);
        replyMoreView = target.replyMoreTextView;
        target.replyMoreTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });

        // From here on, every view is a lookup only: the translation, delete, block, rank, boost
        // and reply-preview views get no listener from this class.
        target.translateTextView = Utils.findRequiredViewAsType(source, R.id.comment_translate, "field 'translateTextView'", TextView.class);
        target.pbTranslate = Utils.findRequiredViewAsType(source, R.id.pbTranslate, "field 'pbTranslate'", ProgressBar.class);
        target.deleteLayout = Utils.findRequiredView(source, R.id.comment_delete_layout, "field 'deleteLayout'");
        target.blockLayout = Utils.findRequiredView(source, R.id.comment_block_layout, "field 'blockLayout'");
        target.rankTextView = Utils.findRequiredViewAsType(source, R.id.superstar_rank, "field 'rankTextView'", TextView.class);
        target.superstarLayout = Utils.findRequiredView(source, R.id.superstar_layout, "field 'superstarLayout'");
        target.superstarCount = Utils.findRequiredViewAsType(source, R.id.superstar_count, "field 'superstarCount'", TextView.class);
        target.debugId = Utils.findRequiredViewAsType(source, R.id.debug_id, "field 'debugId'", TextView.class);
        // superStarOptionLayout is filled from the vBoostOptionLayout id.
        target.superStarOptionLayout = Utils.findRequiredView(source, R.id.vBoostOptionLayout, "field 'superStarOptionLayout'");
        target.replyLayout = Utils.findRequiredView(source, R.id.comment_reply_layout, "field 'replyLayout'");
        target.replyMessageTextView = Utils.findRequiredViewAsType(source, R.id.comment_reply_message, "field 'replyMessageTextView'", TextView.class);
        target.replyTorbetroImageView = Utils.findRequiredViewAsType(source, R.id.comment_reply_torbetro, "field 'replyTorbetroImageView'", ImageView.class);
    }

    /**
     * References to the seven long-press views, kept so unbind can detach their listeners after
     * the holder's fields are nulled.
     */
    public View commentLayoutView;
    public View iconView;
    public View messageView;
    public View torbetroView;
    public View replyView;
    public View timeView;
    public View replyMoreView;

    @Override
    public void unbind() {
        DalbeViaCommentHolder target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty holder fields are cleared, including those that never got a listener.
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
        target.deleteLayout = null;
        target.blockLayout = null;
        target.rankTextView = null;
        target.superstarLayout = null;
        target.superstarCount = null;
        target.debugId = null;
        target.superStarOptionLayout = null;
        target.replyLayout = null;
        target.replyMessageTextView = null;
        target.replyTorbetroImageView = null;

        // Listeners are removed last, through this class's own references, since the holder's
        // fields are already null; afterwards the views no longer call into the holder.
        commentLayoutView.setOnLongClickListener(null);
        commentLayoutView = null;
        iconView.setOnLongClickListener(null);
        iconView = null;
        messageView.setOnLongClickListener(null);
        messageView = null;
        torbetroView.setOnLongClickListener(null);
        torbetroView = null;
        replyView.setOnLongClickListener(null);
        replyView = null;
        timeView.setOnLongClickListener(null);
        timeView = null;
        replyMoreView.setOnLongClickListener(null);
        replyMoreView = null;
    }
}
