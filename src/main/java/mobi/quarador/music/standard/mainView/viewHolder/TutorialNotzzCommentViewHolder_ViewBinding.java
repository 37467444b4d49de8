/*
 * Connects a TutorialNotzzCommentViewHolder to the views of its row layout. The constructor finds
 * each view by id, casts where the field is typed, and assigns it to the holder. Seven of those
 * views also get a long-click listener that forwards to the holder's onLongClick. unbind reverses
 * this: it nulls every holder field, removes the seven listeners, and throws if called twice.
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

public class TutorialNotzzCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private TutorialNotzzCommentViewHolder target;

  /**
   * The uncast View references of the long-clickable views are kept here, so unbind can remove
   * their listeners after the holder's fields are nulled.
   */
  public View commentLayout;

  public View iconImageView;

  public View messageTextView;

  public View torbetroImageView;

  public View replyButton;

  public View timeTextView;

  public View replyMoreTextView;

  public TutorialNotzzCommentViewHolder_ViewBinding(final TutorialNotzzCommentViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onLongClick'");
    target.commentLayout = view;
    commentLayout = view;
    // Returning the holder's result lets onLongClick decide whether the press is consumed; a false
    // result leaves the event unhandled.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_icon, "field 'iconImageView' and method 'onLongClick'");
    // The view is looked up once with Utils.findRequiredView and then cast with Utils.castView. The uncast reference is kept
    // here for unbind.
    target.iconImageView = Utils.castView(view, R.id.comment_icon, "field 'iconImageView'", ImageView.class);
    iconImageView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    // subIconView is declared as a plain View, so no cast is needed and no listener is attached.
    target.subIconView = Utils.findRequiredView(source, R.id.sub_icon, "field 'subIconView'");
    // Like the icon, the message view is looked up uncast, cast for the holder field, and kept
    // uncast here for unbind.
    view = Utils.findRequiredView(source, R.id.comment_message, "field 'messageTextView' and method 'onLongClick'");
    target.messageTextView = Utils.castView(view, R.id.comment_message, "field 'messageTextView'", TextView.class);
    messageTextView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_torbetro, "field 'torbetroImageView' and method 'onLongClick'");
    target.torbetroImageView = Utils.castView(view, R.id.comment_torbetro, "field 'torbetroImageView'", ImageView.class);
    torbetroImageView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_reply, "field 'replyButton' and method 'onLongClick'");
    target.replyButton = Utils.castView(view, R.id.comment_reply, "field 'replyButton'", TextView.class);
    replyButton = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_time, "field 'timeTextView' and method 'onLongClick'");
    target.timeTextView = Utils.castView(view, R.id.comment_time, "field 'timeTextView'", TextView.class);
    timeTextView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_reply_more, "field 'replyMoreTextView' and method 'onLongClick'");
    target.replyMoreTextView = Utils.castView(view, R.id.comment_reply_more, "field 'replyMoreTextView'", TextView.class);
    replyMoreTextView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    // The remaining views are found and cast in one call by findRequiredViewAsType, and get no
    // listeners.
    target.translateTextView = Utils.findRequiredViewAsType(source, R.id.comment_translate, "field 'translateTextView'", TextView.class);
    target.pbTranslate = Utils.findRequiredViewAsType(source, R.id.pbTranslate, "field 'pbTranslate'", ProgressBar.class);
    target.debugId = Utils.findRequiredViewAsType(source, R.id.debug_id, "field 'debugId'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.comment_delete_layout, "field 'deleteLayout'", LinearLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.comment_block_layout, "field 'blockLayout'", LinearLayout.class);
    target.rankTextView = Utils.findRequiredViewAsType(source, R.id.superstar_rank, "field 'rankTextView'", TextView.class);
    target.superstarLayout = Utils.findRequiredView(source, R.id.superstar_layout, "field 'superstarLayout'");
    target.superstarCount = Utils.findRequiredViewAsType(source, R.id.superstar_count, "field 'superstarCount'", TextView.class);
    target.superStarOptionLayout = Utils.findRequiredViewAsType(source, R.id.vBoostOptionLayout, "field 'superStarOptionLayout'", LinearLayout.class);
    target.replyLayout = Utils.findRequiredView(source, R.id.comment_reply_layout, "field 'replyLayout'");
    target.replyMessageTextView = Utils.findRequiredViewAsType(source, R.id.comment_reply_message, "field 'replyMessageTextView'", TextView.class);
    target.replyTorbetroImageView = Utils.findRequiredViewAsType(source, R.id.comment_reply_torbetro, "field 'replyTorbetroImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialNotzzCommentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty holder fields are nulled first. Listeners are then removed through this object's
    // own references, which stay valid after the holder fields are cleared.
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

    // Removing each long-click listener drops the anonymous class that captured target, after
    // which the local reference is cleared too.
    commentLayout.setOnLongClickListener(null);
    commentLayout = null;
    iconImageView.setOnLongClickListener(null);
    iconImageView = null;
    messageTextView.setOnLongClickListener(null);
    messageTextView = null;
    torbetroImageView.setOnLongClickListener(null);
    torbetroImageView = null;
    replyButton.setOnLongClickListener(null);
    replyButton = null;
    timeTextView.setOnLongClickListener(null);
    timeTextView = null;
    replyMoreTextView.setOnLongClickListener(null);
    replyMoreTextView = null;
  }
}
