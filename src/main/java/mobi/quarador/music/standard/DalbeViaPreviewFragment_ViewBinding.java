/*
 * Looks up each of the fragment's bound views in the inflated layout, casts it to its field's type
 * and assigns it to that field. The video container and the play icon also get debounced click
 * listeners that both lead to clickVideoPlay. The two clickable views are kept in fields of this
 * binding, but unbind does nothing, so neither those references nor the listeners are cleared.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.quarador.music.standard.cropper.cropoverlay.CropOverlayView;
import mobi.quarador.music.standard.cropper.photoview.PhotoView;

/**
 * Binds views by id for DalbeViaPreviewFragment; every lookup is required, so a missing id fails at
 * bind time.
 */
public class DalbeViaPreviewFragment_ViewBinding implements Unbinder {
  /**
   * The two views that received click listeners.
   */
  public View rlVideoViewRef;
  public View ivVideoPlayRef;

  @UiThread
  public DalbeViaPreviewFragment_ViewBinding(final DalbeViaPreviewFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.rlVideoView, "field 'rlVideoView' and method 'clickRlVideoView'");
    target.rlVideoView = Utils.castView(view, R.id.rlVideoView, "field 'rlVideoView'", RelativeLayout.class);
    this.rlVideoViewRef = view;
    // A tap on the video area acts as the play button only while the play icon is visible, i.e.
    // when playback is not running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // ivVideoPlay is assigned after this listener is set; it is read only when a click
        // arrives, after binding has finished.
        if (target.ivVideoPlay.getVisibility() == View.VISIBLE)
          target.clickVideoPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVideoPlay, "field 'ivVideoPlay' and method 'clickVideoPlay'");
    target.ivVideoPlay = Utils.castView(view, R.id.ivVideoPlay, "field 'ivVideoPlay'", ImageView.class);
    this.ivVideoPlayRef = view;
    // A direct tap on the play icon calls clickVideoPlay without the visibility check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickVideoPlay();
      }
    });
    target.cropPhoto = Utils.findRequiredViewAsType(source, R.id.notzz_crop_photo, "field 'cropPhoto'", PhotoView.class);
    target.mCropOverlayView = Utils.findRequiredViewAsType(source, R.id.notzz_crop_overlay, "field 'mCropOverlayView'", CropOverlayView.class);
    target.cropperView = Utils.findRequiredViewAsType(source, R.id.notzz_cropper_layout, "field 'cropperView'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.ivLineTop = Utils.findRequiredViewAsType(source, R.id.ivLineTop, "field 'ivLineTop'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", AspectRatioFrameLayout.class);
  }

  /**
   * Left empty: fields and click listeners stay set after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
