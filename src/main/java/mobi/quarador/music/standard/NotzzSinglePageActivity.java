/*
 * Shows one feed post by id, taken from the broadcast handler's cache when it is there and fetched
 * otherwise. onCreate reads the extras and finishes at once for an id below 1; onResume then loads
 * or binds the post, and bindPost fills the card, the media, the star board and the more-menu
 * lists. Every tap passes through runIfLoggedIn and runIfUnlocked, which hold the action back
 * until login and send locked posts to unlocking or subscribing. Starring goes through doBoost,
 * the boost popup and the BoostManager2 listeners, and a finished login, announced over EventBus,
 * fetches the user's boosts again.
 */
package mobi.quarador.music.standard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import app.analytics.AttributionSource;
import app.analytics.EventParams;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.artist.ArtistImages;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.ReminderCallback;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.common.util.AppUtils;
import app.events.LoginEvent;
import app.feed.ui.FeedViewBinder;
import app.model.Comment;
import app.model.FeedPostBean;
import app.ui.HeaderActivity;
import app.ui.NotzzBoostCallback;
import app.ui.NotzzDeleteTask;
import app.ui.NotzzSinglePageListener;
import app.ui.widget.ChainedHashMap;

import d.a.a.a.callbacks.PendingAction;

import io.swagger.client.feed.model.FeedGetPostResponse;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * One artist post on its own page (extras "postId", "source", "isPopupSuperstarExplain"): the
 * post card of the feed with its star board, comments, share, "Go" link and boosting.
 */
public class NotzzSinglePageActivity extends HeaderActivity {

    public ConstraintLayout constraintLayout;
    public RelativeLayout rlMediaContent;
    public LinearLayout starboard;
    public LinearLayout linearComment;
    public TextView tvGo;
    public ConstraintLayout vMyLayout;
    public ImageView ivMyAvatar;
    public ImageView ivMyBadge;
    public TextView tvMyStar;
    public ImageView ivArtistAvatar;
    public ImageView ivArtistBadge;
    public ImageView ivDalbeViaBadge;
    public TextView tvPostTime;
    public TextView tvId;
    public TextView tvArticle;
    public TextView tvAuthorName;
    public TextView translateTextView;
    public ProgressBar pbTranslate;
    public LinearLayout vLikeLayout;
    public ImageView ivStar;
    public TextView tvStarCount;
    public TextView tvCommentCount;
    public ImageView ivShare;
    public TextView tvTapHere;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the "postId" extra; a missing extra gives 0, which onCreate rejects.
     */
    public long postId;
    public String source;
    /**
     * Null until the post is found in the cache or loaded; the click handler, bindPost and
     * showBoostPopup all check it.
     */
    public FeedPostBean post;
    /**
     * Action to run once the user's boosts are known again after a login.
     */
    public PendingAction pendingAction;
    /**
     * The boost option popup while it is open.
     */
    public PopupWindow pendingBoost;
    /**
     * True while a first-star request is in flight, and doBoost ignores taps meanwhile; it stays
     * true until setBoosting(false) is called.
     */
    public boolean isBoosting;
    public boolean showSuperstarExplain;
    /**
     * At most one loading dialog exists: setLoading(true) keeps an existing one instead of
     * creating another.
     */
    public ProgressDialog loadingDialog;
    /**
     * Parallel lists rebuilt by bindPost: menuTitles[i] is the label of menuIds[i], and
     * showMoreMenu maps a tapped index back to its id.
     */
    public List<Integer> menuIds = new ArrayList<>();
    public List<String> menuTitles = new ArrayList<>();

    public static void refreshStarCount(NotzzSinglePageActivity activity) {
        // Returns early while no post is loaded; a missing "me" entry counts as 0 stars.
        if (activity.post == null) {
            return;
        }
        int myStar = activity.post.getMe() != null ? activity.post.getMe().getBoosted() : 0;
        FeedViewBinder.bindMyStar(myStar, activity.ivMyAvatar, activity.ivMyBadge, activity.tvMyStar, activity.ivStar);
        activity.bindStarboard();
    }

    public static void setLoading(NotzzSinglePageActivity activity, boolean loading) {
        activity.setLoading(loading);
    }

    public static void onVideoError(Exception exception) {
        Timber.e(exception, "onVideoError");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notzz_single_page);
        bindHeader(R.string.menu_notzz, false);

        postId = getIntent().getLongExtra("postId", 0L);
        // Both a missing extra (0) and a negative id close the screen before any view is bound.
        if (postId < 1) {
            Timber.w("postId: " + postId);
            finish();
            return;
        }
        source = getIntent().getStringExtra("source");
        showSuperstarExplain = getIntent().getBooleanExtra("isPopupSuperstarExplain", false);

        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh fetches the post again even when one is already shown.
        swipeRefreshLayout.setOnRefreshListener(this::loadPost);

        // A cached post lets onResume bind at once, without a network call.
        post = SysApplication.instance.broadcastHandler.findPostById(postId);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume binds again, so changes made on the comment or star pages show up.
        if (post == null) {
            loadPost();
        } else {
            bindPost();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The explanation needs an attached window, so it waits for the first focus.
        if (hasFocus && showSuperstarExplain && post != null) {
            // The flag is cleared first, so later focus changes do not open the explanation again;
            // the popup's button leads to the boost options.
            showSuperstarExplain = false;
            SysApplication.instance.setFirstLikeNotzz(false);
            FeedHelper.createBoostExplainPopup(this, v -> showBoostPopup());
        }
    }

    @Override
    public void onDestroy() {
        // The boost popup and the loading dialog are dismissed here, so neither window outlives
        // the activity.
        if (pendingBoost != null) {
            pendingBoost.dismiss();
            pendingBoost = null;
        }
        setLoading(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // 18 is a finished login: the user's boosts are fetched, then the waiting action runs.
        // 19 is a failed login: the waiting action is dropped.
        switch (event.type.ordinal()) {
            case 18:
                if (post != null) {
                    // The wait indicator comes on before the user's boosts for this post are
                    // fetched, and NotzzBoostCallback handles the answer.
                    SysApplication.instance.sendWaitEnabledBroadcast(true);
                    ServiceFacade.getInstance().getMeBoosts(post.getPostId(), new NotzzBoostCallback(this));
                }
                break;
            case 19:
                pendingAction = null;
                break;
            default:
                break;
        }
    }

    public final void loadPost() {
        setLoading(true);
        ServiceFacade.getInstance().getPost(postId, new Callback2() {
            @Override
            public void onSuccess(Object data) {
                setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                // A response with data replaces the post and binds it again; any other result,
                // including a success without data, goes through onError.
                if (data instanceof FeedGetPostResponse && ((FeedGetPostResponse) data).getData() != null) {
                    post = new FeedPostBean(((FeedGetPostResponse) data).getData());
                    bindPost();
                } else {
                    onError(data);
                }
            }

            @Override
            public void onError(Object error) {
                Timber.w("loadPost - onError: " + error);
                setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                // A failure closes the screen only when no post is shown; a failed refresh keeps
                // the old post.
                if (post == null) {
                    ToastUtils.makeText(NotzzSinglePageActivity.this, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    public final void bindPost() {
        // Does nothing when no post is loaded or the screen is closing, since its views may
        // already be gone.
        if (post == null || isFinishing()) {
            return;
        }
        // A credit lock or a subscription lock counts as locked: the lock icon appears in the
        // artist badge, and the article is bound in its locked form.
        boolean locked = post.showCreditLock() || post.showSubscriptionLock();
        ivArtistBadge.setImageResource(R.drawable.ico_feed_lock);
        ivArtistBadge.setVisibility(locked ? View.VISIBLE : View.GONE);
        ArtistImages.companion.loadFeedPortrait(this, ivArtistAvatar, post);
        tvAuthorName.setText(ArtistImages.companion.getFeedDisplayName(this, post));

        // The numeric post id is shown only when the application reports isReady.
        if (SysApplication.instance.isReady()) {
            tvId.setText(String.valueOf(post.getPostId()));
            tvId.setVisibility(View.VISIBLE);
        } else {
            tvId.setVisibility(View.GONE);
        }

        // A pinned post shows a fixed label instead of a relative time computed from now and the
        // creation time.
        if (post.getPinned()) {
            tvPostTime.setText(R.string.PinnedPostTimestamp);
        } else {
            tvPostTime.setText(AppUtils.formatTimeAgoInternal(System.currentTimeMillis(), post.getCreatedAt().getMillis(), false));
        }

        if (post.getContext() != null) {
            // Boolean.TRUE.equals treats a null toggle as off, so the original message is used.
            String message = Boolean.TRUE.equals(post.getContext().getTranslationToggle())
                    ? post.getContext().getTranslatedMessage() : post.getContext().getMessage();
            FeedViewBinder.bindArticle(post, message, post.getContext().getMacroArguments(), locked, post.getPinned(), tvArticle);
        }

        // The Go link shows for app or web links; the extra badge shows only when that link also
        // passes isDalbeViaLink.
        if (FeedHelper.isAppOrHttpLink(post.getDeepLink())) {
            tvGo.setVisibility(View.VISIBLE);
            ivDalbeViaBadge.setVisibility(FeedHelper.isDalbeViaLink(post.getDeepLink()) ? View.VISIBLE : View.GONE);
        } else {
            tvGo.setVisibility(View.GONE);
            ivDalbeViaBadge.setVisibility(View.GONE);
        }

        FeedViewBinder.bindComments(post.getTopComments(), post.getEngagementCount(), linearComment, tvCommentCount, this);
        ivShare.setVisibility(TextUtils.isEmpty(post.getSharedUrl()) ? View.GONE : View.VISIBLE);

        // Under the caption the "view all comments" separator leads to the comments.
        pbTranslate.setVisibility(View.GONE);
        if (post.getTopComments().size() > 0) {
            translateTextView.setVisibility(View.VISIBLE);
            translateTextView.setText(R.string.PostSeparatorText);
            translateTextView.setOnClickListener(v -> openComments());
        } else {
            translateTextView.setVisibility(View.GONE);
        }

        tvTapHere.setVisibility(SysApplication.instance.isTapHere() ? View.VISIBLE : View.GONE);

        bindMedia();
        refreshStarCount(this);

        // New lists are made on each bind, so rebinding does not duplicate items. The copy item
        // appears when a share URL exists, then delete when it is allowed, otherwise report for
        // non-artists; an artist who cannot delete gets neither.
        menuIds = new ArrayList<>();
        menuTitles = new ArrayList<>();
        if (!TextUtils.isEmpty(post.getSharedUrl())) {
            addMenuItem(R.string.CopyPostLink);
        }
        if (FeedHelper.canDeletePost(post)) {
            addMenuItem(R.string.PostActionMoreDeletePost);
        } else if (!UserPrefs.isArtist()) {
            addMenuItem(R.string.PostActionMoreReportPost);
        }
    }

    /**
     * The photo, or for a video its preview picture, fills the media area; a tap opens the post
     * with its comments, where a video plays.
     */
    public final void bindMedia() {
        // The old media view is removed first, so rebinding does not stack images.
        rlMediaContent.removeAllViews();
        String photoUrl = null;
        if (post.getMultimedia() != null) {
            photoUrl = post.getMultimedia().getMediaPhotoUrl();
        }
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The width is the smaller screen side, and the height is that width times the post's
        // aspect ratio; for example, 1080 and a ratio of 0.75 give 1080 by 810.
        rlMediaContent.addView(imageView, new RelativeLayout.LayoutParams(
                SysApplication.instance.getMinScreenDimension(),
                (int) (FeedHelper.getMediaAspectRatio(post) * SysApplication.instance.getMinScreenDimension())));
        // Without a photo URL the view stays empty but keeps its size and its tap action.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(photoUrl).into(imageView);
        }
        imageView.setOnClickListener(v -> runIfLoggedIn(this::openComments));
    }

    public final void bindStarboard() {
        tvStarCount.setText(String.valueOf(post.getSuperstarCount()));
        starboard.removeAllViews();
        List<Comment> fans = post.getSuperStarList();
        // At most three fans are shown: a list of 5 gives 3 items, and a null list gives none.
        int size = fans == null ? 0 : Math.min(3, fans.size());
        for (int i = 0; i < size; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.feed_item_fans, starboard, false);
            starboard.addView(item);
            Comment comment = fans.get(i);
            FeedViewBinder.bindFanIcons(
                    item.findViewById(R.id.fan_icon),
                    item.findViewById(R.id.sub_icon),
                    item.findViewById(R.id.fan_star_count),
                    item.findViewById(R.id.star),
                    item.findViewById(R.id.fan),
                    i,
                    comment);
            // Tapping a fan opens the comments with that fan preset as a mention.
            item.setOnClickListener(v -> runIfLoggedIn(() -> {
                ChainedHashMap extras = new ChainedHashMap();
                extras.putChained("mentionUserId", comment.userId);
                extras.putChained("mentionName", comment.getDisplayName());
                AppUtils.openFeedCommentFromBean(this, post, extras);
            }));
        }
        // The more button appears only after at least one fan; in right-to-left layouts it is
        // turned 180 degrees.
        if (starboard.getChildCount() > 0) {
            View more = LayoutInflater.from(this).inflate(R.layout.feed_item_fans_more, starboard, false);
            if (SysApplication.instance.isRtl()) {
                more.setRotation(180);
            }
            starboard.addView(more);
            more.setOnClickListener(v -> runIfLoggedIn(() -> AppUtils.openStarBoardPageFromFeed(this, post)));
        }
    }

    public final void addMenuItem(int menuId) {
        menuIds.add(menuId);
        menuTitles.add(getString(menuId));
    }

    public void onClick(View view) {
        // Taps before the post is loaded are ignored, since every action needs it.
        if (post == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.notzz_comment_layout_linear:
            case R.id.notzz_edit_comment_layout:
            case R.id.caption:
                runIfLoggedIn(this::openComments);
                break;
            case R.id.tvGo:
                runIfLoggedIn(this::openDeepLink);
                break;
            case R.id.my_star_layout:
            case R.id.notzz_like_layout:
            case R.id.notzz_artist_icon: {
                // The star tap is tracked every time, even when login or unlocking then stops the
                // boost.
                EventParams params = new EventParams();
                params.setPostId(post.getPostId());
                params.setLock(post.isConstrained());
                params.setConstraintType(post);
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostStarTap", params);
                runIfLoggedIn(this::doBoost);
                break;
            }
            case R.id.feed_share_social_image:
                runIfLoggedIn(() -> {
                    if (!TextUtils.isEmpty(post.getSharedUrl())) {
                        FeedHelper.shareLink(this, post.getSharedUrl());
                    }
                });
                break;
            case R.id.more_image:
                runIfLoggedIn(this::showMoreMenu);
                break;
            default:
                break;
        }
    }

    /**
     * A logged-out user is asked to log in and the action waits for the login; a locked post
     * leads to unlocking or subscribing instead.
     */
    public final void runIfLoggedIn(PendingAction action) {
        if (UserPrefs.isLoggedIn()) {
            runIfUnlocked(action);
        } else {
            // Only one pending action is kept: a later tap while logged out replaces it, and a
            // failed login clears it. The wrapper checks the lock again when it runs.
            pendingAction = () -> runIfUnlocked(action);
            AppUtils.openWithCallback(this, ServiceFacade.FeedEntryType.TYPE_FEED_CONTENT, null);
        }
    }

    public final void runIfUnlocked(PendingAction action) {
        // The credit lock is checked before the subscription lock, so a post with both asks for
        // unlocking first.
        if (post.showCreditLock()) {
            SysApplication.instance.confirmUnlockPost(this, post);
        } else if (post.showSubscriptionLock()) {
            AppUtils.openSubscribeActivity(this, ServiceFacade.FeedEntryType.TYPE_NONE);
        } else {
            action.run();
        }
    }

    public final void openComments() {
        ChainedHashMap extras = new ChainedHashMap();
        extras.putChained("zoomVideoToSmall", Boolean.TRUE);
        AppUtils.openFeedCommentFromBean(this, post, extras);
    }

    public final void openDeepLink() {
        String link = post.getDeepLink();
        EventParams params = new EventParams();
        params.setPostId(post.getPostId());
        params.setLock(post.isConstrained());
        params.setProperty("url", link);
        params.setConstraintType(post);
        SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostCTATap", params);
        // Web links open in a custom tab and app deep links go to the deep-link handler; a link of
        // neither kind is only tracked.
        if (FeedHelper.isHttpLink(link)) {
            AppUtils.openInCustomTab(this, Uri.parse(link));
        } else if (FeedHelper.isAppDeepLink(link)) {
            ToastUtils.handleDeepLink(this, ToastUtils.parseDeepLink(link), AttributionSource.organic);
        }
    }

    /**
     * A first star is sent at once; a user who has already starred the post gets the boost
     * options.
     */
    public final void doBoost() {
        if (isBoosting) {
            return;
        }
        // A non-zero boosted count means the user has starred this post before.
        if (post.getMe() != null && post.getMe().getBoosted() != 0) {
            showBoostPopup();
        } else {
            // isBoosting is set before the request so that a second tap cannot send another; the
            // request sends 1 star.
            setBoosting(true);
            BoostManager2.getInstance().sendBoostRequest(getOrCreateBoostEntry(), 1, new NotzzSinglePageListener(this));
        }
    }

    public final Comment getOrCreateBoostEntry() {
        long userId = UserPrefs.getUserId();
        // The entry is cached under key 0, the post id and the user id; on a miss one is created,
        // initialized and stored, so later calls reuse it.
        Comment entry = SysApplication.instance.getFeedItem(0, post.getPostId(), userId);
        if (entry == null) {
            entry = new Comment();
            entry.postId = post.getPostId();
            entry.userId = userId;
            entry.init();
            SysApplication.instance.putFeedItem(0, post.getPostId(), userId, entry);
        }
        // The count is refreshed from the post every time, whether the entry was cached or new.
        entry.superstarCount = post.getMe() != null ? post.getMe().getBoosted() : 0;
        return entry;
    }

    public final void showBoostPopup() {
        if (post == null || isFinishing()) {
            return;
        }
        // An open popup is reused so its buttons are bound again in place.
        if (pendingBoost == null || !pendingBoost.isShowing()) {
            pendingBoost = FeedHelper.createBoostOptionPopup(this);
        }
        int myBoost = post.getMe() != null ? post.getMe().getBoosted() : 0;
        // These are the rank distance to the first superstar and the number of boost levels; a
        // value of 0 or less passes no listener for its button.
        int toFirstRank = FeedHelper.getBoostRank(FeedHelper.getFirstSuperStar(post), UserPrefs.getUserId(), myBoost);
        int levelCount = FeedHelper.getBoostLevelCount();
        BoostManager2.getInstance().bindPopupButtons(this, getOrCreateBoostEntry(), pendingBoost,
                toFirstRank, toFirstRank <= 0 ? null : new NotzzSinglePageListener(this),
                levelCount, levelCount <= 0 ? null : new NotzzSinglePageListener(this),
                new NotzzSinglePageListener(this));
        // The popup is shown at the bottom of the decor view.
        pendingBoost.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both of these callbacks only show the boost popup again, or rebind the one already open.
     */
    public void onFirstLikeAction(View view) {
        showBoostPopup();
    }

    public void refreshBoostState() {
        showBoostPopup();
    }

    public void setBoosting(boolean boosting) {
        isBoosting = boosting;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // A second true keeps the dialog that is already shown.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.list_footer_loading));
                loadingDialog.setCanceledOnTouchOutside(false);
                AppUtils.showDialogSafely(loadingDialog);
            }
        } else if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Set to null, so the next true creates a new dialog.
            loadingDialog = null;
        }
    }

    public final void showMoreMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(menuTitles.toArray(new CharSequence[0]), (dialog, index) -> {
            EventParams params = new EventParams();
            params.setPostId(post.getPostId());
            params.setTypeName(post.getPostTypeName());
            // The tapped index maps back through menuIds, so the titles and ids must stay in step.
            int menuId = menuIds.get(index);
            if (menuId == R.string.CopyPostLink) {
                params.setOption("copy");
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostMoreSheetTap", params);
                Object service = getSystemService(Context.CLIPBOARD_SERVICE);
                if (service instanceof ClipboardManager) {
                    ((ClipboardManager) service).setPrimaryClip(ClipData.newPlainText("Copy link", post.getSharedUrl()));
                    ToastUtils.makeText(this, R.string.CopyPostLinkToast, Toast.LENGTH_SHORT).show();
                }
            } else if (menuId == R.string.PostActionMoreReportPost) {
                // The report option leaves tracking to the reason dialog, while copy and delete
                // track their tap here.
                params.setOption("report");
                AppUtils.showBlockReasonDialog(this, "FeedPostMoreSheetTap", params);
            } else if (menuId == R.string.PostActionMoreDeletePost) {
                params.setOption("delete");
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostMoreSheetTap", params);
                confirmDelete();
            }
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        AppUtils.showDialogSafely(dialog);
    }

    public final void confirmDelete() {
        AppUtils.createHorizontalDialogDefault(this, null, getString(R.string.feed_delete_confirm),
                getString(R.string.cancel), getString(R.string.DeletePostDBDelete), new ReminderCallback() {
                    @Override
                    public void onPrimary() {
                        ProgressDialog progressDialog = new ProgressDialog(NotzzSinglePageActivity.this);
                        progressDialog.setMessage(getString(R.string.list_footer_loading));
                        progressDialog.setCanceledOnTouchOutside(false);
                        AppUtils.showDialogSafely(progressDialog);
                        // The progress dialog goes to the delete task together with the post id.
                        new NotzzDeleteTask(NotzzSinglePageActivity.this, progressDialog).execute(post.getPostId());
                    }

                    @Override
                    public void onSecondary() {
                    }
                }).show();
    }
}
