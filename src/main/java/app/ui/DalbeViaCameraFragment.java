/*
 * Drives a camera screen whose camera and control views come from the host MainActivity's layout.
 * A tap takes a photo, a press held past 300 ms records video with a timed progress bar, and a
 * gallery button opens the system document picker. Captured or picked media goes to the upload
 * activity as a file path plus a photo flag, and picked videos go through the trimmer first.
 * dispatchPermissionFlow picks the camera, gallery-only or settings screen from the upload
 * cooldown, a stored preference and the granted permissions. Each show*Mode method sets the mode
 * field that the listeners branch on, and timer and lifecycle work reaches the UI through
 * uiHandler message codes.
 */
package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flurgle.camerakit.CameraView;

import app.boost.AuthSession;
import app.boost.MultiTouchDelegate;
import app.boost.ReminderCallback;
import app.boost.ShareCategory;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import pub.devrel.easypermissions.EasyPermissions;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.cooldown.CoolDownManager;
import app.ui.widget.CircleBitmapDrawable;
import timber.log.Timber;

import quarador.android.a826urvashirautela.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import com.flurgle.camerakit.CameraListener;
import app.config.ConfigManager;
import com.picker.media.storage.util.PathUtils;

import mobi.quarador.music.standard.DalbeViaUploadActivity;
import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.TrimmerActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.CustomProgress;


/**
 * Keeps its camera state in public fields shared by the listeners, the timer thread's messages and
 * the lifecycle callbacks. onAttach must run before bindListeners or any show*Mode method, because
 * it fills the view fields those methods use.
 */
public class DalbeViaCameraFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Number of 10 ms progress steps in one recording, one second more than the configured length.
     * A configured 15 gives (15 + 1) * 100 = 1600 steps, about 16 seconds, after which uiHandler
     * stops the recording.
     */
    public static final int MAX_RECORD_SECONDS = (ConfigManager.config.dalbevia.videoRecordSec + 1) * 100;

    /**
     * Stored as the "name" argument by newInstance.
     */
    public static final String CAMERA_LABEL = ShareCategory.Camera.label;

    /**
     * Screen state set by the show*Mode methods and dispatchPermissionFlow. Only camera lets the
     * capture button take photos or record; any other value makes a tap show the settings dialog
     * instead.
     */
    public enum ScreenMode {
        camera("camera"),
        gallery("gallery"),
        settings("settings"),
        none("none");

        /**
         * Returned by toString, so string conversion yields the label rather than the constant's
         * name.
         */
        public final String label;

        ScreenMode(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public Button flashButton;
    public Button switchButton;
    public CustomProgress progressBar;
    public RelativeLayout cameraLayout, controlLayout, galleryLayout;
    public ImageView galleryPreview;
    public TextView descriptionText, settingsText;
    public CameraView cameraView;

    // 0 = off, 1 = on, 2 = auto
    public int flashMode;
    /**
     * takingPhoto and recording keep a photo and a recording from starting while either one is in
     * progress. cameraActive is set when showCameraMode starts the preview and cleared in onPause;
     * it gates the hand-off of a finished video.
     */
    public boolean frontFacing, cameraActive, recording, takingPhoto, paused;
    /**
     * permissionsDenied makes the next first-time dispatchPermissionFlow return without asking
     * again. returnedFromGallery makes the next onResume skip the permission flow after the picker
     * closes.
     */
    public boolean permissionsDenied, returnedFromGallery;

    public TouchDelegate flashTouchDelegate;
    public MultiTouchDelegate multiTouchDelegate;

    /**
     * Timer thread of the current recording; it is interrupted when the button is released and in
     * onPause.
     */
    public Thread recordThread = null;
    /**
     * The listener installed by bindListeners, kept so that the photo listener set on each tap can
     * forward video results to it.
     */
    private CameraListener videoListener;
    /**
     * Set when a long press starts a recording, so that the click fired by the same release is
     * swallowed instead of also taking a photo.
     */
    private boolean recordedByLongPress;
    /**
     * Set on any permission denial or on the microphone grant; onDestroy then stores
     * firstTimeAskPermission as false.
     */
    public boolean permissionAsked = false;
    /**
     * Starts as none, so until a show*Mode method or the cooldown branch runs, a tap on the
     * capture button shows the settings dialog.
     */
    public ScreenMode mode = ScreenMode.none;

    public DalbeViaCameraFragment() {}

    /**
     * Builds the fragment with its tab arguments: the position, the tab title string, the upload
     * tab drawable's resource entry name, and the camera label as the name.
     */
    public synchronized static DalbeViaCameraFragment newInstance(int position) {
        DalbeViaCameraFragment f = new DalbeViaCameraFragment();
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putString("tabName", SysApplication.instance.getString(R.string.NavigatorUpload));
        data.putString("tabSelector", SysApplication.instance.getResources().getResourceEntryName(R.drawable.tab_upload));
        data.putString("name", CAMERA_LABEL);

        f.setArguments(data);
        return f;
    }

    /**
     * Returns no view of its own, because the controls it drives are looked up from the host
     * activity's layout in onAttach. It only clears paused, so a fresh view is not treated as a
     * return from pause in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Timber.d("onCreateView");

        paused = false;

        return null;
    }

    /**
     * Wires the capture, gallery, switch, flash and settings controls. It is called from onAttach
     * and again from showCameraMode, and each call replaces the earlier listeners on the same
     * views.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {

        cameraLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Consumes the click produced by releasing a long press that started a recording.
                // The flag is cleared, so the next tap works normally.
                if (recordedByLongPress) {
                    recordedByLongPress = false;
                    return;
                }

                if (!UserPrefs.isLoggedIn()) {
                    requireLogin();
                    return;
                }

                // Outside camera mode the capture button does not capture; it offers the app's
                // settings page instead.
                if (mode == ScreenMode.camera) {

                    Animation buttonScaleAndAlpha = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_effect);

                    cameraLayout.startAnimation(buttonScaleAndAlpha);

                    // setCameraListener replaces the video listener installed further down in
                    // bindListeners, so the photo listener passes video callbacks on to it.
                    cameraView.setCameraListener(new CameraListener() {

                        // takingPhoto is reset before saving, so a new tap can capture while
                        // SaveImageTask writes the JPEG off the main thread.
                        @Override
                        public void onPictureTaken(final byte[] img) {

                            takingPhoto = false;
                            new SaveImageTask().execute(img);
                        }

                        @Override
                        public void onVideoTaken(File video) {
                            videoListener.onVideoTaken(video);
                        }
                    });

                    // A tap while a photo is pending or a recording is running still installs the
                    // listener but captures nothing.
                    if (!takingPhoto && !recording) {

                        takingPhoto = true;
                        try {
                            // The camera takes a full picture or grabs the next preview frame,
                            // depending on its capture method.
                            cameraView.captureImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    // Dialog with an empty title. Its primary action opens this app's system
                    // details page, and the secondary action does nothing.
                    AppUtils.createHorizontalDialogDefault(getActivity(), "", getResources().getString(R.string.CToolPermissionCameraOrMicrophoneNotEnabled),
                            getResources().getString(R.string.cancel), getResources().getString(R.string.CToolPermissionSettings), new ReminderCallback() {

                                @Override
                                public void onPrimary() {

                                    openAppDetailsSettings();
                                }

                                @Override
                                public void onSecondary() {}
                            }).show();
                }
            }
        });

        // isClickBlocked returns false, so the long-click is never consumed and normal click
        // handling goes on. Recording is started by longPressRunnable instead.
        cameraLayout.setOnLongClickListener(DalbeViaCameraFragment::isClickBlocked);

        // Returns false for every event, so the view's own click handling still sees the whole
        // touch sequence. A quick tap therefore ends in onClick, while a hold reaches
        // longPressRunnable first.
        cameraLayout.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    Timber.i("ACTION_DOWN");

                    recordedByLongPress = false;

                    if (!UserPrefs.isLoggedIn()) {
                        requireLogin();
                        return false;
                    }

                    // Recording starts only if the finger stays down for 300 ms. An earlier
                    // release removes the pending runnable below and leaves only the click.
                    uiHandler.postDelayed(longPressRunnable, 300);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Release or cancel ends any recording. The pending long press is dropped, the
                    // timer thread is interrupted, and an active recording is stopped; its file
                    // then arrives in onVideoTaken.
                    if (UserPrefs.isLoggedIn()) {

                        uiHandler.removeCallbacks(longPressRunnable);

                        if (recordThread != null) {
                            recordThread.interrupt();
                        }

                        if (recording) {

                            recording = false;
                            cameraView.stopRecording();
                        }
                    }

                    break;
            }

            return false;
        });

        // Receives finished recordings, whether they were stopped by release or by the timer
        // reaching MAX_RECORD_SECONDS, and opens the upload screen for usable ones.
        cameraView.setCameraListener(videoListener = new CameraListener() {

            @Override
            public void onVideoTaken(File video) {

                Timber.d("video.path = " + video.getAbsolutePath());

                long timeInMilliSec;
                // The file's duration decides whether the recording is usable. If the data source
                // cannot be set, the video is dropped.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                try {
                    retriever.setDataSource(getActivity(), Uri.fromFile(video));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                // A missing or non-numeric duration is treated like an empty recording: recording
                // is cleared and a click is performed on the capture button, which runs the tap
                // path.
                if (ToastUtils.isNumeric(time)) {

                    timeInMilliSec = Long.parseLong(time);
                } else {

                    recording = false;
                    cameraLayout.performClick();
                    return;
                }

                try {
                    retriever.release();
                } catch (Exception e) {
                    Timber.e(e, "release retriever - ex: ");
                }

                Timber.d("timeInMilliSec = " + timeInMilliSec);

                // Only a positive duration is handed on, and only while the camera is still
                // active, so a recording that finishes after onPause does not open the upload
                // screen.
                if (timeInMilliSec > 0) {

                    if (cameraActive) {

                        String path = video.getAbsolutePath();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_PATH", path);
                        bundle.putBoolean("BUNDLE_IS_PHOTO", false);
                        startActivity(new Intent(getActivity(), DalbeViaUploadActivity.class).putExtras(bundle));
                    }
                } else {

                    recording = false;
                    cameraLayout.performClick();
                }
            }

            @Override
            public void onCameraOpened() {}

            @Override
            public void onCameraClosed() {}
        });

        // Ignored during recording, so the picker cannot open mid-capture. Otherwise it opens the
        // document picker for local images or videos, and the result returns to onActivityResult
        // as request 504.
        galleryLayout.setOnClickListener(v -> {

            if (recording) {

                Timber.w("camera long press runnable...");
                return;
            }

            if (!UserPrefs.isLoggedIn()) {

                requireLogin();
                return;
            }

            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                    .putExtra(Intent.EXTRA_LOCAL_ONLY, true), 504);
        });

        // Throttled by shouldProceedClick. It flips the facing, releases and reconfigures the
        // camera, then restarts the preview through message 201.
        switchButton.setOnClickListener(v -> {

            if(!AppUtils.shouldProceedClick())
                return;

            frontFacing = !frontFacing;

            cameraView.releaseCamera();
            cameraView.setFacing(frontFacing ? CameraView.FACING_FRONT : CameraView.FACING_BACK);
            uiHandler.obtainMessage(201).sendToTarget();
            // The flash control is shown and touchable only for the back camera.
            updateFlashTouchDelegate(!frontFacing);
        });

        // Each tap moves the mode from off (0) to on (1) to auto (2) and back to off. flashMode,
        // the button icon and the camera setting change together; any other value leaves all three
        // unchanged.
        flashButton.setOnClickListener(v -> {

            switch (flashMode) {

                case 0:

                    flashMode = 1;
                    flashButton.setBackgroundResource(R.drawable.dalbevia_camera_flash);
                    cameraView.setFlash(1);
                    break;

                case 1:

                    flashMode = 2;
                    flashButton.setBackgroundResource(R.drawable.dalbevia_camera_flash_auto);
                    cameraView.setFlash(2);
                    break;

                case 2:

                    flashMode = 0;
                    flashButton.setBackgroundResource(R.drawable.dalbevia_camera_flash_off);
                    cameraView.setFlash(0);

                    break;
            }
        });

        settingsText.setOnClickListener(view -> openAppDetailsSettings());
    }

    /**
     * Target of the long-click method reference; it returns false for every view.
     */
    public static boolean isClickBlocked(View view) {
        return false;
    }

    /**
     * Posted 300 ms after ACTION_DOWN. It starts recording and a timer thread that sends progress
     * steps and the time limit to uiHandler.
     */
    public final Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {

            Timber.d("[btnCamera] onLongClick");

            // Does nothing outside camera mode or while a photo or recording is already in
            // progress.
            if (mode != ScreenMode.camera) return;

            if (!takingPhoto && !recording) {

                Timber.d("startRecord");
                recording = true;
                recordedByLongPress = true;
                try {
                    cameraView.startRecording();
                } catch (IllegalStateException e) {
                    Timber.e(e, "longPressRunnable camera.startRecordingVideo(): ");
                }

                // The progress bar's total equals the number of timer steps, so step i shows as i
                // out of MAX_RECORD_SECONDS.
                progressBar.setmTotalProgress(MAX_RECORD_SECONDS);

                // advances the progress by one step every 10 ms until the limit is reached
                recordThread = new Thread(() -> {

                    try {

                        // Interruption is checked before each sleep, and an interrupt during the
                        // sleep ends the loop through the catch, so release stops progress within
                        // about one step. With 1600 steps, the final message comes after at least
                        // 16 s.
                        for (int i = 1; i <= MAX_RECORD_SECONDS; i++) {

                            if (Thread.interrupted()) return;

                            Thread.sleep(10);
                            // arg1 carries the step number. The handler updates the progress bar
                            // on its own thread and stops recording when the step equals
                            // MAX_RECORD_SECONDS.
                            uiHandler.obtainMessage(200, i, -1).sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                });

                recordThread.start();
            }
        }
    };

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment; longPressRunnable and every message code run there.
     */
    public final DalbeViaUiHandler uiHandler = new DalbeViaUiHandler(this);

    /**
     * Message codes: 200 sets progress to arg1 and stops a recording at the limit, 201 starts the
     * preview, and 202 stops a running preview. Messages arriving after the fragment is collected,
     * or while it has no camera view, are dropped.
     */
    public static class DalbeViaUiHandler extends Handler {

        /**
         * Held weakly, so queued progress messages do not keep a discarded fragment reachable.
         */
        public final WeakReference<DalbeViaCameraFragment> fragmentRef;

        public DalbeViaUiHandler(DalbeViaCameraFragment fragment) {

            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            final DalbeViaCameraFragment fragment = fragmentRef.get();

            if (fragment == null) {

                Timber.w("UIHandler fragment == null");
                return;
            }

            CameraView cameraView = fragment.cameraView;

            if (cameraView == null) {

                Timber.w("UIHandler CameraView == null");
                return;
            }

            Timber.v("Camera UIHandler msg: { what=" + msg.what + " arg1=" + msg.arg1 +
                    " }, VIDEO_RECORD_SEC: " + MAX_RECORD_SECONDS);

            switch (msg.what) {

                case 200:

                    if (fragment.progressBar != null) {

                        fragment.progressBar.setProgress(msg.arg1);
                    }

                    // The recording check means that a recording already stopped by release is not
                    // stopped a second time when the last step arrives.
                    if (fragment.recording && MAX_RECORD_SECONDS ==
                            msg.arg1) {

                        fragment.recording = false;
                        cameraView.stopRecording();
                    }
                    break;
                case 201:

                    cameraView.startPreview();
                    break;
                // previewRunning is cleared before stop, so a repeated 202 does nothing.
                case 202:

                    if (cameraView.previewRunning) {

                        cameraView.previewRunning = false;
                        cameraView.stop();
                    }
                    break;
            }
        }
    }

    /**
     * Writes the captured JPEG bytes in the background, then opens the upload screen from the
     * application's current activity, so the task holds no fragment reference.
     */
    public static class SaveImageTask extends AsyncTask<byte[], Void, Bundle> {

        @Override
        public Bundle doInBackground(byte[]... data) {
            Bundle bundle = null;

            try {
                // Saves to the public DCIM/Camera folder. mkdirs returns false when the folder
                // already exists, and that result is only logged.
                final File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                final File dir = new File(sdCard.getAbsolutePath() + "/Camera");
                boolean isNewCreated = dir.mkdirs();
                Timber.d("isNewCreated:" + isNewCreated + ", sdCardPath: " +
                        dir.getAbsolutePath());
                // The file name is the current time in milliseconds followed by .jpg.
                final File file = new File(dir, String.format(Locale.getDefault(),
                        "%d.jpg", System.currentTimeMillis()));
                final OutputStream os = new FileOutputStream(file);
                os.write(data[0]);
                os.flush();
                os.close();
                Timber.d("onPictureTaken - wrote bytes: " + data.length + " to " +
                        file.getAbsolutePath());

                bundle = new Bundle();
                String path = file.getAbsolutePath();

                bundle.putString("BUNDLE_PATH", path);

                bundle.putBoolean("BUNDLE_IS_PHOTO", true);
            } catch (Exception e) {
                Timber.e(e, "SaveImageTask - Exception: ");
            }
            // Null when any step of the write throws; onPostExecute then starts nothing.
            return bundle;
        }

        @Override
        public void onPostExecute(Bundle bundle) {
            if (bundle == null) {

                return;
            }

            // Uses whatever activity the application records as current at the moment the write
            // finishes.
            Activity activity = SysApplication.instance.currentActivity;
            activity.startActivity(new Intent(activity, DalbeViaUploadActivity.class)
                    .putExtras(bundle));
        }
    }

    /**
     * Opens the system app details screen for this package, where the user can grant the missing
     * permissions.
     */
    public final void openAppDetailsSettings() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", SysApplication.instance.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
    }

    /**
     * Switches to the full camera UI and resets capture state and progress. Only if the camera was
     * not already active does it start the preview and restore the flash and facing defaults. It
     * then shows the teaching toast at most three times, refreshes the gallery thumbnail and
     * rebinds the listeners.
     */
    public final void showCameraMode() {

        Timber.d("cameraMode");

        multiTouchDelegate = new MultiTouchDelegate(controlLayout);

        // Delegates are registered in a post to the control layout's queue, so they run after the
        // current layout work. The flash delegate is kept so that updateFlashTouchDelegate can
        // detach and reattach it.
        controlLayout.post(() -> {

            flashTouchDelegate = multiTouchDelegate.addDelegate(flashButton, 100);
            multiTouchDelegate.addDelegate(galleryLayout, 50);
            multiTouchDelegate.addDelegate(switchButton, 100);
            multiTouchDelegate.addDelegate(cameraLayout, 100);
            controlLayout.setTouchDelegate(multiTouchDelegate);
        });

        mode = ScreenMode.camera;
        descriptionText.setVisibility(View.GONE);
        settingsText.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        galleryLayout.setVisibility(View.VISIBLE);
        switchButton.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        recording = false;
        takingPhoto = false;
        // Message 200 with arg1 0 also zeroes the progress through the handler.
        uiHandler.obtainMessage(200, 0, -1).sendToTarget();

        // Skipped when the camera is already active, so a repeated call keeps the user's current
        // flash and facing choices.
        if (!cameraActive) {

            cameraView.setVisibility(View.VISIBLE);
            cameraActive = true;
            uiHandler.obtainMessage(201).sendToTarget();

            if (cameraView != null) {

                // Both defaults come from CameraView; a stored facing of 1 means the front camera.
                flashMode = CameraView.getDefaultFlash(getActivity());
                int facing = CameraView.getFacing(getActivity());
                frontFacing = facing == 1 ? true : false;
            }

            switch (flashMode) {

                case 2:

                    flashButton.setBackgroundResource(R.drawable.dalbevia_camera_flash_auto);
                    break;

                case 1:

                    flashButton.setBackgroundResource(R.drawable.dalbevia_camera_flash);
                    break;

                case 0:

                    flashButton.setBackgroundResource(R.drawable.dalbevia_camera_flash_off);
                    break;
            }

            updateFlashTouchDelegate(!frontFacing);
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int count = settings.getInt("cameraToastCount", 0);

        // Counts 0, 1 and 2 show the toast and store the count plus one, so the toast appears on
        // at most three camera-mode entries.
        if (count < 3) {

            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putInt("cameraToastCount", count + 1).commit();
            ToastUtils.makeText(getActivity(), R.string.CToolCameraButtonTeachingToast,
                    Toast.LENGTH_LONG).show();
        }

        loadLastMediaPreview();

        if (cameraView != null) {

            bindListeners();
        }
    }

    /**
     * Used when storage access is missing: hides every capture control and shows the hint with the
     * settings link.
     */
    public final void showSettingsMode() {

        Timber.d("settingsMode");

        mode = ScreenMode.settings;
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setText(R.string.CToolPermissionHint);
        settingsText.setVisibility(View.VISIBLE);
        cameraLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        switchButton.setVisibility(View.GONE);
    }

    /**
     * Used when camera or microphone access is missing. It keeps the capture and gallery buttons
     * and hides flash and switch; because mode is gallery, a tap on capture shows the settings
     * dialog.
     */
    public final void showGalleryMode() {

        Timber.d("galleryMode");

        mode = ScreenMode.gallery;
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setText(R.string.CToolPermissionHintCameraAndMicrophone);
        settingsText.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        galleryLayout.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.GONE);
        switchButton.setVisibility(View.GONE);

        loadLastMediaPreview();
    }

    /**
     * When the upload cooldown disallows uploads, every control is hidden. While the first-time
     * flag is set, each call asks for at most one missing group, in the order storage (501),
     * camera (502), microphone (503), and shows camera mode only when all are granted. Once the
     * flag is cleared, it never asks and chooses settings, camera or gallery mode from the granted
     * permissions.
     */
    public void dispatchPermissionFlow() {

        Timber.d("dispatchFlow");

        // Mode is still set to camera here, although the capture button is hidden.
        if (!CoolDownManager.getInstance().isGrantUpload()) {

            mode = ScreenMode.camera;
            descriptionText.setVisibility(View.GONE);
            settingsText.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            galleryLayout.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
            flashButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The flag stays true until onDestroy finds permissionAsked set.
        if (sharedPreferences.getBoolean("firstTimeAskPermission", true)) {

            Timber.d("First Time Ask");

            // A denial that was just recorded makes this call return once without asking again,
            // leaving the screen chosen by onPermissionsDenied.
            if (permissionsDenied) {

                permissionsDenied = false;
                return;
            }

            FragmentActivity activity = getActivity();

            if (activity == null) return;

            // Requests go through the activity. If the result reaches this fragment's
            // onRequestPermissionsResult, EasyPermissions routes it to onPermissionsGranted or
            // onPermissionsDenied.
            if (needsStoragePermission()) {

                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        501);
            } else if (!hasCameraPermission()) {

                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.CAMERA},
                        502);
            } else if (!hasMicrophonePermission()) {

                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        503);
            } else {

                showCameraMode();
            }
        } else {

            Timber.d("Second Time Ask");

            // Storage comes first: without it the settings screen shows even if camera and
            // microphone are granted.
            if (needsStoragePermission()) {

                showSettingsMode();
            } else if (hasCameraPermission() && hasMicrophonePermission()) {

                showCameraMode();
            } else {

                showGalleryMode();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Timber.v("setUserVisibleHint - isVisibleToUser: " + isVisibleToUser);
    }

    // get last media files from device
    public final void loadLastMediaPreview() {

        // Finds the newest image and the newest video in the media store, sorted by date taken. It
        // then shows a thumbnail of whichever file on disk was modified later, or the default
        // gallery icon if neither qualifies.
        final String DATE_TAKEN = MediaStore.Images.Media.DATE_TAKEN;

        String picturePath = "";
        String videoPath = "";

        try {

            String[] projection = {MediaStore.Images.Media.DATA, DATE_TAKEN};
            Cursor cursor = SysApplication.instance.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, DATE_TAKEN + " DESC");

            // Only the first row, the newest by date taken, is read; an empty result leaves the
            // path empty.
            if (cursor != null && cursor.moveToFirst()) {

                picturePath = cursor.getString(0);
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Timber.e(e, "getLastImage - Exception: ");
        }

        try {

            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN};
            Cursor cursor = SysApplication.instance.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, DATE_TAKEN + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                videoPath = cursor.getString(0);
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Timber.e(e, "getLastVideo - Exception: ");
        }

        File picture = null;
        if (!TextUtils.isEmpty(picturePath)) {

            picture = new File(picturePath);
        }

        File video = null;
        if (!TextUtils.isEmpty(videoPath)) {

            video = new File(videoPath);
        }

        // -1 marks a missing path or file, so it never wins the comparison below.
        long imageLastModified = -1;
        long videoLastModified = -1;

        if (picture != null && picture.exists()) {

            imageLastModified = picture.lastModified();
        }

        if (video != null && video.exists()) {

            videoLastModified = video.lastModified();
        }

        Timber.d(" \nimageLastModified: " + imageLastModified + ", imageLocation: " + picturePath +
                "\nvideoLastModified: " + videoLastModified + ", videoLocation: " + videoPath);

        Bitmap bitmap = null;

        // An image wins only when it is strictly newer, so ties go to the video. For example,
        // image 5000 and video 5000 give the video thumbnail, while image 5000 and video -1 give
        // the image.
        if (imageLastModified > 0 && imageLastModified > videoLastModified) {

            bitmap = AppUtils.loadScaledBitmap(Uri.fromFile(picture), 1024);
        } else if (videoLastModified > 0) {

            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        }

        if (bitmap != null) {

            galleryPreview.setImageDrawable(new CircleBitmapDrawable(bitmap, SysApplication.instance.convertDpToPx(7)));
        } else {

            galleryPreview.setImageResource(R.drawable.fanfeedgalleryicon2);
        }
    }

    /**
     * Reports storage as missing when either read or write is not granted. It also reports it
     * missing when there is no activity, so a detached fragment never counts as having storage
     * access.
     */
    public final boolean needsStoragePermission() {

        FragmentActivity activity = getActivity();

        if (activity == null) return true;

        int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED ||
                hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both this and hasCameraPermission return false while the fragment has no activity.
     */
    public final boolean hasMicrophonePermission() {

        FragmentActivity activity = getActivity();

        return activity != null &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasCameraPermission() {

        FragmentActivity activity = getActivity();

        return activity != null &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Handles the picker (504) and trimmer (1002) results. A picked image goes straight to the
     * upload screen; a picked video goes first to the trimmer, whose result then goes to the
     * upload screen as a video.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 504) {

                Timber.d("onActivityResult, REQUEST_GALLERY");

                // Set before any check, so the onResume that follows this result skips the
                // permission flow even when the selection is rejected.
                returnedFromGallery = true;

                final Uri selectedMediaUri = data.getData();
                Activity activity = getActivity();

                if (activity == null || selectedMediaUri == null) {

                    showFileSelectError();
                    return;
                }

                String filePath = PathUtils.getRealPathFromURI(activity, selectedMediaUri);

                // Paths under the app's internal files folder are moved onto the external storage
                // root, so <filesDir>/x.mp4 becomes <external root>/x.mp4.
                if (filePath != null) {
                    filePath = filePath.replace(activity.getFilesDir().getAbsolutePath(),
                            Environment.getExternalStorageDirectory().getAbsolutePath());
                }

                String filePathLog = "filePath: " + filePath;
                Timber.d(filePathLog);

                // An empty path is rejected, and so is a file whose length is 0, which File.length
                // also returns for a file that does not exist.
                if (TextUtils.isEmpty(filePath) || new File(filePath).length() == 0) {

                    showFileSelectError();
                    return;
                }

                Timber.d("selectedMediaUri = " + selectedMediaUri.toString());

                ContentResolver contentResolver = activity.getContentResolver();
                // The type comes from the content resolver for the picked URI, not from the path.
                // A type that contains "image" is checked before "video".
                String mimeType = contentResolver.getType(selectedMediaUri);

                if (TextUtils.isEmpty(mimeType)) {

                    showFileSelectError();
                    return;
                }

                if (mimeType.contains("image")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_PATH", filePath);
                    bundle.putBoolean("BUNDLE_IS_PHOTO", true);
                    startActivity(new Intent(activity, DalbeViaUploadActivity.class).putExtras(bundle));
                } else if (mimeType.contains("video")) {

                    startActivityForResult(new Intent(activity, TrimmerActivity.class)
                            .putExtra("EXTRA_VIDEO_PATH", filePath), 1002);
                } else {

                    showFileSelectError();
                }
            } else if (requestCode == 1002) {

                Timber.d("onActivityResult, REQUEST_TRIMMER_VIDEO_FINISH");
                Timber.d("video path = " + data.getStringExtra("TRIMMER_VIDEO_PATH"));

                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_PATH", data.getStringExtra("TRIMMER_VIDEO_PATH"));
                bundle.putBoolean("BUNDLE_IS_PHOTO", false);

                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), DalbeViaUploadActivity.class)
                            .putExtras(bundle));
                }
            }
        } else {

            // A trimmer that returns result code 108 is treated as a failed selection; other
            // non-OK results are ignored.
            if (requestCode == 1002 && resultCode == 108) {
                showFileSelectError();
            }
        }
    }

    /**
     * Shows the error toast, then reruns dispatchPermissionFlow so the screen matches the current
     * permissions.
     */
    public final void showFileSelectError() {
        ToastUtils.makeText(SysApplication.instance, R.string.ErrorMsgSelectFileFromOtherPicker, Toast.LENGTH_SHORT).show();
        dispatchPermissionFlow();
    }

    /**
     * Starts login tagged with the DalbeVia feed entry type. The capture tap, the capture press
     * and the gallery button call it when no user is logged in.
     */
    public final void requireLogin() {

        AuthSession.INSTANCE.startLoginActivity(ServiceFacade.FeedEntryType.TYPE_DALBEVIA_FAB);
    }

    /**
     * Grants are only logged, and the next dispatchPermissionFlow sees them through the permission
     * checks. Only the microphone grant sets permissionAsked.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        switch (requestCode) {

            case 501:

                Timber.d("REQUEST_STORAGE_ACCESS_PERMISSION");
                Timber.d("GRANT");
                break;
            case 502:

                Timber.d("REQUEST_CAMERA_PERMISSION");
                Timber.d("GRANT");
                break;
            case 503:

                Timber.d("REQUEST_MICROPHONE_PERMISSION");
                Timber.d("GRANT");
                permissionAsked = true;
                break;
            default:

                Timber.d("onPermissionsGranted, DEFAULT");
                break;
        }
    }

    /**
     * Every denial sets permissionsDenied and, for the three known codes, permissionAsked, then
     * switches the screen: storage leads to settings mode, camera or microphone to gallery mode.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        permissionsDenied = true;

        switch (requestCode) {

            case 501:

                Timber.d("REQUEST_STORAGE_ACCESS_PERMISSION");
                Timber.d("DENY");
                permissionAsked = true;
                showSettingsMode();
                break;
            case 502:

                Timber.d("REQUEST_CAMERA_PERMISSION");
                Timber.d("DENY");
                permissionAsked = true;
                showGalleryMode();
                break;
            case 503:

                Timber.d("REQUEST_MICROPHONE_PERMISSION");
                Timber.d("DENY");
                permissionAsked = true;
                showGalleryMode();
                break;
            default:

                Timber.d("onPermissionsDenied, DEFAULT");
                break;
        }
    }

    /**
     * Forwards raw results to EasyPermissions, which calls back onPermissionsGranted and
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Takes the camera view and the control views from a MainActivity host and binds the listeners
     * at once; any other host leaves those fields unset.
     */
    @Override
    public void onAttach(Context context) {

        Timber.d("onAttach");

        super.onAttach(context);

        if (context instanceof MainActivity) {

            MainActivity mainActivity = (MainActivity) context;

            cameraView = mainActivity.camera;

            View cameraLayoutView = mainActivity.cameraLayout;

            galleryPreview = cameraLayoutView.findViewById(R.id.ivGallery);
            galleryLayout = cameraLayoutView.findViewById(R.id.rlGallery);
            flashButton = cameraLayoutView.findViewById(R.id.btnFlash);
            switchButton = cameraLayoutView.findViewById(R.id.btnCameraSwitch);
            progressBar = cameraLayoutView.findViewById(R.id.customProgress);
            descriptionText = cameraLayoutView.findViewById(R.id.tvDes);
            settingsText = cameraLayoutView.findViewById(R.id.tvSettings);
            controlLayout = cameraLayoutView.findViewById(R.id.rlControl);
            cameraLayout = cameraLayoutView.findViewById(R.id.rlCamera);

            bindListeners();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Timber.d("onDestroyView");
    }

    /**
     * Stores firstTimeAskPermission as false once a permission outcome was recorded, so later
     * dispatches take the branch that makes no requests.
     */
    @Override
    public void onDestroy() {

        Timber.d("onDestroy");

        if (permissionAsked) {

            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putBoolean("firstTimeAskPermission", false)
                    .commit();
        }

        super.onDestroy();
    }

    /**
     * Reruns the permission flow only when the host MainActivity shows the camera page, and skips
     * it once after a gallery result. A resume that follows onPause also reports the FanCreationPV
     * analytics event.
     */
    @Override
    public void onResume() {

        super.onResume();

        Timber.d("onResume");

        if (getActivity() == null) return;

        // This early return also skips the analytics step and leaves paused set for the next
        // resume.
        if (returnedFromGallery) {

            Timber.d("[Pass] by ReturnFromGallery");
            returnedFromGallery = false;
            return;
        }

        FragmentActivity activity = getActivity();
        boolean mainActivityCondition = activity instanceof MainActivity &&
                ((MainActivity) activity).getCurrentPageIndex() == MainActivity.cameraPage;

        if (mainActivityCondition) {

            dispatchPermissionFlow();
        }

        if (paused) {

            paused = false;

            SysApplication.instance.analyticsObservable.trackEvent("FanCreationPV");
        }
    }

    /**
     * Marks the fragment paused, stops the preview through message 202 if the camera was active,
     * and interrupts the recording timer. Clearing cameraActive also makes a late video result
     * skip the upload screen.
     */
    @Override
    public void onPause() {
        Timber.d("onPause");

        paused = true;

        if (cameraActive) {

            cameraActive = false;
            uiHandler.obtainMessage(202).sendToTarget();
        }

        if (recordThread != null) {
            recordThread.interrupt();
        }

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        Timber.d("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        Timber.d("onStop");
    }

    /**
     * Shows or hides the flash button and adds or removes its touch delegate to match. The
     * contains check keeps the delegate from being added twice, and nothing is done to the
     * delegate list until showCameraMode has created it.
     */
    public final void updateFlashTouchDelegate(boolean needAdd) {

        if (needAdd) {

            flashButton.setVisibility(View.VISIBLE);

            if (multiTouchDelegate != null) {

                Timber.d("addBtnFlash2TouchDelegate");

                if (flashTouchDelegate != null && !multiTouchDelegate.delegates.contains(flashTouchDelegate)) {
                    multiTouchDelegate.delegates.add(flashTouchDelegate);
                }
            }
        } else {

            flashButton.setVisibility(View.GONE);

            if (multiTouchDelegate != null) {

                Timber.d("removeBtnFlash2TouchDelegate");

                if (flashTouchDelegate != null) {
                    multiTouchDelegate.delegates.remove(flashTouchDelegate);
                }
            }
        }
    }
}
