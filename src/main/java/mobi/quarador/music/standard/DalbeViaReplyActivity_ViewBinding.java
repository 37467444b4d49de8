/*
 * Looks up eleven views of a comment screen and assigns each to its field on
 * DalbeViaReplyActivity, casting it to the field's view type. Some ids differ from their field
 * names, e.g. vCommentFooter feeds commentEditLayout and comment_layout feeds vFooterInput. No
 * listeners are set here, and unbind leaves both the target reference and the fields in place.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.refresh.LoadMoreRecyclerView;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.Utils;

/**
 * Binds DalbeViaReplyActivity's comment screen views by id; every lookup is required, so a missing
 * id or a wrong view type fails at bind time.
 */
public class DalbeViaReplyActivity_ViewBinding implements Unbinder {
  /**
   * Kept from the constructor; unbind does not clear it.
   */
  public DalbeViaReplyActivity target;

  @UiThread
  public DalbeViaReplyActivity_ViewBinding(DalbeViaReplyActivity target, View source) {
    this.target = target;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.mainCoverLayout = Utils.findRequiredViewAsType(source, R.id.main_cover_layout, "field 'mainCoverLayout'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_swipelayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'recyclerView'", LoadMoreRecyclerView.class);
    // The footer id vCommentFooter is bound to commentEditLayout, while comment_layout below
    // becomes vFooterInput.
    target.commentEditLayout = Utils.findRequiredViewAsType(source, R.id.vCommentFooter, "field 'commentEditLayout'", LinearLayout.class);
    target.boostButton = Utils.findRequiredViewAsType(source, R.id.boost_button, "field 'boostButton'", ImageView.class);
    target.myStarCountView = Utils.findRequiredViewAsType(source, R.id.comment_my_star_count, "field 'myStarCountView'", TextView.class);
    target.torbetroButton = Utils.findRequiredViewAsType(source, R.id.torbetro_button, "field 'torbetroButton'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.comment_editText, "field 'editText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", ImageView.class);
    target.vFooterInput = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'vFooterInput'", ConstraintLayout.class);
  }

  /**
   * Does nothing, so the activity's view fields remain set after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
