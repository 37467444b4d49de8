/*
 * Hosts the flow for posting a photo or video. If the starting intent carries no media, it shows a
 * camera fragment in full screen; if the intent carries a path and a photo flag, it goes straight
 * to a preview. The mode field and the fullScreen flag decide what back does, and orientation
 * events from the EventBus keep fullScreen current. Posting crops a photo to the on-screen crop
 * edges and writes it back to its URI, hands an upload detail to DalbeViaUploadService and asks
 * the main screen to open. Results from started screens either trigger the upload, open a trimmed
 * video preview or are passed on to the camera fragment.
 */
package mobi.quarador.music.standard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.events.OpenMainEvent;
import app.events.OrientationEvent;
import app.ui.ShowPreviewRunnable;
import app.ui.DalbeViaPostClickListener;
import app.ui.KeyboardCloseListener;
import app.ui.DalbeViaCameraFragment;
import mobi.quarador.music.standard.cropper.cropoverlay.edge.CropEdge;
import app.ui.widget.LoadingDialog;
import app.video.player.PlaybackManager;
import app.upload.UploadData;
import app.config.SubscriptionGoDeals;
import app.config.ConfigManager;
import app.feed.AttachmentType;
import app.common.util.AppUtils;
import timber.log.Timber;

import quarador.android.a826urvashirautela.R;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import pub.devrel.easypermissions.EasyPermissions;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.DalbeViaUploadService;
import mobi.quarador.music.standard.subscribe.SubscribeActivity;
import mobi.quarador.music.standard.subscribe.SubscribeGoDealsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * Upload photo or video to fan feed
 */
public class DalbeViaUploadActivity extends FragmentActivity {

    /**
     * CAMERA and PREVIEW choose what onBackPressed does; NONE, the starting value, makes back
     * simply finish.
     */
    public enum Mode {CAMERA, PREVIEW, NONE}
    /**
     * Dismissed in onDestroy when set, so a dialog still showing does not outlive the activity's
     * window.
     */
    public LoadingDialog dialog;
    /**
     * Set to PHOTO or VIDEO before a preview is shown and copied into the upload detail as its
     * post type; it stays NONE until then.
     */
    public AttachmentType mediaType = AttachmentType.NONE;
    /**
     * Set to CAMERA in onCreate when no media path arrives with the intent.
     */
    public Mode mode = Mode.NONE;
    /**
     * Filled by ButterKnife.bind in onCreate; hidden in camera mode and whenever full screen is
     * applied.
     */
    @BindView(R.id.inHeader) public View inHeader;
    @BindView(R.id.backpress_pagename)
    public TextView backpress_pagename;
    /**
     * Created in onCreate when absent, and it receives forwarded activity and permission results;
     * those forwards are skipped while it is null.
     */
    public DalbeViaCameraFragment cameraFragment;
    /**
     * Holds the photo or video being posted; uploadPost does nothing while it is null.
     */
    public DalbeViaPreviewFragment previewFragment;
    /**
     * Mirrors the last state applied by onMessageEvent; onBackPressed reads it to leave full
     * screen instead of offering to discard the post.
     */
    public boolean fullScreen = false;

    /**
     * Looked up by id in onCreate, not by binding, and hidden in camera mode together with
     * headerRight.
     */
    public TextView doneText;
    public RelativeLayout headerRight;
    

    /**
     * Shows a confirm dialog with the database error title and body and an OK label, passing null
     * as its listener.
     */
    public static void showDbErrorDialog(DalbeViaUploadActivity context) {
        AppUtils.createConfirmDialogDefault(context,
                context.getResources().getString(R.string.CToolUpdateErrorDBTitle),
                context.getResources().getString(R.string.CToolUpdateErrorDBBody),
                context.getResources().getString(R.string.ok),
                null).show();
    }

    /**
     * Opens the subscription screen for result under request code 1001, with page and remainQuota
     * as extras. It uses the deals variant only when the deals config exists and is enabled. When
     * that screen returns RESULT_OK, onActivityResult runs uploadPost.
     */
    public static void startSubscribe(DalbeViaUploadActivity activity, int page, int remainQuota) {
        SubscriptionGoDeals dealsConfig = ConfigManager.config.subscriptionGoDeals;
        Class<?> subscribeClass = dealsConfig != null && dealsConfig.enable
                ? SubscribeGoDealsActivity.class : SubscribeActivity.class;
        Intent intent = new Intent();
        intent.setClass(activity, subscribeClass);
        intent.putExtra("INTENT_EXTRA_PAGE", page);
        intent.putExtra("INTENT_EXTRA_REMAIN_QUOTA", remainQuota);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Builds and starts the upload of the previewed media. For a photo, the view is first drawn to
     * a bitmap, cut to the crop window and written over photoUri. Only if opening the stream
     * throws no FileNotFoundException does the cached path switch to photoPath; otherwise the
     * earlier path stays in use.
     */
    public final void uploadPost() {
        if (previewFragment != null) {
            DalbeViaPreviewFragment fragment = previewFragment;
            Timber.d("saveOutput(), isPhoto = " + fragment.isPhoto);
            if (fragment.isPhoto) {
                // Cut the area inside the crop window out of the displayed photo
                Bitmap bitmap = Bitmap.createBitmap(fragment.cropPhoto.getWidth(), fragment.cropPhoto.getHeight(),
                        Bitmap.Config.RGB_565);
                // RGB_565 has no alpha channel. Drawing the view rather than its source image
                // makes the bitmap match what is on screen, so crop edge coordinates, which are in
                // view space, line up with bitmap pixels after scaling.
                Canvas canvas = new Canvas(bitmap);
                fragment.cropPhoto.draw(canvas);
                // rect is the area AppUtils computes for the image inside the view; the two scale
                // factors map view coordinates inside that area onto the whole bitmap.
                Rect rect = AppUtils.computeCenterCropRect(bitmap, fragment.cropPhoto);
                // Example: a bitmap 1080 wide with rect 720 wide gives scaleX 1.5. A left edge at
                // 200 with rect.left at 40 gives cropLeft 160 and x 240, and a crop width of 400
                // becomes 600.
                float scaleX = (float) bitmap.getWidth() / rect.width();
                float scaleY = (float) bitmap.getHeight() / rect.height();
                // The crop edges are static shared coordinates, so they must still describe the
                // crop window currently shown over this photo.
                float cropLeft = CropEdge.LEFT.coordinate - rect.left;
                float cropTop = CropEdge.TOP.coordinate - rect.top;
                float cropWidth = CropEdge.getWidth();
                float cropHeight = CropEdge.getHeight();
                float x = cropLeft * scaleX;
                float y = cropTop * scaleY;
                float width = cropWidth * scaleX;
                float height = cropHeight * scaleY;
                Timber.d("getCroppedImage - X:" + x + ", Y:" + y + ", Width:" + width + ", Height:" + height);
                // Width and height are capped at the bitmap's own size, and each cast drops the
                // fractional part.
                Bitmap cropped = Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) Math.min(bitmap.getWidth(), width),
                        (int) Math.min(bitmap.getHeight(), height));
                if (fragment.photoUri != null) {
                    OutputStream stream = null;
                    boolean saved = false;
                    try {
                        // The JPEG, at quality 90, overwrites whatever photoUri points to.
                        stream = fragment.getActivity().getContentResolver().openOutputStream(fragment.photoUri);
                        if (stream != null) {
                            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        }
                        saved = true;
                    } catch (FileNotFoundException e) {
                        Timber.e(e, "saveOutput().FileNotFoundException: ");
                    } finally {
                        if (stream != null) {
                            try {
                                // Failures on close are ignored, so they cannot change the outcome
                                // already recorded in saved.
                                stream.close();
                            } catch (Exception e) {}
                        }
                    }
                    // The cropped bitmap is recycled only after a save, and only then does
                    // cachedPath point the upload at photoPath.
                    if (saved) {
                        cropped.recycle();
                        fragment.cachedPath = fragment.photoPath;
                    }
                } else {
                    Timber.w("saveOutput():not defined image url");
                }
            }

            // cachedPath wins when it is set, as for a photo saved above; otherwise mediaPath is
            // uploaded as it is.
            String uploadPath = previewFragment.cachedPath != null ? previewFragment.cachedPath : previewFragment.mediaPath;

            Timber.d("mLocalUploadPath = " + uploadPath);
            String ext = "";

            // ext keeps the dot: "clip.mp4" gives ".mp4", and a path with no dot leaves ext empty.
            final int index = uploadPath.lastIndexOf(".");
            if (index != -1) ext = uploadPath.substring(index);
            Timber.d("ext = " + ext);

            // The message stays empty when the preview has no input field.
            String msg = "";
            if (previewFragment != null && previewFragment.etInput != null) {
                msg = previewFragment.etInput.getText().toString();
            }

            // Only the message, post type and media path carry data; the other text fields are set
            // to empty strings.
            UploadData.UploadPostDetail postData = new UploadData.UploadPostDetail();
            postData.postId = "";
            postData.title = "";
            postData.link = "";
            postData.thumbnailPath = "";
            postData.setMessage(msg);
            postData.setPostType(mediaType);
            postData.mediaPath = uploadPath;
            // The main screen is asked to open dalbeViaPage before the service starts the upload.
            EventBus.getDefault().post(new OpenMainEvent(MainActivity.dalbeViaPage));
            startService(new Intent(this, DalbeViaUploadService.class).putExtra("uploadData", postData));
            // With the never-remind preference set, the activity closes at once; otherwise the
            // reminder dialog is shown and is handed finish as its callback.
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("backgroundUploadNeverRemind", false)) {
                finish();
            } else {
                AppUtils.createNeverAskAgainDialog(this, getString(R.string.UploadReminder), this::finish).show();
            }

        }
    }

    /**
     * Clears one window flag before adding its opposite, so FULLSCREEN and FORCE_NOT_FULLSCREEN
     * are not both set by this method, and hides the header while in full screen. Callers must
     * update the fullScreen field themselves.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            Timber.d("fullScreenMode");
            inHeader.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Timber.d("portrait");
            inHeader.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d( "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the result code first; result codes other than OK and CANCELED are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // An OK result from the subscription screen opened by startSubscribe continues
                    // straight into the upload.
                    case 1001:
                        uploadPost();
                        break;
                    case 1002:
                        Timber.d( "onActivityResult, REQUEST_TRIMMER_VIDEO_FINISH");
                        Timber.d( "video path = " + data.getStringExtra("TRIMMER_VIDEO_PATH"));
                        // The trimmed video's path comes back in the TRIMMER_VIDEO_PATH extra. The
                        // false flag tells ShowPreviewRunnable this is not a photo, as in
                        // onCreate.
                        String video_path = data.getStringExtra("TRIMMER_VIDEO_PATH");
                        mediaType = AttachmentType.VIDEO;
                        runOnUiThread(new ShowPreviewRunnable(this, video_path, false));
                        break;
                    default:
                        // Any other request code with an OK result goes to the camera fragment.
                        if (cameraFragment != null)
                            cameraFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case RESULT_CANCELED:
                // A cancelled trim is only logged, and the current screen stays as it is.
                if (requestCode == 1002) {
                    Timber.d( "[RESULT_CANCELED], REQUEST_TRIMMER_VIDEO_FINISH");
                } else if (cameraFragment != null)
                    cameraFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes in camera mode and while no mode has been set.
        switch (mode) {
            case CAMERA:
                Timber.d( "[Back] CAMERA");
                finish();
                break;
            case PREVIEW:
                Timber.d( "[Back] PREVIEW");
                // In full screen, back posts an orientation event instead of leaving: action 100
                // when the player reports portrait, 101 otherwise. onMessageEvent turns either one
                // into setFullScreen(false) and clears fullScreen.
                if (fullScreen) {
                    if (PlaybackManager.getInstance().isPortrait()) {
                        EventBus.getDefault().post(new OrientationEvent(100, false));
                    } else {
                        EventBus.getDefault().post(new OrientationEvent(101, false));
                    }
                    PlaybackManager.getInstance().landscape = false;
                } else {
                    // Outside full screen, back asks whether to discard the post, and
                    // KeyboardCloseListener receives the dialog's answer.
                    AppUtils.createHorizontalDialogDefault(this, "",
                            getResources().getString(R.string.CToolDiscardPostAlert),
                            getResources().getString(R.string.upload_dialog_button_cancel),
                            getResources().getString(R.string.upload_dialog_button_yes),
                            new KeyboardCloseListener(this)).show();
                }
                break;
            default:
                Timber.d( "[Back] default");
                finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Timber.d( "onCreate");
        setContentView(R.layout.dalbevia_upload);

        // Binding must follow setContentView so that inHeader and backpress_pagename, used below,
        // find their views.
        ButterKnife.bind(this);

        SysApplication.instance.setBackgroundBitmap(findViewById(R.id.rlDalbeviaUpload));
        View headerLeft = findViewById(R.id.backpress_image_btn);
        // In right-to-left layouts the back arrow is turned 180 degrees.
        if (SysApplication.instance.isRtl()) {
            headerLeft.setRotation(180);
        }

        // The arrow and the surrounding left header area both route to onBackPressed, so taps get
        // the same mode-specific handling as the back key.
        headerLeft.setOnClickListener(v -> onBackPressed());

        findViewById(R.id.header_layout_left).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.header_layout_middle).setVisibility(View.GONE);
        SysApplication.instance.setBackgroundBitmap(findViewById(R.id.main_cover_layout));
        // The title fills the CToolPostToDalbeVia format string with the DalbeVia string.
        backpress_pagename.setText(String.format(getString(R.string.CToolPostToDalbeVia), getString(R.string.DalbeVia)));
        backpress_pagename.setTextSize(16f);
        doneText = (TextView) findViewById(R.id.tvDone);
        doneText.setText(R.string.CToolPost);
        headerRight = (RelativeLayout) findViewById(R.id.header_layout_right);
        headerRight.setOnClickListener(new DalbeViaPostClickListener(this));

        // An intent that names BUNDLE_IS_PHOTO skips the camera: BUNDLE_PATH is previewed as a
        // photo or as a video, depending on that boolean.
        if (getIntent() != null && getIntent().hasExtra("BUNDLE_IS_PHOTO")) {
            String path = getIntent().getStringExtra("BUNDLE_PATH");
            if (getIntent().getBooleanExtra("BUNDLE_IS_PHOTO", true)) {
                mediaType = AttachmentType.PHOTO;

                runOnUiThread(new ShowPreviewRunnable(this, path, true));
            } else {
                mediaType = AttachmentType.VIDEO;
                runOnUiThread(new ShowPreviewRunnable(this, path, false));
            }

        } else {
            // Otherwise the camera fragment fills flMain, and the null check keeps an existing
            // instance.
            if (cameraFragment == null) {
                cameraFragment = new DalbeViaCameraFragment();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flMain, cameraFragment);
            transaction.commit();
            backpress_pagename.setVisibility(View.VISIBLE);
            // Camera mode hides the header and the post button, locks portrait and goes full
            // screen with the same flag swap as setFullScreen(true), while the fullScreen field
            // stays false.
            mode = Mode.CAMERA;
            inHeader.setVisibility(View.GONE);
            doneText.setVisibility(View.INVISIBLE);
            headerRight.setVisibility(View.INVISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        Timber.d( "onDestroy");
    }

    /**
     * Runs on the main thread because every branch changes views and window flags. Action 100
     * applies the event's own fullScreen value, 101 forces normal mode and 102 forces full screen;
     * other actions are ignored. The field is set after the window, so both agree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrientationEvent event) {

        Timber.d( "[Receive] PlayerOrientationEvent, event.action = " + event.action);
        switch (event.action) {
            case 100:
                setFullScreen(event.fullScreen);
                fullScreen = event.fullScreen;
                break;
            case 101:
                setFullScreen(false);
                fullScreen = false;
                break;
            case 102:
                setFullScreen(true);
                fullScreen = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d( "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Permission results go through EasyPermissions to the camera fragment; with no fragment
        // they stop here.
        Timber.d( "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cameraFragment != null)
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, cameraFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d( "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so orientation events posted while the
        // activity is stopped do not reach it, and each restart registers again after the matching
        // unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }



}
