/*
 * Shows a preview of one picked media file, either as a square zoomable photo crop or as an
 * embedded video player, with an amount input below it. onCreateView must run first: it reads the
 * path and photo flag from the arguments, binds the views and records the screen size that
 * onActivityCreated then uses to choose and set up the photo or video branch. In the video branch
 * the shared PlaybackManager supplies the video view, and this fragment places it in videoLayout
 * and reacts to its prepared, completion and error callbacks. OrientationEvent messages, received
 * only between onStart and onStop, resize videoLayout for portrait, landscape and full screen,
 * saving the portrait size in savedLayoutParams so it can be restored.
 */
package mobi.quarador.music.standard;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.PreviewInputWatcher;
import mobi.quarador.music.standard.cropper.cropoverlay.edge.CropEdge;
import app.events.OrientationEvent;
import app.video.player.PlaybackManager;
import app.video.player.VideoView2;
import app.common.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import quarador.android.a826urvashirautela.R;

import java.io.File;
import java.io.IOException;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.cropper.cropoverlay.CropOverlayView;
import mobi.quarador.music.standard.cropper.photoview.PhotoView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class DalbeViaPreviewFragment extends Fragment {

    public String photoPath;
    /**
     * Comes from the BUNDLE_PATH argument; it is read as a file path in the photo branch and
     * parsed as a URI in the video branch.
     */
    public String mediaPath = "";

    public Uri photoUri;
    public Uri cropUri;

    /**
     * Set to true only in the video branch; it gates pausing and releasing the player and handling
     * full-screen events, so none of these touch the player for a photo.
     */
    public boolean dataInitialized = false;

    /**
     * Reset to 0 when the video branch starts; onVideoError rebuilds the player only while it is
     * below 3.
     */
    public int errorRetryCount;

    public Drawable photoDrawable;
    /**
     * Zoom factor that cropFunction computes and uses as the photo view's minimum and starting
     * scale.
     */
    public float initialScale = 1;
    /**
     * Pixel size captured in onCreateView; it sizes the square cropper and, swapped, the landscape
     * video frame.
     */
    public int screenWidth;
    public int screenHeight;

    public boolean isPhoto;

    public boolean fullScreen;
    public String cachedPath = null;
    public File tempPhotoFile;
    public PlaybackManager videoPlayer;
    public VideoView2 videoView;
    /**
     * Holds videoLayout's size before landscape or full screen; a height of 0 means nothing has
     * been saved, so restores are skipped.
     */
    public FrameLayout.LayoutParams savedLayoutParams;

    /**
     * Set once the video ends, so a later prepare does not unmute the player again.
     */
    public boolean playbackCompleted;

    @BindView(R.id.rlVideoView)
    public RelativeLayout rlVideoView;
    @BindView(R.id.notzz_cropper_layout)
    public RelativeLayout cropperView;

    @BindView(R.id.etInput)
    public EditText etInput;
    @BindView(R.id.ivLineTop)
    public ImageView ivLineTop;

    // mobi.quarador.music.standard.cropper
    @BindView(R.id.notzz_crop_photo)
    public PhotoView cropPhoto;
    @BindView(R.id.notzz_crop_overlay)
    public CropOverlayView mCropOverlayView;

    @BindView(R.id.video_layout)
    public AspectRatioFrameLayout videoLayout;
    @BindView(R.id.ivVideoPlay)
    public ImageView ivVideoPlay;

    @OnClick(R.id.ivVideoPlay)
    public void clickVideoPlay() {
        if (! videoView.isPlaying()) {
            videoView.start();

            ivVideoPlay.setVisibility(View.INVISIBLE);

            PlaybackManager pm = PlaybackManager.getInstance();
            if (pm != null)
                pm.setControlBarVisible(true);
        }
    }

    /**
     * Has the shared manager create a fresh video view, wires this fragment's callbacks to it and
     * loads mediaPath, then moves the view into videoLayout.
     */
    public final void addVideoView() {
        Timber.d("getAndAddVideoView", new Object[0]);
        Timber.d("getVideoView", new Object[0]);

        videoPlayer = PlaybackManager.getInstance();
        Timber.d("getVideoView - currentPosition: 0", new Object[0]);
        // the manager keeps the created view and it is rewound to the start
        VideoView2 createdView = videoPlayer.createVideoView();
        videoPlayer.videoView = createdView;
        if (createdView != null)
            createdView.seekTo(0);

        videoView = videoPlayer.videoView;
        if (videoView != null) {
            videoView.setOnPreparedListener(this::onVideoPrepared);
            videoView.setOnCompletionListener(this::onVideoCompletion);
            videoView.setOnErrorListener(this::onVideoError);

            String msg = "getVideoView(), path = " + mediaPath;
            Timber.d(msg, new Object[0]);
            videoView.setVideoURI(Uri.parse(mediaPath));

            // When the manager reports portrait, the video is scaled with CENTER_CROP to fill the
            // frame.
            if (PlaybackManager.getInstance().isPortrait())
                videoView.setScaleType(ScaleType.CENTER_CROP);
        }

        FrameLayout videoLayout = this.videoLayout;

        Timber.d("addVideoView", new Object[0]);
        ViewGroup parent = (ViewGroup) videoView.getParent();
        // If the view already sits in videoLayout there is nothing to move.
        if (parent != null && parent == videoLayout)
            return;

        // A view can have only one parent, so it is detached from any other container before
        // addView, which would otherwise throw.
        if (parent != null)
            parent.removeView(videoView);

        videoLayout.addView(videoView);
    }

    public void onVideoPrepared() {
        Timber.d("onPrepared", new Object[0]);

        // Unmutes only when the app-wide play-on-start flag is set and this video has not already
        // finished.
        if (SysApplication.playVideoOnStart && !playbackCompleted) {
            videoPlayer.setMuted(false);
        }
    }

    /**
     * Ends playback for good: it posts a portrait event, which this fragment also receives while
     * started, then stops and releases the view, shows the play icon and resets the manager's
     * landscape flag and control bar.
     */
    public void onVideoCompletion() {
        Timber.d("onCompletion", new Object[0]);

        EventBus.getDefault().post(new OrientationEvent(101, false));
        videoView.stopPlayback();
        videoView.release();
        playbackCompleted = true;
        ivVideoPlay.setVisibility(View.VISIBLE);

        PlaybackManager pm = PlaybackManager.getInstance();
        if (pm != null) {
            pm.landscape = false;
            pm.setControlBarVisible(false);
        }
    }

    /**
     * Rebuilds the player from scratch on each error until three retries are spent: with counts 0,
     * 1 and 2 it clears videoLayout and calls addVideoView, and at 3 it stops; in every case it
     * returns false.
     */
    public boolean onVideoError(Exception e) {
        Timber.d("onError", new Object[0]);

        if ((errorRetryCount++) < 3) {
            Timber.d("getVideoView - onError", new Object[0]);
            videoLayout.removeAllViews();
            addVideoView();
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The photo flag from the arguments picks between the cropper and the video player; the
        // other view group is hidden.
        if (isPhoto) {
            String fileName = mediaPath;

            // Width is used for both sides, so on a 1080-pixel-wide screen the cropper is 1080 by
            // 1080.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(screenWidth, screenWidth);  // 1x1 size
            cropperView.setLayoutParams(params);
            rlVideoView.setVisibility(View.GONE);
            cropperView.setVisibility(View.VISIBLE);

            // The photo view asks the crop overlay for the bounds that limit the image.
            cropPhoto.setImageBoundsListener(() -> mCropOverlayView.getImageBounds());

            // __ create a physical copy of the input source
            try {
                // The copy goes into the app's private files directory under a name of its own, so
                // an earlier upload's photo is kept for its resend.
                tempPhotoFile = new File(getActivity().getFilesDir(), "/tmp_notzzUploadPhoto" + System.currentTimeMillis() + ".jpg");
                File originalFile = new File(fileName);
                AppUtils.copyFile(originalFile, tempPhotoFile);
            } catch (IOException ex) {
                Timber.e(ex, "copyFileUsingFileStreams.IOException = ", new Object[0]);
                tempPhotoFile = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                tempPhotoFile = null;
            }

            // __ initialise some attributes.
            if (tempPhotoFile != null) {
                photoPath = tempPhotoFile.getPath();

                // Both URIs point at the private copy, not at the picked file.
                photoUri = Uri.fromFile(new File(photoPath));
                cropUri = Uri.fromFile(new File(photoPath));
            }

            String msg = "initCropPhotoFunction, path = " + mediaPath;
            Timber.d(msg, new Object[0]);
            if (tempPhotoFile != null)
                cropFunction();

        } else {
            dataInitialized = true;
            Timber.d("initData", new Object[0]);
            rlVideoView.setVisibility(View.VISIBLE);
            cropperView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            ivVideoPlay.setVisibility(View.VISIBLE);

            // __ Initialise some flags.
            fullScreen = false;

            errorRetryCount = 0;

            // Zero size marks that no portrait size has been saved yet.
            savedLayoutParams = new FrameLayout.LayoutParams(0, 0);

            if (dataInitialized) {
                addVideoView();

                PlaybackManager pm = PlaybackManager.getInstance();
                if (pm != null) {
                    // The control bar is enabled but kept hidden until playback starts, and the
                    // manager gets this fragment's activity.
                    pm.showControlBar(true);
                    pm.setControlBarVisible(false);
                    pm.activity = getActivity();
                }
            }
        }

        // The input's typeface and watcher are set in both branches.
        etInput.setTypeface(SysApplication.typeface);
        etInput.addTextChangedListener(new PreviewInputWatcher(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView", new Object[0]);

        // --- update arguments to class attributes
        Bundle args = getArguments();
        if (args != null) {
            mediaPath = args.getString("BUNDLE_PATH");

            isPhoto = args.getBoolean("BUNDLE_IS_PHOTO");
        }

        View root = inflater.inflate(R.layout.dalbevia_preview, container, false);
        ButterKnife.bind(this, root);

        // --- update hints
        String enterAmount = String.format(getString(R.string.CToolHintText),
                getString(R.string.CurrencyBasic));
        etInput.setHint(enterAmount);

        // got screen size
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth =  metrics.widthPixels;

        return root;
    }

    @Override
    public void onDestroy() {
        // Only the video branch owns a player to release.
        if (dataInitialized) {
            VideoView controller = this.videoView;
            if (controller != null)
                controller.release();
        }

        super.onDestroy();
    }

    /**
     * Handles the player's portrait, landscape and full-screen switch events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrientationEvent event) {
        Timber.d("[Receive] PlayerOrientationEvent, event.action = " + event.action, new Object[0]);

        // 101 restores portrait, 102 forces landscape and 100 toggles full screen using the
        // event's flag.
        switch (event.action) {
            case 101: {
                Timber.d("usePortrait", new Object[0]);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                etInput.setVisibility(View.VISIBLE);
                ivLineTop.setVisibility(View.VISIBLE);

                PlaybackManager pm = PlaybackManager.getInstance();
                ViewGroup.LayoutParams videoParams = videoLayout.getLayoutParams();

                pm.setFullscreenIconState(false);
                // Restores the saved size only when one was saved; the params object is changed in
                // place.
                if (savedLayoutParams.height != 0) {
                    videoParams.width = savedLayoutParams.width;
                    videoParams.height = savedLayoutParams.height;
                }

                String msg = "params.w = " + videoParams.width + ", h = " + videoParams.height;
                Timber.d(msg, new Object[0]);

                if (getActivity() != null && getActivity().getWindow() != null)
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }

            case 102: {
                // Hides the soft keyboard before the input is hidden for landscape.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                Timber.d("useLandscape", new Object[0]);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                etInput.setVisibility(View.GONE);
                ivLineTop.setVisibility(View.GONE);

                PlaybackManager pm = PlaybackManager.getInstance();
                ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                pm.setFullscreenIconState(true);
                // Saves the current size so the portrait event can restore it.
                savedLayoutParams.width = params.width;
                savedLayoutParams.height = params.height;

                // Screen sizes were measured in portrait, so they are swapped: a 1080 by 1920
                // screen gives a frame 1920 wide and 1080 tall.
                params.width = screenHeight;
                params.height = screenWidth;

                String msg = "params.w = " + params.width + ", h = " + params.height;
                Timber.d(msg, new Object[0]);

                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }

            case 100:
                // The keyboard is hidden even when no video is set up, before the early return
                // below.
                if (event.fullScreen) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                boolean fullScreen = event.fullScreen;
                if (! dataInitialized)
                    return;

                this.fullScreen = fullScreen;

                PlaybackManager pm = PlaybackManager.getInstance();
                ViewGroup.LayoutParams videoParams = videoLayout.getLayoutParams();

                if (this.fullScreen) {
                    Timber.d("fullScreenMode", new Object[0]);

                    etInput.setVisibility(View.GONE);
                    ivLineTop.setVisibility(View.GONE);

                    pm.setFullscreenIconState(true);
                    savedLayoutParams.width = videoParams.width;
                    savedLayoutParams.height = videoParams.height;

                    // Full screen uses the display size at this moment, not the size stored in
                    // onCreateView.
                    DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    videoParams.width = width;
                    videoParams.height = height;

                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                } else {
                    Timber.d("clear fullScreen", new Object[0]);

                    etInput.setVisibility(View.VISIBLE);
                    ivLineTop.setVisibility(View.VISIBLE);

                    pm.setFullscreenIconState(false);

                    if (savedLayoutParams.height != 0) {
                        videoParams.width = savedLayoutParams.width;
                        videoParams.height = savedLayoutParams.height;
                    }

                    if (getActivity() != null && getActivity().getWindow() != null)
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                // Applies the new size and asks the manager's video surface to refresh for it.
                videoLayout.setLayoutParams(videoParams);
                PlaybackManager.getInstance().videoSurface.refresh();
                break;
        }
    }

    @Override
    public void onPause() {
        // Pauses rather than releases, so playback can continue when the fragment returns.
        if (dataInitialized) {
            VideoView controller = this.videoView;
            if (controller != null)
                controller.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Timber.d("onResume", new Object[0]);

        // __ Logging
        SysApplication.instance.analyticsObservable.trackEvent("FanPreviewPV");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration here and removal in onStop limit orientation events to the started
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    private void cropFunction() {
        // Runs only while attached, since getResources needs an attached fragment.
        if (isAdded()) {

            Bitmap bitmap = AppUtils.loadScaledBitmap(cropUri, 1024);

            try {
                photoDrawable = new BitmapDrawable(getResources(), bitmap);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }

            int photoDrawableH = photoDrawable.getIntrinsicHeight();
            int photoDrawableW = photoDrawable.getIntrinsicWidth();

            float aspectRatioX = CropEdge.getWidth();
            float aspectRatioY = CropEdge.getHeight();

            // 原圖片
            if (photoDrawableH <= photoDrawableW) {
                initialScale = (aspectRatioY + 1) / (float) photoDrawableH;
            } else {
                if (photoDrawableW < photoDrawableH) {
                    initialScale = (aspectRatioX + 1) / (float) photoDrawableW;
                }
            }

            // Zoom is allowed from the starting scale up to three times it, with a middle step at
            // twice it.
            cropPhoto.setMaximumScale(initialScale * 3);
            cropPhoto.setMediumScale(initialScale * 2);
            cropPhoto.setMinimumScale(initialScale);
            cropPhoto.setImageDrawable(photoDrawable);
            cropPhoto.setScale(initialScale);
        }
    }
}
