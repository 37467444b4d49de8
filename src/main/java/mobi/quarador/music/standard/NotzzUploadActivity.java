/*
 * Runs a post composer in which the user types text and an optional link, attaches one photo,
 * sticker or video, picks an audience and price, and starts FeedUploadService with an
 * UploadPostDetail. Photos from the camera or the gallery grid are first written to one temp file
 * for this screen. They are shown in a zoomable cropper (cropMode 2), and only the next
 * action-button tap cuts them out and saves them back to that file before they become the preview.
 * Videos come from the document picker or the video camera, pass through TrimmerActivity and
 * return as a path in onActivityResult. uploadType, photoPath, videoPath and emojiName are shared
 * by all these routes. The grid, the sticker picker and both video routes ask for confirmation and
 * call clearPhotoSelection or clearVideoSelection before replacing an existing attachment.
 * Permission requests come back through onRequestPermissionsResult, which calls again the method
 * that asked.
 */
package mobi.quarador.music.standard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.quarador.music.standard.cropper.cropoverlay.edge.CropEdge;
import app.torbetro.TorbetroKeyboard;
import app.ui.HeaderActivity;
import app.ui.CreditInputWatcher;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.lorvelix.tagging.MentionUtil;
import app.boost.FeedHelper;
import app.upload.UploadData.UploadPostDetail;
import app.config.ConfigManager;
import app.feed.AttachmentType;
import app.common.util.AppUtils;
import com.picker.media.storage.util.PathUtils;
import app.analytics.EventParams;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.forum.model.ForumConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.cropper.cropoverlay.CropOverlayView;
import mobi.quarador.music.standard.cropper.photoview.PhotoView;
import mobi.quarador.music.standard.service.FeedUploadService;

import org.json.JSONArray;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Upload screen where an artist writes a post, attaches exactly one photo, sticker (torbetro) or
 * trimmed video, picks an audience and optional price, and hands the post to FeedUploadService.
 * uploadType tracks the one attachment; NONE means nothing is attached yet.
 */
public class NotzzUploadActivity extends HeaderActivity implements MediaPlayer.OnPreparedListener {
	/**
	 * Codes 101 to 107 tag permission requests and started activities. 108 is not a request code:
	 * onActivityResult compares it against the resultCode that comes back for REQUEST_TRIMMER.
	 */
	public static final int REQUEST_READ_STORAGE_PERMISSION = 101;
	public static final int REQUEST_RECORD_VIDEO_PERMISSION = 102;
	public static final int REQUEST_CAMERA_PERMISSION = 103;
	static final int REQUEST_CAPTURE_IMAGE = 104;
	public static final int REQUEST_SELECT_VIDEO = 105;
	public static final int REQUEST_RECORD_VIDEO = 106;
	public static final int REQUEST_TRIMMER = 107;
	public static final int RESULT_OBJECT_IS_NULL = 108;
	@BindView(R.id.header_layout)
	public View headerLayout;
	@BindView(R.id.deep_link_editText)
	public EditText deepLinkEditText;
	@BindView(R.id.upload_edittext)
	public EditText uploadEditText;
	@BindView(R.id.main_layout)
	public RelativeLayout mainViewLayout;
	@BindView(R.id.action_button)
	public TextView actionButton;
	@BindView(R.id.notzz_choose_torbetro_button)
	public LinearLayout chooseTorbetroButton;
	@BindView(R.id.notzz_choose_photo_button)
	public LinearLayout choosePhotoButton;
	@BindView(R.id.notzz_photo_photoGrid)
	public GridView photoGridView;
	@BindView(R.id.notzz_photo_preview)
	public ImageView photoPreview;
	@BindView(R.id.notzz_photo_remove)
	public ImageView photoRemove;
	@BindView(R.id.notzz_crop_photo_preview)
	public PhotoView cropPhoto;
	@BindView(R.id.notzz_crop_photo_overlay)
	public CropOverlayView mCropOverlayView;
	@BindView(R.id.fl_crop)
	public RelativeLayout cropperView;
	@BindView(R.id.rl_upload_preview)
	public View svPreview;
	@BindView(R.id.notzz_photo_video_preview)
	public VideoView videoPreview;
	/**
	 * previousMode holds the cropMode that was in force before the cropper opened, and
	 * onBackPressed restores it. postToAudience is 0, 1 or 2 as set by updatePostTo and is sent as
	 * the feed permission.
	 */
	public int previousMode, postToAudience;
	@BindView(R.id.ivCrop)
	public ImageView ivCropToggle;
	/**
	 * Sticker popup, created and sized in onCreate. selectTab shows and dismisses it, and its
	 * pickListener attaches the chosen sticker.
	 */
	public TorbetroKeyboard emojiPicker;
	@BindView(R.id.tvNumberOfWords)
	public TextView tvNumberOfWords;
	/**
	 * Drop-down that lists postToOptions. Choosing a row calls updatePostTo with that row's index.
	 */
	public PopupWindow postToPopup;
	/**
	 * Audience labels, in the order the forum config lists its constraint types. updatePostTo maps
	 * a label back to an audience code by comparing text.
	 */
	public ArrayList<String> postToOptions = new ArrayList<>();
	@BindView(R.id.rlYourPrice)
	public LinearLayout llEditCredit;
	@BindView(R.id.etInputCredit)
	public EditText etInputCredit;
	@BindView(R.id.tvShowPrice)
	public TextView tvShowPrice;
	@BindView(R.id.tvShowStar)
	public TextView tvShowStar;
	@BindView(R.id.tvShowHint)
	public TextView tvShowHint;
	/**
	 * Built only when the screen opens with a deep link plus a user id or name: a mention part
	 * followed by a single-space part. When non-null it is sent as the repost prefix, and the
	 * message gets a leading space.
	 */
	public JSONArray mentionTags;


	public InputMethodManager inputMethodManager;
	/**
	 * photoPath is set only after a successful crop and videoPath only from the trimmer result.
	 * cropImagePath always equals tmpPhotoFile's path, and emojiName is the picked sticker's name.
	 */
	public String photoPath, videoPath, cropImagePath, emojiName;
	public List<String> galleryPaths = new ArrayList<>();
	/**
	 * Both are file URIs of tmpPhotoFile. cropSourceUri is read to build the cropper bitmap, and
	 * cropImageUri is where the cropped JPEG is written, so a crop overwrites its own source.
	 */
	public Uri cropImageUri, cropSourceUri;
	public ContentResolver contentResolver;
	// height of the main layout while the header is shown
	public int mainLayoutHeight = SysApplication.instance.screenWidth, screenHeight = SysApplication.instance.screenHeight, cropMode = 0;
	public AttachmentType uploadType = AttachmentType.NONE;
	/**
	 * uploadInProgress is only ever set to true, so once a post has gone to the service, further
	 * action-button taps outside the cropper do nothing. headerHidden mirrors setHeaderHidden, and
	 * cropScaleToggled records whether the cropper's looser minimum scale is active.
	 */
	public boolean uploadInProgress, headerHidden, cropScaleToggled;
	/**
	 * tmpPhotoFile gets a millisecond timestamp in onCreate and receives both camera captures and
	 * gallery copies. cameraVideoFile is named each time the video camera is opened.
	 */
	public File tmpPhotoFile, cameraVideoFile;
	/**
	 * Price multiplier: the star count shown and sent is creditUnits × 148, so the starting value
	 * of 1 gives 148.
	 */
	public int creditUnits=1;
	/**
	 * True until the price row is first tapped; that tap resets the input to 0, once.
	 */
	public boolean creditFirstEdit = true;

	/**
	 * Maps the label at the given index to an audience code by its text, not by its position. The
	 * all-fans label gives 0 and the superfans label gives 1. Any other label, such as the
	 * paying-to-view one, gives 2, and only that case shows the price row. For a config listing
	 * SUBSCRIPTION then CREDIT, index 0 yields 1 and index 1 yields 2.
	 */
	public final void updatePostTo(int backup){
		if (postToOptions.get(backup).equals(getString(R.string.all_fans))) {
			postToAudience = 0;
			llEditCredit.setVisibility(View.GONE);
		} else if (postToOptions.get(backup).equals(getString(R.string.superfans_only))) {
			postToAudience = 1;
			llEditCredit.setVisibility(View.GONE);
		} else {
			postToAudience = 2;
			llEditCredit.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Closes a stream without letting a failure escape: null is ignored and any Throwable from
	 * close() is logged. The crop save uses it so the output stream is released whether compress
	 * succeeds or the open fails.
	 */
	public void closeSilently(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Throwable e) {
			Timber.e(e, "closeSilently(): Throwable error", new Object[0]);
		}
	}

	/**
	 * Switches the cropper to the looser of the two minimum scales computed in loadCropImage and
	 * marks the toggle as on, so the next ivCropToggle tap goes to resetCropScale instead.
	 */
	public final void fitCropMinScale(float min) {
		this.cropScaleToggled = true;
		this.cropPhoto.setMinimumScale(min);
		this.cropPhoto.attacher.update();
	}

	/**
	 * Restores the cover minimum scale and clears the toggle flag. loadCropImage calls it, so
	 * every freshly loaded image starts untoggled.
	 */
	public final void resetCropScale(float defaultScale) {
		this.cropScaleToggled = false;
		this.cropPhoto.setMinimumScale(defaultScale);
		this.cropPhoto.attacher.update();
	}

	/**
	 * Opens the cropper on tmpPhotoFile, which the camera or onPhotoSelected must have filled
	 * first. previousMode is saved only when coming from a non-crop mode, so reopening the cropper
	 * while it is open does not overwrite the mode that back returns to.
	 */
	public final void loadCropImage() {
		if (this.cropMode != 2) {
			this.previousMode = this.cropMode;
			this.cropMode = 2;
		}
		this.setCropperVisible(true);
		this.cropImagePath = this.tmpPhotoFile.getPath();
		this.cropImageUri = Uri.fromFile(new File(this.cropImagePath));
		final File cropImageFile = new File(this.cropImagePath);
		this.cropSourceUri = Uri.fromFile(cropImageFile);

		// Loads the temp photo scaled by AppUtils with a bound of 3072. Its intrinsic size below
		// drives every scale limit.
		final Bitmap cropBitmap = AppUtils.loadScaledBitmap(this.cropSourceUri, 3072);
		 //set Min scale
		 final BitmapDrawable drawable = new BitmapDrawable(getResources(), cropBitmap);
		 final int drawableHeight = drawable.getIntrinsicHeight();
		 final int drawableWidth = drawable.getIntrinsicWidth();
		float min = 0;
		float medium = 0;
		 // min makes the image's shorter side span the crop view's matching side plus one pixel,
		 // and medium makes the longer side fit instead. For a 2000×1000 photo and a 999×999 crop
		 // view: min = 1000/1000 = 1.0 and medium = 1000/2000 = 0.5.
		 if(drawableHeight <= drawableWidth) {
			 min = ( CropEdge.getViewHeight() + 1) / (float) drawableHeight;
			 medium = (CropEdge.getViewWidth() + 1) / (float)drawableWidth;

		 }else{
			 min = ( CropEdge.getViewWidth() + 1) / (float) drawableWidth;
			 medium = (CropEdge.getViewHeight() + 1) / (float)drawableHeight;
		 }
		 // medium is clamped to at least 70% of min, so the example's 0.5 becomes 0.7 and the
		 // toggled view never shrinks below that.
		 medium = (medium < (min*0.7f))?(min*0.7f):medium;
		final float minScale = min;
		final float mediumScale = medium;

		// Zoom limits follow the cover scale: with min 1.0 the maximum is 3.0 and the medium zoom
		// is 2.0. The clamped medium value is used only as the toggled minimum, not here.
		this.cropPhoto.setMaximumScale(minScale*3.0f);
		this.cropPhoto.setMediumScale(minScale*2.0f);

		// Set the Drawable displayed
		 this.cropPhoto.setImageDrawable(drawable);

		 // Apply the minimum scale to the PhotoView attacher
		this.resetCropScale(minScale);
		
		// A square image has no longer side to fit, so the toggle is hidden. Otherwise each tap
		// flips between the two minimum scales captured in this call.
		if (drawableHeight == drawableWidth) {
			this.ivCropToggle.setVisibility(View.GONE);
		} else {
			this.ivCropToggle.setVisibility(View.VISIBLE);
			this.ivCropToggle.setOnClickListener(v -> {
				if (cropScaleToggled) {
					NotzzUploadActivity.this.resetCropScale(minScale);
				} else {
					NotzzUploadActivity.this.fitCropMinScale(mediumScale);
				}
			});
		}
	}

	/**
	 * Builds the screen in order: header and text fields, an optional locked deep link with a
	 * mention prefix from the intent, the video preview, the temp photo file, the gallery grid,
	 * the sticker popup, the audience list and the price row. finish() is called when
	 * UserPrefs.isArtist() is false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!UserPrefs.isArtist()) {
			finish();
		}
		setContentView(R.layout.notzz_upload);
		ButterKnife.bind(this);
		contentResolver = this.getContentResolver();
		bindHeader(R.string.menu_upload, false);
		findViewById(R.id.header_layout_middle).setOnClickListener(null);
		findViewById(R.id.header_layout_left).setOnClickListener(v -> onBackPressed());
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(this.getResources().getText(R.string.done));

		uploadEditText.setTypeface(SysApplication.typeface);
		uploadEditText.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				selectTab(0);
			}
		});

		// Caps the message at 1400 characters. The same limit goes to MentionUtil's watcher
		// together with the counter view.
		uploadEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1400) });
		MentionUtil.getInstance().attachWatcher(this, this.uploadEditText, tvNumberOfWords, 1400, -1);

		//wordsRemain
		tvNumberOfWords.setText(String.format("(%1$s/%2$s)",tvNumberOfWords.length() , 1400));
		
		deepLinkEditText.setTypeface(SysApplication.typeface);
		// mainLayoutHeight starts as the screen width, so the preview area is laid out square.
		// setHeaderHidden later switches this height between 0 and that value.
		mainViewLayout.getLayoutParams().height = this.mainLayoutHeight;
		choosePhotoButton.setSelected(true);
		


		Intent intent = this.getIntent();
		if (intent != null) {
			// A non-empty "deeplink" extra prefills the link field, disables editing and hides the
			// link row.
			final String deepLink = intent.getStringExtra("deeplink");

			if (!TextUtils.isEmpty(deepLink)) {
				deepLinkEditText.setText(deepLink);
				deepLinkEditText.setEnabled(false);
				findViewById(R.id.view_deeplink).setVisibility(View.GONE);

				long userId = intent.getLongExtra("userId", 0L);
				String userName = intent.getStringExtra("userName");
				// All spaces are removed from the user name before it becomes the @mention. The
				// mention and a following space part go into mentionTags, and the styled mention
				// is shown in the prefix view, outside the editable text.
				if (userId > 0 || !TextUtils.isEmpty(userName)) {
					userName = userName.replace(" ", "").trim();
					mentionTags = new JSONArray();

					MentionUtil.getInstance().appendJsonPart(mentionTags, 2, "@" + userName, userId);

					MentionUtil.getInstance().appendJsonPart(mentionTags, 0, " ", -1);

					TextView tvDalbeViaRepostPrefix = (TextView)findViewById(R.id.tvDalbeViaRepostPrefix);
					tvDalbeViaRepostPrefix.setText(MentionUtil.getInstance().createStyledSpan("@" + userName, true, 0, null));
					tvDalbeViaRepostPrefix.setVisibility(View.VISIBLE);
				}
			}
		}

		// The VideoView reports readiness to onPrepared, which starts playback as soon as a
		// trimmed video is loaded.
		MediaController mediaController = new MediaController(this, false);
		videoPreview.setMediaController(mediaController);
		videoPreview.setOnPreparedListener(this);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		//Emoji
		deepLinkEditText.setOnFocusChangeListener((v, hasFocus) -> {
			// Focusing the link field closes the sticker popup by returning to the photo tab, then
			// toggles the soft keyboard.
			if (hasFocus) {
				if (emojiPicker.isShowing()) {
					selectTab(0);
				}
				if (inputMethodManager != null) {
					inputMethodManager.toggleSoftInput(v.getId(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		// Working folder for temporary media; each screen's photo passes through a tmp file of its
		// own inside it, so an earlier upload's photo is kept for its resend.
		final File dir = new File(Environment.getExternalStorageDirectory(), ".interchan");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Camera output and gallery copies both land in this file before cropping.
		this.tmpPhotoFile = AppUtils.getExternalOrInternalFile(this, ".interchan/tmp_notzzUploadPhoto" + System.currentTimeMillis() + ".jpg");

		//Photo gallery, newest first
		List<String> imagePaths = new ArrayList<>();
		// Reads each image's file path from the MediaStore "_data" column, newest first by date
		// taken. A null cursor leaves the grid with only the camera cell.
		String[] projection = {"_data", "_id"};
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
		if (cursor != null) {
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				imagePaths.add(cursor.getString(cursor.getColumnIndex("_data")));
			}
			cursor.close();
		}
		this.galleryPaths.addAll(imagePaths);
		// The adapter keeps a reference to galleryPaths itself and adds a camera cell in front, so
		// grid index n maps to galleryPaths[n - 1].
		this.photoGridView.setAdapter(new PhotoAdapter(this, this.galleryPaths));
		this.photoGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// State for auto-hiding the header: the highest first-visible row since the last
			// reset, whether the latest move was upward, and the previous first-visible row.
			private int maxFirstVisible;
			private boolean scrolledUp;
			private int lastFirstVisible;

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// scrollState 0 is SCROLL_STATE_IDLE. The header comes back only when the grid
				// comes to rest on its first row after an upward move, and only if a downward move
				// has raised maxFirstVisible above zero since its last reset.
				if (scrollState == 0 && this.maxFirstVisible > 0 && NotzzUploadActivity.this.headerHidden && this.scrolledUp
						&& absListView.getFirstVisiblePosition() == 0) {
					NotzzUploadActivity.this.setHeaderHidden(false);
					this.scrolledUp = false;
					this.maxFirstVisible = 0;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Comparing with the last first-visible row gives the direction. Moving down past
				// row 4 hides the header: going from row 4 to row 5 sets maxFirstVisible to 5,
				// which is above 4, so the header hides and the maximum resets to 0.
				if (firstVisibleItem < this.lastFirstVisible) {
					this.scrolledUp = true;
				} else if (firstVisibleItem > this.lastFirstVisible) {
					this.scrolledUp = false;
					if (firstVisibleItem > this.maxFirstVisible) {
						this.maxFirstVisible = firstVisibleItem;
					}
					if (!NotzzUploadActivity.this.headerHidden && this.maxFirstVisible > 4) {
						NotzzUploadActivity.this.setHeaderHidden(true);
						this.maxFirstVisible = 0;
					}
				}
				this.lastFirstVisible = firstVisibleItem;
			}
		});
		// If an attachment is already present, a tap asks first; the message names the camera for
		// cell 0 and reselection otherwise. Confirming clears the current video, or the photo or
		// sticker, before handling the tap.
		this.photoGridView.setOnItemClickListener((parent, view, index, id) -> {
			if (uploadType != AttachmentType.NONE) {
				AlertDialog.Builder builder = new AlertDialog.Builder(NotzzUploadActivity.this);
				builder.setMessage(String.format(getString(R.string.feed_photo_remove_2), getString(index == 0 ? R.string.open_photo_capture : R.string.reselect_photo)));
				builder.setPositiveButton(getString(R.string.upload_dialog_button_cancel),
						(dialog, id1) -> dialog.dismiss());
				builder.setNeutralButton(getString(R.string.upload_dialog_button_yes), (dialog, id1) -> {
					if (uploadType == AttachmentType.VIDEO) {
						clearVideoSelection();
					} else {
						clearPhotoSelection();
					}
					onPhotoSelected(index);
				});
				AlertDialog alert = builder.create();
				alert.show();
				return;
			}
			onPhotoSelected(index);
		});

		// lets the cropper read the overlay's image bounds
		this.cropPhoto.setImageBoundsListener(() -> mCropOverlayView.getImageBounds());

		emojiPicker = new TorbetroKeyboard(findViewById(R.id.main_cover_layout), this);
		emojiPicker.build();

		//setSize
		float density = this.getResources().getDisplayMetrics().density;
		// Sizes the sticker popup to fill the space under the square preview. Width is
		// mainLayoutHeight − 1, and height subtracts the status bar, 9% of the screen, the
		// preview, 32dp and one pixel.
		PopupWindow pw = emojiPicker;
		int width = mainLayoutHeight - 1;
		int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
		// On a 1920-pixel screen with a 72-pixel status bar, a 1080 preview and density 3: 1920 −
		// 72 − 172 − 1080 − 96 − 1 = 499 pixels. A missing status_bar_height resource counts as 0.
		int height = screenHeight - statusBarHeight
				- ((int) (screenHeight * 0.09))
				- mainLayoutHeight - (int) (32 * density + 0.5f) - 1;
		pw.setWidth(width);
		pw.setHeight(height);

		// Picking a sticker sets emojiName and previews the sticker's file as EMOJIS. If something
		// is already attached, that happens only after the user confirms its removal.
		emojiPicker.pickListener = torbetro -> {
			if (uploadType != AttachmentType.NONE) {
				AlertDialog.Builder builder = new AlertDialog.Builder(NotzzUploadActivity.this);
				builder.setMessage(String.format(getResources().getString(R.string.feed_photo_remove_2), getString(R.string.reselect_emoji)));

				// Add the buttons
				builder.setPositiveButton(getString(R.string.upload_dialog_button_cancel),
						(dialog, id) -> dialog.dismiss());

				builder.setNeutralButton(getString(R.string.upload_dialog_button_yes),
						(dialog, id) -> {
							if (uploadType == AttachmentType.VIDEO) {
								clearVideoSelection();
							} else {
								clearPhotoSelection();
							}
							emojiName = torbetro.getName();
							setPreview(torbetro.getPath(), AttachmentType.EMOJIS);
						});
				builder.create().show();
				return;
			}
			emojiName = torbetro.getName();
			setPreview(torbetro.getPath(), AttachmentType.EMOJIS);
		};
		actionButton.setOnClickListener(this::onPostClick);

		//Post to
		if (ConfigManager.legacyConfig != null && ConfigManager.legacyConfig.getFeedPostConstraintTypes() != null) {
			for (ForumConfig.FeedPostConstraintTypesEnum fpcte : ConfigManager.legacyConfig.getFeedPostConstraintTypes()) {
				switch (fpcte) {
					case NONE:
						postToOptions.add(getString(R.string.all_fans));
						break;
					case SUBSCRIPTION:
						postToOptions.add(getString(R.string.superfans_only));
						break;
					case CREDIT:
						postToOptions.add(getString(R.string.PayingToView));
						break;

					default:
				}
			}
		}

		if (postToOptions.size() == 0)
			postToOptions.add(getString(R.string.all_fans));

		updatePostTo(0);
		TextView tvToDetailType = (TextView) findViewById(R.id.post_to);
		// Shows the first option, the one applied just above. In general the audience code and
		// the list index are not the same value.
		tvToDetailType.setText(String.format("%s %s", getString(R.string.to), postToOptions.get(0)));

		ImageView ivDropDownPostTo = (ImageView) findViewById(R.id.post_to_button);
		ivDropDownPostTo.setImageResource(R.drawable.sub_post_dropdown_1);

		ListView lv = new ListView(this);
		// A tap on a row applies that row's audience, updates the label and closes the popup.
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.post_to_list_item, postToOptions));
		lv.setBackgroundColor(Color.parseColor("#f0f0f0"));
		lv.setDivider(null);
		lv.setOnItemClickListener((parent, view, position, id) -> {
			updatePostTo(position);
			tvToDetailType.setText(String.format("%s %s", getString(R.string.to), postToOptions.get(position)));
			postToPopup.dismiss();
		});

		// The popup is 95% of the shorter screen side wide and focusable, so a touch outside
		// dismisses it. Every dismissal resets the arrow icon.
		postToPopup = new PopupWindow(lv, (int) (SysApplication.instance.getMinScreenDimension() * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		postToPopup.setBackgroundDrawable(new BitmapDrawable());
		postToPopup.setOutsideTouchable(true);
		postToPopup.setOnDismissListener(() -> {
			ivDropDownPostTo.setImageResource(R.drawable.sub_post_dropdown_1);
		});

		View postToFrame = findViewById(R.id.post_to_frame);
		// Opening the list switches the arrow to its open image; the dismiss listener switches it
		// back.
		postToFrame.setOnClickListener(v -> {
			postToPopup.showAsDropDown(tvToDetailType);
			ivDropDownPostTo.setImageResource(R.drawable.sub_post_dropdown_0);
		});

		//YourPrice

		tvShowPrice.setText(tvShowPrice.getText() +": US$");
		etInputCredit.setText(String.valueOf(creditUnits));

		tvShowStar.setText(String.format(getString(R.string.starMake), creditUnits*148));

		llEditCredit.setOnClickListener(v -> {
			// The first tap on the price row replaces the starting value with 0, once. Every tap
			// hides the hint, focuses the input, requests the keyboard and moves the cursor to the
			// end of the text.
			if(creditFirstEdit){
				creditFirstEdit = false;
				etInputCredit.setText("0");
			}

			tvShowHint.setVisibility(View.GONE);
			etInputCredit.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(etInputCredit, InputMethodManager.SHOW_IMPLICIT);
			//setSelection
			CharSequence text = etInputCredit.getText();
			int position = text.length();
			etInputCredit.setSelection(position);
		});
		// Further price edits go to CreditInputWatcher, which is given this activity.
		etInputCredit.addTextChangedListener(new CreditInputWatcher(this));
	}

	// Collapses repeated http/https prefixes into a single scheme prefix
	private String validateUrl(String url) {
		try {
			String scheme = new URI(url).getScheme();
			String prefix = (scheme == null ? "https" : scheme) + "://";
			boolean hadScheme = false;
			String result = url;
			while (result.matches("^(http|https)://.*$")) {
				result = result.replaceFirst("^(http|https)://", "");
				hadScheme = true;
			}
			if (hadScheme) {
				result = prefix.concat(result);
			}
			return result;
		} catch (Exception e) {
			Timber.e(e, "validateUrl - url: %s", new Object[]{url});
			return "";
		}
	}


	/**
	 * Does one of two jobs depending on cropMode. In the cropper (2) it cuts out the visible
	 * selection and saves it as the photo; otherwise it checks the link and starts the upload. A
	 * tap with nothing attached only shows a toast.
	 */
	public void onPostClick(View view) {
		boolean isCropOk = true;
		if (this.cropMode == 2) {
			// Cropping goes ahead only when the PhotoView has been laid out and is not zoomed
			// below its minimum scale. Otherwise isCropOk becomes false and the cropper simply
			// stays open.
			if (this.cropPhoto != null
					&& this.cropPhoto.getWidth() > 0
					&& this.cropPhoto.getHeight() > 0
					&& this.cropPhoto.getScale() >= this.cropPhoto.getMinimumScale()) {

				// Renders the PhotoView as displayed into an RGB_565 bitmap of the view's size, so
				// the crop is taken from screen pixels, not from the file.
				Bitmap bMap = Bitmap.createBitmap(this.cropPhoto.getWidth(), this.cropPhoto.getHeight(), Bitmap.Config.RGB_565);
				Canvas c = new Canvas(bMap);
				this.cropPhoto.draw(c);

				// Draw the photo then crop it out using the current cropped bounds
				final Rect photoStartRect = AppUtils.computeCenterCropRect(bMap, this.cropPhoto);
				// The resize factors turn view coordinates into bitmap pixels relative to the
				// rectangle AppUtils computes. When that rectangle matches the bitmap's size, both
				// factors are 1.
				final float heightResizeFactor = ((float) bMap.getHeight() / (float) photoStartRect.height());
				final float widthResizeFactor = ((float) bMap.getWidth() / (float) photoStartRect.width());

				final float x1 = CropEdge.LEFT.coordinate, y1 = CropEdge.TOP.coordinate, x2 = CropEdge.RIGHT.coordinate, y2 = CropEdge.BOTTOM.coordinate;
				final RectF displayRect = this.cropPhoto.getDisplayRect();

				float actualX1 = x1, actualY1 = y1, actualX2 = x2, actualY2 = y2;
				// If the overlay starts left of or above the image's display rectangle, its start
				// snaps to that edge and its far edge moves in by the same overshoot, so the box
				// shrinks by twice the overshoot. Edges 0 and 100 with a display left of 10 become
				// 10 and 90.
				if (x1 < displayRect.left) {
					actualX1 = displayRect.left;
					actualX2 = x2 - (displayRect.left - x1);
				}
				if (y1 < displayRect.top) {
					actualY1 = displayRect.top;
					actualY2 = y2 - (displayRect.top - y1);
				}

				// Crop origin and size in bitmap pixels, truncated to int. Bitmap.createBitmap
				// needs a positive width and height and a rectangle inside bMap, otherwise it
				// throws.
				final int cropX = (int) ((actualX1 - photoStartRect.left) * widthResizeFactor);
				final int cropY = (int) ((actualY1 - photoStartRect.top) * heightResizeFactor);
				final int cropWidth = (int) ((actualX2 - actualX1) * widthResizeFactor);
				final int cropHeight = (int) ((actualY2 - actualY1) * heightResizeFactor);
				final Bitmap croppedImage = Bitmap.createBitmap(bMap, cropX, cropY, cropWidth, cropHeight);

				// Writes the crop as a quality-90 JPEG through the ContentResolver to
				// cropImageUri, the temp file. A FileNotFoundException marks the crop as failed,
				// and the stream is closed either way.
				if (this.cropImageUri != null) {
					OutputStream out = null;
					try {
						out = contentResolver.openOutputStream(this.cropImageUri);
						if (out != null)
							croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
					} catch (FileNotFoundException e) {
						Timber.e(e, "saveCropImage().FileNotFoundException: ", new Object[0]);
						isCropOk = false;
					} finally {
						closeSilently(out);
					}
					// The cropped bitmap is recycled only after a successful write.
					if (isCropOk) {
						croppedImage.recycle();
					}
				} else {
					Timber.e("saveCropImage():not defined image url", new Object[0]);
					isCropOk = false;
				}
			} else {
				isCropOk = false;
			}
			// On success the temp file becomes photoPath, the preview shows it as PHOTO,
			// setPreview sets cropMode back to 0 and the cropper hides.
			if (isCropOk) {
				this.photoPath = this.cropImagePath;
				setPreview(this.photoPath, AttachmentType.PHOTO);
				setCropperVisible(false);
			}

		} else {
			if (!this.uploadInProgress) {
				if (this.uploadType == AttachmentType.NONE) {
					ToastUtils.makeText(this, getResources().getText(R.string.feed_upload_must), Toast.LENGTH_SHORT).show();
				} else {
					String deepLink = validateUrl(deepLinkEditText.getText().toString().trim());
					Timber.d("uploadContent - deepLink: %s", new Object[]{deepLink});
					if (TextUtils.isEmpty(deepLink) || FeedHelper.isAppDeepLink(deepLink)) {
						//Deep link is empty or it's an in-app deep link. Just continue to upload
					} else {
						if(deepLink.startsWith("Http")){
							deepLink = deepLink.replaceFirst("Http", "http");
						}
						if (!deepLink.startsWith("http://") && !deepLink.startsWith("https://")) {
							ToastUtils.makeText(this,getResources().getText(R.string.link_format_check), Toast.LENGTH_SHORT).show();
							return;
						} else if (deepLink.equals("http://") || deepLink.equals("https://")) {
							deepLink = "";
						}
					}

					// From here the tap is committed: the flag blocks repeat posts, and the fields
					// below fill the UploadPostDetail sent as the "updateData" extra.
					this.uploadInProgress = true;
					UploadPostDetail postDetail = new UploadPostDetail();
					// A missing sticker name and missing mention tags are sent as empty strings,
					// never null.
					postDetail.setTorbetroName(emojiName == null ? "" : emojiName);
					postDetail.setDeepLink(deepLink);

					String tagContent = mentionTags == null ? "" : mentionTags.toString();
					postDetail.setDalbeViaRepostPrefixJsonArray(tagContent);
					// Audience code 0, 1 or 2 from updatePostTo, sent as text. The star count is
					// creditUnits × 148 whatever the audience.
					postDetail.setFeedPermission(String.valueOf(postToAudience));
					// The leading space goes in whenever mentionTags exists, the same case in
					// which onCreate added a single-space part after the mention.
					postDetail.setMessage(mentionTags == null ? uploadEditText.getText().toString() : (" " + uploadEditText.getText().toString()));
					postDetail.setPostType(this.uploadType);
					postDetail.starCount = creditUnits*148;

					// VIDEO posts send videoPath, and PHOTO and EMOJIS posts send photoPath;
					// either is replaced by "" when null.
					if (this.uploadType == AttachmentType.VIDEO) {
						postDetail.setMediaPath(this.videoPath == null ? "" : this.videoPath);
					} else {
						postDetail.setMediaPath(this.photoPath == null ? "" : this.photoPath);
					}

					//Track Tap
					EventParams params = new EventParams();
					params.setUploadDetails(postDetail);
					SysApplication.instance.analyticsObservable.trackEventWithParams("CreationPostTap", params);

					// Start FeedUploadService
					startService(new Intent(this, FeedUploadService.class).putExtra("updateData", postDetail));

					// If the never-remind preference is set, the screen closes at once. Otherwise
					// AppUtils' reminder dialog is shown, with this::finish passed to it.
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

					if (sp.getBoolean("backgroundUploadNeverRemind", false)) {
						this.finish();
					} else {
						AppUtils.createNeverAskAgainDialog(this,
								getString(R.string.UploadReminder), this::finish).show();
					}
				}
			}
		}
	}

	/**
	 * Grid index 0 is the camera; index n opens galleryPaths[n - 1]. Indices outside the list are
	 * ignored. A failed copy is only logged, and the cropper stays closed.
	 */
	public final void onPhotoSelected(int index) {
		// Resets the action label to the done text and shows the header before either route.
		this.actionButton.setText(getResources().getText(R.string.done));
		setHeaderHidden(false);
		if (index == 0) {
			openCamera();
		} else if (index > 0 && index - 1 < this.galleryPaths.size()) {
			File file = new File(this.galleryPaths.get(index - 1));
			try {
				// Gallery photos are copied into tmpPhotoFile, so the cropper always works on that
				// one file, as on the camera route, and the crop save never writes over the
				// gallery file.
				AppUtils.copyFile(file, this.tmpPhotoFile);
			} catch (IOException e) {
				Timber.e(e, "copyFileUsingFileStreams.IOException = ", new Object[0]);
				return;
			}
			loadCropImage();
		}
	}

	/**
	 * Without CAMERA permission this only requests it, and onRequestPermissionsResult calls it
	 * again on a grant. With permission, the capture app writes straight into tmpPhotoFile, and
	 * the REQUEST_CAPTURE_IMAGE result opens the cropper.
	 */
	public final void openCamera() {
		int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA},
					REQUEST_CAMERA_PERMISSION);
		} else {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getFileUri(this.tmpPhotoFile));
			this.startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
		}
	}

	/**
	 * Asks for CAMERA under its own request code, so a grant returns here and not to the photo
	 * camera. The target file is named with a yyyyMMdd_HHmmss local timestamp before any
	 * confirmation dialog, so even a cancelled dialog has already reassigned cameraVideoFile.
	 */
	public final void openVideoCamera() {
		int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA},
					REQUEST_RECORD_VIDEO_PERMISSION);
		} else {
			cameraVideoFile = AppUtils.getExternalOrInternalFile(this, "DCIM/Camera/" + new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date()) + ".mp4");
			//check if there is an existing attachment on the screen
			if (uploadType != AttachmentType.NONE) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setMessage(String.format(getResources()
						.getString(R.string.feed_photo_remove_2), getString(R.string.open_video_capture)));

				// Add the buttons
				builder.setPositiveButton(R.string.upload_dialog_button_cancel,
						(dialog, id) -> dialog.dismiss());

				builder.setNeutralButton(R.string.upload_dialog_button_yes,
						(dialog, id) -> {
							if (uploadType == AttachmentType.VIDEO) {
								clearVideoSelection();
							} else {
								clearPhotoSelection();
							}
							Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getFileUri(cameraVideoFile));
							startActivityForResult(intent, REQUEST_RECORD_VIDEO);
						});
				builder.create().show();
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getFileUri(cameraVideoFile));
			startActivityForResult(intent, REQUEST_RECORD_VIDEO);
		}
	}

	/**
	 * Needs both READ and WRITE external storage. If the system says either one deserves a
	 * rationale, an explanation dialog comes before the request, and its cancel button requests
	 * nothing. A grant calls chooseVideo again, which checks both permissions once more.
	 */
	public final void chooseVideo() {
		//checking storage permissions
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
			boolean showRationale = false;
			for (String permission : permissions) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
					showRationale = true;
					break;
				}
			}
			if (showRationale) {
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.permission_title_rationale));
				String readStorageRationale = getString(R.string.permission_read_storage_rationale);
				builder.setMessage(readStorageRationale);

				// Add the buttons
				DialogInterface.OnClickListener listener = (dialog, which) -> {
					ActivityCompat.requestPermissions(NotzzUploadActivity.this,
							permissions,
							REQUEST_READ_STORAGE_PERMISSION);
				};
				builder.setPositiveButton("OK", listener);
				builder.setNegativeButton(getString(R.string.upload_dialog_button_cancel), null);


				// Create the AlertDialog
				builder.create().show();
			} else {
				ActivityCompat.requestPermissions(this,
						permissions,
						REQUEST_READ_STORAGE_PERMISSION);
			}
		} else {
			// With permissions in place, an existing attachment must be confirmed away before the
			// picker opens.
			if (uploadType != AttachmentType.NONE) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setMessage(String.format(getResources()
						.getString(R.string.feed_photo_remove_2), getString(R.string.reselect_video)));

				// Add the buttons
				builder.setPositiveButton(R.string.upload_dialog_button_cancel,
						(dialog, id) -> dialog.dismiss());

				builder.setNeutralButton(R.string.upload_dialog_button_yes,
						(dialog, id) -> {
							if (uploadType == AttachmentType.VIDEO) {
								clearVideoSelection();
							} else {
								clearPhotoSelection();
							}
							openVideoPicker();
						});
				builder.create().show();
				return;
			}
			openVideoPicker();
		}

	}

	/**
	 * Also clears emojiName, so it serves stickers as well as photos; videoPath is left as it is.
	 * Setting uploadType back to NONE is what lets the next attachment through without a dialog.
	 */
	public final void clearPhotoSelection() {
		photoRemove.setVisibility(View.GONE);
		photoPreview.setImageDrawable(null);
		uploadType = AttachmentType.NONE;
		actionButton.setText(this.getResources().getText(R.string.done));
		photoPath = null;
		emojiName = null;
	}

	/**
	 * Stops playback and swaps the VideoView back for the image preview. photoPath and emojiName
	 * are left untouched.
	 */
	public final void clearVideoSelection() {
		videoPreview.stopPlayback();
		videoPreview.setVisibility(View.GONE);
		photoPreview.setVisibility(View.VISIBLE);
		photoRemove.setVisibility(View.GONE);
		uploadType = AttachmentType.NONE;
		actionButton.setText(this.getResources().getText(R.string.done));
		videoPath = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every non-OK result ends here. Only the trimmer's RESULT_OBJECT_IS_NULL gets a message.
		if (resultCode != Activity.RESULT_OK) {
			if(requestCode == REQUEST_TRIMMER && resultCode == RESULT_OBJECT_IS_NULL){
				ToastUtils.makeText(this, getResources().getText(
						R.string.ErrorMsgSelectFileFromOtherPicker), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// A capture result means tmpPhotoFile now holds the new photo.
		if (requestCode == REQUEST_CAPTURE_IMAGE) {
			loadCropImage();
		} else if(requestCode == REQUEST_SELECT_VIDEO) {
			// A picked video needs a URI, a non-empty MIME type containing "video" and a
			// resolvable file path before it reaches the trimmer. A non-video type or a missing
			// path shows the other-picker message. A missing URI or empty type falls through to
			// the cannot-retrieve message.
			Uri uri;
			if (data != null && (uri = data.getData()) != null) {

				String type = getContentResolver().getType(uri);
				 if(!TextUtils.isEmpty(type)){
					String filePath = PathUtils.getRealPathFromURI(this, uri);
					Timber.v("selectedUri: " + uri, new Object[0]);
					Timber.v("filePath: " + filePath + ", \ntype: " + type, new Object[0]);
					if(type.contains("video") && !TextUtils.isEmpty(filePath)){
							openTrimmer(uri);
						return;
					}
					ToastUtils.makeText(this, getResources().getText(
							R.string.ErrorMsgSelectFileFromOtherPicker), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			ToastUtils.makeText(this, getResources().getText(
					R.string.err_feed_upload_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
		} else if(requestCode == REQUEST_RECORD_VIDEO) {
			// A missing or zero-length recording is treated as a failed selection.
			if(cameraVideoFile != null && cameraVideoFile.length() > 0) {
				openTrimmer(Uri.fromFile(cameraVideoFile));
			} else {
				ToastUtils.makeText(this, getResources().getText(
						R.string.ErrorMsgSelectFileFromOtherPicker), Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == REQUEST_TRIMMER) {
			// The trimmer's path becomes videoPath and switches the screen to VIDEO with the post
			// label. setVideoURI then leads to onPrepared, which starts playback.
			videoPath = data.getStringExtra("TRIMMER_VIDEO_PATH");
			uploadType = AttachmentType.VIDEO;
			actionButton.setText(this.getResources().getText(R.string.post));
			photoPreview.setVisibility(View.GONE);
			videoPreview.setVisibility(View.VISIBLE);
			photoRemove.setVisibility(View.VISIBLE);
			videoPreview.setVideoURI(Uri.parse(videoPath));
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps out one layer at a time. A visible tagging layout is hidden first, then an
		// open cropper closes and cropMode returns to previousMode. Only if neither applies is the
		// cancel tracked and the screen finished.
		Timber.d("onBackPressed()", new Object[0]);
		//close the tagging layer first if it is shown
		RelativeLayout mTopView = (RelativeLayout) findViewById(R.id.tagging_layout);
		if (mTopView.isShown()) {
			mTopView.setVisibility(View.GONE);
			return;
		}

		if (this.cropMode == 2) {
			this.setCropperVisible(false);
			this.cropMode = this.previousMode;
		} else {
			SysApplication.instance.analyticsObservable.trackEvent("CreationCancelTap");
			this.finish();
		}
	}

	/**
	 * The cropper and the preview area are shown one at a time.
	 */
	public final void setCropperVisible(boolean visible) {
		if (visible) {
			this.cropperView.setVisibility(View.VISIBLE);
			this.svPreview.setVisibility(View.GONE);
		} else {
			this.cropperView.setVisibility(View.GONE);
			this.svPreview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Decodes the file at full size for the preview and records the attachment type. Setting
	 * cropMode to 0 means a later back press finishes the screen instead of returning to the
	 * cropper, and the action label switches to the post text.
	 */
	public final void setPreview(String path, AttachmentType type) {
		Bitmap preview = BitmapFactory.decodeFile(path);
		this.uploadType = type;
		this.photoRemove.setVisibility(View.VISIBLE);
		photoPreview.setImageBitmap(preview);
		this.actionButton.setText(this.getResources().getText(R.string.post));
		this.cropMode = 0;
	}

	/**
	 * Does nothing when the state is unchanged. Hiding collapses the main preview layout to height
	 * 0 along with the header, which gives the grid more room; showing restores mainLayoutHeight.
	 */
	public final void setHeaderHidden(boolean hidden) {
		if (this.headerHidden != hidden) {
			this.headerHidden = hidden;
			ViewGroup.LayoutParams params = this.mainViewLayout.getLayoutParams();
			if (hidden) {
				params.height = 0;
				this.headerLayout.setVisibility(View.GONE);
			} else {
				params.height = this.mainLayoutHeight;
				this.headerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shared click handler for the option buttons, text fields and preview controls, chosen by
	 * view id. It always shows the header. An open cropper is dropped without saving: the cropper
	 * hides, cropMode goes to 0 and the label switches to the post text.
	 */
	public void onClickButton(View view) {
		boolean closePanel = false;
		setHeaderHidden(false);

		if (this.cropperView.getVisibility() == View.VISIBLE) {
			this.actionButton.setText(this.getResources().getText(R.string.post));
			setCropperVisible(false);
			this.cropMode = 0;
		}
		// Each option tap is tracked with its option name before acting: sticker opens the popup,
		// album shows the grid, roll opens the video picker and camera opens the video camera.
		switch (view.getId()) {
			case R.id.notzz_choose_torbetro_button:
				//Track
				EventParams params = new EventParams();
				params.setOption("sticker");
				SysApplication.instance.analyticsObservable.trackEventWithParams("CreationOptionTap", params);
				selectTab(2);
				break;
			case R.id.notzz_choose_photo_button:
				//Track
				params = new EventParams();
				params.setOption("album");
				SysApplication.instance.analyticsObservable.trackEventWithParams("CreationOptionTap", params);
				selectTab(0);
				break;
			case R.id.notzz_choose_video_button:
				//Track
				params = new EventParams();
				params.setOption("roll");
				SysApplication.instance.analyticsObservable.trackEventWithParams("CreationOptionTap", params);
				chooseVideo();
				break;

			case R.id.notzz_choose_record_video_button:
				//Track
				params = new EventParams();
				params.setOption("camera");
				SysApplication.instance.analyticsObservable.trackEventWithParams("CreationOptionTap", params);
				openVideoCamera();
				break;

			// Taps on the two text fields return to the photo tab and keep their focus. Every
			// other case clears focus from both at the end so the keyboard collapses.
			case R.id.upload_edittext:
				selectTab(0);
				closePanel = true;
				break;

			case R.id.deep_link_editText:
				selectTab(0);
				closePanel = true;
				break;

			// Tapping the preview hides the keyboard and reopens the tab the attachment came from:
			// the sticker popup for EMOJIS, the grid otherwise.
			case R.id.notzz_photo_preview:
				if (inputMethodManager == null) {
					inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				}

				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(
							getWindow().getDecorView().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				if (uploadType == AttachmentType.EMOJIS) {
					selectTab(2);
				} else {
					selectTab(0);
				}
				break;

			// The remove dialog's text matches the attachment type and is empty when nothing is
			// attached. Confirming clears a video with clearVideoSelection and everything else
			// with clearPhotoSelection.
			case R.id.notzz_photo_remove:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String message = "";
				switch (uploadType) {
					case EMOJIS:
						message = getString(R.string.upload_dialog_content_remove_emoji);
						break;
					case PHOTO:
						message = getString(R.string.upload_dialog_content_remove_photo);
						break;
					case VIDEO:
						message = getString(R.string.upload_dialog_content_remove_video);
						break;
					default:
						break;
				}
				builder.setMessage(message);
				// Add the buttons
				builder.setPositiveButton(R.string.upload_dialog_button_cancel,
						(dialog, id) -> dialog.dismiss());

				builder.setNeutralButton(R.string.upload_dialog_button_yes,
						(dialog, id) -> {
							if (uploadType == AttachmentType.VIDEO) {
								clearVideoSelection();
							} else {
								clearPhotoSelection();
							}
						});
				builder.create().show();
				break;
		}
		//Click other places to get keyboard to collapse
		if (!closePanel) {
			deepLinkEditText.clearFocus();
			uploadEditText.clearFocus();
		}
	}

	/**
	 * Only 0 and 2 are used here. 0 shows the photo grid and closes the sticker popup; 2 hides the
	 * grid and opens the popup. Any other value would hide both.
	 */
	public final void selectTab(int position) {
		if (position == 0) {
			choosePhotoButton.setSelected(true);
			photoGridView.setVisibility(View.VISIBLE);
		} else {
			choosePhotoButton.setSelected(false);
			photoGridView.setVisibility(View.GONE);
		}

		if (position == 2) {
			chooseTorbetroButton.setSelected(true);
			if (!emojiPicker.isShowing()) {
				emojiPicker.showKeyboard();
			}

		} else {
			chooseTorbetroButton.setSelected(false);
			if (emojiPicker.isShowing()) {
				emojiPicker.dismiss();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Both popups are dismissed before the activity goes away, since a PopupWindow still
		// showing when its window is torn down is reported as a leaked window.
		if (emojiPicker != null) {
			emojiPicker.dismiss();
		}

		if (postToPopup != null) {
			postToPopup.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Any pending MentionUtil query is cancelled whenever the screen pauses.
		MentionUtil.getInstance().cancelQuery();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page view is tracked on every resume, including returns from the camera, picker and
		// trimmer.
		SysApplication.instance.analyticsObservable.trackEvent("CreationPV");
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Timber.d("Video.onPrepared()", new Object[0]);
		// Starts the trimmed video as soon as it is ready; the MediaController set in onCreate
		// gives the user control after that.
		videoPreview.start();
	}

	public final void openVideoPicker() {
		// Uses the document picker, limited to local openable video documents. The result arrives
		// under REQUEST_SELECT_VIDEO.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("video/*");
		intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*"});
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

		startActivityForResult(intent, REQUEST_SELECT_VIDEO);
	}

	public final void openTrimmer(Uri uri) {
		// TrimmerActivity takes a file path, so the URI is resolved through PathUtils. Every
		// occurrence of the app's internal files-directory path is replaced by the external
		// storage root before the path is passed on. An empty path shows the other-picker message
		// instead.
		String path = PathUtils.getRealPathFromURI(this ,uri);
		String log = "path: " + path + ", \nuri: " + uri;
		Timber.d(log, new Object[0]);
		if(! TextUtils.isEmpty(path)) {
			 path = path.replace(this.getFilesDir().getAbsolutePath(),
					 Environment.getExternalStorageDirectory().getAbsolutePath());
			 Timber.d("path: " + path, new Object[0]);
			 Intent intent = new Intent(this, TrimmerActivity.class);
			 intent.putExtra("EXTRA_VIDEO_PATH", path);
			 startActivityForResult(intent, REQUEST_TRIMMER);
		} else {
			ToastUtils.makeText(this, getResources().getText(
					R.string.ErrorMsgSelectFileFromOtherPicker), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is checked. On a grant the method that asked is called
		// again, and a denial does nothing more. Unknown codes go to the superclass.
		switch (requestCode) {
			case REQUEST_READ_STORAGE_PERMISSION: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					chooseVideo();
				}
				break;
			}
			case REQUEST_RECORD_VIDEO_PERMISSION: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openVideoCamera();
				}
				break;
			}
			case REQUEST_CAMERA_PERMISSION: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Grid adapter with one extra leading cell for the camera. Position 0 loads a packaged
	 * resource, and position n loads galleryPaths[n - 1] as a file URL through Glide.
	 */
	public class PhotoAdapter extends BaseAdapter {

		public List<String> paths;
		public LayoutInflater inflater;

		public PhotoAdapter(Context context, List<String> paths) {
			this.inflater = LayoutInflater.from(context);
			this.paths = paths;
		}

		@Override
		public int getCount() {
			// The +1 is the camera cell, so an empty gallery still yields one cell.
			return this.paths.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Position 0 returns a fixed string, the same number used in the camera cell's
			// resource URL. Other positions return the gallery path.
			return position == 0 ? "2131231236" : this.paths.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Inflates only when no cell is recycled and keeps its views in a ViewHolder tag, so
			// scrolling reuses both.
			if (view == null) {
				view = this.inflater.inflate(R.layout.notzz_upload_photo_item, parent, false);
				holder = new ViewHolder();
				holder.thumbnail = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			ImageView thumbnail = holder.thumbnail;
			// the first cell shows the camera entry
			String imageUrl = position == 0 ? "android.resource://" + getPackageName() + "/2131231236"
					: "file://" + this.paths.get(position - 1);
			// The progress bar is shown on every bind and hidden by whichever Glide callback
			// fires. Both return false, so Glide still goes on to set the image or the failure on
			// the target.
			final ViewHolder capturedHolder = holder;
			holder.progressBar.setVisibility(View.VISIBLE);

			//glide

			Glide.with(NotzzUploadActivity.this)
					.load(imageUrl)
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							capturedHolder.progressBar.setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							capturedHolder.progressBar.setVisibility(View.GONE);
							return false;
						}
					}).into(thumbnail);
		
			return view;
		}

		public class ViewHolder {
			public ImageView thumbnail;
			public ProgressBar progressBar;
		}
	}

}
