/*
 * Shows one feed post as a two-step tutorial: the post's image, caption, last three top comments,
 * top three superstar fans and the user's own boost count, then a comment editor. onCreate reads
 * the post id from the intent and looks the post up in the shared broadcastHandler. onResume
 * either binds that post through initData or fetches it from the server first. A tap on the post
 * area moves tutorialStep from WELCOME to COMMENT and opens the editor, whose send button posts
 * through AddCommentTask. The boost popup's listeners rebind the star counts and rebuild the popup
 * after each boost result.
 */
package mobi.quarador.music.standard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.config.ConfigManager;
import app.feed.AddCommentTask;
import app.feed.CommentType;
import app.ui.HeaderActivity;
import app.ui.TutorialAnimatorListener;
import app.ui.TutorialBoostCallback;
import app.ui.TutorialFeedCallback;
import app.ui.TutorialTextWatcher;
import app.artist.ArtistImages;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.ImageSizer;
import app.boost.ReminderCallback;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.lorvelix.tagging.MentionUtil;
import d.a.a.a.callbacks.PendingAction;
import app.events.LoginEvent;
import app.model.Comment;
import app.model.FeedPostBean;
import app.video.player.PlaybackManager;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetPostResponse;
import io.swagger.client.feed.model.FeedPost;
import io.swagger.client.feed.model.FeedStarUser;
import io.swagger.client.member.model.MembershipUserPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class TutorialActivity extends HeaderActivity implements View.OnClickListener {
    /**
     * WELCOME is the starting step and onClick is the only place that sets COMMENT. onBackPressed
     * acts only in COMMENT, and onResume logs the welcome page view only in WELCOME.
     */
    public enum TutorialStep {
        WELCOME, COMMENT,
    }


    /**
     * Null until a lookup or fetch succeeds: onCreate reads it from broadcastHandler, onResume
     * fetches it when missing, and updatePost replaces it when a post with the same id is emitted.
     */
    public FeedPostBean post;
    /**
     * Built by showBoostPopup and rebuilt whenever the previous one is null or not showing;
     * onDestroy dismisses it and clears the reference.
     */
    public PopupWindow boostPopup;
    /**
     * Taken from the "postId" extra, or from "notzzId" when that is below 1; onCreate finishes the
     * activity if both are below 1.
     */
    public long postId;
    /**
     * Only ever cleared in this class, by onMessageEvent.
     */
    public PendingAction pendingLogin;
    /**
     * Non-null means setLoading(true) has built a dialog; setLoading(false) nulls it again only
     * after dismissing a showing dialog.
     */
    public ProgressDialog loadingDialog;
    public long tapTime;
    /**
     * Read from the intent in onCreate and consumed on the first window focus gain, so the explain
     * popup appears at most once per activity instance.
     */
    public boolean showSuperstarExplain;
    /**
     * Read once in the constructor; bindTopComment replaces the text of any top comment whose
     * author id is in this set.
     */
    public Set<Long> blockedUserIds;
    /**
     * Resizes the image container and image to a square in onCreate.
     */
    public ImageSizer imageAdjuster = SysApplication.instance.prefsManager;
    public Comment entry;

    public TutorialStep tutorialStep = TutorialStep.WELCOME;

    @BindView(R.id.progressBarImage) public ProgressBar imageProgressBar;
    @BindView(R.id.progressBarVideo) public ProgressBar videoProgressBar;
    @BindView(R.id.video_layout) public AspectRatioFrameLayout videoLayout;
    @BindView(R.id.videoThumbnail) public SimpleDraweeView videoThumbnail;
    @BindView(R.id.main_image) public SimpleDraweeView mainImage;
    @BindView(R.id.image_i_shining_star) public ImageView ivImageShiningStar;
    @BindView(R.id.video_shining_star) public ImageView videoShiningImage;
    @BindView(R.id.arrow_up_button) public ImageView torbetroButton;
    @BindView(R.id.notzz_image_layout) public RelativeLayout mainImageLayout;

    @BindView(R.id.notzz_comment_layout) public ConstraintLayout commentLayout;
    @BindView(R.id.edit_comment) public EditText editText;
    @BindView(R.id.tv_welcome) public TextView tvWelcome;
    @BindView(R.id.ivSend) public ImageView sendButton;
    @BindView(R.id.ivLock) public View lockLayout;
    @BindView(R.id.tv_tap_here) public TextView tvTapHere;
    @BindView(R.id.layout_my_star) public View vMyLayout;

    @BindView(R.id.ivShare) public ImageView ivShare;
    @BindView(R.id.comment_count) public TextView tvCommentCount;
    @BindView(R.id.ivSeeStarBoard) public ImageView ivSeeStarBoard;

    @BindView(R.id.layout_fan_1) public View vFan1;
    @BindView(R.id.layout_fan_2) public View vFan2;
    @BindView(R.id.layout_fan_3) public View vFan3;
    @BindView(R.id.ivArtistAvatar) public ImageView ivArtistAvatar;
    @BindView(R.id.ivArtistBadge) public ImageView ivArtistBadge;

    @BindView(R.id.ivFanBadge1) public ImageView ivFanBadge1;
    @BindView(R.id.ivFanBadge2) public ImageView ivFanBadge2;
    @BindView(R.id.ivFanBadge3) public ImageView ivFanBadge3;
    @BindView(R.id.ivFanAvatar1) public ImageView ivFanAvatar1;
    @BindView(R.id.ivFanAvatar2) public ImageView ivFanAvatar2;
    @BindView(R.id.ivFanAvatar3) public ImageView ivFanAvatar3;
    @BindView(R.id.tvFanStar1) public TextView tvFanStar1;
    @BindView(R.id.tvFanStar2) public TextView tvFanStar2;
    @BindView(R.id.tvFanStar3) public TextView tvFanStar3;
    @BindView(R.id.ivMyAvatar) public ImageView ivMyAvatar;
    @BindView(R.id.ivMyBadge) public ImageView ivMyBadge;
    @BindView(R.id.tvMyStar) public TextView tvMyStar;

    @BindView(R.id.tvArticle) public TextView tvArticle;
    @BindView(R.id.tvPostTime) public TextView tvPostTime;
    @BindView(R.id.tvAuthorname) public TextView tvAuthorName;
    @BindView(R.id.tvComment1) public TextView tvComment1;
    @BindView(R.id.tvComment2) public TextView tvComment2;
    @BindView(R.id.tvComment3) public TextView tvComment3;
    @BindView(R.id.ivSticker1) public ImageView ivSticker1;
    @BindView(R.id.ivSticker2) public ImageView ivSticker2;
    @BindView(R.id.ivSticker3) public ImageView ivSticker3;
    @BindView(R.id.tvWelcomeTitle) public TextView tvWelcomeTitle;

    @BindView(R.id.ivStar) public ImageView ivStar;
    @BindView(R.id.tvStarCount) public TextView tvStarCount;
    @BindView(R.id.ivDalbeViaBadge) public ImageView ivDalbeViaBadge;

    public TutorialActivity() {
        blockedUserIds = SysApplication.instance.serviceHandler.getHiddenFans();
    }

    /**
     * Posts the editor text as a comment, then always tracks the tap and clears the editor and
     * mention state, whether or not a request was sent. Blank input returns before any of this, so
     * nothing is tracked.
     */
    public void sendComment() {
        String input = editText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }

        // The keyboard is hidden through whichever view has focus; without a focused view there is
        // no window token to pass, so the step is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            Object obj = getSystemService(Context.INPUT_METHOD_SERVICE);
            if (obj instanceof InputMethodManager) {
                InputMethodManager imm = (InputMethodManager) obj;
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // A single replace can leave runs behind, so the loop repeats until no three newlines
        // remain. With five newlines, the first pass gives four, the next three, the last two.
        while (input.contains("\n\n\n")) {
            input = input.replace("\n\n\n", "\n\n");
        }

        // The composed text with mentions resolved goes to execute, while the plain input goes to
        // the task's constructor and to TutorialFeedCallback.
        String fromComment = MentionUtil.getInstance().composeComment(input).toString();//comment with mention
        long postId = post.getPostId();
        CommentType commentType = CommentType.Message;
        // A request is sent only when checkInternet(true) passes and the post id is positive;
        // otherwise no dialog is shown, yet the event below is still tracked and the editor still
        // cleared.
        if (SysApplication.instance.checkInternet(true)) {
            if (postId > 0) {
                // The dialog goes up before the task starts; this method never dismisses it, so
                // that must happen elsewhere.
                setLoading(true);
                AddCommentTask addCommentTask = new AddCommentTask(postId, commentType, input, new TutorialFeedCallback(TutorialActivity.this, input));
                addCommentTask.execute(fromComment);
            }

        }
        AnalyticsDispatcher ad = SysApplication.instance.analyticsObservable;
        EventParams eventParams = new EventParams();
        eventParams.setPostId(post.getPostId());
        // The tag count must be read before clearBeans on the last line resets MentionUtil's
        // state.
        eventParams.setTagCounts(MentionUtil.getInstance().getNumTags());
        ad.trackEventWithParams("TutorialCommentInputSendTap", eventParams);
        editText.setText("");
        MentionUtil.getInstance().clearBeans();
    }

    /**
     * Binds every visible field of post into the views. It needs post to be non-null and
     * ButterKnife to have bound the views, and onResume calls it on every resume and after a
     * successful fetch.
     */
    public void initData() {
        Timber.d("initData(): " + post);

        // 0 means an image post; VIDEO and LIVE posts become 1.
        int postType = 0;

        if (post.getPostType() == FeedPost.PostTypeEnum.VIDEO || post.getPostType() == FeedPost.PostTypeEnum.LIVE) {
            postType = 1;
        }

        // The video frame is hidden for both post types; video and live posts show the artist
        // image below instead of playing.
        videoLayout.setVisibility(View.GONE);
        ivArtistBadge.setVisibility(post.isSubscriptionConstrained() ? View.VISIBLE : View.GONE);
        String imagePath = "";
        if (null != post.getMultimedia()) {
            imagePath = post.getMultimedia().getMediaPhotoUrl();
        }

        // The progress bar shows while Glide loads the photo URL, which stays empty when the post
        // has no multimedia.
        if (postType == 0) {
            imageProgressBar.setVisibility(View.VISIBLE);

            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // The bar is hidden once the image is ready unless the current post is a video
                    // still processing; both callbacks return false so Glide still sets the result
                    // into mainImage itself.
                    if (!(post.getPostType() == FeedPost.PostTypeEnum.VIDEO && post.getPostStatus() == FeedPost.PostStatusEnum.PROCESSING)) {
                        imageProgressBar.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

            };

            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(imagePath);
            requestBuilder.listener(listener);
            requestBuilder.into(mainImage);
        } else {
            // Video and live posts get an artist image in the main view rather than the media
            // photo.
            ArtistImages.companion.loadImageView(this, mainImage);
        }

        //superStar/topComment/count info
        bindFans(post.getSuperStarList().isEmpty() ? null : post.getSuperStarList());

        int myBoost = 0;
        // A missing "me" record counts as zero boosts; bindMyProfile also turns negative values
        // into 0.
        myBoost = post.getMe() != null ? post.getMe().getBoosted() : 0;
        bindMyProfile(myBoost);

        //bind content info
        String fanName = ArtistImages.companion.getFeedDisplayName(this, post);
        // The author label is set before the prefix is appended below, so only the caption's name
        // carries the subscription prefix.
        tvAuthorName.setText(fanName);
        String contextMsg;
        if (post.isSubscriptionConstrained()) {
            fanName += " " + getString(R.string.FeedSuperArticlePrefix);
        }
        // A missing context gives an empty message and null macro arguments, and
        // buildMacroMsgEditable gets the possibly prefixed name.
        contextMsg = post.getContext()!=null ? post.getContext().getMessage():"";
        Map<String, Object> macroArguments = post.getContext()!=null ? post.getContext().getMacroArguments():null;
        tvArticle.setText(MentionUtil.getInstance().buildMacroMsgEditable(fanName ,contextMsg, macroArguments , null));
        // Pinned posts show a fixed label instead of a relative time computed from the creation
        // instant and the current clock.
        if (post.getPinned()) {
            tvPostTime.setText(R.string.PinnedPostTimestamp);
        } else {
            long postTime = post.getCreatedAt().getMillis();
            tvPostTime.setText(AppUtils.formatTimeAgoInternal(System.currentTimeMillis(), postTime, false));
        }
        List<FeedComment> comments = post.getTopComments();
        int displayCount = post.getEngagementCount();
        tvCommentCount.setText(String.valueOf(displayCount));
        // A leading comment whose id is 0 is removed from the list getTopComments returned, before
        // the count below is taken.
        if (comments != null && comments.size() > 0 && comments.get(0).getCommentId().longValue() == 0 ) {
            comments.remove(0);
        }
        int cn = comments != null ? comments.size() : 0;

        // The three slots take the list from its end backwards: with five comments, slots 1 to 3
        // get indices 4, 3 and 2. With two comments they get 1 and 0, and slot 3 is hidden through
        // a null comment.
        int c0 = cn > 0 ? cn - 1 : -1;
        int c1 = cn > 1 ? cn - 2 : -1;
        int c2 = cn > 2 ? cn - 3 : -1;
        bindTopComment(tvComment1, ivSticker1, c0 < 0 ? null : comments.get(c0));
        bindTopComment(tvComment2, ivSticker2, c1 < 0 ? null : comments.get(c1));
        bindTopComment(tvComment3, ivSticker3, c2 < 0 ? null : comments.get(c2));

        tvStarCount.setText(String.valueOf(post.getSuperstarCount()));

        // The share icon appears only when the post has a shared URL.
        ivShare.setVisibility(TextUtils.isEmpty(post.getSharedUrl()) ? View.GONE : View.VISIBLE);
    }


    /**
     * With true it builds and shows a non-cancellable-by-outside-touch dialog only if none exists,
     * so repeated calls do not stack dialogs. With false it dismisses and forgets the dialog only
     * if it is showing.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(TutorialActivity.this);
                loadingDialog.setMessage(getString(R.string.list_footer_loading));
                loadingDialog.setCanceledOnTouchOutside(false);
                AppUtils.showDialogSafely(loadingDialog);
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }


    /**
     * Shows the boost options at the bottom of the screen, wired with three listeners: one for
     * boosting to first rank, one for reaching the next level and one for plain boosts. Each
     * listener's state change rebinds the counts and calls this method again.
     */
    public void showBoostPopup() {
        if (post == null) {
            return;
        }
        // A popup that is still showing is reused and its buttons rebound; otherwise a fresh one
        // is built.
        if (boostPopup == null || !boostPopup.isShowing()) {
            boostPopup = FeedHelper.createBoostOptionPopup(this);
        }

        int myBoost = 0;
        myBoost = post.getMe() != null ? post.getMe().getBoosted() : 0;
        // The number of boosts needed to pass the current first superstar, given this user's id
        // and current boosts. When it is 0 or less, the first-rank listener below is passed as
        // null.
        int needBoostToFirstRank = FeedHelper.getBoostRank(FeedHelper.getFirstSuperStar(post), UserPrefs.getUserId(), myBoost);
        int needBoostToLevelUncheck = FeedHelper.getBoostLevelCount();


        BoostManager2 bm = BoostManager2.getInstance();
        long postId = post.getPostId();
        // A cached Comment keyed by 0, the post id and the user id is shared with other code
        // through SysApplication. When absent it is created, initialised and stored so later calls
        // find the same object.
        Comment bean = SysApplication.instance.getFeedItem(0, postId, UserPrefs.getUserId());
        if (bean == null) {
            bean = new Comment();
            bean.postId = postId;
            bean.userId = UserPrefs.getUserId();
            bean.init();
            SysApplication.instance.putFeedItem(0, postId, UserPrefs.getUserId(), bean);
        }

        // The cached entry's star count is set to this user's current boosts before the buttons
        // are bound.
        bean.superstarCount = myBoost;
        bm.bindPopupButtons(this, bean, boostPopup, needBoostToFirstRank,
                (needBoostToFirstRank <= 0) ? null : new ActionListener() {
                    @Override
                    public void onStateChange(int state) {
                        refreshStarCount(TutorialActivity.this);
                        showBoostPopup();
                        ToastUtils.makeText(TutorialActivity.this, R.string.boost_completed_to_first, Toast.LENGTH_SHORT).show();
                        setLoading(false);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> content) {
                        // The action's ordinal picks the loading state: 3 and 7 show the dialog, 6
                        // hides it, and 8 hides it after rebuilding the popup when content carries
                        // "isNoCredit". Other ordinals are ignored.
                        switch (action.ordinal()) {
                            case 3:
                            case 7:
                                setLoading(true);
                                break;
                            case 6:
                                setLoading(false);
                                break;
                            case 8:
                                if (content != null && content.containsKey("isNoCredit")) refreshPopup(TutorialActivity.this);
                                setLoading(false);
                                break;
                        }
                    }
                }, needBoostToLevelUncheck,
                needBoostToLevelUncheck <= 0 ? null : new ActionListener() {
                    @Override
                    public void onStateChange(int idxSelected) {
                        refreshStarCount(TutorialActivity.this);
                        showBoostPopup();
                        ToastUtils.makeText(TutorialActivity.this, R.string.boost_completed, Toast.LENGTH_SHORT)
                                .show();
                        setLoading(false);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> content) {
                        // Same mapping as the first-rank listener, except that ordinal 7 does not
                        // show the dialog here.
                        switch (action.ordinal()) {
                            case 3:
                                setLoading(true);
                                break;
                            case 6:
                                setLoading(false);
                                break;
                            case 8:
                                if (content != null && content.containsKey("isNoCredit")) refreshPopup(TutorialActivity.this);
                                setLoading(false);
                                break;
                        }
                    }
                },
                new ActionListener() {
                    @Override
                    public void onStateChange(int state) {
                        refreshStarCount(TutorialActivity.this);
                        showBoostPopup();
                        // A state of 1 uses the single-star toast; any other value is formatted
                        // into the count message, so 5 yields the message built from "5" and the
                        // currency name.
                        if (state == 1) {
                            ToastUtils.makeText(TutorialActivity.this, R.string.boost_completed_add_one, Toast.LENGTH_SHORT)
                                    .show();
                            setLoading(false);
                        } else {
                            ToastUtils.makeText(TutorialActivity.this,
                                    String.format(getString(R.string.boost_completed_add_N), String.valueOf(state), getString(R.string.CurrencySuperstar)),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            setLoading(false);
                        }

                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> content) {
                        switch (action.ordinal()) {
                            case 3:
                            case 7:
                                setLoading(true);
                                break;
                            case 6:
                                setLoading(false);
                                break;
                            case 8:
                                if (content != null && content.containsKey("isNoCredit")) {
                                    refreshPopup(TutorialActivity.this);
                                }
                                setLoading(false);
                                break;
                        }
                    }
                });

        // The popup is anchored to the window's decor view at the bottom with no offset.
        View decor = getWindow().getDecorView();
        boostPopup.showAtLocation(decor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Fills one top-comment row. A null comment or author hides both views, and a blocked author
     * shows only the name and a no-entry sign.
     */
    public void bindTopComment(TextView tvComment, ImageView ivTopSticker, FeedComment comment) {
        if (null != comment && null != comment.getAuthor()) {
            FeedStarUser author = comment.getAuthor();
            long userId = author.getUserId();
            if (blockedUserIds.contains(userId)) {
                ivTopSticker.setVisibility(View.GONE);
                tvComment.setText(FeedHelper.buildColoredHtml(author.getDisplayName(), "🚫"));
                tvComment.setVisibility(View.VISIBLE);
                return;
            }

            // Among the macro arguments, the value of the last entry whose "type" is "STICKER"
            // becomes the sticker name. Each argument value is cast to a Map, and null values are
            // skipped.
            Map<String, Object> macroArguments = comment.getContext()!=null ? comment.getContext().getMacroArguments():null;

            String torbetro = "";
            if (macroArguments != null) {
                Set<Map.Entry<String, Object>> entries = macroArguments.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    Map item = (Map<String, Object>) entry.getValue();
                    if(item!=null && String.valueOf(item.get("type")).equals("STICKER")) {
                        torbetro = String.valueOf(item.get("value"));
                    }
                }
            }
            String authorName;
            // Artists' names come from ArtistImages; other users' names pass through
            // getSelfDisplayName with their id.
            if (author.getArtist()) {
                authorName = ArtistImages.companion.getCommentDisplayName(this, comment);
            } else {
                authorName = FeedHelper.getSelfDisplayName(userId, author.getDisplayName());
            }
            // When AppUtils accepts the sticker name, the sticker image is loaded and the text
            // shows only the author name; otherwise the sticker view is hidden and the message is
            // rendered with its macros.
            if (AppUtils.isTorbetroName(torbetro)) {
                ivTopSticker.setVisibility(View.VISIBLE);
                String torbetroPath = AppUtils.resolveImagePath(torbetro);
                RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                        .load(torbetroPath);
                requestBuilder.into(ivTopSticker);
                tvComment.setText(FeedHelper.buildColoredHtml(authorName, null));
            } else {
                ivTopSticker.setVisibility(View.GONE);
                String contextMsg = comment.getContext()!=null ? comment.getContext().getMessage():"";
                tvComment.setText(MentionUtil.getInstance().buildMacroMsgEditable(authorName, contextMsg, macroArguments, null));
            }
            tvComment.setVisibility(View.VISIBLE);
        } else {
            tvComment.setVisibility(View.GONE);
            ivTopSticker.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the current user's icon circle-cropped and shows the badge for subscribed users. A
     * negative count is shown as 0, and the star icon is selected only when the count is positive.
     */
    public void bindMyProfile(int myBoost) {
        String avatarUrl = UserPrefs.getIconUrl();

        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(avatarUrl)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()));
        requestBuilder.into(ivMyAvatar);
        ivMyBadge.setVisibility(UserPrefs.isSubscribed() ? View.VISIBLE : View.GONE);
        if (myBoost < 0) {
            myBoost = 0;
        }
        tvMyStar.setText(AppUtils.formatCount(myBoost));
        ivStar.setSelected(myBoost > 0);

    }


    /**
     * Observer for broadcastHandler.selectedPost. A post with this activity's id replaces the
     * field without rebinding the views, and a post with another id is ignored. A null emission
     * re-selects the current post.
     */
    public void updatePost(FeedPostBean updated) {
        if (null != updated && updated.getPostId().equals(postId)) {
            post = updated;
        } else if( null == updated ) {
            SysApplication.instance.broadcastHandler.selectPost(post);
        }
    }
    /**
     * Fills one fan row from a Comment, or hides the row when the entry is null.
     */
    public void bindFan(View layout, ImageView ivAvatar, ImageView ivBadge,
                         TextView tvStarCount, Comment comment) {

        if (null == comment) {
            layout.setVisibility(View.GONE);
            return;
        }

        String avatarUrl = comment.getPortraitUrl();
        long userId = comment.userId;
        // For the current user's own entry, the locally stored icon URL replaces the portrait URL
        // from the entry.
        if (userId > 0 && userId == UserPrefs.getUserId()) {
            avatarUrl = UserPrefs.getIconUrl();
        }

            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()));
            requestBuilder.into(ivAvatar);
        tvStarCount.setText(AppUtils.formatCount(comment.superstarCount));


        // The badge shows when canAccessPremium accepts the entry's superFan value for that user
        // id.
        ivBadge.setVisibility(FeedHelper.canAccessPremium(comment.superFan, userId) ? View.VISIBLE : View.GONE);
        layout.setVisibility(View.VISIBLE);

    }

    /**
     * The first three entries fill the three fan rows and missing entries hide their rows. With
     * two entries rows 1 and 2 show and row 3 hides, and the starboard icon shows whenever there
     * is at least one entry.
     */
    public void bindFans(List<Comment> superStar) {
        final int super_star_count = superStar == null ? 0 : superStar.size();
        ivSeeStarBoard.setVisibility(super_star_count > 0 ? View.VISIBLE : View.GONE);

        bindFan(vFan1, ivFanAvatar1, ivFanBadge1, tvFanStar1, super_star_count > 0 ? superStar.get(0) : null);
        bindFan(vFan2, ivFanAvatar2, ivFanBadge2, tvFanStar2, super_star_count > 1 ? superStar.get(1) : null);
        bindFan(vFan3, ivFanAvatar3, ivFanBadge3, tvFanStar3, super_star_count > 2 ? superStar.get(2) : null);
    }

    public void animateTapHere() {
        // Moves the hint 25 px up over 300 ms, then back down by the same amount, so the net
        // offset stays zero. The return leg carries a TutorialAnimatorListener holding this
        // activity.
        tvTapHere.animate()
                .translationYBy(-25)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tvTapHere.animate()
                                .translationYBy(25)
                                .setDuration(300)
                                .setListener(new TutorialAnimatorListener(TutorialActivity.this));
                    }
                });
    }

    /**
     * super is never called, so back is consumed in both steps and does nothing during WELCOME.
     */
    @Override
    public void onBackPressed() {
        if (tutorialStep == TutorialStep.COMMENT) {
            String cancel = getString(R.string.cancel).toUpperCase();
            String yes = getString(R.string.yes).toUpperCase();
            int color = getResources().getColor(R.color.tutorial_main_color);
            // The positive button stores the tutorial preference and finishes; the other button
            // leaves the user in the editor.
            AppUtils.createHorizontalDialog(this, "", getString(R.string.TutorialExitText), cancel, yes, color, new ReminderCallback() {
                @Override
                public void onPrimary() {
                    saveTutorialDone(TutorialActivity.this);
                    finish();
                }

                @Override
                public void onSecondary() {
                }
            }).show();
        }
    }

    /**
     * All five views switch to the comment step; nothing happens before the post is loaded.
     */
    @OnClick({R.id.video_layout, R.id.caption, R.id.notzz_comment_layout, R.id.notzz_edit_comment_layout,
    R.id.notzz_image_layout})
    @Override
    public void onClick(View view) {
        if (post == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.caption:
            case R.id.notzz_comment_layout:
            case R.id.notzz_edit_comment_layout:
            case R.id.notzz_image_layout:
            case R.id.video_layout:
            {
                tutorialStep = TutorialStep.COMMENT;
                tvWelcomeTitle.setText(R.string.TutorialCommentTitle);
                tvWelcome.setText(R.string.TutorialCommentText);
                tvTapHere.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                editText.setTypeface(SysApplication.typeface, Typeface.NORMAL);
                // A tap after the first runs this block again, so each one adds another text
                // watcher and attaches the mention watcher again.
                editText.addTextChangedListener(new TutorialTextWatcher(this));

                // The send button is wired only here, so comments can be sent only after the
                // switch to COMMENT.
                sendButton.setOnClickListener(v -> sendComment());
                // A 500-character limit applies unless the user is an artist, who may write
                // longer comments; setting filters replaces any existing ones.
                if( !UserPrefs.isArtist() ) {
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(500);
                    editText.setFilters(filters);
                }
                // Focus is requested before the keyboard is toggled so the input goes to the
                // editor.
                editText.requestFocus();

                {
                    Object obj = editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (obj instanceof InputMethodManager) {
                        InputMethodManager imm = (InputMethodManager) obj;
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                MentionUtil.getInstance().attachWatcher(this, editText, null, 0, 2);
            }
            break;

            default:
                break;
        }
    }

    /**
     * The order of steps matters: the id is validated before any view work, and an invalid id
     * finishes the activity and returns before ButterKnife binds. The observer is registered
     * before the first lookup, which may still leave post null for onResume to fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorial_activity);
        bindHeader(R.string.menu_notzz, false);
        Intent intent = getIntent();
        postId = intent.getLongExtra("postId", 0);
        if (postId < 1) {
            Timber.w("postId: " + postId);
            postId = intent.getLongExtra("notzzId", 0);
        }
        if (postId < 1) {
            Timber.w("postId: " + postId);
            finish();
            return;
        }
        // Observes with this activity as lifecycle owner, so updatePost runs only while the
        // activity is active.
        SysApplication.instance.broadcastHandler.selectedPost.observe(this, this::updatePost);
        post = SysApplication.instance.broadcastHandler.findPostById(postId);
        showSuperstarExplain = intent.getBooleanExtra("isPopupSuperstarExplain", false);


        ButterKnife.bind(this);
        // For right-to-left layouts the send arrow is turned by 180 degrees.
        if( SysApplication.instance.isRtl() ) {
            sendButton.setRotation( 180f );
        }

        // Both image views become squares whose side is the smaller screen dimension.
        int imageWidth = SysApplication.instance.getMinScreenDimension();
        imageAdjuster.resize(mainImageLayout, imageWidth, imageWidth);
        imageAdjuster.resize(mainImage, imageWidth, imageWidth);

        ArtistImages.companion.loadFeedPortrait(this, ivArtistAvatar, post);
        // When the feed config hides other fans' superstar numbers, both the star icons and the
        // counts of the three fan rows are hidden.
        if (ConfigManager.config.feed.isHideOtherFansSuperstarNumber) {
            findViewById(R.id.star_1).setVisibility(View.GONE);
            findViewById(R.id.star_2).setVisibility(View.GONE);
            findViewById(R.id.star_3).setVisibility(View.GONE);
            tvFanStar1.setVisibility(View.GONE);
            tvFanStar2.setVisibility(View.GONE);
            tvFanStar3.setVisibility(View.GONE);
        }

        // Registration is guarded so a repeated call cannot register twice; onDestroy undoes it
        // the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register - onViewCreated()");
        }

        // The header and starboard views are hidden for the tutorial.
        findViewById(R.id.header_layout).setVisibility(View.GONE);
        findViewById(R.id.starboard).setVisibility(View.GONE);

        // The caption gets at most three lines and each top comment one, all ending in an
        // ellipsis.
        tvArticle.setMaxLines(3);
        tvComment1.setMaxLines(1);
        tvComment2.setMaxLines(1);
        tvComment3.setMaxLines(1);

        tvArticle.setEllipsize(TextUtils.TruncateAt.END);
        tvComment1.setEllipsize(TextUtils.TruncateAt.END);
        tvComment2.setEllipsize(TextUtils.TruncateAt.END);
        tvComment3.setEllipsize(TextUtils.TruncateAt.END);

        String artistName;
        // The official app takes the artist name from the legacy config, other builds from a
        // string resource.
        if (SysApplication.instance.isOfficialApp) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            artistName = ConfigManager.legacyConfig.getArtistName();
        } else {
            artistName = getString(R.string.artistName);
        }
        tvWelcomeTitle.setText(getString(R.string.TutorialWelcomeTextArtist, artistName));
        animateTapHere();
    }

    /**
     * Dismisses the popup and dialog before the activity goes away, so neither window outlives it,
     * then unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        if (boostPopup != null) {
            boostPopup.dismiss();
            boostPopup = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

            Timber.d("[EventBus] unregister - onDestroyView()");
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. The event type's ordinal 18 refetches this user's boosts for the
     * loaded post and sends the wait broadcast first. Ordinal 19 clears pendingLogin, and other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        Timber.d("onAfterLoginEvent");
        switch (event.type.ordinal()) {
            case 18:
                if (post == null) {
                    break;
                }
                SysApplication.instance.sendWaitEnabledBroadcast(true);
                ServiceFacade.getInstance().getMeBoosts(post.getPostId(), new TutorialBoostCallback(this));
                break;
            case 19:
                pendingLogin = null;
                break;
            default:
                break;
        }
    }

    /**
     * Unsubscribes the playback manager's channel when a manager exists, and hands the current
     * post back to broadcastHandler.
     */
    @Override
    public void onPause() {
        PlaybackManager pm = PlaybackManager.getInstance();
        if (pm != null) {
            pm.unsubscribePubNubChannel();
        }
        if( null != post ) {
            SysApplication.instance.broadcastHandler.selectPost(post);
        }
        super.onPause();
    }

    /**
     * Binds the known post, or fetches it while the loading dialog shows. The welcome page view is
     * tracked on each resume while still in WELCOME.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (post == null) {
            Timber.w("feedbean == null");
            setLoading(true);
            ServiceFacade.getInstance().getPostById(postId, new Callback2() {
                @Override
                public void onSuccess(Object data) {
                    // Any payload that is not a post response goes through onError, which hides
                    // the dialog, shows a toast and finishes.
                    if (data instanceof FeedGetPostResponse) {
                        final FeedPost post2 = ((FeedGetPostResponse) data).getData();
                        FeedPostBean feed = new FeedPostBean(post2);
                        // The fetched post is published to broadcastHandler and then stored in the
                        // field before the views are bound.
                        SysApplication.instance.broadcastHandler.selectPost(feed);
                        post = feed;
                        setLoading(false);
                        initData();
                    } else {
                        onError(data);
                    }

                }

                @Override
                public void onError(Object error) {
                    setLoading(false);
                    ToastUtils.makeText(TutorialActivity.this, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        } else {
            initData();
        }

        if (tutorialStep == TutorialStep.WELCOME) {
            AnalyticsDispatcher ad = SysApplication.instance.analyticsObservable;
            ad.trackEvent("TutorialWelcomePV");
        }
    }
    public static void startTapAnimation(TutorialActivity activity) {
        activity.animateTapHere();
    }

    /**
     * Compares ids with Long.equals, so the match is by value. It needs a loaded post with
     * non-null topComments.
     */
    public static boolean hasComment(TutorialActivity activity, Long commentId) {
        for (FeedComment comment : activity.post.topComments) {
            if (comment.getCommentId().equals(commentId)) {
                return true;
            }
        }
        return false;
    }

    public static void setLoading(TutorialActivity activity, boolean loading) {
        activity.setLoading(loading);
    }

    /**
     * Sends FEED_TUTORIAL_COUNT with value 1 as a user preference. The callback is null, so no
     * result reaches this activity.
     */
    public static void saveTutorialDone(TutorialActivity activity) {
        List<MembershipUserPreference> upList = new ArrayList<>();
        MembershipUserPreference preferenceValue = new MembershipUserPreference();
        preferenceValue.setPreferenceKey("FEED_TUTORIAL_COUNT");
        preferenceValue.setPreferenceValue(1);
        upList.add(preferenceValue);
        ServiceFacade.getInstance().updateUserPreferences(upList, null);
    }

    public static void refreshPopup(TutorialActivity activity) {
        activity.showBoostPopup();
    }

    /**
     * Rebinds only the counts and fan rows from the current post, without reloading media or
     * comments. Negative boosts show as 0, as in bindMyProfile.
     */
    public static void refreshStarCount(TutorialActivity activity) {
        activity.tvStarCount.setText(String.valueOf(activity.post.getSuperstarCount()));
        activity.bindFans(activity.post.getSuperStarList());
        int myBoost = 0;
        myBoost = activity.post.getMe() != null ? activity.post.getMe().getBoosted() : 0;
        myBoost = myBoost < 0 ? 0 : myBoost;
        activity.tvMyStar.setText(AppUtils.formatCount(myBoost));
        activity.ivStar.setSelected(myBoost > 0);
    }

    /**
     * The flag is cleared before the explain popup is built, so later focus changes skip it.
     * Tapping the popup's action opens the boost popup.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if( hasFocus && showSuperstarExplain ) {
            showSuperstarExplain = false;
            SysApplication.instance.setFirstLikeNotzz(false);
            FeedHelper.createBoostExplainPopup(this, v -> {
                showBoostPopup();
            });
        }
    }
}
