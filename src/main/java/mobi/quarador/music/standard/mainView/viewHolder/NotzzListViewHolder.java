/*
 * Binds one post row in a feed list and turns taps on its views into analytics events and actions.
 * Most actions go through runIfLoggedIn and then runIfUnlocked. A logged-out user is sent to
 * login, a credit-locked post gets an unlock confirmation, a subscription-locked post opens the
 * subscribe screen, and only then does the action run. The holder keeps its own state in three
 * places: likedStates, keyed by post id, holds tap timing, and menuIds and menuTitles are parallel
 * lists read by the same index. It also serves as a PlayerViewHolder, handing the player its
 * progress bar, cover image and video frame.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.api.ServiceFacade;
import d.a.a.a.callbacks.PendingAction;
import app.upload.PostFeedViewModel;
import app.events.EventType;
import app.events.FeedPageEvent;
import app.feed.ui.FeedViewBinder;
import app.dalbevia.comment.FeedAdapter;
import app.dalbevia.ui.MarkReadTask;
import app.dalbevia.ui.NotzListCallback;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.ReminderCallback;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.ui.widget.ChainedHashMap;
import app.task.delay.SleepTask;
import app.model.Comment;
import app.model.FeedPostBean;
import app.video.player.PlayerViewHolder;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AttributionSource;
import app.analytics.EventParams;
import app.analytics.FanTier;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ablanco.zoomy.Zoomy;
import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.DoubleTapListener;
import com.ablanco.zoomy.LongPressListener;
import com.ablanco.zoomy.ZoomListener;

/**
 * Holds one feed row. Post data is never cached on the holder; each click looks up the current
 * bean by adapter position, and bind methods receive the bean as a parameter.
 */
public class NotzzListViewHolder extends RecyclerView.ViewHolder implements PlayerViewHolder {

    /**
     * Owning adapter: supplies items by position, the boost popup and post boosts, the mergedItems
     * list, a Handler, the activity used for zooming and the fragment used for unlocking.
     */
    public FeedAdapter feedAdapter;
    public SimpleDraweeView avatarDrawee;
    public ProgressBar videoProgress;
    public AspectRatioFrameLayout aspectRatioLayout;

    /**
     * Parallel to menuTitles: entry i of each list describes the same menu row. addMenuItem
     * appends to both together, so they stay the same length only if filled through it.
     */
    public List<Integer> menuIds;
    public List<String> menuTitles;
    public Context context;
    /**
     * Keyed by the post id as a string; TRUE means a first tap is waiting inside its 250 ms
     * window, and FALSE or absent means no tap is pending.
     */
    public Map<String, Boolean> likedStates;
    /**
     * loadAvatar fills this with UserPrefs.getIconUrl(), so it holds the icon URL that Glide
     * loads, not an id.
     */
    public String userId;
    @BindView(R.id.more_image)
    public ImageView more_image;
    @BindView(R.id.feed_share_social_image)
    public ImageView ivShare;
    @BindView(R.id.tvTapHere)
    public TextView tvTapHere;
    @BindView(R.id.notzz_artist_icon)
    public ImageView ivArtistAvatar;
    @BindView(R.id.notzz_artist_mark_icon)
    public ImageView ivArtistBadge;
    @BindView(R.id.my_mark_icon)
    public ImageView ivMyBadge;
    @BindView(R.id.my_icon)
    public ImageView ivMyAvatar;
    @BindView(R.id.my_star_icon)
    public ImageView ivStar;
    @BindView(R.id.time_text_view)
    public TextView tvPostTime;
    @BindView(R.id.my_post_layout)
    public ConstraintLayout vMyLayout;
    @BindView(R.id.my_star_count)
    public TextView tvMyStar;
    @BindView(R.id.total_star_count)
    public TextView tvStarCount;
    @BindView(R.id.comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.my_author_name)
    public TextView tvAuthorName;
    @BindView(R.id.id_text_view)
    public TextView tvId;
    @BindView(R.id.caption)
    public TextView tvArticle;
    @BindView(R.id.rlMediaContent)
    public RelativeLayout rlMediaContent;
    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.tvGo)
    public TextView tvGo;
    @BindView(R.id.ivStars)
    public LinearLayout starboard;
    @BindView(R.id.notzz_like_layout)
    public LinearLayout vLikeLayout;
    @BindView(R.id.notzz_comment_layout_linear)
    public LinearLayout linearComment;
    @BindView(R.id.fan_image)
    public ImageView ivDalbeViaBadge;
    @BindView(R.id.pbTranslate)
    public ProgressBar pbTranslate;
    @BindView(R.id.translate_text_view)
    public TextView translateTextView;

    /**
     * Order matters: ButterKnife.bind must run before the bound views are touched, and context
     * must be set before loadAvatar, which hands it to Glide.
     */
    public NotzzListViewHolder(FeedAdapter adapter, View itemView) {
        super(itemView);

        // Created fresh per holder, so tap state and menu entries are never shared between rows.
        this.likedStates = new HashMap();
        this.userId = "";
        this.menuIds = new ArrayList();
        this.menuTitles = new ArrayList();

        ButterKnife.bind(this, itemView);
        feedAdapter = adapter;

        this.context = itemView.getContext();

        loadAvatar();
        // The subscriber badge next to the user's own avatar is shown only for subscribed users
        // and otherwise removed from layout.
        ivMyBadge.setVisibility(UserPrefs.isSubscribed() ? View.VISIBLE : View.GONE);

        // The tap hint is shown and animated by the adapter only while the application flag is
        // set; otherwise it is collapsed with GONE.
        if (SysApplication.instance.isTapHere()) {
            tvTapHere.setVisibility(View.VISIBLE);
            feedAdapter.bounceView(tvTapHere);
        } else {
            tvTapHere.setVisibility(View.GONE);
        }
    }

    /**
     * Broadcasts a forcePlayVideo FeedPageEvent on the default EventBus; confirmDelete schedules
     * it 1.5 s after a post is removed.
     */
    public static void postForcePlayEvent() {
        EventBus.getDefault().post(new FeedPageEvent(EventType.forcePlayVideo));
    }

    /**
     * The string resource id serves as both the title source and the menu id, which lets
     * onMoreMenuItemClick switch on R.string constants. A null list adds nothing, so neither list
     * gets a lone entry.
     */
    public final void addMenuItem(List<Integer> menuIds, List<String> menuTitles, int menuId) {
        if (menuIds == null || menuTitles == null) {
            return;
        }

        menuTitles.add(context.getString(menuId));
        menuIds.add(menuId);
    }

    public void bindStarboard(FeedPostBean bean) {
        // The total shows getSuperstarCount() as is, independent of how many fan entries are drawn
        // below.
        tvStarCount.setText(String.valueOf(bean.getSuperstarCount()));

        List<Comment> list = bean.getSuperStarList();
        // A null fan list counts as empty: no fan views and, because the board stays empty, no
        // "more" button.
        int size = list == null ? 0 : list.size();

        // Recycled holders keep old children, so the board is cleared before every rebuild.
        starboard.removeAllViews();

        // At most three fans are drawn; for example, a list of 5 yields entries for indices 0, 1
        // and 2 only.
        if (size > 3) {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.feed_item_fans, null);
            starboard.addView(item);
            Comment comment = list.get(i);

            FeedViewBinder.bindFanIcons(
                    item.findViewById(R.id.fan_icon),
                    item.findViewById(R.id.sub_icon),
                    item.findViewById(R.id.fan_star_count),
                    item.findViewById(R.id.star),
                    item.findViewById(R.id.fan),
                    i,
                    comment);

            // Position picks the analytics tier, 0 to FAN1, 1 to FAN2, 2 to FAN3. The cap above
            // keeps i inside these cases.
            switch (i) {
                case 0:
                    item.setOnClickListener(v -> onFanClick(bean, FanTier.FAN1, comment));
                    break;
                case 1:
                    item.setOnClickListener(v -> onFanClick(bean, FanTier.FAN2, comment));
                    break;
                case 2:
                    item.setOnClickListener(v -> onFanClick(bean, FanTier.FAN3, comment));
                    break;
            }
        }

        // The "more" button appears only after at least one fan entry. It is turned 180 degrees
        // under right-to-left layout so its direction mirrors.
        if (starboard.getChildCount() > 0) {
            View moreBtn = LayoutInflater.from(context).inflate(R.layout.feed_item_fans_more, null);
            if (SysApplication.instance.isRtl()) {
                moreBtn.setRotation(180);
            }
            starboard.addView(moreBtn);
            moreBtn.setOnClickListener(v -> onMoreClick(bean, v));
        }

        int boostCount = bean.getMe().getBoosted();
        tvMyStar.setText(AppUtils.formatCount(boostCount));
        // The star is in its selected state once the user has boosted at least once; a count of 0
        // leaves it unselected.
        ivStar.setSelected(boostCount > 0);
    }

    /**
     * Loads the icon URL from UserPrefs into the user's avatar with a circular crop, showing
     * default_avatar as the placeholder.
     */
    public final void loadAvatar() {
        userId = UserPrefs.getIconUrl();

        ((RequestBuilder) Glide.with(context).load(userId).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(ivMyAvatar);
    }

    /**
     * Resolves the post at the holder's current adapter position and ignores the tap unless that
     * item is a FeedPostBean, then dispatches on the id of the tapped view.
     */
    @OnClick
    public void onClick(View view) {
        int pos = getAdapterPosition();
        Object object = feedAdapter.getItem(pos);

        if (!(object instanceof FeedPostBean)) {
            return;
        }

        FeedPostBean bean = (FeedPostBean) object;
        long postId = bean.getPostId();
        // Captured before the switch so the deferred lambdas below use these values rather than
        // re-reading the bean.
        boolean isLock = bean.isConstrained();

        switch (view.getId()) {
            case R.id.feed_share_social_image:
                // The share event is tracked before the login check, so it is counted even when
                // the user is then sent to log in; an empty share URL does nothing more.
                SysApplication.instance.analyticsObservable.trackFacebookEvent(
                        "FeedPostShareTap",
                        new EventParams().setPostDetails(bean));
                runIfLoggedIn(bean, () -> {
                    String shareUrl = bean.getSharedUrl();

                    if (TextUtils.isEmpty(shareUrl)) {
                        return;
                    }

                    FeedHelper.shareLink(context, shareUrl);
                });
                break;

            case R.id.caption:
                // Opens comments only when subscriberOnlyFlag is exactly false. When it is null or
                // true, the first tap swaps the caption for badgeText and clears the flag, so a
                // second tap opens comments: true, then tap one shows text, then tap two opens.
                if (bean.subscriberOnlyFlag != null && !bean.subscriberOnlyFlag) {
                    runIfLoggedIn(bean, () -> {
                        ChainedHashMap extras = new ChainedHashMap();
                        extras.putChained("zoomVideoToSmall", Boolean.TRUE);
                        AppUtils.openFeedCommentFromBean(context, bean, extras);
                    });
                } else {
                    tvArticle.setText(bean.badgeText);
                    bean.subscriberOnlyFlag = false;
                }
                break;

            case R.id.my_star_layout: {
                EventParams params = new EventParams();
                // Tier SELF marks the user's own star bar; the tap then goes through the same
                // boost path as the star button.
                params.setLockedPosition(bean.getPostId(), bean.isConstrained(), FanTier.SELF);
                params.setConstraintType(bean);
                trackAndHandleAction(bean, "FeedPostBarTap", params);
                break;
            }

            case R.id.notzz_comment_layout_linear:
                // This path tracks no event, unlike the bubble tap below, which opens the same
                // screen.
                runIfLoggedIn(bean, () -> {
                    ChainedHashMap extras = new ChainedHashMap();
                    extras.putChained("zoomVideoToSmall", Boolean.TRUE);
                    AppUtils.openFeedCommentFromBean(context, bean, extras);
                });
                break;

            case R.id.notzz_edit_comment_layout: {
                EventParams params = new EventParams();
                params.setPostId(postId);
                params.setLock(isLock);
                params.setConstraintType(bean);
                // The event fires before the login and lock checks, so locked or logged-out taps
                // are counted too.
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostBubbleTap", params);
                runIfLoggedIn(bean, () -> {
                    ChainedHashMap extras = new ChainedHashMap();
                    extras.putChained("zoomVideoToSmall", Boolean.TRUE);
                    AppUtils.openFeedCommentFromBean(context, bean, extras);
                });
                break;
            }

            case R.id.notzz_artist_icon: {
                EventParams params = new EventParams();
                params.setPostId(bean.getPostId());
                params.setLock(bean.isConstrained());
                params.setConstraintType(bean);
                // A tap on the artist portrait is counted under its own event name but still leads
                // to handleLikeAction, meaning boost or unlock.
                trackAndHandleAction(bean, "FeedPostPortraitTap", params);
                break;
            }

            case R.id.tvGo:
                // postId and isLock are the values captured above, passed into openDeepLink for
                // its event.
                runIfLoggedIn(bean, () -> openDeepLink(bean, postId, isLock));
                break;

            case R.id.more_image:
                runIfLoggedIn(bean, () -> showMoreMenu(bean));
                break;

            case R.id.notzz_like_layout: {
                EventParams params = new EventParams();
                params.setPostId(bean.getPostId());
                params.setLock(bean.isConstrained());
                // boostcount falls back to 0 when the bean has no getMe() data.
                params.setProperty("boostcount", bean.getMe() != null ? bean.getMe().getBoosted() : 0);
                params.setConstraintType(bean);
                trackAndHandleAction(bean, "FeedPostStarTap", params);
                break;
            }
        }
    }

    /**
     * With a null comment no extras are passed; otherwise the comment screen gets the fan's user
     * id and display name under the mention keys.
     */
    public void openPostWithMention(FeedPostBean bean, Comment comment) {
        ChainedHashMap extras;
        if (comment == null) {
            extras = null;
        } else {
            extras = new ChainedHashMap();
            extras.putChained("mentionUserId", comment.userId);
            extras.putChained("mentionName", comment.getDisplayName());
        }
        AppUtils.openFeedCommentFromBean(context, bean, extras);
    }

    /**
     * The tier event is tracked on every tap; opening the post with the mention is gated by login
     * and lock state.
     */
    public final void onFanClick(FeedPostBean bean, FanTier fanTier, Comment comment) {
        EventParams params = new EventParams();
        params.setLockedPosition(bean.getPostId(), bean.isConstrained(), fanTier);
        params.setConstraintType(bean);
        SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostBarTap", params);

        runIfLoggedIn(bean, () -> openPostWithMention(bean, comment));
    }

    /**
     * Tracks Superstar_Board and opens the star board page for this post.
     */
    public void openStarBoard(FeedPostBean bean) {
        SysApplication.instance.analyticsObservable.trackEvent("Superstar_Board");
        AppUtils.openStarBoardPageFromFeed(context, bean);
    }

    /**
     * Any nonzero boost count means the user has boosted before, so the adapter's boost popup is
     * shown. Otherwise, including when getMe() is null, a single boost (count 1) is sent at once
     * with a NotzListCallback for this holder: for example, 0 sends a request and 3 shows the
     * popup.
     */
    public final void doFirstBoost(FeedPostBean bean) {
        if (bean.getMe() != null && bean.getMe().getBoosted() != 0) {
            feedAdapter.showBoostPopup(this, bean);
        } else {
            Timber.v("doFirstBoost()", new Object[0]);
            BoostManager2.getInstance().sendBoostRequest(feedAdapter.getOrCreatePostBoost(bean.getPostId(), 0), 1,
                    new NotzListCallback(this, bean));
        }
    }

    public final void handleLikeAction(FeedPostBean bean) {
        // The credit lock is checked before the subscription lock; both record the locked post
        // first, and only an unlocked post reaches the boost.
        if (bean.showCreditLock()) {
            reportLockedPost(bean);
            confirmUnlock(bean);
        } else if (bean.showSubscriptionLock()) {
            reportLockedPost(bean);
            // Sets the shared static appId before the subscribe screen is opened; the other lock
            // branches in this class that open it do the same, except runIfUnlocked.
            AnalyticsDispatcher.appId = "Locked_post";
            AppUtils.openSubscribeActivity(context, ServiceFacade.FeedEntryType.TYPE_NONE);
        } else {
            doFirstBoost(bean);
        }
    }

    // Locked posts lead to unlocking; otherwise the burst view shows for a second while the post is boosted
    public final void handleLikeActionWithDelay(View requestAnim, FeedPostBean bean) {
        if (bean.showCreditLock()) {
            reportLockedPost(bean);
            confirmUnlock(bean);
            return;
        }

        if (bean.showSubscriptionLock()) {
            reportLockedPost(bean);
            AnalyticsDispatcher.appId = "Locked_post";
            AppUtils.openSubscribeActivity(context, ServiceFacade.FeedEntryType.TYPE_NONE);
            return;
        }

        requestAnim.setVisibility(View.VISIBLE);
        // The burst view is hidden after 1000 ms by SleepTask, while the boost request below is
        // sent at once, not after the delay.
        new SleepTask(() -> requestAnim.setVisibility(View.GONE)).execute(1000);

        doFirstBoost(bean);
    }

    /**
     * The MORE tier marks taps on the trailing button of the starboard; the star board opens only
     * after the login and lock checks.
     */
    public void onMoreClick(FeedPostBean bean, View targetView) {
        EventParams customEvent = new EventParams();
        customEvent.setLockedPosition(bean.getPostId(), bean.isConstrained(), FanTier.MORE);
        customEvent.setConstraintType(bean);
        SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostBarTap", customEvent);

        runIfLoggedIn(bean, () -> openStarBoard(bean));
    }

    /**
     * Same gated path as a tap on the comment row in onClick: comments open with zoomVideoToSmall
     * set.
     */
    public void onCommentClick(FeedPostBean bean, View view) {
        runIfLoggedIn(bean, () -> {
            ChainedHashMap extras = new ChainedHashMap();
            extras.putChained("zoomVideoToSmall", Boolean.TRUE);
            AppUtils.openFeedCommentFromBean(context, bean, extras);
        });
    }

    /**
     * Titles are copied from menuTitles when the dialog is shown, so entries added later appear
     * only in the next dialog; a tap outside closes it.
     */
    public void showMoreMenu(FeedPostBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setItems(menuTitles.toArray(new CharSequence[menuTitles.size()]),
                (dialog, index) -> onMoreMenuItemClick(bean, dialog, index));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        AppUtils.showDialogSafely(dialog);
    }

    public void onMoreMenuItemClick(FeedPostBean bean, DialogInterface dialoginterface, int i) {
        // The tapped index is used directly in both menuTitles and menuIds, which relies on the
        // two lists being the same length.
        Timber.d("item: " + menuTitles.get(i), new Object[0]);

        EventParams params = new EventParams();
        params.setPostId(bean.getPostId());
        params.setTypeName(bean.getPostTypeName());

        switch (menuIds.get(i)) {
            case R.string.CopyPostLink:
                params.setOption("copy");
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostMoreSheetTap", params);
                // The string "clipboard" is the value of Context.CLIPBOARD_SERVICE. If the service
                // is not a ClipboardManager, nothing is copied and no toast shows, though the copy
                // event has already been tracked.
                Object systemService = context.getSystemService("clipboard");
                if (systemService instanceof ClipboardManager) {
                    ClipboardManager clipboardManager = (ClipboardManager) systemService;
                    ClipData clipData = ClipData.newPlainText("Copy link", bean.getSharedUrl());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.makeText(context, R.string.CopyPostLinkToast, Toast.LENGTH_SHORT).show();
                    break;
                }
                break;

            case R.string.PostActionMoreReportPost:
                params.setOption("report");
                // Here the event name and params go to the reason dialog instead of being tracked
                // at once.
                AppUtils.showBlockReasonDialog(context, "FeedPostMoreSheetTap", params);
                break;

            case R.string.PostActionMoreDeletePost:
                params.setOption("delete");
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostMoreSheetTap", params);
                confirmDelete(bean);
                break;
        }

        // The dialog is dismissed after every choice, including ids that match no case.
        dialoginterface.dismiss();
    }

    public final void bindLongClick(View view, FeedPostBean bean) {
        // A long press offers deletion only for posts FeedHelper allows deleting and that have a
        // positive id; otherwise no listener is set here.
        if (FeedHelper.canDeletePost(bean) && bean.getPostId() > 0) {
            view.setOnLongClickListener(v -> {
                confirmDelete(bean);
                return true;
            });
        }
    }

    /**
     * Builds a confirmation dialog; onPrimary deletes, and onSecondary does nothing, so the post
     * stays.
     */
    public final void confirmDelete(FeedPostBean bean) {
        ReminderCallback callback = new ReminderCallback() {
            @Override
            public void onPrimary() {
                // The delete request runs as a MarkReadTask built with this holder and the post
                // id, while the lines below update local state without waiting for it.
                new MarkReadTask(NotzzListViewHolder.this, bean.getPostId()).execute();

                // The index is taken before the removal below so the view model gets the post's
                // former position, or -1 if it was not in mergedItems.
                int index = feedAdapter.mergedItems.indexOf(bean);
                if (bean instanceof FeedPostBean) {
                    PostFeedViewModel viewModel = SysApplication.instance.broadcastHandler;
                    viewModel.lastIndex = index;
                    viewModel.removePost(bean);
                }

                feedAdapter.mergedItems.remove(bean);

                Handler handler = feedAdapter.handler;
                if (handler != null) {
                    // Auto-play is re-triggered 1.5 s after the removal, and only when the adapter
                    // has a Handler.
                    handler.postDelayed(NotzzListViewHolder::postForcePlayEvent, 1500L);
                }
            }

            @Override
            public void onSecondary() {
            }
        };

        AlertDialog dialog = AppUtils.createHorizontalDialogDefault(context,
                null,
                context.getString(R.string.feed_delete_confirm),
                context.getString(R.string.cancel),
                context.getString(R.string.DeletePostDBDelete),
                callback);

        dialog.show();
    }

    /**
     * The CTA event, with the link as "url", is tracked before any checks. An http link opens in a
     * custom tab, an app deep link is parsed and handled with an organic source, and any other
     * link does nothing further.
     */
    public void openDeepLink(FeedPostBean bean, long postId, boolean isLock) {
        String link = bean.getDeepLink();

        EventParams params = new EventParams();
        params.setPostId(postId);
        params.setLock(isLock);
        params.setProperty("url", link);
        params.setConstraintType(bean);
        SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostCTATap", params);

        if (FeedHelper.isHttpLink(link)) {
            String url = bean.getDeepLink();
            // A link that begins with capital "Http" has that prefix replaced by lowercase "http"
            // before parsing; other links pass through unchanged.
            if (!TextUtils.isEmpty(url) && url.startsWith("Http")) {
                url = url.replaceFirst("Http", "http");
            }
            AppUtils.openInCustomTab(context, Uri.parse(url));
        } else if (FeedHelper.isAppDeepLink(link)) {
            ToastUtils.handleDeepLink(context, ToastUtils.parseDeepLink(link), AttributionSource.organic);
        }
    }

    /**
     * The PlayerViewHolder getters return the holder's videoProgress, avatarDrawee and
     * aspectRatioLayout fields as they stand.
     */
    @Override
    public ProgressBar getProgressBar() {
        return videoProgress;
    }

    @Override
    public SimpleDraweeView getCoverImage() {
        return avatarDrawee;
    }

    @Override
    public AspectRatioFrameLayout getVideoFrame() {
        return aspectRatioLayout;
    }

    // A second tap within 250 ms counts as a double tap and likes the post; a single tap opens it
    public void onLikeClick(FeedPostBean bean, View doubleTapAnim, View requestAnim) {
        // Tap state is per post id, so taps on different posts never pair up. A second tap finds
        // TRUE, resets it and runs the double-tap path, so when the pending 250 ms check runs it
        // sees FALSE and skips likePost; with no second tap the check finds TRUE and calls
        // likePost.
        String key = String.valueOf(bean.getPostId());
        if (likedStates.containsKey(key) && likedStates.get(key).booleanValue()) {
            likedStates.put(key, Boolean.FALSE);
            likeIfLoggedIn(doubleTapAnim.findViewById(R.id.notzz_like_shining_image), bean);
        } else {
            likedStates.put(key, Boolean.TRUE);
            new SleepTask(() -> {
                if (likedStates.containsKey(key) && likedStates.get(key).booleanValue()) {
                    likedStates.put(key, Boolean.FALSE);
                    likePost(bean);
                }
            }).execute(250);
        }
    }

    // Same double tap handling for video posts
    public void onVideoLikeClick(FeedPostBean bean, View videoTapAnim, View requestAnim) {
        // Shares likedStates and its keys with onLikeClick, so an image tap and a video tap on the
        // same post inside 250 ms also pair up; the video's shining image is the burst view.
        String key = String.valueOf(bean.getPostId());
        if (likedStates.containsKey(key) && likedStates.get(key).booleanValue()) {
            likedStates.put(key, Boolean.FALSE);
            likeIfLoggedIn(videoTapAnim.findViewById(R.id.video_notzz_like_shining_image), bean);
        } else {
            likedStates.put(key, Boolean.TRUE);
            new SleepTask(() -> {
                if (likedStates.containsKey(key) && likedStates.get(key).booleanValue()) {
                    likedStates.put(key, Boolean.FALSE);
                    likePost(bean);
                }
            }).execute(250);
        }
    }

    /**
     * A logged-in user gets handleLikeActionWithDelay with the view as its burst view; anyone else
     * is sent to the feed-content login entry with no callback.
     */
    public final void likeIfLoggedIn(View view, FeedPostBean bean) {
        if (UserPrefs.isLoggedIn()) {
            handleLikeActionWithDelay(view, bean);
        } else {
            AppUtils.openWithCallback(context, ServiceFacade.FeedEntryType.TYPE_FEED_CONTENT, null);
        }
    }

    /**
     * The event is always tracked first, whether or not the user turns out to be logged in.
     */
    public final void trackAndHandleAction(FeedPostBean bean, String eventName, EventParams eventParams) {
        SysApplication.instance.analyticsObservable.trackEventWithParams(eventName, eventParams);
        if (UserPrefs.isLoggedIn()) {
            handleLikeAction(bean);
        } else {
            AppUtils.openWithCallback(context, ServiceFacade.FeedEntryType.TYPE_FEED_CONTENT, null);
        }
    }

    /**
     * Login is checked before any lock, so a logged-out user never sees the unlock or subscribe
     * screens from here.
     */
    public final void runIfLoggedIn(FeedPostBean bean, PendingAction action) {
        if (UserPrefs.isLoggedIn()) {
            runIfUnlocked(bean, action);
            return;
        }
        AppUtils.openWithCallback(context, ServiceFacade.FeedEntryType.TYPE_FEED_CONTENT, null);
    }

    /**
     * Unlike handleLikeAction and openPostDetail, these lock branches neither record the locked
     * post nor set appId. A null action simply does nothing once the post is unlocked.
     */
    public final void runIfUnlocked(FeedPostBean bean, PendingAction action) {
        if (bean.showCreditLock()) {
            confirmUnlock(bean);
        } else if (bean.showSubscriptionLock()) {
            AppUtils.openSubscribeActivity(context, ServiceFacade.FeedEntryType.TYPE_NONE);
        } else if (action != null) {
            action.run();
        }
    }

    /**
     * Returns an unbuilt Zoomy builder on the adapter's activity for the target view. A single tap
     * calls likePost and a double tap calls likeIfLoggedIn with doubleTapAnim as the burst view.
     * The start of a pinch tracks FeedPostPinch.
     */
    public final Zoomy.Builder createZoomHelper(boolean targetPost, View doubleTapAnim, View targetView, FeedPostBean bean) {
        Zoomy.Builder helper = new Zoomy.Builder(feedAdapter.activity);
        helper.target(targetView);
        helper.enableImmersiveMode(false);
        TapListener tapListener = v -> likePost(bean);
        helper.tapListener(tapListener);
        DoubleTapListener doubleTapListener = v -> likeIfLoggedIn(doubleTapAnim, bean);
        helper.doubleTapListener(doubleTapListener);

        ZoomListener zoomListener = new ZoomListener() {
            @Override
            public void a() {
            }

            @Override
            public void onViewEndedZooming(View view) {
                Timber.d("View ended zooming", new Object[0]);
            }

            @Override
            public void c() {
            }

            @Override
            public void onViewStartedZooming(View view) {
                Timber.d("View started zooming", new Object[0]);
                SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPostPinch", new EventParams().setPostDetails(bean));
            }
        };
        helper.zoomListener(zoomListener);

        if (targetPost) {
            helper.c(bean.getPostId());
        }

        // A long press during zoom offers deletion only for posts FeedHelper allows deleting.
        if (FeedHelper.canDeletePost(bean)) {
            LongPressListener longPressListener = v -> confirmDelete(bean);
            helper.longPressListener(longPressListener);
        }

        return helper;
    }

    /**
     * When logged in, this opens the post detail through openPostDetail and does not boost;
     * otherwise it sends the user to login.
     */
    public final void likePost(FeedPostBean bean) {
        if (UserPrefs.isLoggedIn()) {
            openPostDetail(bean);
        } else {
            AppUtils.openWithCallback(context, ServiceFacade.FeedEntryType.TYPE_FEED_CONTENT, null);
        }
    }

    /**
     * Same lock order as handleLikeAction, but an unlocked post opens the comment screen with no
     * extras instead of being boosted.
     */
    public final void openPostDetail(FeedPostBean bean) {
        if (bean.showCreditLock()) {
            reportLockedPost(bean);
            confirmUnlock(bean);
        } else if (bean.showSubscriptionLock()) {
            reportLockedPost(bean);
            AnalyticsDispatcher.appId = "Locked_post";
            AppUtils.openSubscribeActivity(context, ServiceFacade.FeedEntryType.TYPE_NONE);
        } else {
            AppUtils.openFeedCommentFromBean(context, bean, null);
        }
    }

    /**
     * Marks the post as selected on the application's shared view model, then tracks
     * ClickedLockedPost with the post's constraint type.
     */
    public final void reportLockedPost(FeedPostBean bean) {
        SysApplication.instance.broadcastHandler.selectPost(bean);
        EventParams params = new EventParams();
        params.setConstraintType(bean);
        SysApplication.instance.analyticsObservable.trackEventWithParams("ClickedLockedPost", params);
    }

    public final void confirmUnlock(FeedPostBean bean) {
        // Uses the activity of the adapter's fragment, so the fragment must be attached when the
        // unlock prompt is requested.
        SysApplication.instance.confirmUnlockPost(feedAdapter.fragment.getActivity(), bean);
    }
}
