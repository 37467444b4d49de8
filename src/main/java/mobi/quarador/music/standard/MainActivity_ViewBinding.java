/*
 * Binds the view fields of MainActivity to views found by id under a root view, and routes clicks
 * on six of those views to the activity's single onClick method. Each click listener is a
 * ButterKnife debouncing listener. Each clicked view is kept in a field of this binding so that
 * unbind can detach its listener. unbind clears target first, then the bound fields, then the
 * listeners, so a second call throws and the views stop referring to the activity.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flurgle.camerakit.CameraView;
import com.google.android.material.appbar.AppBarLayout;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.util.MultiDirectionSlidingDrawer;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * These six fields hold the views whose click listeners unbind must remove; the constructor sets
   * each one.
   */
  public View viewBackpressImageBtn;

  public View viewPromotion;

  public View viewEmoji;

  public View viewSuperfan;

  public View viewHeaderLayoutLeft;

  public View viewHeaderLayoutMiddle;

  /**
   * target is final so the anonymous listeners can capture it. Each clickable view is fetched once
   * with findRequiredView, cast to its field type, stored and then given a listener, and the local
   * view is reused for each one.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.vHeader = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'vHeader'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.backpress_image_btn, "field 'btMenu' and method 'onClick'");
    target.btMenu = Utils.castView(view, R.id.backpress_image_btn, "field 'btMenu'", ImageView.class);
    viewBackpressImageBtn = view;
    // All six listeners pass the tapped view to the same onClick, so the view identifies which
    // control was tapped; taps in quick succession are debounced first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHeaderStars = Utils.findRequiredViewAsType(source, R.id.tvHeaderStars, "field 'tvHeaderStars'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPromotion, "field 'ivPromotion' and method 'onClick'");
    target.ivPromotion = Utils.castView(view, R.id.ivPromotion, "field 'ivPromotion'", ImageView.class);
    viewPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji, "field 'ivEmoji' and method 'onClick'");
    target.ivEmoji = Utils.castView(view, R.id.emoji, "field 'ivEmoji'", ImageView.class);
    viewEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.superfan, "field 'ivSuperFanBadge' and method 'onClick'");
    target.ivSuperFanBadge = Utils.castView(view, R.id.superfan, "field 'ivSuperFanBadge'", ImageView.class);
    viewSuperfan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining fields get no listener; a typed lookup fails when the view found has a
    // different class.
    target.playlistDrawer = Utils.findRequiredViewAsType(source, R.id.slidingdraw, "field 'playlistDrawer'", MultiDirectionSlidingDrawer.class);
    target.ivPlaylistHandle = Utils.findRequiredView(source, R.id.handle, "field 'ivPlaylistHandle'");
    target.lvPlaylist = Utils.findRequiredViewAsType(source, com.stripe.android.R.id.content, "field 'lvPlaylist'", ExpandableListView.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.main_status_view, "field 'viewStatus'");
    target.tabs = Utils.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.main_cover_layout_bg = Utils.findRequiredView(source, R.id.main_cover_layout_bg, "field 'main_cover_layout_bg'");
    target.cameraLayout = Utils.findRequiredView(source, R.id.cameraLayout, "field 'cameraLayout'");
    target.camera = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'camera'", CameraView.class);
    // The left and middle header areas are bound only for clicks and have no field in
    // MainActivity.
    view = Utils.findRequiredView(source, R.id.header_layout_left, "method 'onClick'");
    viewHeaderLayoutLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_layout_middle, "method 'onClick'");
    viewHeaderLayoutMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.vHeader = null;
    target.btMenu = null;
    target.tvHeaderStars = null;
    target.ivPromotion = null;
    target.ivEmoji = null;
    target.ivSuperFanBadge = null;
    target.playlistDrawer = null;
    target.ivPlaylistHandle = null;
    target.lvPlaylist = null;
    target.viewStatus = null;
    target.tabs = null;
    target.main_cover_layout_bg = null;
    target.cameraLayout = null;
    target.camera = null;

    // Removing each listener drops the anonymous object that holds target, so the views no longer
    // keep the activity alive.
    viewBackpressImageBtn.setOnClickListener(null);
    viewBackpressImageBtn = null;
    viewPromotion.setOnClickListener(null);
    viewPromotion = null;
    viewEmoji.setOnClickListener(null);
    viewEmoji = null;
    viewSuperfan.setOnClickListener(null);
    viewSuperfan = null;
    viewHeaderLayoutLeft.setOnClickListener(null);
    viewHeaderLayoutLeft = null;
    viewHeaderLayoutMiddle.setOnClickListener(null);
    viewHeaderLayoutMiddle = null;
  }
}
