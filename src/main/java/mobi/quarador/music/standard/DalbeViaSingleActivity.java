/*
 * Shows one post, chosen by the "dalbeViaId" long extra, with its photo or video, caption and
 * translation, top comments, fan star board and boost controls. onCreate binds views, subscribes
 * to the shared selected-feed and hidden-fans data, and takes any cached copy of the post.
 * onResume then either fetches the post through loadPost or renders it at once through initData2.
 * The mutable field post is the shared state: fetch callbacks, feed updates, clicks, boosts and
 * translation toggles all read or change it. Actions that need a signed-in user store a
 * PendingAction and open the login flow instead of running.
 */
package mobi.quarador.music.standard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.wang.avi.AVLoadingIndicatorView;

import app.ui.DalbeViaHideLoadingCallback;
import app.ui.DalbeViaFinishCallback;
import app.ui.DalbeViaActionListener;
import app.ui.DalbeViaSuperstarCallback;
import app.ui.VideoThumbnailLoadListener;
import app.ui.TranslateCallback;
import app.ui.ImageLoadListener;
import app.ui.DeleteArticleCallback;
import app.ui.HeaderActivity;
import app.boost.ReminderCallback;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.BoostManager;
import app.boost.FeedHelper;
import app.boost.ImageSizer;
import app.boost.FeedTranslator;
import app.ui.widget.ChainedHashMap;
import app.lorvelix.tagging.MentionUtil;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.task.delay.SleepTask;
import app.video.player.PlaybackManager;
import app.video.player.VideoView2;
import d.a.a.a.callbacks.PendingAction;
import app.model.DalbeViaBean;
import app.model.Comment;
import app.events.LoginEvent;
import pub.devrel.easypermissions.EasyPermissions;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.analytics.EventParams;
import app.config.ConfigManager;
import app.network.ApiClient;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaContent;
import io.swagger.client.dalbevia.model.DalbeViaPost;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import timber.log.Timber;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ablanco.zoomy.Zoomy;
import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.DoubleTapListener;
import com.ablanco.zoomy.LongPressListener;
import com.ablanco.zoomy.ZoomListener;

public class DalbeViaSingleActivity extends HeaderActivity implements SwipeRefreshLayout.OnRefreshListener,
		EasyPermissions.PermissionCallbacks { 
	/**
	 * Set by the first tap on the media area. A second tap within 250 ms clears it and boosts;
	 * otherwise the delayed task clears it and opens the comments.
	 */
	public boolean pendingClick;
	/**
	 * Post id read from the intent in onCreate. Any value of zero or below makes the activity
	 * finish before views are bound.
	 */
	public long dalbeViaId;
	@BindView(R.id.image_group_view)
	public RelativeLayout vImageGroup;
	@BindView(R.id.main_image)
	public SimpleDraweeView ivMainImage;
	@BindView(R.id.video_group)
	public RelativeLayout vVideoGroup;
	@BindView(R.id.video_layout)
	public AspectRatioFrameLayout flVideo;
	@BindView(R.id.video_thumbnail)
	public SimpleDraweeView ivVideoThumbnail;
	@BindView(R.id.progress_bar_image)
	public ProgressBar pbImage;
	@BindView(R.id.progress_bar_translate)
	public ProgressBar pbTranslate;
	@BindView(R.id.progress_bar_video)
	public ProgressBar pbVideo;
	@BindView(R.id.play_video)
	public ImageView ivVideoPlay;
	@BindView(R.id.image_shining_star)
	public ImageView ivImageShiningStar;
	@BindView(R.id.video_shining_star)
	public ImageView ivVideoShiningStar;
	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.my_star_layout)
	public View vMyLayout;
	@BindView(R.id.my_avatar)
	public ImageView ivMyAvatar;
	@BindView(R.id.subscribe_early_access_badge)
	public ImageView ivMyBadge;
	@BindView(R.id.my_star_count)
	public TextView tvMyStar;
	@BindView(R.id.star)
	public ImageView ivStar;
	@BindView(R.id.comment_layout)
	public View vCommentLayout;
	@BindView(R.id.more_image)
	public ImageView ivMoreButton;
	@BindView(R.id.see_more_fans_button)
	public ImageView ivSeeStarBoard;
	@BindView(R.id.progress_bar_star_board)
	public AVLoadingIndicatorView pbLoadStarBoard;
	@BindView(R.id.tvViewComments)
	public TextView tvViewComments;
	@BindView(R.id.author_name)
	public TextView tvAuthorName;
	@BindView(R.id.artist_repost_image)
	public ImageView ivRepostButton;
	@BindView(R.id.feed_share_social_image)
	public ImageView ivShare;
	@BindView(R.id.translate_button)
	public TextView tvTranslate;
	@BindView(R.id.fan_stars_1)
	public View vFan1;
	@BindView(R.id.superstar_icon_1)
	public ImageView ivFanAvatar1;
	@BindView(R.id.subscribe_early_access_badge_1)
	public ImageView ivFanBadge1;
	@BindView(R.id.superstar_count_1)
	public TextView tvFanStar1;
	@BindView(R.id.fan_stars_2)
	public View vFan2;
	@BindView(R.id.superstar_icon_2)
	public ImageView ivFanAvatar2;
	@BindView(R.id.subscribe_early_access_badge_2)
	public ImageView ivFanBadge2;
	@BindView(R.id.superstar_count_2)
	public TextView tvFanStar2;
	@BindView(R.id.fan_stars_3)
	public View vFan3;
	@BindView(R.id.superstar_icon_3)
	public ImageView ivFanAvatar3;
	@BindView(R.id.subscribe_early_access_badge_3)
	public ImageView ivFanBadge3;
	@BindView(R.id.superstar_count_3)
	public TextView tvFanStar3;
	@BindView(R.id.like_layout)
	public View vLikeLayout;
	@BindView(R.id.like_star)
	public ImageView ivAuthorAvatar;
	@BindView(R.id.like_count)
	public TextView tvStarCount;
	@BindView(R.id.comment_count)
	public TextView tvCommentCount;
	@BindView(R.id.artist_avatar)
	public ImageView ivSubscribeBadge;
	@BindView(R.id.post_timestamp)
	public TextView tvPostTime;
	@BindView(R.id.post_category)
	public TextView tvPostType;
	@BindView(R.id.post_id)
	public TextView tvId;
	@BindView(R.id.caption)
	public TextView tvArticle;
	@BindView(R.id.recent_comment_1)
	public TextView tvComment1;
	@BindView(R.id.sticker_1)
	public ImageView ivSticker1;
	@BindView(R.id.recent_comment_2)
	public TextView tvComment2;
	@BindView(R.id.sticker_2)
	public ImageView ivSticker2;
	@BindView(R.id.recent_comment_3)
	public TextView tvComment3;
	@BindView(R.id.sticker_3)
	public ImageView ivSticker3;

	/**
	 * At most one progress dialog exists at a time. showProgress creates it lazily and nulls it on
	 * dismiss, and onDestroy dismisses it so no window outlives the activity.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Work deferred until the user signs in. It is set by the login-gated click paths and cleared
	 * when a LoginEvent arrives whose type ordinal is 19.
	 */
	public PendingAction pendingAction;
	/**
	 * Stays true while a getPost request is in flight, so loadPost ignores overlapping calls. Both
	 * the success and the error path reset it.
	 */
	public boolean loadingPost;
	/**
	 * Counts consecutive failed star-board requests. After the first failure at most three more
	 * requests are made (four in total), and a success resets it to 0.
	 */
	public int retryCount;
	/**
	 * The post on screen. It comes from the shared cache, from loadPost, or from the selected-feed
	 * observer when the ids match, and it may be null until one of these delivers.
	 */
	public DalbeViaBean post;
	/**
	 * Boost options popup. showBoostPopup reuses it while it is showing and rebuilds it otherwise;
	 * onDestroy dismisses it.
	 */
	public PopupWindow boostPopup;
	/**
	 * Filled once from the service handler when the activity object is constructed, before
	 * onCreate runs. Comments whose author id is in this set are shown as a placeholder instead of
	 * their content.
	 */
	public Set<Long> blockedUserIds = SysApplication.instance.serviceHandler.getHiddenFans();
	/**
	 * Taken from the "isPopupSuperstarExplain" extra and cleared the first time the window gains
	 * focus, so the explain popup shows at most once per activity.
	 */
	public boolean showSuperstarExplain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Timber.v("onCreate()", new Object[0]);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalbevia_single);
		bindHeader(R.string.DalbeVia, false);
		Intent intent = getIntent();
		dalbeViaId = intent.getLongExtra("dalbeViaId", 0L);
		// The id is checked before ButterKnife.bind. An activity started without a valid id
		// finishes here with no views bound and no observers registered.
		if (dalbeViaId <= 0L) {
			Timber.w("dalbeViaId: " + dalbeViaId, new Object[0]);
			finish();
			return;
		}
		ButterKnife.bind(this);
		showSuperstarExplain = intent.getBooleanExtra("isPopupSuperstarExplain", false);
		// Both observers are tied to this activity's lifecycle. A selected-feed update replaces
		// post only when its id matches, and a change to the hidden fans rebinds the comment rows
		// so newly blocked authors are masked.
		SysApplication.instance.pushHandler.selectedFeed.observe(this, this::onPostUpdated);
		SysApplication.instance.serviceHandler.hiddenFans.observe(this, (u) -> onCommentsChanged());
		// This may be null when the post is not cached; onResume then fetches it.
		post = SysApplication.instance.pushHandler.findFeedById(dalbeViaId);
		if (SysApplication.instance.isRtl()) {
			ivSeeStarBoard.setRotation(180f);
		}
		/* SwipeRefreshLayout */
		swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
		swipeRefreshLayout.setOnRefreshListener(this);

		// The image area is made a square whose side is the smaller screen dimension. For example,
		// a 1080×1920 screen gives 1080×1080.
		int size = SysApplication.instance.getMinScreenDimension();
		ImageSizer is = SysApplication.instance.prefsManager;
		is.resize(vImageGroup, size, size);
		is.resize(ivMainImage, size, size);
		String iconUrl = UserPrefs.getIconUrl();
		((RequestBuilder) Glide.with(this).load(iconUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(ivMyAvatar);
		// When the remote config hides other fans' superstar numbers, the star icons and counts of
		// all three fan slots are removed from the layout for the lifetime of the activity.
		if (ConfigManager.config.feed.isHideOtherFansSuperstarNumber) {
			findViewById(R.id.star_1).setVisibility(View.GONE);
			findViewById(R.id.star_2).setVisibility(View.GONE);
			findViewById(R.id.star_3).setVisibility(View.GONE);
			tvFanStar1.setVisibility(View.GONE);
			tvFanStar2.setVisibility(View.GONE);
			tvFanStar3.setVisibility(View.GONE);
		}
		// The check keeps a repeated registration from throwing, and onDestroy unregisters under
		// the matching check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			Timber.d("[EventBus] register - onViewCreated()", new Object[0]);
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing the popup and the dialog before super.onDestroy keeps them from outliving the
		// activity's window.
		if (boostPopup != null) {
			boostPopup.dismiss();
			boostPopup = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
			Timber.d("[EventBus] unregister - onDestroyView()", new Object[0]);
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LoginEvent event) {
		Timber.d("onAfterLoginEvent", new Object[0]);
		// Dispatch is on the enum ordinal, so reordering the LoginEvent type constants changes
		// which branch runs.
		switch (event.type.ordinal()) {
		case 18:
			if (post != null) {
				// For ordinal 18, the star record of the signed-in user on this post is requested
				// only when both ids are positive. The key is a quoted "postId-userId" string;
				// post 42 and user 7 give "\"42-7\"".
				SysApplication.instance.sendWaitEnabledBroadcast(true); 
				ServiceFacade facade = ServiceFacade.getInstance();
				long postId = dalbeViaId;
				long userId = UserPrefs.getUserId();
				DalbeViaSuperstarCallback callback = new DalbeViaSuperstarCallback(this);
				if (postId > 0L && userId > 0L) {
					facade.getFeedService().getStarRecords(
							Collections.singletonList("\"" + postId + "-" + userId + "\""), callback);
				}
			}
			break;
		case 19:
			pendingAction = null;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Updates for other posts and null values are ignored, so the shared selection cannot swap
	 * this screen to a different post.
	 */
	public final void onPostUpdated(DalbeViaBean p) {
		if (p != null && p.postId == dalbeViaId) {
			post = p;
		}
	}

	/**
	 * The post is rendered again on every resume so that changes made on other screens, such as
	 * comments or boosts, show here. Without a cached post it is fetched from the service instead.
	 */
	@Override
	public void onResume() {
		Timber.v("onResume()", new Object[0]);
		super.onResume();
		if (post == null) {
			Timber.d("SysApplication cache dalbeViaBean == null", new Object[0]);
			loadPost();
		} else {
			initData2();
		} 
	}

	@Override
	public void onPause() {
		// Stopping playback on pause keeps the shared player from going on after the screen leaves
		// the foreground.
		PlaybackManager pm = PlaybackManager.getInstance();
		if (pm != null) {
			pm.stopPlayback();
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is cleared before the popup is created so later focus changes, such as
		// returning from the popup, do not open it again.
		if (hasFocus && showSuperstarExplain) {
			showSuperstarExplain = false;
			SysApplication.instance.setFirstLikeNotzz(false);
			FeedHelper.createBoostExplainPopup(this, this::onBoostButton);
		}
	}

	public final void setLoading(boolean isLoading) {
		showProgress(isLoading, getString(R.string.list_footer_loading));
	}

	/**
	 * Showing while a dialog already exists keeps that dialog and its message; the new message is
	 * used only when a dialog is created. Hiding dismisses the dialog and drops the reference.
	 */
	public final void showProgress(boolean show, String message) {
		if (show) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(message);
				progressDialog.setCanceledOnTouchOutside(false);
				AppUtils.showDialogSafely(progressDialog);
			}
		} else if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Only one fetch runs at a time. During pull-to-refresh the swipe spinner is already visible,
	 * so the blocking dialog appears only for other callers such as onResume.
	 */
	public final void loadPost() {
		if (loadingPost) {
			return;
		}
		loadingPost = true;
		if (!swipeRefreshLayout.isRefreshing()) {
			setLoading(true);
		}
		ServiceFacade.getInstance().getPost(dalbeViaId, new Callback2() {
			@Override
			public void onError(Object errorObj) {
				setLoadingVisible(DalbeViaSingleActivity.this, false);
				swipeRefreshLayout.setRefreshing(false);
				loadingPost = false;
				ToastUtils.makeText(DalbeViaSingleActivity.this,
						getResources().getText(R.string.DisplayPostDeletedStatus), Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onSuccess(Object obj) {
				// A result of any other type is sent down the error path, which closes the screen.
				if (obj instanceof DalbeViaPost) {
					post = FeedHelper.parseDalbeViaPost((DalbeViaPost) obj);
					// Publishing the parsed post as the selected feed also reaches this activity's
					// own observer, whose id check then keeps the same post.
					SysApplication.instance.pushHandler.selectFeed(post);
					setLoadingVisible(DalbeViaSingleActivity.this, false);
					swipeRefreshLayout.setRefreshing(false);
					loadingPost = false;
					initData2();
				} else {
					onError(obj);
				}
			}
		});
	}

	/**
	 * Asks for the star board of a single post and stores it on post. A failure calls the method
	 * again up to three times, sharing the retryCount field across attempts. Exceptions thrown
	 * while sending the request are logged and end the attempt without a retry.
	 */
	public final void loadStarBoard(long id) {
		try {
			ServiceFacade.getInstance().getPostsByIds(Collections.singletonList(id),
					SysApplication.instance.getFeedLimit(), new Callback2() {
						@Override
						public void onError(Object errorObj) {
							if (retryCount < 3) {
								retryCount++; 
								loadStarBoard(id);
							}
						}
	
						@Override
						@SuppressWarnings("unchecked")
						public void onSuccess(Object obj) {
							// The parsed lists are keyed by post id. A result without an entry for
							// this id leaves the board unloaded and the loading indicator visible.
							retryCount = 0;
							List<Comment> rankers = (List<Comment>) FeedHelper.parseSuperstarLists((List) obj).get(id);
							if (rankers != null) {
								post.superStarList = rankers;
								// Marking the board as downloaded stops initData2 from requesting
								// it again on the next resume.
								post.isDownloadTopFans = true;
								pbLoadStarBoard.setVisibility(View.GONE);
								bindFanStars(post.getSuperStarList());
							} 
						}
					});
		} catch (Exception e) {
			Timber.e(e, "getData - Exception: ", new Object[0]);
		} 
	}
	
	/**
	 * Sets up a zoom gesture on a media view: a tap opens the comments, a double tap shows the
	 * image star and boosts, a long press offers deletion, and zoom start is logged for analytics.
	 * The caller must call register() on the returned builder for the gestures to take effect.
	 */
	public final Zoomy.Builder createZoomHelper(boolean hasVideo, View v, DalbeViaBean p) {
		Zoomy.Builder za = new Zoomy.Builder(this);
		za.target(v);
		za.enableImmersiveMode(false);
		TapListener tapListener = o -> AppUtils.openDalbeViaCommentFromBean(this, p, null);
		za.tapListener(tapListener);
		// The double tap always passes false, so the image star overlay is used even when the
		// target is the video view.
		DoubleTapListener doubleTapListener = v1 -> showShiningStarThenBoost(false);
		za.doubleTapListener(doubleTapListener);
		LongPressListener longPressListener = o -> showDeleteDialog(p);
		za.longPressListener(longPressListener);
		ZoomListener zoomListener = new ZoomListener() {
			@Override public void onViewEndedZooming(View view) {
				Timber.d("View ended zooming", new Object[0]);
			}

			@Override public void onViewStartedZooming(View view) {
				Timber.d("View started zooming", new Object[0]);
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostPinch",
						new EventParams().setPostAndType(p));
			}

			@Override public void a() {}
			@Override public void c() {}
		};
		za.zoomListener(zoomListener);
		if (hasVideo) {
			za.c(p.postId);
		}
		return za;
	}

	/**
	 * The star overlay is shown for 1000 ms through a SleepTask. The boost starts at once and does
	 * not wait for the overlay to hide.
	 */
	public final void showShiningStarThenBoost(boolean hasVideo) {
		View star = hasVideo ? ivVideoShiningStar : ivImageShiningStar; 
		star.setVisibility(View.VISIBLE);
		new SleepTask(() -> star.setVisibility(View.GONE)).execute(new Integer[]{1000});
		doBoost();  
	}

	/**
	 * Renders every part of the screen from post. A null post is taken as deleted, so the activity
	 * finishes. The method runs on each resume and after each fetch, so each step sets visibility
	 * both ways rather than assuming the layout's defaults.
	 */
	public final void initData2() {
		Timber.d("initData(): " + post, new Object[0]);
		if (post == null) {
			setLoading(false);
			ToastUtils.makeText(this, getResources().getText(R.string.DisplayPostDeletedStatus), Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		final DalbeViaBean p = post;
		// Once the application is ready, the post id and type name are shown. When the post has a
		// video URL, tapping the type shows that URL in a long toast.
		if (SysApplication.instance.isReady()) {
			tvId.setText(String.valueOf(p.postId));
			tvId.setVisibility(View.VISIBLE);
			tvPostType.setText(p.getPostTypeName());
			tvPostType.setVisibility(View.VISIBLE);
			final String text2Toast = p.videoUrl;
			if (!TextUtils.isEmpty(text2Toast)) {
				tvPostType.setOnClickListener((v) -> showTextToast(text2Toast, v));
			}
		}
		// Post types 1 and 2 use the video area; every other type uses the image area.
		if (p.type == 1 || p.type == 2) {
			vImageGroup.setVisibility(View.GONE);
			vVideoGroup.setVisibility(View.VISIBLE);
			bindLongClick(flVideo, p);
			bindLongClick(ivVideoThumbnail, p);
			// The player hands out one shared VideoView per post id. A View may have only one
			// parent, so it is detached from its previous container before being added here.
			if (SysApplication.playVideoOnStart) {
				PlaybackManager pbm = PlaybackManager.getInstance();
				pbm.channelName = p.liveChannel;
				VideoView2 videoView = pbm.getVideoView(p.postId);
				ViewGroup parent = (ViewGroup) videoView.getParent();
				if (parent != null) {
					parent.removeView(videoView);
				}
				flVideo.addView(videoView);
				videoView.setViewsVisibility(true, ivVideoThumbnail, pbVideo, flVideo);
				videoView.setVideoURI(Uri.parse(p.videoUrl));
				// Once the video is prepared, the thumbnail and spinner are hidden and playback
				// starts muted. The zoom gesture is registered on the video frame at this point,
				// using whatever post holds at that moment.
				videoView.setOnPreparedListener(() -> {
					videoView.setViewsVisibility(false, ivVideoThumbnail, pbVideo, flVideo);
					videoView.start();
					pbm.setMuted(true);
					pbm.subscribePubNubChannel();
					createZoomHelper(true, flVideo, post).register();
				});
				// At the end the video is rewound to the start and playback stops, so it does not
				// loop.
				videoView.setOnCompletionListener(() -> {
					videoView.seekTo(0);
					pbm.stopPlayback();
				});
				videoView.setOnErrorListener(DalbeViaSingleActivity::isFatal);
			} else {
				// Without autoplay the thumbnail, spinner and play icon stay visible, and the zoom
				// gesture goes on the thumbnail.
				ivVideoThumbnail.setVisibility(View.VISIBLE);
				pbVideo.setVisibility(View.VISIBLE);
				ivVideoPlay.setVisibility(View.VISIBLE);
				createZoomHelper(false, ivVideoThumbnail, p).register();
			}
			final String url = p.photoThumbnail;
			Timber.d("showVideoThumbnail - thumbnailUrl: " + url + ", id: " + p.postId, new Object[0]);
			// The height is adjusted only when both size values are non-zero; otherwise the
			// layout's own height is kept.
			if (p.pageSize != 0 && p.pageNumber != 0) {
				adjustVideoHeight(ivVideoThumbnail, p.pageSize, p.pageNumber);
			}
			RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(url);
			thumbnailRequest.listener(new VideoThumbnailLoadListener(this));
			thumbnailRequest.into(ivVideoThumbnail);
		} else {
			vVideoGroup.setVisibility(View.GONE);
			final String url = p.photoUrl;
			// Only URLs starting with "http" (which includes https) are loaded. Any other value
			// hides the image area entirely.
			if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
				ViewGroup.LayoutParams layoutParams = vImageGroup.getLayoutParams();
				// The image area is made as tall as the screen is wide, so it shows as a square.
				layoutParams.height = SysApplication.instance.screenWidth;
				vImageGroup.setLayoutParams(layoutParams);
				vImageGroup.setVisibility(View.VISIBLE);
				pbImage.setVisibility(View.VISIBLE);
				// Long press opens the delete dialog for signed-in users. Otherwise the dialog is
				// stored as the pending action and the login flow is opened.
				vImageGroup.setOnLongClickListener((v) -> {
					if (UserPrefs.isLoggedIn()) {
						showDeleteDialog(p);
					} else {
						setPendingAction(() -> showDeleteDialog(p));
						AppUtils.openWithCallback(DalbeViaSingleActivity.this,
								ServiceFacade.FeedEntryType.TYPE_DALBEVIA, null);
					}
					return true;
				});
				ImageLoadListener lsn = new ImageLoadListener(this, p);
				try {
					// Fresco loads the image progressively, reuses the view's previous controller,
					// and allows tap to retry. The ImageLoadListener receives the load progress
					// and result.
					ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
							.setProgressiveRenderingEnabled(true).build();
					PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
					AbstractDraweeController controller = controllerBuilder.setImageRequest(request)
							.setOldController(ivMainImage.getController()).setControllerListener(lsn)
							.setTapToRetryEnabled(true).setAutoPlayAnimations(true).build();
					ivMainImage.setController(controller);
				} catch (ClassCastException e) {
					Timber.e(e, "setMainImage ClassCastException e = ", new Object[0]);
				}
			} else {
				vImageGroup.setVisibility(View.GONE);
			}
		}
		// Passing null until the board has been downloaded keeps the loading indicator visible and
		// hides all three fan slots.
		bindFanStars(p.isDownloadTopFans ? p.getSuperStarList() : null);
		updateMyInfo(p.selfSuperstarCount);
		Glide.with(this).load(FeedHelper.getProfileAvatarUrl(false, p.userId, p.userIcon))
				.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAuthorAvatar);
		tvPostTime.setText(AppUtils.formatTimeAgoInternal(System.currentTimeMillis(), p.createTime, false));
		/* caption */
		ivSubscribeBadge.setVisibility(p.isSuperFan ? View.VISIBLE : View.GONE);
		DalbeViaBean pTmp = p;
		pbTranslate.setVisibility(View.GONE);
		DalbeViaContent contentTmp = pTmp.content;
		final String authorName = pTmp.userName;
		tvAuthorName.setText(authorName);
		Timber.v(pTmp.postId + ", content: " + contentTmp, new Object[0]);
		// An article counts as empty when it is empty, "[]", or a single entry with an empty word.
		// In that case only the author name is shown, with no translate button.
		String szText = contentTmp == null ? "" : contentTmp.getArticle();
		SpannableStringBuilder builder;
		if (contentTmp == null || TextUtils.isEmpty(szText) || szText.equals("[]")
				|| szText.equals("[{\"t\":0,\"w\":\"\"}]")) {
			tvArticle.setText(FeedHelper.buildColoredHtml(authorName, ""));
			tvTranslate.setVisibility(View.GONE);
			tvViewComments.setVisibility(pTmp.getTopComments().size() > 0 ? View.VISIBLE : View.GONE);
		} else {
			// When hasSuperStar is true, the hint or badge text is shown depending on
			// superFanOnly. When it is null or false, the cached texts decide the output.
			Boolean hasSuperStar = pTmp.hasSuperStar;
			if (hasSuperStar != null && hasSuperStar) { 
				tvArticle.setText(pTmp.superFanOnly ? pTmp.hintText : pTmp.badgeText);
			} else if (pTmp.levelText == null && pTmp.displayTitle == null) {
				builder = MentionUtil.getInstance().buildMsgStyleDefault(authorName, szText);
				tvArticle.setText(builder);
				pTmp.levelText = builder.subSequence(0, builder.length());
				FeedHelper.postApplyViewMore(pTmp, tvArticle, 3, builder);
			} else {
				tvArticle.setText(pTmp.superFanOnly ? pTmp.displayTitle : pTmp.levelText);
			}
			// The translate button appears only when the user settings allow translating this
			// author's locale and the article is not just the single star entry. In that case the
			// "view comments" link is hidden.
			if (SysApplication.instance.getUserSettings().shouldTranslate(
					pTmp.userId, false, contentTmp.getLocale(),
					FeedTranslator.ContentType.DALBEVIA_POST) && !szText.equals("[{\"t\":0,\"w\":\"⭐\"}]")) {
				tvViewComments.setVisibility(View.GONE);
				tvTranslate.setVisibility(View.VISIBLE);	
				// Here superFanOnly marks that the translated text is showing, so the label offers
				// the original; otherwise it offers a translation.
				if (pTmp.superFanOnly) { 
					tvTranslate.setText(R.string.OriginalTap);
				} else {
					tvTranslate.setText(R.string.TranslationTap);
				}
				tvTranslate.setOnClickListener(v -> onTranslateClick(pTmp, contentTmp, authorName, v));
			} else {
				tvTranslate.setVisibility(View.GONE);
				tvViewComments.setVisibility(pTmp.getTopComments().size() > 0 ? View.VISIBLE : View.GONE);
			}
		}
		// Everything below reads the field post instead of the local p; both refer to the same
		// object during this call.
		bindComments(post.getTopComments());
		tvStarCount.setText(String.valueOf(post.superstarCount));
		tvCommentCount.setText(String.valueOf(post.engagementCount));
		updateShareButtons(UserPrefs.isArtist(), post.getSharingLink());
		// The star board is fetched only when it has not been downloaded yet, and loadStarBoard
		// then rebinds the fan slots itself.
		if (!post.isDownloadTopFans) {
			loadStarBoard(post.postId);
		}
	}

	/**
	 * The view argument is not read. The toast uses the application context.
	 */
	public static void showTextToast(String text2Toast, View v) {
		ToastUtils.makeText(SysApplication.instance, text2Toast, Toast.LENGTH_LONG)
				.show();
	}

	public void onRepost() {
		FeedHelper.openRepost(this, dalbeViaId, post.userId, post.userName);
	}

	public void onBoostButton(View v) {
		showBoostPopup();
	}

	/**
	 * A user who has given this post no superstar yet gets one boost of 1 straight away. Anyone
	 * who already boosted gets the options popup instead.
	 */
	public final void doBoost() {
		DalbeViaBean p = post;
		if (p == null) {
			return;
		}
		if (p.selfSuperstarCount == 0) {
			Timber.v("doFirstBoost()", new Object[0]);
			BoostManager.getInstance().callBoostApi(getOrCreateBoostEntry(post.postId, 0), 1,
					new DalbeViaActionListener(this));
		} else {
			showBoostPopup();
		}
	}

	public void onTranslateClick(DalbeViaBean pTmp, DalbeViaContent contentTmp, String authorName, View v) {
		// The translation is fetched from the server only when the original is showing and no
		// translation is cached yet. Otherwise the cached versions are switched locally.
		if (!pTmp.superFanOnly && pTmp.displayTitle == null) {
			tvTranslate.setVisibility(View.GONE);	
			pbTranslate.setVisibility(View.VISIBLE);
			ApiClient.translatePost(pTmp.postId, new TranslateCallback(this, contentTmp, authorName));
		} else {
			toggleTranslation(contentTmp, authorName);
		}
	} 

	/**
	 * Removes the post from the shared feed cache so other screens stop showing it, then closes
	 * this screen.
	 */
	public static void onDeleteSuccess(DalbeViaSingleActivity a) {
		SysApplication.instance.pushHandler.removeFeed(a.post);
		ToastUtils.makeText(SysApplication.instance, R.string.DeletedSuccessFully,
				Toast.LENGTH_SHORT).show();
		a.setLoading(false);
		a.finish();
	}

	/**
	 * The loading dialog is shown before the request. The callback receives the activity and
	 * handles the result.
	 */
	public static void deletePost(DalbeViaSingleActivity a, DalbeViaBean p) {
		Timber.v("doDeletePost()", new Object[0]);
		a.setLoading(true);
		ServiceFacade.getInstance().deletePost(p.postId, new DalbeViaHideLoadingCallback(a));
	}

	public static void hidePost(DalbeViaSingleActivity a, DalbeViaBean p) {
		Timber.v("doHidePost()", new Object[0]);
		a.setLoading(true);
		ServiceFacade.getInstance().hidePost(p.postId, new DalbeViaFinishCallback(a, p));
	}

	public static void openBoostMenu(DalbeViaSingleActivity a) {
		a.showBoostPopup();
	}

	/**
	 * Reads post without a null check, so it may be called only once a post has been loaded.
	 */
	public static void refreshBoostStats(DalbeViaSingleActivity a) {
		a.tvStarCount.setText(String.valueOf(a.post.superstarCount));
		a.bindFanStars(a.post.getSuperStarList());
		a.updateMyStar(a.post.selfSuperstarCount);
	}

	public static void onMacroSwitch(DalbeViaSingleActivity activity,
			DalbeViaContent fContent, String authorName) {
		activity.toggleTranslation(fContent, authorName);
	}

	public static void setLoadingVisible(DalbeViaSingleActivity a, boolean v) {
		a.setLoading(v);
	}

	/**
	 * Returns false for every exception; it is the error listener of the autoplay video.
	 */
	public static boolean isFatal(Exception ex) {
		return false;
	}
	
	@Override
	public void onPermissionsGranted(int requestCode, List<String> songs) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> songs) {
		// Only request code 201 reacts to a denial, by launching the pending intent through
		// FeedHelper.
		if (requestCode == 201) {
			FeedHelper.launchPendingIntent(this);
		}
	}

	/**
	 * The reason sent to the server is the localized label of the button the user chose in
	 * showBlockDialog.
	 */
	public static void blockUser(DalbeViaSingleActivity a, DalbeViaBean p, String reason) {
		a.showProgress(true, a.getString(R.string.OAInitWaitLongerMsg));
		FeedHelper.blockUserAndDeleteComments(p.userId, reason, new DeleteArticleCallback(a));
	}

	public final void bindLongClick(View v, DalbeViaBean p) {
		// Same login gating as the image long press: signed-in users get the delete dialog, others
		// have it queued as the pending action while the login flow opens.
		v.setOnLongClickListener(v1 -> {
			if (UserPrefs.isLoggedIn()) {
				showDeleteDialog(p);
			} else {
				setPendingAction(() -> showDeleteDialog(p));
				AppUtils.openWithCallback(DalbeViaSingleActivity.this, ServiceFacade.FeedEntryType.TYPE_DALBEVIA, null);
			}
			return true;
		});
	}

	public void updateMyStar(int v) {
		// Negative counts are clamped to 0, and the star icon is selected only for a positive
		// count. For example, -1 shows "0" with the star unselected, and 3 shows "3" with it
		// selected.
		v = v < 0 ? 0 : v;
		tvMyStar.setText(AppUtils.formatCount(v));
		ivStar.setSelected(v > 0);
	}

	public void updateMyInfo(int lady) {
		String url = UserPrefs.getIconUrl();
		((RequestBuilder) Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(ivMyAvatar); 
		ivMyBadge.setVisibility(UserPrefs.isSubscribed() ? View.VISIBLE : View.GONE);
		updateMyStar(lady);
	}

	/**
	 * A null ranker hides its slot. When the ranker is the signed-in user, that user's own stored
	 * icon URL replaces the ranker's portrait.
	 */
	public final void bindFanSlot(View vFanSlot, ImageView ivAvatar, ImageView ivBadge, TextView tvStar, Comment ranker) {
		if (ranker == null) {
			vFanSlot.setVisibility(View.GONE);
			return;
		}
		String url = ranker.getPortraitUrl();
		long userId = ranker.userId;
		url = userId > 0 && userId == UserPrefs.getUserId() ? UserPrefs.getIconUrl() : url;
		((RequestBuilder) Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(ivAvatar);
		tvStar.setText(AppUtils.formatCount(ranker.superstarCount));
		ivBadge.setVisibility(FeedHelper.canAccessPremium(ranker.superFan, ranker.userId) ? View.VISIBLE
				: View.GONE);
		vFanSlot.setVisibility(View.VISIBLE);
	}

	/**
	 * A null list means the board is still loading, so the indicator shows. An empty list hides
	 * the indicator, the see-more button and all slots. For example, two rankers fill slots 1 and
	 * 2 and hide slot 3.
	 */
	public void bindFanStars(List<Comment> rankers) {
		final int k = rankers == null ? 0 : rankers.size();
		pbLoadStarBoard.setVisibility(rankers == null ? View.VISIBLE : View.GONE);
		ivSeeStarBoard.setVisibility(k > 0 ? View.VISIBLE : View.GONE);
		bindFanSlot(vFan1, ivFanAvatar1, ivFanBadge1, tvFanStar1, k > 0 ? rankers.get(0) : null);
		bindFanSlot(vFan2, ivFanAvatar2, ivFanBadge2, tvFanStar2, k > 1 ? rankers.get(1) : null);
		bindFanSlot(vFan3, ivFanAvatar3, ivFanBadge3, tvFanStar3, k > 2 ? rankers.get(2) : null);
	}
	
	public final void adjustVideoHeight(SimpleDraweeView v, int pageSize, int pageNumber) {
		ViewGroup.LayoutParams param = v.getLayoutParams();
		// When pageSize is larger than pageNumber the thumbnail gets a fixed height of 200 dp; for
		// example, 1920 and 1080 give 200 dp. Otherwise it becomes a screen-wide square, and the
		// sibling blur view gets the same LayoutParams object.
		if (pageSize > pageNumber) {
			param.height = SysApplication.instance.convertDpToPx(200);
		} else {
			param.height = SysApplication.instance.screenWidth; 
			ViewParent parent = v.getParent();
			if (parent != null && parent instanceof View) {
				View blur = ((View) parent).findViewById(R.id.blur_video);
				if (blur != null) {
					blur.setLayoutParams(param);
				}
			}
		}
		v.setLayoutParams(param);
	}
	
	/**
	 * Fills one comment row, or hides the text and the sticker when the comment or its user is
	 * null. Blocked authors are shown by name with a fixed placeholder symbol, and their content
	 * is never read.
	 */
	public final void bindComment(TextView tvComment, ImageView ivSticker, DalbeViaComment comment) {
		if (comment != null) {
			DalbeViaUser user = comment.getUser();
			if (user != null) {
				if (blockedUserIds.contains(user.getMemberAppProfileId())) {
					ivSticker.setVisibility(View.GONE);
					tvComment.setText(FeedHelper.buildColoredHtml(
							user.getDisplayName(), "\ud83d\udeab"));
					tvComment.setVisibility(View.VISIBLE);
					return;
				}
				String authorName = FeedHelper.getDisplayNameOrArtist(
						user.getIsArtist(), user.getMemberAppProfileId(),
						user.getDisplayName());
				DalbeViaContent content = comment.getContent();
				// Type 0 is plain text with mentions styled. Type 4 shows the author name plus a
				// sticker taken from the "photo" field of the JSON metadata. Any other type leaves
				// the previous text but still makes the row visible.
				switch (content.getType()) {
				case 0:
					ivSticker.setVisibility(View.GONE);
					tvComment.setText(MentionUtil.getInstance().buildMsgStyleEditable(
							authorName, content.getArticle(), null));
					break;
				case 4:
					tvComment.setText(FeedHelper.buildColoredHtml(authorName, null));
					// When the metadata fails to parse, the error is only logged and the sticker
					// keeps its earlier visibility.
					try {
						JSONObject json = new JSONObject(content.getMetadata());
						String photo = json.optString("photo");
						Glide.with(this).load(AppUtils.resolveImagePath(photo)).into(ivSticker);
						ivSticker.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						Timber.d("setComment - JSONException: " + e, new Object[0]);
					}
					break;
				default:
					break;
				}
				tvComment.setVisibility(View.VISIBLE);
				return;
			}
		}
		tvComment.setVisibility(View.GONE);
		ivSticker.setVisibility(View.GONE);
	}
	
	/**
	 * A leading comment whose id is 0 is removed from the given list itself before binding. The
	 * first remaining item goes to row 3 and the third to row 1, so with one comment only row 3
	 * shows.
	 */
	public final void bindComments(List<DalbeViaComment> items) {
		if (items != null && items.size() > 0) {
			DalbeViaComment item = items.get(0);
			if (item.getCommentId() == 0) {
				items.remove(0);
			}
		}
		final int k = items != null ? items.size() : 0;
		bindComment(tvComment3, ivSticker3, k > 0 ? items.get(0) : null);
		bindComment(tvComment2, ivSticker2, k > 1 ? items.get(1) : null);
		bindComment(tvComment1, ivSticker1, k > 2 ? items.get(2) : null);
	}
	
	/**
	 * Runs when the hidden-fans set changes. The rows are rebound so newly blocked authors are
	 * masked.
	 */
	public final void onCommentsChanged() {
		if (post != null) {
			bindComments(post.getTopComments());
		}
	}

	public void updateShareButtons(boolean isArtist, String sharingLink) {
		// Artists get the repost button and never the share button. Other users see share only
		// when the post has a sharing link.
		if (isArtist) {
			ivRepostButton.setVisibility(View.VISIBLE);
			ivShare.setVisibility(View.GONE);
		} else {
			ivRepostButton.setVisibility(View.GONE);
			ivShare.setVisibility(TextUtils.isEmpty(sharingLink) ? View.GONE : View.VISIBLE);
		}
	}
	
	public void setPendingAction(PendingAction pendingAction) {
		this.pendingAction = pendingAction;
	}

	@OnClick({ R.id.artist_repost_image, R.id.caption, R.id.fan_layout_1, R.id.fan_layout_2,
			R.id.fan_layout_3, R.id.feed_share_social_image, R.id.image_group_view, R.id.video_layout,
			R.id.video_thumbnail, R.id.more_image, R.id.my_star_layout, R.id.notzz_artist_icon,
			R.id.notzz_like_layout, R.id.notzz_comment_layout, R.id.notzz_edit_comment_layout,
			R.id.tvViewComments, R.id.see_more_fans_button })
	public void onClick(View v) {
		// Clicks are ignored until a post has been loaded.
		ServiceFacade.FeedEntryType b = ServiceFacade.FeedEntryType.TYPE_DALBEVIA;
		if (post == null) {
			return;
		}
		DalbeViaBean p = post;
		switch (v.getId()) {
		case R.id.notzz_comment_layout:
		case R.id.notzz_edit_comment_layout:
		// Opening the comments with "zoomVideoToSmall" set asks that screen to shrink the video.
		case R.id.tvViewComments: {
			ChainedHashMap args = new ChainedHashMap();
			args.putChained("zoomVideoToSmall", Boolean.TRUE);
			AppUtils.openDalbeViaCommentFromBean(this, p, args);
			}
			break;
		case R.id.more_image:
			if (UserPrefs.isLoggedIn()) {
				showMoreMenu(p);
			} else {
				// The pending action reads the field post when it runs, not the p captured here.
				setPendingAction(() -> showMoreMenu(post));
				AppUtils.openWithCallback(DalbeViaSingleActivity.this, b, null);
			}
			break;
		case R.id.see_more_fans_button:
			AppUtils.openStarBoardPage(DalbeViaSingleActivity.this, p);
			break;
		case R.id.artist_repost_image: {
			EventParams params = new EventParams();
			params.setPostId(dalbeViaId);
			params.setTypeName(p.getMediaTypeName());
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostRepostTap", params);
			// Repost runs through openWithCallback, with onRepost as the callback.
			AppUtils.openWithCallback(DalbeViaSingleActivity.this, b, this::onRepost);
			}
			break;
		case R.id.feed_share_social_image:
			String url = p.getSharingLink();
			if (!TextUtils.isEmpty(url)) {
				FeedHelper.shareLink(this, url);
			}
			break;
		case R.id.notzz_like_layout:
		case R.id.my_star_layout:
		case R.id.notzz_artist_icon:
			if (UserPrefs.isLoggedIn()) {
				doBoost();
			} else {
				setPendingAction(DalbeViaSingleActivity.this::doBoost);
				AppUtils.openWithCallback(DalbeViaSingleActivity.this, b, null);
			}
			break;
		case R.id.video_layout:
		case R.id.image_group_view:
		case R.id.video_thumbnail:
			// A second tap within 250 ms boosts the post; a single tap opens the comments.
			final boolean hasVideo = v.getId() == R.id.video_layout;
			if (pendingClick) {
				pendingClick = false;
				if (UserPrefs.isLoggedIn()) {
					showShiningStarThenBoost(hasVideo);
				} else {
					setPendingAction(() -> showShiningStarThenBoost(hasVideo));
					AppUtils.openWithCallback(DalbeViaSingleActivity.this, b, null);
				}
			}
			else {
				pendingClick = true;
				// If no second tap has cleared the flag within 250 ms, the comments open for the
				// current post.
				new SleepTask(() -> {
					if (pendingClick) {
						pendingClick = false;
						AppUtils.openDalbeViaCommentFromBean(this, post, null);
					}
				}).execute(new Integer[]{250});
			}
			break;
		case R.id.caption:
			// While the badge or hint text is showing (hasSuperStar null or true), a tap reveals
			// the cached caption and sets hasSuperStar to false, so the next tap opens the
			// comments.
			if (p.hasSuperStar == null || p.hasSuperStar) {
				tvArticle.setText(p.superFanOnly ? p.displayTitle : p.levelText);
				p.hasSuperStar = Boolean.FALSE;
			} else {
				ChainedHashMap args = new ChainedHashMap();
				args.putChained("zoomVideoToSmall", Boolean.TRUE);
				AppUtils.openDalbeViaCommentFromBean(DalbeViaSingleActivity.this, p, args);
			}
			break;
		case R.id.fan_layout_1: {
			// Each fan slot mentions its ranker when opening the comments. A slot is only visible
			// when that index exists in the star list.
			Comment ranker = p.getSuperStarList().get(0);
			ChainedHashMap args = new ChainedHashMap();
			args.putChained("mentionUserId", ranker.userId);
			args.putChained("mentionName", ranker.getDisplayName());
			AppUtils.openDalbeViaCommentFromBean(DalbeViaSingleActivity.this, p, args);
			}
			break;
		case R.id.fan_layout_2: {
			Comment ranker = p.getSuperStarList().get(1);
			ChainedHashMap args = new ChainedHashMap();
			args.putChained("mentionUserId", ranker.userId);
			args.putChained("mentionName", ranker.getDisplayName());
			AppUtils.openDalbeViaCommentFromBean(DalbeViaSingleActivity.this, p, args);
			}
			break;
		case R.id.fan_layout_3: {
			Comment ranker = p.getSuperStarList().get(2);
			ChainedHashMap args = new ChainedHashMap();
			args.putChained("mentionUserId", ranker.userId);
			args.putChained("mentionName", ranker.getDisplayName());
			AppUtils.openDalbeViaCommentFromBean(DalbeViaSingleActivity.this, p, args);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the menu as two parallel lists, labels and string ids, so the tapped index maps back
	 * to an action. Artists get copy, share, delete and block; the post's author gets copy and
	 * delete; anyone else gets copy, hide and report. Copy and share appear only when the post has
	 * a sharing link.
	 */
	public final void showMoreMenu(final DalbeViaBean data) {
		List<Integer> ids = new ArrayList<>();
		final List<String> itemList = new ArrayList<>();
		if (!TextUtils.isEmpty(data.getSharingLink())) {
			addMenuItem(ids, itemList, R.string.CopyPostLink);
		}
		if (UserPrefs.isArtist()) {
			if (!TextUtils.isEmpty(data.getSharingLink())) {
				addMenuItem(ids, itemList, R.string.PostActionMoreSharePost);
			}
			addMenuItem(ids, itemList, R.string.PostActionMoreDeletePost);
			addMenuItem(ids, itemList, R.string.PostActionMoreBlockThisUser);
		} else {
			if (data.userId == UserPrefs.getUserId()) {
				addMenuItem(ids, itemList, R.string.PostActionMoreDeletePost);
			} else {
				addMenuItem(ids, itemList, R.string.PostActionMoreHidePost);
				addMenuItem(ids, itemList, R.string.PostActionMoreReportPost);
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null).setItems(itemList.toArray(
				new CharSequence[itemList.size()]), (dialog, which) -> 
				onMoreMenuItem(itemList, data, ids, dialog, which));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		AppUtils.showDialogSafely(dialog);
	}

	public final void addMenuItem(List<Integer> ids, List<String> itemList, int id) {
		itemList.add(getString(id));
		ids.add(id);
	}

	/**
	 * Each option first logs "FanPostMoreSheetTap" with the post, type, author and the chosen
	 * option, then acts. The dialog is dismissed after any item.
	 */
	public void onMoreMenuItem(List<String> itemList, DalbeViaBean data, List<Integer> ids, DialogInterface dialog, int which) {
		Timber.d("item: " + itemList.get(which), new Object[0]);
		EventParams target = new EventParams();
		target.setPostId(data.postId);
		target.setTypeName(data.getMediaTypeName());
		target.setUserId(data.userId);
		int id = ids.get(which);
		switch (id) {
		case R.string.CopyPostLink:
			target.setOption("copy");
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", target);
			Object clipSystem = getSystemService(Context.CLIPBOARD_SERVICE);
			// The clipboard copy and its toast happen only when the system service really is a
			// ClipboardManager.
			if (clipSystem instanceof ClipboardManager) {
				ClipboardManager cm = (ClipboardManager) clipSystem;
				ClipData clip = ClipData.newPlainText("Copy link", data.getSharingLink());
				cm.setPrimaryClip(clip);
				ToastUtils.makeText(this,
						getResources().getText(R.string.CopyPostLinkToast), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.string.PostActionMoreSharePost:
			target.setOption("share");
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", target);
			FeedHelper.shareLink(this, data.getSharingLink());
			break;
		case R.string.PostActionMoreHidePost:
			target.setOption("hide");
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", target);
			showHideDialog(data);
			break;
		case R.string.PostActionMoreDeletePost:
			target.setOption("delete");
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", target);
			showDeleteDialog(data);
			break;
		case R.string.PostActionMoreReportPost:
			target.setOption("report");
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", target);
			// Report only shows a confirmation toast; no request is sent from here.
			ToastUtils.makeText(this,
					getResources().getText(R.string.Comment_Report_Toast_Text), Toast.LENGTH_SHORT).show();
			break;
		case R.string.PostActionMoreBlockThisUser:
			target.setOption("block");
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", target);
			showBlockDialog(data);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

	public final void showDeleteDialog(DalbeViaBean data) {
		// The dialog opens only for an artist or the post's author; for anyone else the call does
		// nothing. Only the primary choice deletes.
		if (UserPrefs.isArtist() || data.userId == UserPrefs.getUserId()) {
			AppUtils.createHorizontalDialogDefault(this,
					getString(R.string.DeletePostDBTitle),
					getString(R.string.DeletePostDBBody),
					getString(R.string.cancel),
					getString(R.string.DeletePostDBDelete), 
					new ReminderCallback() {
						@Override
						public void onPrimary() {
							deletePost(DalbeViaSingleActivity.this, data);
						}
						@Override
						public void onSecondary() {}
					}
			).show();
		}
	}

	public final void showHideDialog(DalbeViaBean data) {
		AppUtils.createHorizontalDialogDefault(this,
				getString(R.string.HidePostDBTitle),
				getString(R.string.HidePostDBBody),
				getString(R.string.cancel),
				getString(R.string.HidePostDBHide), new ReminderCallback() {
					@Override
					public void onPrimary() {
						hidePost(DalbeViaSingleActivity.this, data);
					}
					@Override
					public void onSecondary() {}
				}).show();
	}

	public final void showBlockDialog(DalbeViaBean data) {
		final String spam = getString(R.string.feed_block_spam);
		final String abusive = getString(R.string.feed_block_abusive);
		AppUtils.createHorizontalDialogDefault(this,
				getString(R.string.feed_block_message),
				getString(R.string.feed_block_description), spam, abusive, 
				new ReminderCallback() {
					@Override
					public void onPrimary() {
						// The primary choice blocks with the abusive label as the reason, and the
						// secondary choice with the spam label.
						blockUser(DalbeViaSingleActivity.this, data, abusive);
					}
					@Override
					public void onSecondary() {
						blockUser(DalbeViaSingleActivity.this, data, spam);
					}
				}
		).show();
	}

	@Override
	public void onRefresh() {
		// While a fetch is already running, the guard in loadPost drops this call, and the running
		// fetch clears the swipe spinner when it finishes.
		loadPost();
	} 

	/**
	 * The article is read as a JSON object whose "translationToggle" is flipped and written back.
	 * Analytics get the status name of the old state. showMacroText then sets superFanOnly to
	 * match the new toggle. On a parse error nothing changes beyond the log.
	 */
	public final void toggleTranslation(DalbeViaContent contentTmp, String authorName) { 
		Timber.d("switchTranslate", new Object[0]);
		try {
			JSONObject json = new JSONObject(contentTmp.getArticle());
			boolean oldState = json.optBoolean("translationToggle");
			EventParams params = new EventParams();
			params.setPostId(dalbeViaId);
			params.setStatusName(oldState ? "Translation" : "Original");
			params.setLanguage(contentTmp.getLocale());
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostTranslateTap", params);
			contentTmp.setArticle(json.put("translationToggle", !oldState).toString());
			post.superFanOnly = true;
			showMacroText(contentTmp, authorName);
		} catch (Exception e) {
			Timber.e(e, "switchTranslate - JSONException: ", new Object[0]);
		}
	}

	@SuppressWarnings("unchecked")
	public final void showMacroText(DalbeViaContent contentTmp, String authorName) {
		try {
			JSONObject json = new JSONObject(contentTmp.getArticle());
			Gson gson = new Gson();
			final String jsonString = json.optString("macroArguments");
			Type typeToken = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			Map<String, Object> argv = (Map<String, Object>) gson.fromJson(jsonString, typeToken);
			if (json.optBoolean("translationToggle")) {
				SpannableStringBuilder builder = MentionUtil.getInstance().buildMacroMsg(authorName, 
						json.optString("translatedMessage"), argv);
				tvArticle.setText(builder);
				post.displayTitle = builder.subSequence(0, builder.length());
				// The "view more" limit of 3 lines is applied only while hasSuperStar is null or
				// true.
				if (post.hasSuperStar == null || post.hasSuperStar) {
					FeedHelper.postApplyViewMore(post, tvArticle, 3, builder);
				}
				post.superFanOnly = true;
				tvTranslate.setText(R.string.OriginalTap);
			} else {
				SpannableStringBuilder builder = MentionUtil.getInstance().buildMacroMsg(authorName, 
						json.optString("message"), argv);
				tvArticle.setText(builder);
				post.levelText = builder.subSequence(0, builder.length());
				if (post.hasSuperStar == null || post.hasSuperStar) {
					FeedHelper.postApplyViewMore(post, tvArticle, 3, builder);
				}
				post.superFanOnly = false;
				tvTranslate.setText(R.string.TranslationTap);
			}
		} catch (Exception e) {
			Timber.e(e, "showMacroMessage - JSONException: ", new Object[0]);
		}
	}
	
	public final void showBoostPopup() {
		if (post == null) {
			return;
		}
		// A popup that is already showing is reused so its buttons are rebound in place. Otherwise
		// a new popup is created.
		if (boostPopup == null || !boostPopup.isShowing()) {
			boostPopup = FeedHelper.createBoostOptionPopup(this);
		}
		// bind popup buttons.
		int boostCount = post.selfSuperstarCount;
		// Two options are optional: the first-rank option's listener is null when the computed
		// rank is 0 or less, and the more-levels listener is null when the level count is 0 or
		// less. The third listener is always given.
		int boostRank = FeedHelper.getBoostRank(FeedHelper.getFirstSuperStar(post), UserPrefs.getUserId(), boostCount);
		final int moreCount = FeedHelper.getBoostLevelCount();
		BoostManager.getInstance().bindPopupButtons(this,
				getOrCreateBoostEntry(post.postId, boostCount), boostPopup,
				boostRank, boostRank <= 0 ? null : new ActionListener() {
					@Override
					public void onStateChange(int newState) {
						// After a completed boost, the counts and fan slots are refreshed and the
						// popup is rebound with the new count before the toast.
						refreshBoostStats(DalbeViaSingleActivity.this);
						showBoostPopup();
						ToastUtils.makeText(DalbeViaSingleActivity.this,
								R.string.boost_completed_to_first, Toast.LENGTH_SHORT).show();
						setLoadingVisible(DalbeViaSingleActivity.this, false);
					}

					@Override
					public void onAction(DialogAction action, HashMap<String, Object> extraInfo) {
						// Actions are chosen by enum ordinal: 3 logs the tap and shows loading, 6
						// hides it, and 8 hides it and, when extraInfo has "isNoCredit", reopens
						// the boost menu.
						switch (action.ordinal()) { 
						case 3:
							SysApplication.instance.analyticsObservable.trackEventWithParams(
								"FanPostBoostMenuItemTap", extraInfo);
							setLoadingVisible(DalbeViaSingleActivity.this, true);
							break;
						case 6:
							setLoadingVisible(DalbeViaSingleActivity.this, false);
							break;
						case 8:
							if (extraInfo != null && extraInfo.containsKey("isNoCredit")) {
								openBoostMenu(DalbeViaSingleActivity.this);
							}
							setLoadingVisible(DalbeViaSingleActivity.this, false);
							break;
						default:
							break;
						}
					}
		}, moreCount, moreCount <= 0 ? null : new ActionListener() {
					@Override
					public void onStateChange(int newState) {
						refreshBoostStats(DalbeViaSingleActivity.this);
						showBoostPopup();
						ToastUtils.makeText(DalbeViaSingleActivity.this,
								R.string.boost_completed, Toast.LENGTH_SHORT).show();
						setLoadingVisible(DalbeViaSingleActivity.this, false);
					}

					@Override
					public void onAction(DialogAction action, HashMap<String, Object> extraInfo) {
						switch (action.ordinal()) { 
						case 3:
							SysApplication.instance.analyticsObservable.trackEventWithParams(
								"FanPostBoostMenuItemTap", extraInfo);
							setLoadingVisible(DalbeViaSingleActivity.this, true);
							break;
						case 6:
							setLoadingVisible(DalbeViaSingleActivity.this, false);
							break;
						case 8:
							if (extraInfo != null && extraInfo.containsKey("isNoCredit")) {
								openBoostMenu(DalbeViaSingleActivity.this);
							}
							setLoadingVisible(DalbeViaSingleActivity.this, false);
							break;
						default:
							break;
						}
					}
		}, new ActionListener() {
					@Override
					public void onStateChange(int newState) {
						refreshBoostStats(DalbeViaSingleActivity.this);
						showBoostPopup();
						// newState is used as the number added. For example, 5 is formatted into
						// the "added N" string with "5" and the currency name, while 1 uses its
						// own message.
						if (newState == 1) {
							ToastUtils.makeText(DalbeViaSingleActivity.this,
									R.string.boost_completed_add_one, Toast.LENGTH_SHORT).show();
						} else {
							String s = String.format(getString(R.string.boost_completed_add_N), 
									String.valueOf(newState), 
									getString(R.string.CurrencySuperstar));
							ToastUtils.makeText(DalbeViaSingleActivity.this,
									s, Toast.LENGTH_SHORT).show();
						}
						setLoadingVisible(DalbeViaSingleActivity.this, false);
					}

					@Override
					public void onAction(DialogAction action, HashMap<String, Object> extraInfo) {
						switch (action.ordinal()) { 
						case 2:
							SysApplication.instance.analyticsObservable.trackEventWithParams(
								"FanPostBoostMenuItemPress", extraInfo);
							break;
						// Ordinal 3 logs the tap and then falls into case 7, so both end up
						// showing the loading dialog.
						case 3:
							SysApplication.instance.analyticsObservable.trackEventWithParams(
									"FanPostBoostMenuItemTap", extraInfo);
						case 7:
							setLoadingVisible(DalbeViaSingleActivity.this, true);
							break;
						case 6:
							setLoadingVisible(DalbeViaSingleActivity.this, false);
							break;
						case 8:
							if (extraInfo != null && extraInfo.containsKey("isNoCredit")) {
								openBoostMenu(DalbeViaSingleActivity.this);
							}
							setLoadingVisible(DalbeViaSingleActivity.this, false);
							break;
						default:
							break;
						}
					}
		});
		// The popup is anchored to the window's decor view at the bottom of the window, with no
		// offset.
		boostPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Returns this user's boost entry for the post from the application's item store, keyed by 1,
	 * the post id and the user id. A missing entry is created, initialized and stored first.
	 * superstarCount is overwritten with boostCount on every call; doBoost passes 0 for a first
	 * boost.
	 */
	public final Comment getOrCreateBoostEntry(long postId, int boostCount) {
		Comment local = SysApplication.instance
				.getFeedItem(1, postId, UserPrefs.getUserId());
		if (local == null) {
			local = new Comment();
			local.postId = postId;
			local.userId = UserPrefs.getUserId();
			local.init();
			SysApplication.instance.putFeedItem(1,
					postId, UserPrefs.getUserId(), local);
		}
		local.superstarCount = boostCount;
		return local;
	}
}
