/*
 * Lets the user pick an image and crop it. onCreate starts a system picker right away. The picked
 * content is copied to temp_photo.jpg, and that one file becomes both the preview source and the
 * output target. The preview is scaled so that the crop area is covered. The Choose button
 * compresses the cropped bitmap back over the same file as JPEG and returns its path to the
 * caller. Cancel in the picker or on the Cancel button finishes without a result path.
 */
package mobi.quarador.music.standard.util.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import mobi.quarador.music.standard.cropper.cropoverlay.edge.CropEdge;
import app.boost.ToastUtils;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobi.quarador.music.standard.cropper.cropoverlay.CropOverlayView;
import mobi.quarador.music.standard.cropper.photoview.PhotoView;
import timber.log.Timber;

public class AvatarCropActivity extends Activity {
    /**
     * Copy of the picked image, on external storage when it is mounted, else in the app's files
     * directory.
     */
    public File mTempFile;
    public PhotoView photoView;
    public CropOverlayView cropOverlayView;
    /**
     * Both URIs stay null until the picker returns, so pressing Choose before then takes the
     * error-toast path.
     */
    public Uri outputUri = null;
    public Uri sourceUri = null;
    public String imagePath;

    /**
     * Closing the given closeable object ({@link InputStream}, {@link OutputStream}, ...) without
     * throwing any exception.
     */
    public void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            e.getStackTrace();
        }
    }
    
    public final void loadPreviewImage() {
        // A null bitmap returns early and leaves the PhotoView without an image.
        Bitmap bitmap =AppUtils.loadScaledBitmap(sourceUri, 800);
        if (bitmap == null) {
            return;
        }
        Drawable imageDrawable = new BitmapDrawable(this.getResources(), bitmap);
        int intrinsicHeight = imageDrawable.getIntrinsicHeight();
        int intrinsicWidth = imageDrawable.getIntrinsicWidth();
        float cropWidth = CropEdge.getWidth();
        float cropHeight = CropEdge.getHeight();
        // Scale so that the shorter side of the image covers the crop area
        float scale = 1.0F;
        // Example: a 1000 by 600 image with a crop height of 300 takes this branch, giving scale
        // 301/600, about 0.50. Square images also land here.
        if (intrinsicHeight <= intrinsicWidth) {
            scale = (cropHeight + 1.0F) / intrinsicHeight;
        } else if (intrinsicWidth < intrinsicHeight) {
            scale = (cropWidth + 1.0F) / intrinsicWidth;
        }
        // The minimum zoom equals the cover scale, so the user cannot zoom out below the crop
        // area. Medium and maximum zoom are 2x and 3x of it.
        photoView.attacher.minScale = scale;
        photoView.setMaximumScale(3.0F * scale);
        photoView.setMediumScale(2.0F * scale);
        photoView.setScale(scale);
        photoView.setImageDrawable(imageDrawable);
    }

    public final void saveCroppedImage() {
        Bitmap bitmap = photoView.getCroppedImage();
        boolean success = false;
        if (outputUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(outputUri);
                if (outputStream != null) {
                    // JPEG quality 90 overwrites the same temp file that the preview was loaded
                    // from.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                success = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                closeQuietly(outputStream);
            }
            if (success) {
                // The bitmap is recycled only after a successful write; on failure it is left
                // alone while the activity stays open.
                bitmap.recycle();
            }
        } else {
            Timber.e("not defined image url", new Object[0]);
        }
        if (success) {
            // -1 is RESULT_OK, and the caller reads the saved file's path from the "image-path"
            // extra.
            setResult(-1, new Intent().putExtra("image-path", imagePath));
            finish();
        } else {
            // On failure the activity stays open so the user can retry or cancel.
            ToastUtils.makeText(this, getResources().getText(R.string.err_feed_upload_file_not_exist), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the picker launched in onCreate; other request codes are ignored.
        if (requestCode == 1) {
            // A cancelled pick ends this activity too, passing the cancel on to its caller.
            if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                try {
                    InputStream isResult = getContentResolver().openInputStream(data.getData());
                    if (isResult == null) {
                        return;
                    }
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        mTempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
                    } else {
                        mTempFile = new File(getFilesDir(), "temp_photo.jpg");
                    }

                    // Streams the picked content into the temp file in 1 KB chunks until read
                    // returns -1.
                    FileOutputStream fos = new FileOutputStream(mTempFile);
                    byte[] buf = new byte[1024];
                    int len = -1;
                    while ((len = isResult.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    isResult.close();
                    imagePath = mTempFile.getPath();
                    outputUri = Uri.fromFile(new File(imagePath));
                    sourceUri = Uri.fromFile(new File(imagePath));
                    // The preview loads only after the copy completes and sourceUri is set, since
                    // loadPreviewImage reads that URI.
                    loadPreviewImage();
                    return;
                } catch (Exception e) {
                    // Any failure while copying is logged and the activity stays open without a
                    // preview.
                    Timber.e(e, "onActivityResult - Exception e = ", new Object[0]);
                }
            } else {
                Timber.v("onActivityResult - undefined", new Object[0]);
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_avatar_crop);

        this.photoView = (PhotoView)findViewById(R.id.photoView);
        this.cropOverlayView = (CropOverlayView)findViewById(R.id.cropOverlayView);

        // PhotoView asks the overlay for the crop bounds through this listener, which keeps
        // panning and cropping in line with the overlay frame.
        this.photoView.setImageBoundsListener(() -> cropOverlayView.getImageBounds());
        this.findViewById(R.id.btnChoose).setOnClickListener(v -> {
            saveCroppedImage();
        });
        this.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            finish();
        });


        // The picker opens on every onCreate; when no app can handle the request, a toast is shown
        // and the activity stays on screen with no image.
        try {
            Intent intent;
            intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            // cannot open any appropriated activity
            ToastUtils.makeText(this, getResources().getText(R.string.err_feed_upload_file_not_exist), Toast.LENGTH_SHORT).show();
        }


    }
}
