/*
 * Binds one feed post card in a RecyclerView and handles its taps. It shows the star board of up
 * to three top fans, the viewer's own star count and avatar, up to three preview comments, and a
 * caption that can switch between original and translated text. Taps arrive in onClick, which
 * finds the current item by adapter position and routes to the comment screen, the boost event on
 * EventBus, the more menu, repost or share. Caption state lives on the DalbeViaBean fields
 * hasSuperStar, superFanOnly, displayTitle and levelText, and in the content's article JSON. When
 * the user is logged out, several actions store a pending lambda in the fragment's videoPlayer
 * field before calling AppUtils.openWithCallback.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.wang.avi.AVLoadingIndicatorView;

import app.model.Comment;
import app.model.DalbeViaBean;
import app.dalbevia.comment.DalbeViaAdapter;
import app.dalbevia.ui.FeedBlockCallback;
import app.dalbevia.ui.FeedBlockUserCallback;
import app.dalbevia.ui.FeedDeleteCallback;
import app.dalbevia.ui.FeedTranslateCallback;
import app.boost.ReminderCallback;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.lorvelix.tagging.MentionUtil;
import app.ui.widget.ChainedHashMap;
import app.main.common.feature.util.task.DelayTask;
import app.boost.FeedHelper;
import app.video.player.PlayerViewHolder;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.analytics.EventParams;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaContent;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import app.network.ApiClient;
import app.config.ConfigManager;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONObject;

import app.events.EventType;
import app.events.NotifyItemChangedEvent;
import timber.log.Timber;
import com.google.gson.reflect.TypeToken;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ablanco.zoomy.Zoomy;
import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.DoubleTapListener;
import com.ablanco.zoomy.LongPressListener;
import com.ablanco.zoomy.ZoomListener;

public class DalbeViaHolder extends RecyclerView.ViewHolder implements PlayerViewHolder {
	@BindView(R.id.caption) public TextView tvArticle;
	@BindView(R.id.translate_button) public TextView tvTranslate;
	@BindView(R.id.translatePb) public ProgressBar pbTranslate;
	@BindView(R.id.tvViewComments) public TextView tvViewComments;
	@BindView(R.id.feed_user_name) public TextView tvAuthorName;
	@BindView(R.id.feed_user_avatar) public ImageView ivAuthorAvatar;
	@BindView(R.id.post_type_text) public TextView tvPostType;
	@BindView(R.id.post_time) public TextView tvPostTime;
	@BindView(R.id.feed_share_social_image) public ImageView ivShare;
	@BindView(R.id.more_image) public ImageView ivMoreButton;
	@BindView(R.id.image_group_view) public RelativeLayout vImageGroup;
	@BindView(R.id.image_item) public SimpleDraweeView ivMainImage;
	@BindView(R.id.video_layout) public AspectRatioFrameLayout videoLayout;
	@BindView(R.id.pbVideo) public ProgressBar pbVideo;
	@BindView(R.id.artist_repost_image) public ImageView ivRepostButton;
	@BindView(R.id.pb_image) public ProgressBar pbImage;
	@BindView(R.id.artist_star_count) public TextView tvStarCount;
	@BindView(R.id.notzz_comment_count) public TextView tvCommentCount;
	@BindView(R.id.superstar_bg) public ImageView ivStar;
	@BindView(R.id.superstar_num) public TextView tvMyStar;
	@BindView(R.id.my_star_layout) public View vMyLayout;
	@BindView(R.id.see_star_board_imageview) public ImageView ivSeeStarBoard;
	@BindView(R.id.fan_layout_1) public View vFan1;
	@BindView(R.id.my_avatar) public ImageView ivMyAvatar;
	@BindView(R.id.my_star_badge) public ImageView ivMyBadge;
	@BindView(R.id.fan_avatar_1) public ImageView ivFanAvatar1;
	@BindView(R.id.fan_star_1) public TextView tvFanStar1;
	@BindView(R.id.fan_badge_1) public ImageView ivFanBadge1;
	@BindView(R.id.fan_layout_2) public View vFan2;
	@BindView(R.id.fan_avatar_2) public ImageView ivFanAvatar2;
	@BindView(R.id.fan_star_2) public TextView tvFanStar2;
	@BindView(R.id.fan_badge_2) public ImageView ivFanBadge2;
	@BindView(R.id.fan_layout_3) public View vFan3;
	@BindView(R.id.fan_avatar_3) public ImageView ivFanAvatar3;
	@BindView(R.id.fan_star_3) public TextView tvFanStar3;
	@BindView(R.id.fan_badge_3) public ImageView ivFanBadge3;
	@BindView(R.id.subscribe_badge) public ImageView ivSubscribeBadge;
	@BindView(R.id.pbLoadStarBoard) public AVLoadingIndicatorView pbLoadStarBoard;
	@BindView(R.id.vVideoGroup) public RelativeLayout vVideoGroup;
	@BindView(R.id.video_thumbnail) public SimpleDraweeView ivVideoThumbnail;
	@BindView(R.id.ivVideoPlay) public ImageView ivVideoPlay;
	@BindView(R.id.ivImageShiningStar) public ImageView ivImageShiningStar;
	@BindView(R.id.ivVideoShiningStar) public ImageView ivVideoShiningStar;
	@BindView(R.id.notzz_like_layout) public View vLikeLayout;
	@BindView(R.id.notzz_comment1) public TextView tvComment1;
	@BindView(R.id.notzz_comment2) public TextView tvComment2;
	@BindView(R.id.notzz_comment3) public TextView tvComment3;
	@BindView(R.id.sticker_1) public ImageView ivSticker1;
	@BindView(R.id.sticker_2) public ImageView ivSticker2;
	@BindView(R.id.sticker_3) public ImageView ivSticker3;
	@BindView(R.id.post_id) public TextView tvId;

	/**
	 * Taken from the item view in the constructor and used for dialogs, strings, Glide loads and
	 * navigation.
	 */
	public Context context;
	public View itemView;
	/**
	 * Read once when the holder is created, from the application's service handler. bindComment
	 * checks comment authors against it.
	 */
	public Set<Long> blockedUserIds = SysApplication.instance.serviceHandler.getHiddenFans();
	public DalbeViaAdapter adapter;
	/**
	 * Post id of a first tap on the media that is still waiting for a second tap. 0 means no tap
	 * is pending.
	 */
	public long lastTappedPostId;

	/**
	 * Appends the label and its string resource id at the same index, so a dialog's "which" index
	 * picks the matching id in onMoreMenuItemSelected.
	 */
	public final void addMenuItem(List<Integer> allId, List<String> str, int item) {
		str.add(context.getString(item));
		allId.add(item);
	}

	/**
	 * Binds the views and, in right-to-left layouts, turns the star board arrow 180 degrees. It
	 * then loads the current user's avatar with a circle crop and a default placeholder. When the
	 * feed config hides other fans' superstar numbers, the three star icons and counts are hidden
	 * here, once, for the holder's whole life.
	 */
	public DalbeViaHolder(DalbeViaAdapter adapter, View inView) {
		super(inView);
		ButterKnife.bind(this, inView);
		if (SysApplication.instance.isRtl()) {
			ivSeeStarBoard.setRotation(180);
		}
		this.adapter = adapter;
		this.itemView = inView;
		this.context = inView.getContext();
		String pic = UserPrefs.getIconUrl();
		((RequestBuilder) Glide.with(this.context).load(pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(ivMyAvatar);

		if (ConfigManager.config.feed.isHideOtherFansSuperstarNumber) {
			itemView.findViewById(R.id.star_1).setVisibility(View.GONE);
			itemView.findViewById(R.id.star_2).setVisibility(View.GONE);
			itemView.findViewById(R.id.star_3).setVisibility(View.GONE);
			tvFanStar1.setVisibility(View.GONE);
			tvFanStar2.setVisibility(View.GONE);
			tvFanStar3.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills one star board slot. A null comment hides the slot. When the entry belongs to the
	 * logged in user, the locally stored icon URL replaces the comment's portrait; an id of 0 or
	 * less never counts as that user. The badge shows only when FeedHelper.canAccessPremium allows
	 * it for the fan's superFan value and id.
	 */
	public final void bindStarEntry(View vFanLayout, ImageView ivAvatar, ImageView ivBadge, TextView tvStar,
							   Comment comment)
	{
		if (comment == null) {
			vFanLayout.setVisibility(View.GONE);
			return;
		}
		String photo = comment.getPortraitUrl();
		long mid = comment.userId;
		if (mid > 0 && mid == UserPrefs.getUserId()) {
			photo = UserPrefs.getIconUrl();
		}
		((RequestBuilder) Glide.with(context).load(photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(ivAvatar);
		tvStar.setText(AppUtils.formatCount(comment.superstarCount));
		boolean premium = FeedHelper.canAccessPremium(comment.superFan, comment.userId);
		ivBadge.setVisibility(premium? View.VISIBLE : View.GONE);
		vFanLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A null list means the board is still loading, so the spinner shows and all three slots are
	 * hidden. An empty list hides the spinner and the arrow. For example, two entries fill slots 1
	 * and 2, hide slot 3 and show the arrow.
	 */
	public void bindStarBoard(final List<Comment> starList) {
		int fanCount = starList == null ? 0 : starList.size();
		pbLoadStarBoard.setVisibility(starList == null ? View.VISIBLE : View.GONE);
		ivSeeStarBoard.setVisibility(fanCount > 0 ? View.VISIBLE : View.GONE);
		bindStarEntry(vFan1, ivFanAvatar1, ivFanBadge1, tvFanStar1, fanCount > 0? starList.get(0) : null);
		bindStarEntry(vFan2, ivFanAvatar2, ivFanBadge2, tvFanStar2, fanCount > 1? starList.get(1) : null);
		bindStarEntry(vFan3, ivFanAvatar3, ivFanBadge3, tvFanStar3, fanCount > 2? starList.get(2) : null);
	}

	/**
	 * Sets only the height. An image wider than tall gets 200 dp. Any other, including a square
	 * one where w equals h, gets the screen width in pixels.
	 */
	public final void resizeImage(SimpleDraweeView imageView, int w, int h) {
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		if (w > h) { // landscape
			lp.height = SysApplication.instance.convertDpToPx(200);
		} else { // portrait
			lp.height = SysApplication.instance.screenWidth;
		}
		imageView.setLayoutParams(lp);
	}

	/**
	 * The three PlayerViewHolder getters give the video player this card's thumbnail, progress bar
	 * and aspect-ratio frame.
	 */
	@Override
	public SimpleDraweeView getCoverImage()
	{
		return ivVideoThumbnail;
	}

	@Override
	public ProgressBar getProgressBar()
	{
		return pbVideo;
	}

	@Override
	public AspectRatioFrameLayout getVideoFrame()
	{
		return videoLayout;
	}

	/**
	 * Updates only the star parts of the card: the total count as a plain number, the board and
	 * the viewer's own count.
	 */
	public void bind(final DalbeViaBean item) {
		tvStarCount.setText(String.valueOf(item.superstarCount));
		bindStarBoard(item.getSuperStarList());
		setMyStar(item.selfSuperstarCount);
	}

	/**
	 * Runs on a double tap inside the zoom popup. It always uses the image star overlay (video
	 * false) and posts the boost event through showShiningStar.
	 */
	public void onPopupMoreClick(final DalbeViaBean item, View v) {
		showShiningStar(item.postId, false);
	}

	/**
	 * Configures a Zoomy builder on vClick and returns it without building it. A single tap opens
	 * the comment page with no extra parameters, a double tap goes to onPopupMoreClick, and a long
	 * press goes to showDeleteDialog, which shows nothing unless the viewer is an artist or the
	 * author. The start of a zoom is logged as FanPostPinch.
	 */
	public final Zoomy.Builder createPostPopup(boolean showRepost, View vClick,
			final DalbeViaBean item)
	{
		Zoomy.Builder popupWindow = new Zoomy.Builder(adapter.fragment.getActivity());
		popupWindow.target(vClick);
		popupWindow.enableImmersiveMode(false);
		TapListener listener = v -> AppUtils.openDalbeViaCommentFromBean(context, item, null);
		popupWindow.tapListener(listener);
		DoubleTapListener tapListener = v -> onPopupMoreClick(item, v);
		popupWindow.doubleTapListener(tapListener);
		LongPressListener longListener = v -> showDeleteDialog(item);
		popupWindow.longPressListener(longListener);
		ZoomListener zoomListener = new ZoomListener() {
			@Override
			public void onViewEndedZooming(View view) {
				Timber.d("View ended zooming", new Object[0]);
			}
			@Override
			public void onViewStartedZooming(View view) {
				Timber.d("View started zooming", new Object[0]);
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostPinch", new EventParams().setPostAndType(item));
			}
			@Override
			public void a() {
			}
			@Override
			public void c() {
			}
		};
		popupWindow.zoomListener(zoomListener);
		if(showRepost) {
			popupWindow.c(item.postId);
		}

		return popupWindow;
	}

	/**
	 * Shows a long toast on the application context.
	 */
	public static void showToast(String message, View v) {
		ToastUtils.makeText(
				SysApplication.instance, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Gets the item from the adapter's current position. Any object that is not a DalbeViaBean,
	 * null included, is logged and ignored.
	 */
	@OnClick
	public void onClick(View view) {
		final ServiceFacade.FeedEntryType feedType = ServiceFacade.FeedEntryType
				.TYPE_DALBEVIA;
		Object obj = adapter.getItemAt(getAdapterPosition());
		if(!(obj instanceof DalbeViaBean)) {
			Timber.w("onClick item is null !!!", new Object[0]);
			return;
		}
		final DalbeViaBean item = (DalbeViaBean)obj;
		final long postId = item.postId;
		int layoutId = view.getId();
		switch (layoutId) {
			case R.id.image_group_view:
			case R.id.video_thumbnail:
			case R.id.video_layout:
				// Only the video_layout id counts as video. A tap on the video thumbnail uses the
				// image star overlay, like the image group.
				boolean video = layoutId == R.id.video_layout;
				// Detects a double tap. Example with post 42: the first tap sets lastTappedPostId
				// to 42 and schedules a check after 250 ms. A second tap at 120 ms sees 42, resets
				// it to 0 and shows the star, so the check at 250 ms finds 0 and does nothing.
				// With no second tap, the check still finds 42, resets it and opens the comment
				// page.
				if (lastTappedPostId == postId) {
					lastTappedPostId = 0;
					if (UserPrefs.isLoggedIn()) {
						showShiningStar(postId, video);
					} else {
						// Logged out: the star action is kept in the fragment's videoPlayer field,
						// and openWithCallback gets a null callback.
						adapter.fragment.videoPlayer = () -> {
							showShiningStar(postId, video);
						};
						AppUtils.openWithCallback(
								context, feedType, null);
					}
				} else {
					// double tap required
					lastTappedPostId = postId;
					DelayTask t = new DelayTask(() -> {
						if (lastTappedPostId == postId) {
							lastTappedPostId = 0;
							AppUtils.openDalbeViaCommentFromBean(context, item, null);
						}
					});
					t.execute(250);
				}
				break;
			case R.id.feed_share_social_image:
				// Sharing is skipped when the link is null or empty.
				final String link =  item.getSharingLink();
				if (!TextUtils.isEmpty(link)) {
					FeedHelper.shareLink(context, link);
				}
				break;
			case R.id.see_more_fans_button:
				AppUtils.openStarBoardPage(context, item);
				break;
			case R.id.artist_repost_image:
				// The repost tap is logged before openWithCallback. The repost itself is passed as
				// that call's callback.
				final EventParams params0 = new EventParams();
				params0.setPostId(postId);
				params0.setTypeName(item.getMediaTypeName());
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostRepostTap", params0);
				AppUtils.openWithCallback(
						context, feedType, () -> repost(postId, item));
				break;
			case R.id.more_image:
				if (UserPrefs.isLoggedIn()) {
					showMoreMenu(item);
				} else {
					adapter.fragment.videoPlayer = () -> showMoreMenu(item);
					AppUtils.openWithCallback(
							context, feedType, null);
				}
				break;
			case R.id.caption:
				// A null hasSuperStar counts as collapsed: the first tap expands the caption
				// in place, and only a tap on an already expanded caption (false) opens the post
				// detail.
				if (item.hasSuperStar != null && !item.hasSuperStar) {
					ChainedHashMap captionParams = new ChainedHashMap();
					captionParams.putChained("zoomVideoToSmall", Boolean.TRUE);
					AppUtils.openDalbeViaCommentFromBean(context, item, captionParams);
					break;
				}
				// Shows the full stored text: the translated displayTitle when superFanOnly is
				// true, otherwise the original levelText. It then marks the caption expanded, so
				// the next tap opens the detail.
				tvArticle.setText(
						item.superFanOnly?
								item.displayTitle : item.levelText);
				item.hasSuperStar = false;
				break;
			case R.id.notzz_artist_icon:
			case R.id.notzz_like_layout:
			case R.id.my_star_layout:
				// Logged in: posts the popupBoostWindow event with the post id and this holder.
				// Logged out: defers postBoost, which posts the same event.
				if (UserPrefs.isLoggedIn()) {
					EventBus eb = EventBus.getDefault();
					NotifyItemChangedEvent ev = new NotifyItemChangedEvent(EventType.popupBoostWindow);
					ev.postId = postId;
					ev.holder = this;
					eb.post(ev);
				} else {
					adapter.fragment.videoPlayer = () -> {
						postBoost(postId);
					};
					AppUtils.openWithCallback(
							context, feedType, null);
				}
				break;
			case R.id.tvViewComments:
			case R.id.notzz_comment_layout:
			case R.id.notzz_edit_comment_layout:
				// Every comment entry point opens the comment page with the zoomVideoToSmall flag
				// set.
				ChainedHashMap commentParams = new ChainedHashMap();
				commentParams.putChained("zoomVideoToSmall", Boolean.TRUE);
				AppUtils.openDalbeViaCommentFromBean(
						context, item, commentParams);
				break;
			// Each fan slot reads the star list entry at its own index, as bound by bindStarBoard,
			// and passes that fan's user id and display name under the mention keys.
			case R.id.fan_layout_1:
				Comment comment1 = (Comment) item.getSuperStarList().get(0);
				ChainedHashMap fan1Params = new ChainedHashMap();
				fan1Params.putChained("mentionUserId", comment1.userId);
				fan1Params.putChained("mentionName", comment1.getDisplayName());
				AppUtils.openDalbeViaCommentFromBean(context, item, fan1Params);
				break;
			case R.id.fan_layout_2:
				Comment comment2 = (Comment) item.getSuperStarList().get(1);
				ChainedHashMap fan2Params = new ChainedHashMap();
				fan2Params.putChained("mentionUserId", comment2.userId);
				fan2Params.putChained("mentionName", comment2.getDisplayName());
				AppUtils.openDalbeViaCommentFromBean(context, item, fan2Params);
				break;
			case R.id.fan_layout_3:
				Comment comment3 = (Comment) item.getSuperStarList().get(2);
				ChainedHashMap fan3Params = new ChainedHashMap();
				fan3Params.putChained("mentionUserId", comment3.userId);
				fan3Params.putChained("mentionName", comment3.getDisplayName());
				AppUtils.openDalbeViaCommentFromBean(context, item, fan3Params);
				break;
			default:
		}
	}

	/**
	 * Opens the repost flow with the post id and the author's id and name.
	 */
	public void repost(long postId, final DalbeViaBean item) {
		FeedHelper.openRepost(context, postId, item.userId, item.userName);
	}

	/**
	 * When a translation is already held (superFanOnly true or displayTitle set), the caption
	 * toggles locally with no request. Otherwise the translate button is swapped for a spinner and
	 * a translation request is sent. Its FeedTranslateCallback receives this holder, the content,
	 * the item, the post id and the text.
	 */
	public void onTranslateClick(final DalbeViaBean item, final long postId,
			final DalbeViaContent content, final String translationText, View view) {

		if (item.superFanOnly || item.displayTitle != null) {
			switchTranslate(item, postId, content, translationText);
		}
		else {
			tvTranslate.setVisibility(View.GONE);
			pbTranslate.setVisibility(View.VISIBLE);
			ApiClient.translatePost(item.postId, new FeedTranslateCallback(
					this, content, item, postId, translationText));
		}

	}

	/**
	 * Always returns true, so the long click is consumed whether or not the user is logged in.
	 */
	public boolean onPostLongClick(final DalbeViaBean item, View v) {
		if (UserPrefs.isLoggedIn()) {
			showDeleteDialog(item);
		} else {
			adapter.getFragment().setVideoPlayer(() -> showDeleteDialog(item));
			AppUtils.openWithCallback(context, ServiceFacade.FeedEntryType.TYPE_DALBEVIA, null);
		}
		return true;
	}

	/**
	 * The content article is JSON. macroArguments is itself a JSON string that Gson parses into a
	 * map, and translationToggle chooses between translatedMessage and message. The built text is
	 * stored on the item, translated in displayTitle and original in levelText, for the caption
	 * tap to reuse. The three-line view-more cut applies only while hasSuperStar is null or true,
	 * that is, not yet expanded. Any parse or build exception is only logged.
	 */
	public final void showMacroMessage(DalbeViaBean item, DalbeViaContent content, String body) {
		try {
			JSONObject contentJson = new JSONObject(content.getArticle());
			String strMacroArguments = contentJson.optString("macroArguments");
			Map<String, Object> macroArgs = (Map<String, Object>) new Gson().fromJson(strMacroArguments,
					new TypeToken<HashMap<String, Object>>() {}.getType());
			SpannableStringBuilder str;
			if (contentJson.optBoolean("translationToggle")) {
				str = MentionUtil.getInstance().buildMacroMsg(
						body, contentJson.optString("translatedMessage"), macroArgs);
				tvArticle.setText(str);
				// subSequence over the full length stores a CharSequence copy that keeps the
				// spans.
				item.displayTitle = str.subSequence(0, str.length());
				if (item.hasSuperStar == null || item.hasSuperStar) {
					FeedHelper.postApplyViewMore(item, tvArticle, 3, str);
				}
				// superFanOnly records which text is showing, and the button label switches to
				// offer the other one.
				item.superFanOnly = true;
				tvTranslate.setText(R.string.OriginalTap);
			}
			else {
				str = MentionUtil.getInstance().buildMacroMsg(
						body, contentJson.optString("message"), macroArgs);
				tvArticle.setText(str);
				item.levelText = str.subSequence(0, str.length());
				if (item.hasSuperStar == null || item.hasSuperStar) {
					FeedHelper.postApplyViewMore(item, tvArticle, 3, str);
				}
				item.superFanOnly = false;
				tvTranslate.setText(R.string.TranslationTap);
			}
		}
		catch (Exception e) {
			Object[] os = new Object[0];
			Timber.e(e, "showMacroMessage - JSONException: ", os);
		}
	}

	/**
	 * Logs the toggle state as it was before flipping, then writes the flipped value back into the
	 * article JSON, so the choice persists on the content object. Example: a toggle of false logs
	 * "Original", stores true, and showMacroMessage then shows translatedMessage with the
	 * OriginalTap label. The superFanOnly value set here is overwritten inside showMacroMessage to
	 * match the new toggle.
	 */
	public final void switchTranslate(DalbeViaBean item, long postId, DalbeViaContent content, String translationText) {
		Object[] os = new Object[0];
		Timber.d("switchTranslate", os);
		try {
			JSONObject contentJson = new JSONObject(content.getArticle());
			boolean translationToggle = contentJson.optBoolean("translationToggle");
			EventParams params = new EventParams();
			params.setPostId(postId);
			params.setStatusName(translationToggle ? "Translation" : "Original");
			params.setLocation(content.getLocale());
			SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostTranslateTap", params);
			contentJson = contentJson.put("translationToggle", !translationToggle);
			content.setArticle(contentJson.toString());
			item.superFanOnly = true;
			showMacroMessage(item, content, translationText);
		}
		catch (Exception e) {
			Object[] os1 = new Object[0];
			Timber.e(e, "switchTranslate - JSONException: ", os1);
		}
	}

	/**
	 * Builds the menu by role. Copy link comes first whenever a sharing link exists. An artist
	 * then gets share (also only with a link), delete and block. The author of the post gets
	 * delete. Anyone else gets hide and report. For example, a non-artist viewing someone else's
	 * post with no link sees only Hide and Report.
	 */
	public final void showMoreMenu(final DalbeViaBean item) {
		final List<Integer> allId = new ArrayList<>();
		List<String> str = new ArrayList<>();
		if (!TextUtils.isEmpty(item.getSharingLink())) {
			addMenuItem(allId, str, R.string.CopyPostLink);
		}
		if (UserPrefs.isArtist()) {
			if (!TextUtils.isEmpty(item.getSharingLink())) {
				addMenuItem(allId, str, R.string.PostActionMoreSharePost);
			}
			addMenuItem(allId, str, R.string.PostActionMoreDeletePost);
			addMenuItem(allId, str, R.string.PostActionMoreBlockThisUser);
		} else if (item.userId == UserPrefs.getUserId()) {
			addMenuItem(allId, str, R.string.PostActionMoreDeletePost);
		} else {
			addMenuItem(allId, str, R.string.PostActionMoreHidePost);
			addMenuItem(allId, str, R.string.PostActionMoreReportPost);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle(null);
		// toArray fills the presized array, so the dialog items keep the same order as allId.
		CharSequence[] items = new CharSequence[str.size()];
		items = str.toArray(items);

		// The lambda captures both lists, so "which" is resolved against the same order that was
		// shown.
		adb.setItems(items, (dialog, which) -> onMoreMenuItemSelected(str, item, allId, dialog, which));
		AlertDialog alertDialog = adb.create();
		alertDialog.setCanceledOnTouchOutside(true);
		AppUtils.showDialogSafely(alertDialog);
	}

	/**
	 * "which" indexes both the labels and the resource ids, which addMenuItem keeps aligned. Every
	 * branch except Report logs FanPostMoreSheetTap with its action. The dialog is dismissed after
	 * any choice.
	 */
	public void onMoreMenuItemSelected(
			List<String> str, final DalbeViaBean item, List<Integer> allId, DialogInterface dialog, int which)
	{
		String msg = "item: " + str.get(which);
		Timber.d(msg, new Object[0]);
		EventParams params = new EventParams();
		params.setPostId(item.postId);
		params.setTypeName(item.getMediaTypeName());
		params.setUserId(item.userId);
		switch (allId.get(which)) {
			case R.string.PostActionMoreSharePost:
				params.setAction("share");
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", params);
				FeedHelper.shareLink(
						context, item.getSharingLink());
				break;
			case R.string.CopyPostLink:
				params.setAction("copy");
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", params);
				// The link is copied and the toast shown only when the system service is a
				// ClipboardManager; otherwise nothing happens.
				Object clipboardService = context.
						getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboardService instanceof ClipboardManager) {
					android.content.ClipboardManager clipMan =
							(android.content.ClipboardManager) clipboardService;
					ClipData clipData = ClipData.newPlainText(
							"Copy link", item.getSharingLink());
					clipMan.setPrimaryClip(clipData);
					ToastUtils.makeText(
							context, R.string.CopyPostLinkToast, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.string.PostActionMoreHidePost:
				params.setAction("hide");
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", params);
				showHideDialog(item);
				break;
			case R.string.PostActionMoreReportPost:
				params.setAction("report");
				// Report passes the event name on to showBlockReasonDialog instead of logging it here.
				AppUtils.showBlockReasonDialog(context,"FanPostMoreSheetTap",params);
				break;
			case R.string.PostActionMoreBlockThisUser:
				params.setAction("block");
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", params);
				showBlockDialog(item);
				break;
			case R.string.PostActionMoreDeletePost:
				params.setAction("delete");
				SysApplication.instance.analyticsObservable.trackEventWithParams("FanPostMoreSheetTap", params);
				showDeleteDialog(item);
				break;
		}
		dialog.dismiss();
	}

	/**
	 * The primary button blocks with the abusive reason and the secondary with spam, matching the
	 * spam and abusive labels passed as the fourth and fifth text arguments. Both show the loading
	 * dialog, then call blockUserAndDeleteComments with a FeedBlockCallback for this holder and
	 * item.
	 */
	public final void showBlockDialog(final DalbeViaBean item)
	{
		final String spam = context.getString(R.string.feed_block_spam);
		final String abusive = context.getString(R.string.feed_block_abusive);
		ReminderCallback cb = new ReminderCallback() {
			@Override
			public void onPrimary() {
				showLoading(true);
				FeedHelper.blockUserAndDeleteComments(
						item.userId, abusive, new FeedBlockCallback(
								DalbeViaHolder.this, item));
			}
			@Override
			public void onSecondary() {
				showLoading(true);
				FeedHelper.blockUserAndDeleteComments(
						item.userId, spam, new FeedBlockCallback(
								DalbeViaHolder.this, item));
			}
		};
		AppUtils.createHorizontalDialogDefault(
				context, context.getString(R.string.feed_block_message), context
						.getString(R.string.feed_block_description), spam,
				abusive, cb).show();
	}

	public final void showDeleteDialog(final DalbeViaBean item)
	{
		// Only artists and the post's author get a dialog; for anyone else this method does
		// nothing. Delete, the last label, pairs with onPrimary, and the cancel side does nothing.
		if (UserPrefs.isArtist() || (item.userId == UserPrefs.getUserId())) {
			String titleDialog = context.getString(R.string.DeletePostDBTitle);
			String bodyDialog = context.getString(R.string.DeletePostDBBody);
			String cancelDialog = context.getString(R.string.cancel);
			String deleteDialog = context.getString(R.string.DeletePostDBDelete);

			ReminderCallback cb = new ReminderCallback() {
				@Override
				public void onPrimary() {
					doDeletePost(item);
				}
				@Override
				public void onSecondary() {
				}
			};
			AppUtils.createHorizontalDialogDefault(
					context, titleDialog, bodyDialog, cancelDialog, deleteDialog, cb).show();
		}
	}

	public final void showHideDialog(final DalbeViaBean item)
	{
		String titleDialog = context.getString(R.string.HidePostDBTitle);
		String bodyDialog = context.getString(R.string.HidePostDBBody);
		String cancelDialog = context.getString(R.string.cancel);
		String hideDialog = context.getString(R.string.HidePostDBHide);

		// Confirming sends the hide request for this post, with a FeedBlockUserCallback that
		// receives this holder and item.
		ReminderCallback cb = new ReminderCallback() {
			@Override
			public void onPrimary() {
				ServiceFacade.getInstance().hidePost(item.postId, new FeedBlockUserCallback(
						DalbeViaHolder.this, item));
			}
			@Override
			public void onSecondary() {
			}
		};
		AppUtils.createHorizontalDialogDefault(
				context, titleDialog, bodyDialog, cancelDialog, hideDialog, cb).show();
	}

	/**
	 * Called only from the confirmed delete dialog. It sends the delete request with a
	 * FeedDeleteCallback that receives this holder and item.
	 */
	private void doDeletePost(final DalbeViaBean item)
	{
		Object[] os = new Object[0];
		Timber.v("doDeletePost()", os);
		ServiceFacade.getInstance().deletePost(item.postId, new FeedDeleteCallback(
				this, item));
	}

	/**
	 * The one progress dialog this holder shows. It is null when none has been created.
	 */
	public ProgressDialog progressDialog;

	/**
	 * A dialog is created only when none exists. It is built on the application's current activity
	 * and skipped when that activity is finishing. Hiding dismisses and clears the reference only
	 * while the dialog is showing.
	 */
	public final void showLoading(boolean loading) {
		if (loading) {
			if (progressDialog == null) {
				Activity activity = SysApplication.instance.currentActivity;
				if (activity.isFinishing()) {
					return;
				}
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getString(R.string.OAInitWaitLongerMsg));
				progressDialog.setCanceledOnTouchOutside(false);
				AppUtils.showDialogSafely(progressDialog);
			}
		}
		else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * A missing comment or author hides both views. A blocked author is shown as the name plus a
	 * fixed marker string, with no image. Type 0 renders the text through MentionUtil. Type 4
	 * shows only the styled name and loads the "photo" path from the metadata JSON into the image
	 * view. A metadata parse failure is logged and leaves the image view as it was.
	 */
	public final void bindComment(TextView textView, ImageView imageView, DalbeViaComment comment) {
		if (comment == null) {
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			return;
		}
		DalbeViaUser user = comment.getUser();
		if (user == null) {
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			return;
		} else if (blockedUserIds.contains(user.getMemberAppProfileId())) {
			imageView.setVisibility(View.GONE);
			textView.setText(
					FeedHelper.buildColoredHtml(user.getDisplayName(), "\uD83D\uDEAB"));
			textView.setVisibility(View.VISIBLE);
			return;
		}
		String name = FeedHelper.getDisplayNameOrArtist(
				user.getIsArtist(), user.getMemberAppProfileId(), user.getDisplayName());
		DalbeViaContent content = comment.getContent();

		switch (content.getType()) {
			case 0: {
				imageView.setVisibility(View.GONE);
				String message = content.getArticle();
				textView.setText(MentionUtil.getInstance().buildMsgStyleDefault(name, message));
				break;
			}
			case 4: {
				String message = null;
				textView.setText(FeedHelper.buildColoredHtml(name, message));
				try {
					JSONObject json = new JSONObject(content.getMetadata());
					String attaUrl = json.optString("photo");
					attaUrl = AppUtils.resolveImagePath(attaUrl);
					Glide.with(context).load(attaUrl).into(imageView);
					imageView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					String msg = "setComment - JSONException: " + e;
					Timber.d(msg, new Object[0]);
				}
				break;
			}
		}
		textView.setVisibility(View.VISIBLE);
	}

	public void bindComments(List<DalbeViaComment> commentList)
	{
		// Only the first entry is checked. It is removed from the caller's own list, so a later
		// entry with id 0 would still be bound.
		if (commentList != null && commentList.size() > 0 &&
				commentList.get(0).getCommentId() == 0)
		{
			// an entry with comment id 0 is not shown
			commentList.remove(0);
		}
		// The three slots are filled in order, and any slot past the list's size is hidden through
		// bindComment's null path.
		int count = commentList != null? commentList.size() : 0;
		bindComment(tvComment1, ivSticker1, count > 0? commentList.get(0) : null);
		bindComment(tvComment2, ivSticker2, count > 1? commentList.get(1) : null);
		bindComment(tvComment3, ivSticker3, count > 2? commentList.get(2) : null);
	}

	/**
	 * show true shows only repost. show false shows the share button only when the link is
	 * non-empty.
	 */
	public void setActionButtons(boolean show, String sharingLink) {
		if(show) {
			ivRepostButton.setVisibility(View.VISIBLE);
			ivShare.setVisibility(View.GONE);
		} else {
			ivRepostButton.setVisibility(View.GONE);
			ivShare.setVisibility(
					TextUtils.isEmpty(sharingLink) ? View.GONE : View.VISIBLE);
		}
	}

	public final void setMyStar(int my_star) {
		// Negative counts clamp to 0. Example: -3 displays as 0 and leaves the star unselected,
		// while 5 selects it.
		if(my_star < 0) {
			my_star = 0;
		}
		tvMyStar.setText(AppUtils.formatCount(my_star));
		ivStar.setSelected(my_star > 0);
	}

	/**
	 * Reloads the avatar, because the stored icon URL can differ from the one the constructor
	 * loaded. The badge is visible exactly when UserPrefs reports a free user.
	 */
	public void bindMyAvatar(int star)
	{
		String pic = UserPrefs.getIconUrl();
		((RequestBuilder) Glide.with(context).load(pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(ivMyAvatar);
		ivMyBadge.setVisibility(UserPrefs.isFreeUser() ? View.VISIBLE : View.GONE);
		setMyStar(star);
	}

	/**
	 * The overlay disappears after 1000 ms. The boost event is posted right away, not after that
	 * delay, with the same payload that postBoost sends.
	 */
	public final void showShiningStar(long postId, boolean video)
	{
		ImageView st = video? ivVideoShiningStar : ivImageShiningStar;
		st.setVisibility(View.VISIBLE);
		DelayTask t =
				new DelayTask(
				() -> st.setVisibility(View.GONE));
		t.execute(1000);
		EventBus eb = EventBus.getDefault();
		NotifyItemChangedEvent ev1 = new NotifyItemChangedEvent(EventType.popupBoostWindow);
		ev1.postId = postId;
		ev1.holder = DalbeViaHolder.this;
		eb.post(ev1);
	}

	/**
	 * Posts popupBoostWindow with the post id and this holder. This is the deferred action onClick
	 * stores when the user is logged out.
	 */
	public void postBoost(long postId)
	{
		EventBus eb = EventBus.getDefault();
		NotifyItemChangedEvent ev = new NotifyItemChangedEvent(EventType.popupBoostWindow);
		ev.postId = postId;
		ev.holder = this;
		eb.post(ev);
	}
}
