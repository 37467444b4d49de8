/*
 * Binds the views of the comment-reply screen's layout to fields of a CommentReplyActivity and
 * clears them again. The constructor looks up each view by id in the given root view, casts it to
 * the field's type and stores it. unbind() later sets every one of those fields to null.
 * Butterknife's required-view lookup fails with an exception naming the field if an id is absent
 * from the layout, so the layout and these ids must stay in step.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.refresh.LoadMoreRecyclerView;

import quarador.android.a826urvashirautela.R;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses a null value here to detect
   * that it has already run.
   */
  public CommentReplyActivity target;

  public CommentReplyActivity_ViewBinding(CommentReplyActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids (ivMyStar is bound to boost_button,
    // commentEditLayout to vCommentFooter), so renaming an id in the layout means editing it here
    // and not the field name.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.mainCoverLayout = Utils.findRequiredViewAsType(source, R.id.main_cover_layout, "field 'mainCoverLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_swipelayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.commentEditLayout = Utils.findRequiredViewAsType(source, R.id.vCommentFooter, "field 'commentEditLayout'", LinearLayout.class);
    target.ivMyStar = Utils.findRequiredViewAsType(source, R.id.boost_button, "field 'ivMyStar'", ImageView.class);
    target.tvMyStar = Utils.findRequiredViewAsType(source, R.id.comment_my_star_count, "field 'tvMyStar'", TextView.class);
    target.torbetroButton = Utils.findRequiredViewAsType(source, R.id.torbetro_button, "field 'torbetroButton'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.comment_editText, "field 'editText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", ImageView.class);
    target.vFooterInput = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'vFooterInput'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second unbind() on the same binding throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so after unbinding
    // none of them may be used.
    target.rootLayout = null;
    target.mainCoverLayout = null;
    target.progressBar = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.commentEditLayout = null;
    target.ivMyStar = null;
    target.tvMyStar = null;
    target.torbetroButton = null;
    target.editText = null;
    target.sendButton = null;
    target.vFooterInput = null;
  }
}
