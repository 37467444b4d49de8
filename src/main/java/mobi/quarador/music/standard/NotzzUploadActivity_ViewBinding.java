/*
 * Binds the upload screen's views to fields of NotzzUploadActivity with Butter Knife. The
 * constructor looks up twenty-two views by resource id in the given source view and stores each in
 * an activity field. unbind sets them all back to null. No click listeners are attached, so unlike
 * the single-page binding this class keeps no view references of its own beyond the target.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.cropper.cropoverlay.CropOverlayView;
import mobi.quarador.music.standard.cropper.photoview.PhotoView;

public class NotzzUploadActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null once unbind has run, which is how a repeat unbind is
     * detected.
     */
    public NotzzUploadActivity target;

    public NotzzUploadActivity_ViewBinding(NotzzUploadActivity activity, View source) {
        this.target = activity;
        // headerLayout and svPreview use findRequiredView without a type, so they are stored as
        // plain Views. Every other lookup also checks the class and throws IllegalStateException
        // naming the quoted field if the id is missing or the view has another type.
        activity.headerLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
        activity.choosePhotoButton = Utils.findRequiredViewAsType(source, R.id.notzz_choose_photo_button, "field 'choosePhotoButton'", LinearLayout.class);
        activity.chooseTorbetroButton = Utils.findRequiredViewAsType(source, R.id.notzz_choose_torbetro_button, "field 'chooseTorbetroButton'", LinearLayout.class);
        activity.photoGridView = Utils.findRequiredViewAsType(source, R.id.photo_gridView, "field 'photoGridView'", GridView.class);
        activity.mainViewLayout = Utils.findRequiredViewAsType(source, R.id.notzz_preview_layout, "field 'mainViewLayout'", RelativeLayout.class);
        activity.svPreview = Utils.findRequiredView(source, R.id.svContentPreview, "field 'svPreview'");
        activity.uploadEditText = Utils.findRequiredViewAsType(source, R.id.upload_edittext, "field 'uploadEditText'", EditText.class);
        activity.tvNumberOfWords = Utils.findRequiredViewAsType(source, R.id.tvNumberOfWords, "field 'tvNumberOfWords'", TextView.class);
        activity.deepLinkEditText = Utils.findRequiredViewAsType(source, R.id.deep_link_editText, "field 'deepLinkEditText'", EditText.class);
        activity.photoPreview = Utils.findRequiredViewAsType(source, R.id.notzz_photo_preview, "field 'photoPreview'", ImageView.class);
        activity.videoPreview = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'videoPreview'", VideoView.class);
        activity.photoRemove = Utils.findRequiredViewAsType(source, R.id.notzz_photo_remove, "field 'photoRemove'", ImageView.class);
        activity.cropperView = Utils.findRequiredViewAsType(source, R.id.notzz_cropper_layout, "field 'cropperView'", RelativeLayout.class);
        // PhotoView and CropOverlayView come from the app's cropper package, so the layout must
        // inflate those exact types under these ids or the type check fails.
        activity.cropPhoto = Utils.findRequiredViewAsType(source, R.id.notzz_crop_photo, "field 'cropPhoto'", PhotoView.class);
        activity.mCropOverlayView = Utils.findRequiredViewAsType(source, R.id.notzz_crop_overlay, "field 'mCropOverlayView'", CropOverlayView.class);
        activity.ivCropToggle = Utils.findRequiredViewAsType(source, R.id.notzz_crop_reset, "field 'ivCropToggle'", ImageView.class);
        activity.etInputCredit = Utils.findRequiredViewAsType(source, R.id.etInputCredit, "field 'etInputCredit'", EditText.class);
        activity.llEditCredit = Utils.findRequiredViewAsType(source, R.id.llEditCredit, "field 'llEditCredit'", LinearLayout.class);
        activity.tvShowStar = Utils.findRequiredViewAsType(source, R.id.tvShowStar, "field 'tvShowStar'", TextView.class);
        activity.tvShowPrice = Utils.findRequiredViewAsType(source, R.id.tvShowPrice, "field 'tvShowPrice'", TextView.class);
        activity.tvShowHint = Utils.findRequiredViewAsType(source, R.id.tvShowHint, "field 'tvShowHint'", TextView.class);
        // The view with id tvDone is stored as actionButton; the quoted text names the field, not
        // the id.
        activity.actionButton = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'actionButton'", TextView.class);
    }

    /**
     * Nulls the target and all twenty-two fields so the activity stops holding the views. There
     * are no listeners to detach, and a second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public void unbind() {
        NotzzUploadActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.headerLayout = null;
        activity.choosePhotoButton = null;
        activity.chooseTorbetroButton = null;
        activity.photoGridView = null;
        activity.mainViewLayout = null;
        activity.svPreview = null;
        activity.uploadEditText = null;
        activity.tvNumberOfWords = null;
        activity.deepLinkEditText = null;
        activity.photoPreview = null;
        activity.videoPreview = null;
        activity.photoRemove = null;
        activity.cropperView = null;
        activity.cropPhoto = null;
        activity.mCropOverlayView = null;
        activity.ivCropToggle = null;
        activity.etInputCredit = null;
        activity.llEditCredit = null;
        activity.tvShowStar = null;
        activity.tvShowPrice = null;
        activity.tvShowHint = null;
        activity.actionButton = null;
    }
}
