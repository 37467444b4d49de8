/*
 * Connects CommentActivity's view fields to the views in a given layout, looking each one up by
 * resource id in the constructor. The constructor must run after the layout has been inflated into
 * source, because each lookup is required. unbind then hands back the target and clears its view
 * fields, and it may be called only once per binding.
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

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.refresh.LoadMoreRecyclerView;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.Utils;

/**
 * Binds CommentActivity fields to views by id; Utils.findRequiredViewAsType checks the view's type, while Utils.findRequiredView returns it as
 * a plain View.
 */
public class CommentActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value here marks the binding as already
     * released.
     */
    public CommentActivity target;

    /**
     * Each findRequired lookup fails with an exception when the id is absent from source, and the
     * quoted field text names the field in that error; so one missing view stops the whole
     * binding.
     */
    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
        target.mainCoverLayout = Utils.findRequiredViewAsType(source, R.id.main_cover_layout, "field 'mainCoverLayout'", RelativeLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header'", ViewGroup.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.comment_video_layout, "field 'videoLayout'", AspectRatioFrameLayout.class);
        target.zoomSwitch = Utils.findRequiredViewAsType(source, R.id.zoom_switch, "field 'zoomSwitch'", ImageView.class);
        // videoStub and vCommentFooter are kept as plain View, so no type check is applied to
        // them.
        target.videoStub = Utils.findRequiredView(source, R.id.video_stub, "field 'videoStub'");
        target.rootViewLayout =  Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootViewLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_swipelayout,"field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'recyclerView'", LoadMoreRecyclerView.class);
        target.vCommentFooter =  Utils.findRequiredView(source, R.id.vCommentFooter, "field 'vCommentFooter'");
        target.vFooterInput = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'vFooterInput'", ConstraintLayout.class);
        target.ivMyStar = Utils.findRequiredViewAsType(source, R.id.boost_button, "field 'ivMyStar'", ImageView.class);
        target.tvMyStar = Utils.findRequiredViewAsType(source, R.id.comment_my_star_count, "field 'tvMyStar'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.comment_editText, "field 'editText'", EditText.class);
        target.torbetroButton = Utils.findRequiredViewAsType(source, R.id.torbetro_button, "field 'torbetroButton'", ImageView.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", ImageView.class);
    }

    /**
     * Releases the activity's view references so the views can be collected once the activity no
     * longer needs them.
     */
    @Override
    public void unbind() {
        CommentActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the view fields are reset, so a repeated call is detected
        // even if clearing is interrupted.
        this.target = null;

        target.rootLayout = null;
        target.header = null;
        target.videoStub = null;
        target.rootViewLayout = null;
        target.progressBar = null;
        target.mSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.vCommentFooter = null;
        target.vFooterInput = null;
        target.ivMyStar = null;
        target.tvMyStar = null;
        target.editText = null;
        target.torbetroButton = null;
        target.sendButton = null;
    }
}
