/*
 * Row holder for a post that is still uploading: bind picks a thumbnail by the attachment type,
 * then sets the status text, the resend and cancel buttons and the progress bar from the upload's
 * state.
 */
package app.dalbevia.ui;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.common.util.AppUtils;
import app.upload.UploadData;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public final class FeedUploadViewHolder
        extends RecyclerView.ViewHolder {
    public final TextView messageText;

    public final ImageView playIcon;

    public final ImageView resendButton;

    public final ImageView cancelButton;

    public final ProgressBar progressBar;

    public final ImageView thumbnail;

    public FeedUploadViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.ivThumbnail);
        this.playIcon = view.findViewById(R.id.ivPlayer);
        this.messageText = view.findViewById(R.id.tvMessage);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.resendButton = view.findViewById(R.id.ivResend);
        this.cancelButton = view.findViewById(R.id.ivCancel);
    }

    /**
     * Expects upload and its uploadPostDetail to be set. The thumbnail is chosen first and the
     * status controls second, and each branch sets the play icon, so a recycled row never keeps a
     * stale one.
     */
    public final void bind(UploadData upload) {
        Timber.v(String.valueOf(upload), new Object[]{});
        UploadData.UploadPostDetail detail = upload.uploadPostDetail;
        switch (detail.postType) {
            case PHOTO:
                this.playIcon.setVisibility(View.GONE);
                // Photos load from the local media path as a file URI through Glide with the
                // application context, so the request is not tied to a screen's lifecycle.
                Glide.with(SysApplication.appContext)
                        .load("file://" + detail.mediaPath)
                        .into(this.thumbnail);
                break;
            case VIDEO:
                this.playIcon.setVisibility(View.VISIBLE);
                // The frame extractor may return null; in that case a gallery drawable stands in.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(detail.mediaPath, 1);
                if (bitmap != null) {
                    this.thumbnail.setImageBitmap(bitmap);
                } else {
                    this.thumbnail.setImageResource(R.drawable.fanfeedgalleryicon2);
                }
                break;
            case EMOJIS:
                this.playIcon.setVisibility(View.GONE);
                // Emoji posts show the locally stored image resolved from torbetroName.
                Glide.with(SysApplication.appContext)
                        .load(AppUtils.getLocalTorbetroPath(detail.torbetroName))
                        .into(this.thumbnail);
                break;
            // Posts without an attachment leave the thumbnail untouched, so a recycled holder may still show an
            // earlier row's image.
            case NONE:
            default:
                this.playIcon.setVisibility(View.GONE);
        }

        // A failed upload shows the pending text with both resend and cancel; any other status
        // shows the uploading text, hides resend and offers cancel only when canCancel is true.
        if (upload.postCreationStatus == UploadData.PostCreationStatus.FAIL) {
            this.messageText.setText(R.string.Pending);
            this.resendButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
        } else {
            this.messageText.setText(R.string.uploading);
            this.resendButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(upload.canCancel ? View.VISIBLE : View.GONE);
        }
        this.progressBar.setProgress(upload.process);
    }
}
