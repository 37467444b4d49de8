/*
 * Binds the views of the video comment screen's layout to fields of a DalbeViaCommentActivity and
 * clears them again. The constructor finds each view by id under the given root and stores it in
 * the matching field. Most views are cast to a concrete widget type, and two are kept as plain
 * View. unbind() sets every field to null, and only one call is allowed per binding. Butterknife's
 * required-view lookup fails with an exception naming the field when an id is missing, so this
 * list must match the layout.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.refresh.LoadMoreRecyclerView;

import quarador.android.a826urvashirautela.R;

public class DalbeViaCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); a null value here marks the bindings
   * as already cleared.
   */
  public DalbeViaCommentActivity target;

  public DalbeViaCommentActivity_ViewBinding(DalbeViaCommentActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.mainCoverLayout = Utils.findRequiredViewAsType(source, R.id.main_cover_layout, "field 'mainCoverLayout'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header'", ViewGroup.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.comment_video_layout, "field 'videoLayout'", AspectRatioFrameLayout.class);
    target.zoomSwitch = Utils.findRequiredViewAsType(source, R.id.zoom_switch, "field 'zoomSwitch'", ImageView.class);
    // The stub is looked up without a type check and kept as a plain View, so the activity must
    // cast it itself before using stub-specific calls.
    target.videoStub = Utils.findRequiredView(source, R.id.video_stub, "field 'videoStub'");
    target.rootViewLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootViewLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_swipelayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'recyclerView'", LoadMoreRecyclerView.class);
    // The footer is also stored as a plain View, while the inner input row below it is bound as a
    // ConstraintLayout.
    target.vCommentFooter = Utils.findRequiredView(source, R.id.vCommentFooter, "field 'vCommentFooter'");
    target.vFooterInput = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'vFooterInput'", ConstraintLayout.class);
    // boost_button and comment_my_star_count are the same ids that the reply screen binds under
    // other field names, so both layouts share these widgets' ids.
    target.boostButton = Utils.findRequiredViewAsType(source, R.id.boost_button, "field 'boostButton'", ImageView.class);
    target.myStarCountView = Utils.findRequiredViewAsType(source, R.id.comment_my_star_count, "field 'myStarCountView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.comment_editText, "field 'editText'", EditText.class);
    target.torbetroButton = Utils.findRequiredViewAsType(source, R.id.torbetro_button, "field 'torbetroButton'", ImageView.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    DalbeViaCommentActivity target = this.target;
    // Calling unbind() twice throws rather than silently doing nothing, which exposes
    // double-release bugs in the owning activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, including the two plain-View ones, so nothing from the layout
    // is reachable through the activity afterwards.
    target.rootLayout = null;
    target.mainCoverLayout = null;
    target.header = null;
    target.videoLayout = null;
    target.zoomSwitch = null;
    target.videoStub = null;
    target.rootViewLayout = null;
    target.progressBar = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.vCommentFooter = null;
    target.vFooterInput = null;
    target.boostButton = null;
    target.myStarCountView = null;
    target.editText = null;
    target.torbetroButton = null;
    target.sendButton = null;
  }
}
