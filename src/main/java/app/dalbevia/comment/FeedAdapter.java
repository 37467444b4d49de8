/*
 * Backs a RecyclerView feed whose rows are pending uploads followed by feed posts. uploadItems
 * fills the first positions and mergedItems the rest, and getItem, getItemCount, getItemViewType
 * and getUploadAt all use that same offset. onCreateViewHolder turns view type 0 into a
 * NotzzListViewHolder and type 1 into a FeedUploadViewHolder. onBindViewHolder fills the first
 * with badges, text, translation controls, image or video media and an overflow menu, and the
 * second with upload progress and retry and cancel buttons. refreshHolder and showBoostPopup call
 * each other through listener callbacks and share one popupWindow field. attachedPositions, set on
 * attach and cleared on detach, lets logPostView track a first-row view once per attachment.
 */
package app.dalbevia.comment;

import android.view.Gravity;
import android.widget.Toast;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.model.Comment;
import app.model.FeedPostBean;
import app.feed.ui.FeedViewBinder;
import app.feed.ui.ToastClickListener;
import app.dalbevia.ui.CancelUploadClickListener;
import app.dalbevia.ui.FeedUploadViewHolder;
import app.artist.ArtistImages;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.video.player.MediaItem;
import app.video.player.MediaItemProvider;
import app.upload.UploadData;
import app.config.AdRule;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedMultimediaResolution;
import io.swagger.client.feed.model.FeedPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ConfigManager;
import app.analytics.CancelFrom;
import app.analytics.EventParams;
import app.analytics.UploadStatus;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.NotzzFragment;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzListViewHolder;
import mobi.quarador.music.standard.service.FeedUploadService;
import timber.log.Timber;

/**
 * Implements MediaItemProvider through getMediaItem, so media lookups use the same combined
 * upload-then-post position space as the adapter itself.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MediaItemProvider {
    /**
     * Kept across calls so that a popup still showing is rebound by showBoostPopup instead of
     * being created again.
     */
    public PopupWindow popupWindow;
    /**
     * Pending uploads; they occupy adapter positions 0 to size minus 1, ahead of every entry in
     * mergedItems.
     */
    public List<UploadData> uploadItems = new ArrayList();
    /**
     * Rows after the uploads, indexed by adapter position minus the upload count; getItemViewType
     * throws if it meets a null entry here.
     */
    public final List<Object> mergedItems = new ArrayList();
    /**
     * Keyed by adapter position of attached rows; a true value means that row has not yet been
     * logged as viewed since it was attached.
     */
    public LongSparseArray<Boolean> attachedPositions;
    /**
     * Set in onAttachedToRecyclerView; until then animateGoButtons skips every position.
     */
    public RecyclerView recyclerView;
    public FragmentActivity activity;
    public Handler handler;
    /**
     * Stays -1 until the first NotzzListViewHolder bind, which stores that position and calls
     * initDefaultConfig, so the config call happens once while this value is kept.
     */
    public int initialPosition = -1;
    /**
     * Size of the last non-null list passed to mergeAds.
     */
    public int feedSize;
    /**
     * Window y at or beyond which a go button counts as outside the highlight band in
     * animateGoButtons; topLimit bounds the band from above.
     */
    public int bottomLimit;
    public int topLimit;
    public NotzzFragment fragment;

    /**
     * Both band limits are computed once here from the screen height, a dp conversion and the
     * status bar dimension.
     */
    public FeedAdapter(FragmentActivity fragmentActivity, Handler handler, NotzzFragment feedFragment) {
        // Screen height minus 40dp, so a go button within 40dp of the bottom of the screen is
        // treated as outside the band.
        this.bottomLimit = SysApplication.instance.screenHeight - SysApplication.instance.convertDpToPx(40);
        // top edge of the highlight band: fixed header offset plus the status bar height
        int statusBarId = SysApplication.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the status_bar_height dimension is not found the identifier is 0, and only the
        // 113dp offset is used.
        this.topLimit = SysApplication.instance.convertDpToPx(113) + (statusBarId <= 0 ? 0 : SysApplication.instance.getResources().getDimensionPixelSize(statusBarId));
        this.attachedPositions = new LongSparseArray<>();
        this.activity = fragmentActivity;
        this.handler = handler;
        this.fragment = feedFragment;
    }

    /**
     * Returns the cached Comment for this post and the current user, and on first use creates,
     * initialises and caches one under the same key. boostCount overwrites superstarCount every
     * time, even on an entry already cached. showBoostPopup passes the post's boosted value here,
     * or 0 when the post has no me data.
     */
    public Comment getOrCreatePostBoost(long postId, int boostCount) {
        Comment feedItem = SysApplication.instance.getFeedItem(0, postId, UserPrefs.getUserId());
        if (feedItem == null) {
            feedItem = new Comment();
            feedItem.postId = postId;
            feedItem.userId = UserPrefs.getUserId();
            feedItem.init();
            SysApplication.instance.putFeedItem(0, postId, UserPrefs.getUserId(), feedItem);
        }
        feedItem.superstarCount = boostCount;
        return feedItem;
    }

    @Override
    public MediaItem getMediaItem(int i) {
        Object item = getItem(i);
        if (item instanceof MediaItem) {
            return (MediaItem) item;
        }
        return null;
    }

    /**
     * Positions below the upload count return an upload, and the rest index mergedItems. With 2
     * uploads and 5 merged items, position 3 gives mergedItems[1] and position 7 gives null.
     */
    public Object getItem(int i) {
        int uploadCount = getUploadCount();
        if (i < uploadCount) {
            return getUploadAt(i);
        }
        int mergedIndex = i - uploadCount;
        // A negative position already took the upload branch, where getUploadAt returns null, so
        // this check only catches positions past the end, which return null rather than throwing.
        if (mergedIndex < 0 || mergedIndex >= this.mergedItems.size()) {
            return null;
        }
        return this.mergedItems.get(mergedIndex);
    }

    public final int getUploadCount() {
        return this.uploadItems.size();
    }

    public final UploadData getUploadAt(int i) {
        // Any position outside the upload range gives null, including the -1 that RecyclerView
        // reports for a holder without a position.
        if (i < 0 || i >= getUploadCount()) {
            return null;
        }
        return this.uploadItems.get(i);
    }

    @Override
    public int getItemCount() {
        return getUploadCount() + this.mergedItems.size();
    }

    @Override
    public long getItemId(int i) {
        // Only posts get a real id; uploads, other rows and unknown positions all report 0.
        Object item = getItem(i);
        if (item instanceof FeedPostBean) {
            return ((FeedPostBean) item).getPostId().longValue();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // Uploads map to type 1 and every other non-null row, posts included, to type 0; these
        // values must match the cases in onCreateViewHolder.
        Object item = getItem(i);
        if (item == null) {
            throw new IllegalStateException("Null object added");
        } else if (item instanceof FeedPostBean) {
        } else {
            if (item instanceof UploadData) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so that animateGoButtons can look up live holders by adapter position.
        this.recyclerView = recyclerView;
    }

    /**
     * Dispatches on the holder's class rather than on the view type, and each branch reads its row
     * again from the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof NotzzListViewHolder) {
            final NotzzListViewHolder notzzListViewHolder = (NotzzListViewHolder) viewHolder;
            if (this.initialPosition == -1) {
                this.initialPosition = i;
                SysApplication.instance.initDefaultConfig();
            }
            Object item = getItem(i);
            if (item instanceof FeedPostBean) {
                final FeedPostBean feedPostBean = (FeedPostBean) item;
                String photoUrl = null;
                Timber.d("bindModel - " + i + " : id: " + feedPostBean.getPostId() + ", topFan: " + FeedHelper.getFirstSuperStar(feedPostBean), new Object[0]);
                // The lock icon is the default. A paid post switches to the paid icon, a locked
                // one keeps the lock, and an unlocked unpaid post hides the badge; 0 and 8 are
                // View.VISIBLE and View.GONE.
                int badgeRes = R.drawable.ico_feed_lock;
                int badgeVisibility;
                if (feedPostBean.isPaid()) {
                    badgeRes = R.drawable.ico_feed_paid;
                    badgeVisibility = 0;
                } else if (!feedPostBean.isLocked()) {
                    badgeVisibility = 8;
                } else {
                    badgeVisibility = 0;
                }
                notzzListViewHolder.ivArtistBadge.setImageResource(badgeRes);
                notzzListViewHolder.ivArtistBadge.setVisibility(badgeVisibility);
                notzzListViewHolder.bindStarboard(feedPostBean);
                // The avatar is reloaded only when the holder's userId differs from the current
                // icon URL, so a rebind with the same value skips the load.
                if (!UserPrefs.getIconUrl().equals(notzzListViewHolder.userId)) {
                    notzzListViewHolder.loadAvatar();
                }
                notzzListViewHolder.ivMyBadge.setVisibility(UserPrefs.isSubscribed() ? 0 : 8);
                ArtistImages.companion.loadFeedPortrait(notzzListViewHolder.context, notzzListViewHolder.ivArtistAvatar, feedPostBean);
                TextView tvId = notzzListViewHolder.tvId;
                // Debug builds show the post id and type, and tapping that text toasts the video
                // URL when the post has one.
                if (AppUtils.isDebugMode()) {
                    tvId.setText(String.valueOf(feedPostBean.getPostId().longValue()) + "  " + feedPostBean.getPostType().toString());
                    tvId.setVisibility(View.VISIBLE);
                    String videoUrl = feedPostBean.getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        tvId.setOnClickListener(new ToastClickListener(videoUrl));
                    }
                }
                if (feedPostBean.getPinned()) {
                    notzzListViewHolder.tvPostTime.setText(R.string.PinnedPostTimestamp);
                } else {
                    // Unpinned posts show the time elapsed from their creation to now; pinned
                    // posts show a fixed label instead.
                    notzzListViewHolder.tvPostTime.setText(AppUtils.formatTimeAgoInternal(System.currentTimeMillis(), feedPostBean.getCreatedAt().getMillis(), false));
                }
                notzzListViewHolder.tvAuthorName.setText(ArtistImages.companion.getFeedDisplayName(SysApplication.appContext, feedPostBean));
                Boolean showTranslation;
                // Local translation state wins: once originalText and showTranslation are both
                // set, the flag picks translatedText or originalText. Otherwise the text comes
                // from the post context, translated when its toggle is on, and bindArticle formats
                // it with the macro arguments and the lock and pin state.
                if (feedPostBean.originalText != null && (showTranslation = feedPostBean.showTranslation) != null) {
                    if (showTranslation) {
                        notzzListViewHolder.tvArticle.setText(feedPostBean.translatedText);
                    } else {
                        notzzListViewHolder.tvArticle.setText(feedPostBean.originalText);
                    }
                } else {
                    String message = feedPostBean.getContext() != null && feedPostBean.getContext().getTranslationToggle().booleanValue()
                            ? feedPostBean.getContext().getTranslatedMessage() : feedPostBean.getContext().getMessage();
                    FeedViewBinder.bindArticle(feedPostBean, message, feedPostBean.getContext().getMacroArguments(), feedPostBean.isLocked(), feedPostBean.getPinned(), notzzListViewHolder.tvArticle);
                }
                // The go button shows only for app or http deep links and starts in the start
                // colour, which animateGoButtons later changes. The extra badge shows only when
                // isDalbeViaLink accepts the link.
                if (FeedHelper.isAppOrHttpLink(feedPostBean.getDeepLink())) {
                    notzzListViewHolder.tvGo.setBackgroundColor(ContextCompat.getColor(notzzListViewHolder.context, R.color.color_go_start));
                    notzzListViewHolder.tvGo.setVisibility(View.VISIBLE);
                    notzzListViewHolder.ivDalbeViaBadge.setVisibility(FeedHelper.isDalbeViaLink(feedPostBean.getDeepLink()) ? 0 : 8);
                } else {
                    notzzListViewHolder.ivDalbeViaBadge.setVisibility(View.GONE);
                    notzzListViewHolder.tvGo.setVisibility(View.GONE);
                }
                FeedViewBinder.bindComments(feedPostBean.getTopComments(), feedPostBean.getEngagementCount(), notzzListViewHolder.linearComment, notzzListViewHolder.tvCommentCount, notzzListViewHolder.context);
                notzzListViewHolder.ivShare.setVisibility(TextUtils.isEmpty(feedPostBean.getSharedUrl()) ? 8 : 0);
                // Hidden first because holders are recycled. It is then bound as a translate
                // control, or reused as a separator that opens the comments when the post has at
                // least one top comment, or left hidden.
                notzzListViewHolder.translateTextView.setVisibility(View.GONE);
                if (SysApplication.instance.getUserSettings().shouldTranslate(-1L, true, feedPostBean.getContext().getLocale(), FeedTranslator.ContentType.FEED_POST)) {
                    FeedViewBinder.bindTranslateButton(feedPostBean, notzzListViewHolder.translateTextView, notzzListViewHolder.pbTranslate, notzzListViewHolder.tvArticle);
                } else if (feedPostBean.getTopComments().size() > 0) {
                    Timber.v("setupViewAllComments - postId: " + feedPostBean.getPostId(), new Object[0]);
                    notzzListViewHolder.translateTextView.setVisibility(View.VISIBLE);
                    notzzListViewHolder.translateTextView.setText(R.string.PostSeparatorText);
                    notzzListViewHolder.translateTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            notzzListViewHolder.onCommentClick(feedPostBean, view);
                        }
                    });
                }
                // LIVE posts share the video layout with VIDEO posts; every other type goes
                // through the image layout.
                boolean hasVideo = feedPostBean.getPostType() == FeedPost.PostTypeEnum.VIDEO || feedPostBean.getPostType() == FeedPost.PostTypeEnum.LIVE;
                Timber.v("onBindItemHolder - hasVideo: " + hasVideo, new Object[0]);
                // Clearing the container drops any media view left from an earlier post in a
                // recycled holder before the new one is inflated.
                notzzListViewHolder.rlMediaContent.removeAllViews();
                if (hasVideo) {
                    final View videoView = LayoutInflater.from(notzzListViewHolder.context).inflate(R.layout.feed_item_video, (ViewGroup) null);
                    notzzListViewHolder.rlMediaContent.addView(videoView);
                    notzzListViewHolder.aspectRatioLayout = (AspectRatioFrameLayout) videoView.findViewById(R.id.video_layout);
                    notzzListViewHolder.avatarDrawee = (SimpleDraweeView) videoView.findViewById(R.id.video_thumbnail);
                    notzzListViewHolder.videoProgress = (ProgressBar) videoView.findViewById(R.id.video_progress_bar);
                    Map<String, FeedMultimediaResolution> resolutions = feedPostBean.getMultimedia().getResolutions();
                    // Prefers the preview resolution's photo URL and falls back to the main media
                    // photo URL when the preview entry is missing or its URL is empty.
                    String previewUrl = (resolutions == null || !resolutions.containsKey("preview")) ? null : resolutions.get("preview").getMediaPhotoUrl();
                    if (TextUtils.isEmpty(previewUrl)) {
                        previewUrl = feedPostBean.getMultimedia().getMediaPhotoUrl();
                    }
                    // A zoom helper for the thumbnail is passed only when the post has a video
                    // URL, videos are not set to play on start and neither the subscription lock
                    // nor the credit lock shows; otherwise bindVideoThumbnail gets null.
                    FeedViewBinder.bindVideoThumbnail(feedPostBean, notzzListViewHolder.context, previewUrl, notzzListViewHolder.aspectRatioLayout, notzzListViewHolder.avatarDrawee, notzzListViewHolder.videoProgress, videoView, !TextUtils.isEmpty(feedPostBean.getVideoUrl()) && !SysApplication.playVideoOnStart && !feedPostBean.showSubscriptionLock() && !feedPostBean.showCreditLock() ? notzzListViewHolder.createZoomHelper(false, videoView.findViewById(R.id.video_notzz_like_shining_image), notzzListViewHolder.avatarDrawee, feedPostBean) : null);
                    notzzListViewHolder.bindLongClick(notzzListViewHolder.aspectRatioLayout, feedPostBean);
                    notzzListViewHolder.bindLongClick(notzzListViewHolder.avatarDrawee, feedPostBean);
                    // One listener serves both the video frame and its thumbnail, so a tap on
                    // either goes to onVideoLikeClick with the inflated video view.
                    View.OnClickListener videoClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            notzzListViewHolder.onVideoLikeClick(feedPostBean, videoView, view);
                        }
                    };
                    notzzListViewHolder.aspectRatioLayout.setOnClickListener(videoClickListener);
                    notzzListViewHolder.avatarDrawee.setOnClickListener(videoClickListener);
                    // A second zoom helper, created with true, is registered on the video frame
                    // whenever neither lock applies, regardless of the video URL.
                    if (!feedPostBean.showSubscriptionLock() && !feedPostBean.showCreditLock()) {
                        notzzListViewHolder.createZoomHelper(true, videoView.findViewById(R.id.video_notzz_like_shining_image), notzzListViewHolder.aspectRatioLayout, feedPostBean).register();
                    }
                } else {
                    final View imageLayout = LayoutInflater.from(notzzListViewHolder.context).inflate(R.layout.feed_item_image, (ViewGroup) null);
                    notzzListViewHolder.rlMediaContent.addView(imageLayout);
                    if (feedPostBean.getMultimedia() != null) {
                        photoUrl = feedPostBean.getMultimedia().getMediaPhotoUrl();
                    }
                    // The image is sized and bound only for URLs starting with http; otherwise the
                    // inflated layout gets no size, image, click or long-click handler.
                    if (photoUrl != null && photoUrl.startsWith("http")) {
                        ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
                        // Width is the smaller screen dimension and height is that value times the
                        // post's aspect ratio, so a 1080px dimension and a ratio of 1.25 give a
                        // 1080 by 1350 frame.
                        layoutParams.width = SysApplication.instance.getMinScreenDimension();
                        float minDimension = SysApplication.instance.getMinScreenDimension();
                        layoutParams.height = (int) (FeedHelper.getMediaAspectRatio(feedPostBean) * minDimension);
                        imageLayout.setLayoutParams(layoutParams);
                        FeedViewBinder.setMainImage(photoUrl, feedPostBean, imageLayout, notzzListViewHolder.createZoomHelper(false, imageLayout.findViewById(R.id.notzz_like_shining_image), imageLayout, feedPostBean));
                        notzzListViewHolder.bindLongClick(imageLayout, feedPostBean);
                        imageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                notzzListViewHolder.onLikeClick(feedPostBean, imageLayout, view);
                            }
                        });
                    }
                }
                // The menu lists are rebuilt on every bind so that entries from a recycled
                // holder's earlier post never carry over.
                notzzListViewHolder.menuIds = new ArrayList<>();
                notzzListViewHolder.menuTitles = new ArrayList<>();
                if (!TextUtils.isEmpty(feedPostBean.getSharedUrl())) {
                    notzzListViewHolder.addMenuItem(notzzListViewHolder.menuIds, notzzListViewHolder.menuTitles, R.string.CopyPostLink);
                }
                // An artist who may delete the post gets Delete; otherwise any user who is not an
                // artist member gets Report. An artist member who cannot delete gets neither
                // entry.
                if (UserPrefs.isArtist() && FeedHelper.canDeletePost(feedPostBean)) {
                    notzzListViewHolder.addMenuItem(notzzListViewHolder.menuIds, notzzListViewHolder.menuTitles, R.string.PostActionMoreDeletePost);
                } else if (!UserPrefs.isArtistMember()) {
                    notzzListViewHolder.addMenuItem(notzzListViewHolder.menuIds, notzzListViewHolder.menuTitles, R.string.PostActionMoreReportPost);
                }
                // The more button hides when no entry was added, for example a post with no shared
                // URL viewed by an artist member who cannot delete it.
                notzzListViewHolder.more_image.setVisibility(notzzListViewHolder.menuIds.isEmpty() ? 8 : 0);
            }
        } else if (viewHolder instanceof FeedUploadViewHolder) {
            FeedUploadViewHolder feedUploadViewHolder = (FeedUploadViewHolder) viewHolder;
            // Upload rows use the adapter position directly as an index into uploadItems; a null
            // result leaves the holder without a bind or click handlers.
            final UploadData uploadAt = getUploadAt(i);
            if (uploadAt != null) {
                feedUploadViewHolder.bind(uploadAt);
                feedUploadViewHolder.resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedAdapter.this.retryUpload(uploadAt, view);
                    }
                });
                // The cancel action is wrapped in CancelUploadClickListener together with the
                // holder, rather than set on the button directly.
                feedUploadViewHolder.cancelButton.setOnClickListener(new CancelUploadClickListener(feedUploadViewHolder, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedAdapter.cancelUpload(uploadAt, view);
                    }
                }));
            }
        }
    }

    /**
     * Records the cancel in analytics, then marks the upload cancelled and hands it to the
     * notification handler. The origin is read before the status is overwritten: a FAIL upload
     * counts as cancelled from pending, any other status as cancelled while uploading.
     */
    public static void cancelUpload(UploadData uploadData, View view) {
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams eventParams = new EventParams();
        eventParams.setUploadDetails(uploadData.uploadPostDetail);
        eventParams.setStatus(UploadStatus.cancel);
        eventParams.setCancelFrom(uploadData.postCreationStatus == UploadData.PostCreationStatus.FAIL ? CancelFrom.pending : CancelFrom.uploading);
        analyticsDispatcher.trackEventWithParams("CreationPostStatus", eventParams);
        uploadData.postCreationStatus = UploadData.PostCreationStatus.CANCEL;
        SysApplication.instance.notificationHandler.cancelUpload(uploadData);
    }

    /**
     * Asks FeedUploadService to retry through the retryData action, passing the upload's id as the
     * uploadId extra.
     */
    public void retryUpload(UploadData uploadData, View view) {
        Context context = this.activity;
        int i = uploadData.id;
        context.startService(new Intent(context, FeedUploadService.class).putExtra("uploadId", i).setAction("retryData"));
    }

    /**
     * Returns the posts from index i to the end as a new list and records the full input size in
     * feedSize; a null list returns an empty list and leaves feedSize unchanged. When the user is
     * not an artist and an ad rule exists, the range is copied in a loop; otherwise subList copies
     * the same range. An i beyond the list size gives an empty list in the loop branch but throws
     * IndexOutOfBoundsException in the subList branch.
     */
    public final List<Object> mergeAds(List<FeedPostBean> list, int i) {
        if (list == null) {
            return new ArrayList();
        }
        this.feedSize = list.size();
        AdRule adRule = ConfigManager.configAd.feedNativeAd;
        Timber.d("mergeAd - feedSize: " + this.feedSize + ", " + adRule, new Object[0]);
        if (!UserPrefs.isArtist() && adRule != null) {
            ArrayList arrayList = new ArrayList();
            while (i < this.feedSize) {
                arrayList.add(list.get(i));
                i++;
            }
            return arrayList;
        }
        return new ArrayList(list.subList(i, this.feedSize));
    }

    /**
     * Rebinds the starboard and opens the boost options, either directly or, when showExplain is
     * set, after clearing the first-like flag and waiting for a click on the explain popup. The
     * wait-enabled broadcast is sent with false on every call, even when the holder or post is
     * null.
     */
    public void refreshHolder(final NotzzListViewHolder notzzListViewHolder, final FeedPostBean feedPostBean, boolean showExplain) {
        if (!(notzzListViewHolder == null || feedPostBean == null)) {
            notzzListViewHolder.bindStarboard(feedPostBean);
            if (showExplain) {
                SysApplication.instance.setFirstLikeNotzz(false);
                // The explain popup is skipped when the activity is missing or finishing, and then
                // the boost popup does not open.
                if (this.activity != null && !this.activity.isFinishing()) {
                    FeedHelper.createBoostExplainPopup(this.activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FeedAdapter.this.showBoostPopup(notzzListViewHolder, feedPostBean);
                        }
                    });
                }
            } else {
                showBoostPopup(notzzListViewHolder, feedPostBean);
            }
        }
        SysApplication.instance.sendWaitEnabledBroadcast(false);
    }

    /**
     * Shows the boost options popup at the bottom of the window. bindPopupButtons gets up to three
     * listeners: the first only when the user's boost rank is above 0, the second only when the
     * boost level count is above 0, and the third always. Each onStateChange calls refreshHolder
     * with false, which opens this popup again after a boost completes.
     */
    public void showBoostPopup(final NotzzListViewHolder notzzListViewHolder, final FeedPostBean feedPostBean) {
        if (this.activity != null && !this.activity.isFinishing()) {
            // A popup still on screen is rebound in place; otherwise a new popup replaces the
            // stored one.
            if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                this.popupWindow = FeedHelper.createBoostOptionPopup(this.activity);
            }
            // A post without me data has its boosted value taken as 0, both for the rank and for
            // getOrCreatePostBoost.
            int feedLastBoostedTime = feedPostBean.getMe() != null ? feedPostBean.getMe().getBoosted() : 0;
            final long longValue = feedPostBean.getPostId().longValue();
            int periodBoostCategory = FeedHelper.getBoostRank(FeedHelper.getFirstSuperStar(feedPostBean), UserPrefs.getUserId(), feedLastBoostedTime);
            int go5x = FeedHelper.getBoostLevelCount();
            BoostManager2 instance = BoostManager2.getInstance();
            instance.bindPopupButtons(this.activity, getOrCreatePostBoost(longValue, feedLastBoostedTime), this.popupWindow, periodBoostCategory, periodBoostCategory <= 0 ? null : new ActionListener() {
                @Override
                public void onAction(DialogAction dialogAction, HashMap<String, Object> hashMap) {
                    // Cases are enum ordinals, so they depend on DialogAction's declaration order.
                    // Ordinal 3 tracks the tap and falls through to 7, which broadcasts
                    // wait-enabled true. Ordinal 8 reopens the popup when the map holds isNoCredit
                    // and falls through to 4 to 6, which broadcast false. Other ordinals do
                    // nothing.
                    switch (dialogAction.ordinal()) {
                        case 3:
                            SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostBoostMenuItemTap", hashMap);
                        case 7:
                            SysApplication.instance.sendWaitEnabledBroadcast(true);
                            return;
                        case 8:
                            if (hashMap != null && hashMap.containsKey("isNoCredit")) {
                                FeedAdapter.this.showBoostPopup(notzzListViewHolder, feedPostBean);
                            }
                        case 4:
                        case 5:
                        case 6:
                            SysApplication.instance.sendWaitEnabledBroadcast(false);
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onStateChange(int i) {
                    // Rebinds the row and reopens the boost popup before toasting the
                    // boost_completed_to_first text.
                    FeedAdapter.this.refreshHolder(notzzListViewHolder, feedPostBean, false);
                    ToastUtils.makeText(SysApplication.instance, R.string.boost_completed_to_first, Toast.LENGTH_SHORT).show();
                }
            }, go5x, go5x > 0 ? new ActionListener() {
                @Override
                public void onAction(DialogAction dialogAction, HashMap<String, Object> hashMap) {
                    // Same dispatch as the rank listener: 3 tracks and falls into 7, and 8 may
                    // reopen the popup and falls into 4 to 6.
                    switch (dialogAction.ordinal()) {
                        case 3:
                            SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostBoostMenuItemTap", hashMap);
                        case 7:
                            SysApplication.instance.sendWaitEnabledBroadcast(true);
                            return;
                        case 8:
                            if (hashMap != null && hashMap.containsKey("isNoCredit")) {
                                FeedAdapter.this.showBoostPopup(notzzListViewHolder, feedPostBean);
                            }
                        case 4:
                        case 5:
                        case 6:
                            SysApplication.instance.sendWaitEnabledBroadcast(false);
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onStateChange(int i) {
                    FeedAdapter.this.refreshHolder(notzzListViewHolder, feedPostBean, false);
                    // Differs from the rank listener only in the toast text, boost_completed.
                    ToastUtils.makeText(SysApplication.instance, R.string.boost_completed, Toast.LENGTH_SHORT).show();
                }
            } : null, new ActionListener() {
                @Override
                public void onAction(DialogAction dialogAction, HashMap<String, Object> hashMap) {
                    // Besides the shared cases, ordinal 2 tracks a press event and returns without
                    // any broadcast.
                    switch (dialogAction.ordinal()) {
                        case 2:
                            SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostBoostMenuItemPress", hashMap);
                            return;
                        case 3:
                            SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostBoostMenuItemTap", hashMap);
                        case 7:
                            SysApplication.instance.sendWaitEnabledBroadcast(true);
                            return;
                        case 8:
                            if (hashMap != null && hashMap.containsKey("isNoCredit")) {
                                FeedAdapter.this.showBoostPopup(notzzListViewHolder, feedPostBean);
                            }
                        case 4:
                        case 5:
                        case 6:
                            SysApplication.instance.sendWaitEnabledBroadcast(false);
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onStateChange(int i) {
                    FeedAdapter.this.refreshHolder(notzzListViewHolder, feedPostBean, false);
                    // A count of 1 uses the single-add text; any other count is formatted into
                    // boost_completed_add_N with the superstar currency name, so a count of 5
                    // builds its message from the string 5.
                    if (i == 1) {
                        ToastUtils.makeText(SysApplication.instance, R.string.boost_completed_add_one, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(SysApplication.instance, String.format(SysApplication.instance.getString(R.string.boost_completed_add_N), String.valueOf(i), SysApplication.instance.getString(R.string.CurrencySuperstar)), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The decor view serves as the parent whose window the popup is shown in.
            View decor = this.activity.getWindow().getDecorView();
            // The popup is anchored to the bottom edge of the window.
            this.popupWindow.showAtLocation(decor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Recolours go buttons for positions i through i2 inclusive. A button whose window y lies
     * strictly between topLimit and bottomLimit animates to the end colour, and any other to the
     * start colour, starting from its current ColorDrawable colour or else the start colour. With
     * topLimit 300 and bottomLimit 1880, y 500 goes to the end colour and y 250 to the start
     * colour.
     */
    public void animateGoButtons(int i, int i2) {
        for (int position = i; position <= i2; position++) {
            Object item = getItem(position);
            if ((item instanceof FeedPostBean) && FeedHelper.isAppOrHttpLink(((FeedPostBean) item).getDeepLink()) && this.recyclerView != null) {
                // Only rows that currently have a holder are animated; positions without a
                // laid-out holder return null and are skipped.
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder instanceof NotzzListViewHolder) {
                    NotzzListViewHolder notzzListViewHolder = (NotzzListViewHolder) holder;
                    TextView textView = notzzListViewHolder.tvGo;
                    int[] location = new int[2];
                    textView.getLocationInWindow(location);
                    int y = location[1];
                    int color = (y <= this.topLimit || y >= this.bottomLimit) ? ContextCompat.getColor(this.activity, R.color.color_go_start) : ContextCompat.getColor(this.activity, R.color.color_go_end);
                    int startColor = ContextCompat.getColor(this.activity, R.color.color_go_start);
                    if (textView.getBackground() instanceof ColorDrawable) {
                        startColor = ((ColorDrawable) textView.getBackground()).getColor();
                    }
                    ValueAnimator animator = ObjectAnimator.ofInt(textView, "backgroundColor", startColor, color);
                    animator.setDuration(300L);
                    // ArgbEvaluator blends each colour channel separately; plain integer
                    // interpolation of the packed value would pass through unrelated colours.
                    animator.setEvaluator(new ArgbEvaluator());
                    animator.start();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type values come from getItemViewType; any other value throws.
        if (i == 0) {
            return new NotzzListViewHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.feed_item, viewGroup, false));
        }
        if (i == 1) {
            return new FeedUploadViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.post_progress_item, viewGroup, false));
        }
        throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // The position at attach time is the key, and marking it true lets logPostView fire once
        // for this attachment.
        final int adapterPosition = viewHolder.getAdapterPosition();
        long itemId = getItemId(adapterPosition);
        this.attachedPositions.put((long) adapterPosition, true);
        Timber.v("onViewAttachedToWindow , Position: " + adapterPosition + ", feedId: " + itemId, new Object[0]);
        // Only the first row schedules a view log, and only while the Notzz page is current, not
        // paused and a handler exists. After 1.5 s the fragment must still report that position as
        // first visible, and the page must still not be paused.
        if ("Notzz".equalsIgnoreCase(MainActivity.currentPageName) && !NotzzFragment.isOnPause && this.handler != null && adapterPosition == 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isFirstVisible(adapterPosition) && !NotzzFragment.isOnPause) {
                        FeedAdapter.this.logPostView(adapterPosition);
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        int adapterPosition = viewHolder.getAdapterPosition();
        // Removing the entry makes logPostView ignore this position until it is attached again.
        this.attachedPositions.remove((long) adapterPosition);
        Timber.v("onViewDetachedFromWindow , Position: " + adapterPosition, new Object[0]);
    }

    public void logPostView(int i) {
        // Logs at most once per attachment: the flag is cleared before tracking, so a second call
        // finds false and returns. A row that is not a post clears the flag without sending a
        // FeedPostView event.
        if (this.attachedPositions.get((long) i, Boolean.FALSE).booleanValue()) {
            this.attachedPositions.put((long) i, Boolean.FALSE);
            Object item = getItem(i);
            if (item instanceof FeedPostBean) {
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostView", new EventParams().setPostDetails((FeedPostBean) item));
            } else {
                Timber.v("item not feed/ad", new Object[0]);
            }
        }
    }

    public final void bounceView(final View view) {
        // Moves the view up 25px over 300ms, then back down 25px over another 300ms with an
        // AnimatorEndListener built from this adapter and the view, so the net offset is
        // unchanged.
        view.animate().translationYBy(-25.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                view.animate().translationYBy(25.0f).setDuration(300).setListener(new AnimatorEndListener(FeedAdapter.this, view));
            }
        });
    }
}
