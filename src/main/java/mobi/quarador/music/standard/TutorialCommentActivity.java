/*
 * Shows a post's comment and star-ranking list, with an optional video above it, and keeps the
 * list, the current user's star count and the shared post cache in step. The post comes either
 * from the broadcast handler's cache or from a server fetch whose result is published back through
 * that handler. Each post published on the handler's selectedPost reaches onPostBeanChanged, which
 * rebuilds the views with setupViews, reruns the resume and focus handling, rebuilds the adapter's
 * rows and scrolls to the current user's star row or the focused comment. onPause writes the
 * visible comments back into the post and republishes it, with a flag that makes the activity's
 * own observer ignore that save. Video layout state (full screen, shrunk, orientation lock) is
 * shared with the PlaybackManager singleton and is driven by configuration changes, EventBus
 * events and the zoom toggle.
 */
package mobi.quarador.music.standard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.refresh.LoadMoreRecyclerView;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.ui.CommentInputWatcher;
import app.ui.CommentVideoAnimListener;
import app.ui.HeaderActivity;
import app.ui.TutorialLoadMoreListener;
import app.torbetro.TorbetroKeyboard;
import app.model.Comment;
import app.model.FeedPostBean;
import app.events.StarCountChangeEvent;
import app.events.VideoSizeChangeEvent;
import app.events.ReloadCommentEvent;
import app.dalbevia.comment.TutorialStarBoostListener;
import app.dalbevia.comment.TutorialStarAdapter;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.lorvelix.tagging.MentionUtil;
import app.video.player.PlaybackManager;
import app.video.player.VideoView2;
import app.common.util.AppUtils;
import quarador.android.a826urvashirautela.R;
import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import pub.devrel.easypermissions.EasyPermissions;
import timber.log.Timber;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetPostResponse;
import io.swagger.client.feed.model.FeedPost;
import io.swagger.client.feed.model.FeedPostMe;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * Extends HeaderActivity, whose bindHeader fills the header row in setupViews; the adapter, the
 * keyboard helper and the list listeners all receive this activity and reach back into its public
 * fields.
 */
public class TutorialCommentActivity extends HeaderActivity {

    /**
     * 列表
     */
    public TutorialStarAdapter commentAdapter;
    /**
     * 布局管理器
     */
    public LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    public int lastCount = 0;
    /**
     * 文字编辑框
     */
    @BindView(R.id.comment_edit)
    public EditText editText;
    /**
     * 头部
     */
    @BindView(R.id.header_layout)
    public ViewGroup header;
    /**
     * 发送评论按钮
     */
    @BindView(R.id.send)
    public ImageView sendButton;

    @BindView(R.id.btn_gift)
    public ImageView torbetroButton;
    @BindView(R.id.tv_header_stars)
    public TextView tvHeaderStars;

    @BindView(R.id.boost_btn)
    public ImageView boostButton;

    @BindView(R.id.continue_text)
    public TextView myStarCountView;

    @BindView(R.id.foot_layout)
    public ConstraintLayout vFooterInput;

    @BindView(R.id.comment_footer)
    public View vCommentFooter;

    @BindView(R.id.main_layout)
    public RelativeLayout mainCoverLayout;
    @BindView(R.id.rootView)
    public FrameLayout rootLayout;
    @BindView(R.id.activity_content)
    public RelativeLayout rootViewLayout;
    @BindView(R.id.rv)
    public LoadMoreRecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Only assigned from PlaybackManager when hasVideo is true in setupViews; stays null
     * otherwise, so every use of it is guarded by hasVideo or a null check.
     */
    public VideoView2 videoView;
    @BindView(R.id.video_layout)
    public AspectRatioFrameLayout videoLayout;
    @BindView(R.id.video_stub)
    public View videoStub;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.video_zoom_switch)
    public ImageView zoomSwitch;

    /**
     * Set by other code; onResume consumes it once, clearing it and rebuilding the comment
     * keyboard while one exists.
     */
    public boolean needsDialogRefresh;
    /**
     * A nonzero id makes onPostBeanChanged take the path that rebuilds the rows, ranks the user's
     * star row and may send a boost of 1; zero selects the plain rebuild.
     */
    public long pendingCommentId = 0L;
    public PopupWindow popupWindow;
    public ProgressDialog progressDialog;

    /**
     * Set by setFullScreen and onConfigurationChanged; reset to false by setupViews and at the
     * start of every configuration change.
     */
    public boolean isFullScreen;
    /**
     * True while the video is shrunk by toggleZoom; it locks the player, hides the zoom switch and
     * forces portrait orientation.
     */
    public boolean isSmallVideo;

    /**
     * 推文对象
     */
    public FeedPostBean postBean;

    /**
     * Static, so its value is shared by every instance of this activity; setupViews sets it to
     * false and then to true.
     */
    public static boolean commentLoaded;
    public Handler handler;
    public boolean isBoosting;

    /**
     * Read from the "postId" extra with -1 as the default; onPostBeanChanged applies only posts
     * whose id equals it.
     */
    public long postId;
    /**
     * Read from the "commentId" extra with -1 as the default; onPostBeanChanged scrolls to the
     * last comment row when that row's id matches it.
     */
    public long focusCommentId;
    public String pageSource;

    public String mentionName;

    public TorbetroKeyboard commentDialog;
    /**
     * From the "zoomVideoToSmall" extra; when true, startVideo neither starts nor unmutes the
     * video, and onResume shrinks it. onStop clears it, so it applies only to the first visible
     * period.
     */
    public boolean zoomVideoToSmall;
    /**
     * Cached entry for the current user's star on this post, filled lazily by getMySuperstar2 from
     * the application cache or created there.
     */
    public Comment mySuperstar;
    /**
     * Whether playback should run on resume; onPause stores the player's playing state in it
     * before pausing.
     */
    public boolean shouldPlayVideo;

    /**
     * Holds the video layout size from before full screen. Starting at 0 by 0 means "nothing
     * saved", and in that case setFullScreen keeps the current size when leaving full screen.
     */
    public FrameLayout.LayoutParams savedLayoutParams;
    public AnimatorSet zoomAnimator;

    public boolean pendingVideoStart;
    public boolean videoPending;
    /**
     * Makes onWindowFocusChanged hide the video layout only once per setup; onPostBeanChanged
     * resets it so a rebuilt screen hides it again.
     */
    public boolean videoLayoutHidden;
    public boolean hasVideo;
    /**
     * True only across the selectPost call in onPause.
     */
    public boolean savingPostOnPause;

    /**
     * Posted with a 3000 ms delay when the video grows back to normal size;
     * cancelOrientationRestore removes it whenever portrait must be kept.
     */
    public Runnable restoreOrientationTask = () -> setRequestedOrientation(PlaybackManager.getInstance()
            .isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    /**
     * Scrolls after the next layout pass. A position past the end is clamped to the last row: with
     * 5 items, position 7 scrolls to 4. Then, 100 ms later, if no row is fully visible, it nudges
     * the list so the row's boost option area ends at the footer's top edge.
     */
    public void scrollToPosition(int position) {
        // -1 means "no target" and returns at once; the layout-change listener and the rank
        // lookups pass -1 when they have nothing to show.
        if (position == -1) {
            return;
        }
        if (recyclerView == null || commentAdapter == null) {
            return;
        }
        // Posting defers the work until the adapter's new item count is in place, which matters
        // right after notifyDataSetChanged.
        recyclerView.post(() -> {
            int lastPosition = commentAdapter.getItemCount() - 1;
            recyclerView.scrollToPosition(position >= 0 && position <= lastPosition ? position : lastPosition);
            recyclerView.postDelayed(() -> {
                // -1 from findLastCompletelyVisibleItemPosition means no row fits on screen, for
                // example when one tall row fills the list; only then is the manual offset
                // applied.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == -1) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view == null || vCommentFooter == null) {
                        return;
                    }
                    View vBoostOptionLayout = view.findViewById(R.id.vBoostOptionLayout);
                    if (vBoostOptionLayout == null) {
                        return;
                    }
                    int[] point = new int[2];
                    vBoostOptionLayout.getLocationInWindow(point);
                    int[] footPoint = new int[2];
                    vCommentFooter.getLocationInWindow(footPoint);
                    // Scrolls by the gap between the bottom of the option layout and the top of
                    // the footer, both in window coordinates. A bottom at 900 px and a footer top
                    // at 800 px scroll the list by 100 px.
                    recyclerView.scrollBy(0, point[1] + vBoostOptionLayout.getHeight() - footPoint[1]);
                }
            }, 100);
        });
    }


    /**
     * Shows the user's star count in the footer text and marks the boost button selected only for
     * a positive count: 0 leaves it unselected, 3 selects it.
     */
    public void updateStarCount(int count) {
        myStarCountView.setText(FeedHelper.formatCount(count, false));
        boostButton.setSelected(count > 0);

    }

    /**
     * Returns the current user's star entry for this post and reconciles its count with the post's
     * "me" boosted count, so that the higher of the two wins on both sides.
     */
    public Comment getMySuperstar2() {
        Timber.i("getMySuperstar(): " + mySuperstar);
        long postId = postBean.getPostId();
        // The application cache is keyed by (0, postId, userId), the same key that
        // updateStarsFromComments writes.
        if (mySuperstar == null) {
            mySuperstar = SysApplication.instance.getFeedItem(0, postId, UserPrefs.getUserId());
            Timber.i("getMySuperstar() - cache: " + mySuperstar);
        }
        if (mySuperstar == null) {
            Comment created = new Comment();
            created.postId = postId;
            created.userId = UserPrefs.getUserId();
            // A new entry starts from the server's boosted count, or 0 when the post has no "me"
            // record, and is cached at once.
            created.superstarCount = postBean.getMe() != null ? postBean.getMe().getBoosted() : 0;
            created.init();
            mySuperstar = created;
            Timber.i("getMySuperstar() - create: " + mySuperstar);
            SysApplication.instance.putFeedItem(0, postId, UserPrefs.getUserId(), mySuperstar);
        } else {
            int currentCount;
            if (postBean.getMe() != null) {
                currentCount = postBean.getMe().getBoosted();
            } else {
                currentCount = 0;
            }
            int superstarCount = mySuperstar.superstarCount;
            // Example: a cached count of 2 and a post count of 5 raise the cached entry to 5. A
            // cached 5 and a post count of 2 push 5 into the post and the footer instead.
            if (superstarCount < currentCount) {
                mySuperstar.superstarCount = currentCount;
                Timber.i("getMySuperstar() - currentCount: " + currentCount + ", superstarCount: " + superstarCount);
            } else if (superstarCount > currentCount) {
                postBean.getMe().setBoosted(superstarCount);
                updateStarCount(superstarCount);
                Timber.i("getMySuperstar() - currentCount: " + currentCount + ", superstarCount: " + superstarCount);
            }
            // Puts the entry back into the cache only when the cache lost it and the user has
            // boosted at least once.
            if (SysApplication.instance.getFeedItem(0, postId, UserPrefs.getUserId()) == null
                    && postBean.getMe().getBoosted() > 0) {
                SysApplication.instance.putFeedItem(0, postId, UserPrefs.getUserId(), mySuperstar);
            }
        }
        return mySuperstar;
    }

    /**
     * Stores each comment author as a star entry in the application cache, keyed by post and
     * author, keeping the newest comment per author. Comments without an author are skipped.
     */
    public final void updateStarsFromComments(List<FeedComment> comments) {
        for (FeedComment feedComment : comments) {
            FeedStarUser user = feedComment.getAuthor();
            if (user == null) {
                continue;
            }
            long postId = feedComment.getPostId();
            long userId = user.getUserId();
            long commentId = feedComment.getCommentId();
            Comment currentStar = SysApplication.instance.getFeedItem(0, postId, userId);
            // An older comment never replaces a newer cached one. With a cached comment id of 50,
            // an incoming 40 is skipped, while 50 or 60 is rewritten.
            if (currentStar != null && commentId < currentStar.commentId) {
                continue;
            }
            // The cached entry is rebuilt from the author data. The comment is attached only when
            // its id is above the id that this fresh entry carries.
            currentStar = FeedHelper.toSuperStar(user);
            if (commentId > currentStar.commentId) {
                currentStar.commentId = commentId;
                currentStar.setFeedComment(feedComment);
            }
            SysApplication.instance.putFeedItem(0, postId, userId, currentStar);
        }
    }

    /**
     * Shows or hides a single progress dialog. A second show while one exists does nothing, and no
     * dialog is created once the activity is finishing.
     */
    public void showLoadingDialog(boolean show) {
        if (show) {
            if (progressDialog == null && !isFinishing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.list_footer_loading));
                progressDialog.setCanceledOnTouchOutside(false);
                AppUtils.showDialogSafely(progressDialog);
            }
        } else {
            // Only a showing dialog is dismissed and released.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Builds or rebuilds the whole screen from postBean. onCreate calls it once, and each matching
     * post change calls it again, so anything that adds listeners is guarded by firstSetup.
     */
    public final void setupViews() {
        // Listeners, the keyboard helper and the mention watcher are added only when no adapter
        // exists yet; later calls reuse them and only replace the adapter.
        boolean firstSetup = commentAdapter == null;
        commentLoaded = false;
        isFullScreen = false;
        // Resets the saved size to 0 by 0, which setFullScreen treats as "nothing to restore".
        savedLayoutParams = new FrameLayout.LayoutParams(0, 0);
        handler = new Handler();
        SysApplication.instance.initDefaultConfig();
        // Binds once, while the list has no rows: a row's comment_layout would be found before the footer's
        if (vFooterInput == null) {
            ButterKnife.bind(this);
        }
        // In right-to-left layouts the send arrow is rotated to point the other way.
        if (SysApplication.instance.isRtl()) {
            sendButton.setRotation(180);
        }
        bindHeader(R.string.comment, false);
        videoLayout.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);


        editText.setEnabled(false);
        editText.setTypeface(SysApplication.typeface, Typeface.NORMAL);
        editText.setHint(R.string.comment_hint);
        // The text watcher is added once; adding it on every rebuild would fire it several times
        // per keystroke.
        if (firstSetup) {
            editText.addTextChangedListener(new CommentInputWatcher(this));
        }
        Intent intent = getIntent();
        if (intent != null) {
            intent.getLongExtra("mentionUserId", 0L);
            intent.getStringExtra("mentionName");
            zoomVideoToSmall = intent.getBooleanExtra("zoomVideoToSmall", false);
        }

        hasVideo = false;
        commentLoaded = true;
        // Refills topComments, which the adapter builds its comment rows from, before matching the
        // top stars to their comments.
        postBean.topComments.clear();
        postBean.topComments.addAll(postBean.getTopComments());
        updateStarsFromComments(postBean.getTopComments());
        // Only the first three star entries are matched: 5 stars give 3, 2 stars give 2.
        int count = postBean.getSuperStarList().size();
        count = count < 3 ? postBean.getSuperStarList().size() : 3;
        for (int i = 0; i < count; ++i) {
            for (FeedComment feedComment : postBean.topComments) {
                // A star's own comment is attached to the star and removed from topComments, so it
                // is not listed again as a plain comment row. Breaking right after the removal
                // ends the for-each before its iterator is used again, which would throw
                // ConcurrentModificationException.
                if (((Comment) postBean.getSuperStarList().get(i)).commentId == feedComment.getCommentId().longValue()) {
                    ((Comment) postBean.getSuperStarList().get(i)).setFeedComment(feedComment);
                    postBean.topComments.remove(feedComment);
                    break;
                }
            }
        }

        // A new adapter is made on every setup, and the recycler view is pointed at it below.
        commentAdapter = new TutorialStarAdapter(this);


        // Pull-to-refresh is off, and loading more completes at once, so the list shows only what
        // the post already holds.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(null);

        //recyclerview
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        if (firstSetup) {
            recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (bottom != oldBottom) {
                    scrollToPosition(-1);
                }
            });
        }

        recyclerView.setEnableLoad(false);
        recyclerView.setOnLoadingListener(() -> recyclerView.loadMoreComplete());
        if (firstSetup) {
            recyclerView.addOnScrollListener(new TutorialLoadMoreListener(this));
            commentDialog = new TorbetroKeyboard(rootLayout, this);
            commentDialog.addLayoutListener();
        }


        torbetroButton.setOnClickListener(null);
        // Non-artist users are limited to 500 characters per comment.
        if (!UserPrefs.isArtist()) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }
        sendButton.setOnClickListener(null);
        if (firstSetup) {
            MentionUtil.getInstance().attachMentionWatcher(this, editText);
        }

        AppUtils.setPaddingDp(sendButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(torbetroButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(boostButton, 200, 10, 20, 10, this);
        // Shows a count of 1 in the footer; onPostBeanChanged also calls this with 1, and
        // StarCountChangeEvent updates it later with the real count.
        updateStarCount(1);

        zoomSwitch.setOnClickListener(null);

        // With a video, the shared player is bound to this post and starts muted, with center-crop
        // scaling for portrait videos; otherwise any playing video is paused.
        if (hasVideo) {
            PlaybackManager.getInstance().channelName = postBean.getTitle();
            PlaybackManager.getInstance().feedId = -1L;
            videoView = PlaybackManager.getInstance().getVideoView(postBean.getPostId());
            if (!TextUtils.isEmpty(postBean.getVideoUrl())) {
                videoView.setVideoURI(Uri.parse(postBean.getVideoUrl()));
            }
            PlaybackManager.getInstance().setMuted(true);
            PlaybackManager.getInstance().activity = this;
            if (PlaybackManager.getInstance().isPortrait()) {
                videoView.setScaleType(ScaleType.CENTER_CROP);
            }
        } else {
            PlaybackManager.getInstance().pauseVideo();
        }
        SysApplication.instance.initDefaultConfig();
        // The video plays on resume unless it was asked to open shrunk.
        shouldPlayVideo = !zoomVideoToSmall;
    }

    /**
     * Runs for every broadcast post change. Only the post matching postId is applied, except the
     * one this activity saves while pausing; otherwise it just resets the broadcast update state.
     */
    public final void onPostBeanChanged(FeedPostBean bean) {
        Timber.d("setNotzzBeanData");
        // The flag check drops the republication that onPause makes of this activity's own post.
        if (bean != null && !savingPostOnPause && bean.getPostId().equals(postId)) {
            postBean = bean;
            // Forces the post's own boosted count to 1, creating the "me" record when missing;
            // getMySuperstar2 then reconciles the cached star count against this value.
            if (bean.getMe() == null) {
                FeedPostMe mMe = new FeedPostMe();
                mMe.setBoosted(1);
                postBean.setMe(mMe);
            } else {
                postBean.getMe().setBoosted(1);
            }
            // Clearing these lets the focus handling hide the video layout again and leaves video
            // playback not pending.
            videoLayoutHidden = false;
            videoPending = false;
            setupViews();
            // Calls the lifecycle callbacks directly to reapply resume and focus handling to the
            // views set up again.
            onResume();
            onWindowFocusChanged(true);
            // Makes sure the current user's star has a comment row to show. It joins the star list
            // only when that list has fewer than 20 entries and the user has boosted.
            Comment bestFans = getMySuperstar2();
            if (bestFans.feedComment == null && commentAdapter != null) {
                bestFans.setFeedComment(commentAdapter.buildStarComment(bestFans.postId, bestFans.userId, bestFans.getDisplayName(), bestFans.getPortraitUrl(), bestFans.superFan));
                if (postBean.getSuperStarList().size() < 20 && bestFans.superstarCount > 0) {
                    postBean.getSuperStarList().add(bestFans);
                }
            }
            updateStarCount(1);
            TutorialStarAdapter adapter = commentAdapter;
            int position = -1;
            if (adapter != null) {
                // Keeps the pending comment id in a local because the adapter calls below run
                // before the rank is used.
                long commentId = pendingCommentId;
                if (commentId != 0L) {
                    adapter.shownCommentIds.clear();
                    // Records how many star rows existed before the rebuild, then rebuilds the
                    // stars and the comment rows from the adapter's current post.
                    adapter.maxStarCount = adapter.starBeans.size();
                    adapter.starBeans.clear();
                    adapter.starBeans.addAll(adapter.buildStarList(adapter.post));
                    adapter.comments.clear();
                    List comments = adapter.comments;
                    FeedPostBean post = adapter.post;
                    ArrayList list = new ArrayList<>();
                    if (post != null) {
                        list.addAll(adapter.filterHiddenComments(post.topComments));
                    }
                    comments.addAll(list);
                    adapter.updateUserTagging();
                    // Artists only get a refresh; the ranking and the boost below are for other
                    // users.
                    if (UserPrefs.isArtist()) {
                        adapter.notifyDataSetChanged();
                        adapter.activity.scrollToPosition(-1);
                    } else {
                        adapter.superStarRank = -1;
                        // The rank stays at the comment count when the last comment row is the
                        // pending comment. Otherwise it is the user's star row: with 3 comments, a
                        // footer, and the user at star index 2, the rank is 3 + 1 + 2 + 1 = 7. It
                        // is -1 when the user has no star.
                        int rank = adapter.comments.size();
                        if (rank <= 0 || commentId != adapter.comments.get(rank - 1).getCommentId().longValue()) {
                            int starCount = adapter.starBeans.size();
                            int i = 0;
                            while (true) {
                                if (i >= starCount) {
                                    rank = -1;
                                    break;
                                }
                                if (adapter.starBeans.get(i).userId == UserPrefs.getUserId()) {
                                    // the current user's star row comes after the comment rows
                                    rank = rank + (adapter.hasFooter ? 1 : 0) + i + 1;
                                    break;
                                }
                                i++;
                            }
                        }
                        // superStarRank tells the adapter which row belongs to the current user
                        // before it rebinds.
                        adapter.superStarRank = rank;
                        adapter.notifyDataSetChanged();
                        Comment boostItem = adapter.activity.getMySuperstar2();
                        Timber.d("notifyListChangeAndOpenBoostOption - boostItem: " + boostItem);
                        if (boostItem != null && boostItem.superstarCount == 0) {
                            // Looks up the view holder for the computed rank. It is only a
                            // DalbeViaCommentHolder when that row is laid out and is a comment
                            // holder; otherwise both layouts stay null.
                            RecyclerView.ViewHolder viewHolder = adapter.recyclerView.findViewHolderForAdapterPosition(rank);
                            View optionLayout = null;
                            View commentLayout;
                            if (viewHolder instanceof DalbeViaCommentHolder) {
                                DalbeViaCommentHolder holder = (DalbeViaCommentHolder) viewHolder;
                                optionLayout = holder.superStarOptionLayout;
                                commentLayout = holder.commentLayout;
                            } else {
                                commentLayout = null;
                            }
                            // boostItem.boostCount is already 0 here, so this branch always boosts
                            // by 1. The bindBoostOptions branch never runs from this path.
                            if (boostItem.superstarCount == 0) {
                                BoostManager2.getInstance().sendBoostRequest(boostItem, 1, new TutorialStarBoostListener(adapter, boostItem, rank));
                            } else {
                                adapter.bindBoostOptions(optionLayout, commentLayout, boostItem, adapter.superStarRank);
                                adapter.activity.pendingCommentId = 0L;
                            }
                        }
                        // Runs whether or not a boost was sent; scrolling with a rank of -1 does
                        // nothing.
                        adapter.activity.showLoadingDialog(false);
                        adapter.activity.scrollToPosition(rank);
                    }
                } else {
                    // Without a pending comment, the adapter is pointed at the new post before its
                    // rows are rebuilt.
                    adapter.post = postBean;
                    adapter.shownCommentIds.clear();
                    adapter.maxStarCount = adapter.starBeans.size();
                    adapter.starBeans.clear();
                    adapter.starBeans.addAll(adapter.buildStarList(adapter.post));
                    adapter.comments.clear();
                    List comments = adapter.comments;
                    FeedPostBean post = adapter.post;
                    ArrayList list = new ArrayList<>();
                    if (post != null) {
                        list.addAll(adapter.filterHiddenComments(post.topComments));
                    }
                    comments.addAll(list);
                    adapter.updateUserTagging();
                    adapter.notifyDataSetChanged();
                }
            }
            if (commentAdapter != null) {
                scrollToPosition(-1);
                TutorialStarAdapter focusAdapter = commentAdapter;
                // This second pass ranks by focusCommentId from the launch intent and overwrites
                // superStarRank set above. position stays -1 when there is neither a match nor a
                // star for the user, and then no scroll happens.
                long commentId = focusCommentId;
                int size = focusAdapter.comments.size();
                // Example: with 4 comment rows whose last id equals focusCommentId, the position
                // is 4; otherwise the same star-row formula as above is used.
                if (size <= 0 || commentId != focusAdapter.comments.get(size - 1).getCommentId().longValue()) {
                    int starCount = focusAdapter.starBeans.size();
                    for (int i = 0; i < starCount; i++) {
                        if (focusAdapter.starBeans.get(i).userId == UserPrefs.getUserId()) {
                            position = size + (focusAdapter.hasFooter ? 1 : 0) + i + 1;
                            break;
                        }
                    }
                } else {
                    position = size;
                }
                commentAdapter.superStarRank = position;
                scrollToPosition(position);
            }
        }
        // Runs on both paths, after any rebuild above.
        SysApplication.instance.broadcastHandler.postState = 0;
    }

    /**
     * Removes the "source" extra once it has been read, so later resumes of the same intent no
     * longer see it.
     */
    public final void clearSourceExtra() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("source")) {
            String source = intent.getStringExtra("source");
            if ("deeplink".equals(source)) {
                // no extra handling for deep links
            } else if ("activity".equals(source)) {
                // no extra handling for activity launches
            }
            intent.removeExtra("source");
        }
    }

    /**
     * Orders comments oldest first, and a missing creation time counts as 0, so such comments sort
     * before all dated ones. Comparing instead of subtracting the millisecond values avoids
     * overflow when narrowing to an int.
     */
    public static int compareByCreatedAt(FeedComment comment1, FeedComment comment2) {
        long long1 = (comment1.getCreatedAt() == null) ? 0 : comment1.getCreatedAt().getMillis();
        long long2 = (comment2.getCreatedAt() == null) ? 0 : comment2.getCreatedAt().getMillis();
        return (long1 > long2) ? 1 : ((long1 < long2) ? -1 : 0);
    }

    /**
     * Switches the video between full screen and its saved size and mirrors the size onto the stub
     * that reserves its space in the layout. It does nothing for posts without video.
     */
    public void setFullScreen(boolean fullScreen) {
        if (!hasVideo) {
            return;
        }
        isFullScreen = fullScreen;
        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        if (isFullScreen) {
            PlaybackManager.getInstance().setFullscreenIconState(true);
            // The size before full screen is saved so the next call with false can restore it.
            savedLayoutParams.width = videoLayoutParams.width;
            savedLayoutParams.height = videoLayoutParams.height;
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            zoomSwitch.setVisibility(View.GONE);
            vFooterInput.setVisibility(View.GONE);

        } else {
            PlaybackManager.getInstance().setFullscreenIconState(false);
            // A saved height of 0 means no size was saved, and the layout keeps whatever size it
            // has.
            if (savedLayoutParams.height != 0) {
                videoLayoutParams.width = savedLayoutParams.width;
                videoLayoutParams.height = savedLayoutParams.height;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            zoomSwitch.setVisibility(isSmallVideo ? View.GONE : View.VISIBLE);
            vFooterInput.setVisibility(View.VISIBLE);
        }
        // A positive height under 8 px is replaced by 200 dp. MATCH_PARENT and WRAP_CONTENT are
        // negative and are left alone.
        if (videoLayoutParams.height > 0 && videoLayoutParams.height < 8) {
            videoLayoutParams.height = SysApplication.instance.convertDpToPx(200);
        }
        videoLayout.setLayoutParams(videoLayoutParams);
        ViewGroup.LayoutParams layoutParams = videoStub.getLayoutParams();
        layoutParams.width = videoLayoutParams.width;
        layoutParams.height = videoLayoutParams.height;
        videoStub.setLayoutParams(layoutParams);
        // The header is hidden in both modes.
        header.setVisibility(View.GONE);
        mainCoverLayout.invalidate();
        // Refreshes the shared player's surface so it picks up the new size.
        PlaybackManager.getInstance().videoSurface.refresh();
    }

    public void cancelOrientationRestore() {
        handler.removeCallbacks(restoreOrientationTask);
    }

    /**
     * Shows the control bar only when the video is neither shrunk nor asked to open shrunk, and
     * plays and unmutes it only in the second case.
     */
    public final void startVideo() {
        Timber.d("startVideo");
        PlaybackManager.getInstance().setControlBarVisible(!zoomVideoToSmall && !isSmallVideo);
        if (!zoomVideoToSmall) {
            videoView.start();
            PlaybackManager.getInstance().setMuted(false);
        }
        PlaybackManager.getInstance().subscribePubNubChannel();
    }

    /**
     * Animates the video between normal size and a 0.4 scale near the top-left corner over 300 ms,
     * flipping isSmallVideo and the player lock. doTrack sends an analytics event first.
     */
    public final void toggleZoom(boolean doTrack) {
        if (!hasVideo) {
            return;
        }
        // The direction is the opposite of the current state, so repeated calls alternate between
        // shrinking and growing.
        boolean bToSmall = !isSmallVideo;
        if (doTrack) {
            long postId = postBean.getPostId();
            Timber.d("doZoomToggleTracking - toSmall: " + bToSmall + ", postId: " + postId);
            AnalyticsDispatcher dispatcher = SysApplication.instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setPostId(postId);
            params.setProperty("to", bToSmall ? "small" : "original");
            dispatcher.trackEventWithParams("CommentVideoToggleTap", params);
        }


        // Pivot Y at 0 keeps the top edge fixed while scaling.
        videoLayout.setPivotY(0);
        float startX = bToSmall ? 0 : -10;
        float startY = bToSmall ? 0 : 10;
        float endX = bToSmall ? -10 : 0;
        float endY = bToSmall ? 10 : 0;
        float startScale = bToSmall ? 1F : 0.4F;
        float endScale = bToSmall ? 0.4F : 1F;
        // A shrunk video locks the player, hides its controls and holds portrait orientation; any
        // pending orientation restore is cancelled so it cannot undo this.
        if (bToSmall) {
            isSmallVideo = true;
            zoomSwitch.setVisibility(View.GONE);
            PlaybackManager.getInstance().locked = true;
            PlaybackManager.getInstance().setControlBarVisible(false);
            cancelOrientationRestore();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isSmallVideo = false;
            zoomSwitch.setVisibility(View.VISIBLE);
            PlaybackManager.getInstance().locked = false;
            //display bottom bar
            PlaybackManager.getInstance().setControlBarVisible(true);
            //post a runnable to restore the orientation after 3000 ms
            handler.removeCallbacks(restoreOrientationTask);
            // Growing back waits 3000 ms before allowing rotation again, replacing any restore
            // that is already pending.
            handler.postDelayed(restoreOrientationTask, 3000);

        }
        zoomAnimator = new AnimatorSet();
        zoomAnimator.play(ObjectAnimator.ofFloat(videoLayout, View.X, startX, endX))
                    .with(ObjectAnimator.ofFloat(videoLayout, View.Y, startY, endY))
                    .with(ObjectAnimator.ofFloat(videoLayout, View.SCALE_X, startScale, endScale))
                    .with(ObjectAnimator.ofFloat(videoLayout, View.SCALE_Y, startScale, endScale));
        zoomAnimator.setDuration(300);
        zoomAnimator.setInterpolator(new DecelerateInterpolator());
        // The listener receives the direction so it can finish the layout change once the
        // animation ends.
        zoomAnimator.addListener(new CommentVideoAnimListener(this, bToSmall));
        zoomAnimator.start();

        // The stub is hidden right away when shrinking, so the list can take the space during the
        // animation.
        if (bToSmall) {
            videoStub.setVisibility(View.GONE);
        }
        zoomSwitch.setVisibility(bToSmall ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        RelativeLayout taggingLayout = (RelativeLayout)findViewById(R.id.tagging_layout);
        // Closes the tagging overlay when it is visible.
        if (taggingLayout.isShown()) {
            taggingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isFullScreen = false;
        // Landscape goes full screen only for a landscape video at normal size; any other
        // orientation leaves full screen. A shrunk video is forced back to portrait either way.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            if (!PlaybackManager.getInstance().isPortrait() && !isSmallVideo) {
                isFullScreen = true;
                setFullScreen(true);
            }
        } else {
            setFullScreen(false);
        }
        if (isSmallVideo) {
            cancelOrientationRestore();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        SysApplication.instance.initDefaultConfig();

        // Starts in portrait; the orientation is loosened later only by restoreOrientationTask.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.notzz_comment_list);
        postId = getIntent().getLongExtra("postId", -1);
        focusCommentId = getIntent().getLongExtra("commentId", -1);

        // The observer is registered before the lookup, so the post published by a later server
        // fetch also reaches onPostBeanChanged.
        SysApplication.instance.broadcastHandler.selectedPost.observe(this, this::onPostBeanChanged);


        // A cached post sets up the screen at once; otherwise setup waits for the fetch below.
        postBean = SysApplication.instance.broadcastHandler.findPostById(postId);
        if (postBean == null) {

            Timber.d("notzzBean == null");
            showLoadingDialog(true);
            // A missing id shows a toast and finishes.
            if (postId == -1) {
                ToastUtils.makeText(this, getResources().getText(R.string.post_not_exist), Toast.LENGTH_SHORT).show();
                finish();
            }
            // On success the fetched post is published through the broadcast handler, which calls
            // onPostBeanChanged; any other result type is treated as an error that closes the
            // screen.
            ServiceFacade.getInstance().getPostById(postId, new Callback2() {
                @Override
                public void onError(Object error) {
                    showLoadingDialog(false);
                    ToastUtils.makeText(TutorialCommentActivity.this, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onSuccess(Object result) {
                    if (result instanceof FeedGetPostResponse) {
                        FeedPost feedPost = ((FeedGetPostResponse)result).getData();
                        FeedPostBean feedPostBean = new FeedPostBean(feedPost);
                        showLoadingDialog(false);
                        SysApplication.instance.broadcastHandler.selectPost(feedPostBean);
                    } else {
                        onError(result);
                    }

                }
            });
        } else {
            setupViews();
        }

        SysApplication.instance.initDefaultConfig();
    }

    /**
     * Dismisses the windows and dialogs this activity owns before it is destroyed.
     */
    @Override
    public void onDestroy() {

        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The check avoids unregistering when onResume never registered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A reload event toggles the video size and records the toggle in analytics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadCommentEvent event) {
        toggleZoom(true);
    }

    /**
     * Saves the visible comments and stars back into the post, republishes it, and pauses the
     * shared player while keeping whether it was playing.
     */
    @Override
    public void onPause() {
        // Nothing is saved while the post is still loading.
        if (postBean == null) {
            super.onPause();
            return;
        }

        List<FeedComment> newComments = new ArrayList<>();
        if (commentAdapter != null) {
            for (FeedComment feedComment : commentAdapter.comments) {
                // Rows with a comment id of 0 or without a creation time are left out; star
                // comments are filtered the same way below.
                if (feedComment.getCommentId().longValue() == 0 || feedComment.getCreatedAt() == null) {
                    continue;
                }
                newComments.add(feedComment);
            }

            for (Comment comment : commentAdapter.starBeans) {
                if (comment.feedComment == null) {
                    continue;
                }
                if (comment.feedComment.getCommentId().longValue() == 0 || comment.feedComment.getCreatedAt() == null) {
                    continue;
                }
                newComments.add(comment.feedComment);
            }
            // The merged comments are ordered oldest first before they replace the post's top
            // comments.
            Collections.sort(newComments, TutorialCommentActivity::compareByCreatedAt);
            postBean.getTopComments().clear();
            postBean.setTopComments(newComments);
        }
        // Saves the post in the broadcast handler on every pause, which also reaches this
        // activity's own observer, which skips the rebuild while the flag is set.
        savingPostOnPause = true;
        SysApplication.instance.broadcastHandler.selectPost(postBean);
        savingPostOnPause = false;
        // shouldPlayVideo keeps the playing state, so onResume restarts the video only if it was
        // running.
        if (hasVideo) {
            VideoView videoPlayer = PlaybackManager.getInstance().videoView;
            if (videoPlayer != null) {
                shouldPlayVideo = videoPlayer.isPlaying();
                videoPlayer.pause(false);
            }
            PlaybackManager.getInstance().showControlBar(false);
            PlaybackManager.getInstance().abandonAudioFocus(this);
        }
        // Cancels any mention lookup in progress so its result does not arrive while the activity
        // is paused.
        MentionUtil.getInstance().cancelQuery();

        if (PlaybackManager.getInstance() != null) {
            PlaybackManager.getInstance().unsubscribePubNubChannel();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reapplies the header, lock and video state, and registers for EventBus events;
     * onPostBeanChanged also calls it directly after a rebuild.
     */
    @Override
    public void onResume() {
        Timber.d("onResume()");
        super.onResume();
        // Everything below needs the post, so nothing runs while it is loading.
        if (postBean == null) {
            return;
        }
        tvHeaderStars.setText("10");
        findViewById(R.id.header_layout_middle).setClickable(false);

        clearSourceExtra();
        if (needsDialogRefresh && (commentDialog != null)) {
            needsDialogRefresh = false;
            commentDialog.build();
        }

        clearSourceExtra();
        // Header and video visibility depend on hasVideo and the shrunk state here, but the
        // unconditional settings further down are the ones in effect when this method returns.
        header.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        videoStub.setVisibility(hasVideo && !isSmallVideo ? View.VISIBLE : View.GONE);
        zoomSwitch.setVisibility(hasVideo && !isSmallVideo ? View.VISIBLE : View.GONE);

        // The player is locked exactly while the video is shrunk, and a locked player holds
        // portrait orientation.
        PlaybackManager.getInstance().locked = isSmallVideo;
        if (PlaybackManager.getInstance().locked) {
            cancelOrientationRestore();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (commentAdapter != null) {
            commentAdapter.updateUserTagging();
        }

        // Playback resumes only for a pending video that is not already playing: it leaves full
        // screen, shrinks first if it was asked to open shrunk, and starts only when
        // shouldPlayVideo and the application's play-on-start setting allow it.
        if (hasVideo && videoPending && videoView != null && !videoView.isPlaying()) {
            PlaybackManager.getInstance().showControlBar(true);
            PlaybackManager.getInstance().requestAudioFocus();
            if (!TextUtils.isEmpty(postBean.getVideoUrl())) {
                setFullScreen(false);
                if (zoomVideoToSmall && !isSmallVideo) {
                    Timber.d("minimizeVideo - isSmallVideo: " + isSmallVideo);
                    if (!isSmallVideo) {
                        toggleZoom(false);
                    }
                }
                PlaybackManager.getInstance().setControlBarVisible(!isSmallVideo);
                //播放视频
                if (shouldPlayVideo && videoPending && !videoView.isPlaying()) {
                    if (SysApplication.playVideoOnStart) {
                        startVideo();
                    }
                }
            }
        }
        Timber.d("onResumeFinish()");


        // These last settings show the header and hide the video stub and zoom switch, replacing
        // the values set earlier in this method.
        header.setVisibility(View.VISIBLE);
        videoStub.setVisibility(View.GONE);
        zoomSwitch.setVisibility(View.GONE);
        // EventBus rejects registering the same subscriber twice, and this method can run more
        // than once, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A start requested elsewhere runs once and is then cleared.
        if (pendingVideoStart) {
            pendingVideoStart = false;
            startVideo();
        }
        Timber.d("onResumeFinish()");
    }

    /**
     * Updates the footer count only for this post and the current user. Any event, for any post,
     * refreshes the list while an adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StarCountChangeEvent event) {
        if (postBean.getPostId().equals(event.postId)) {
            if (event.userId == UserPrefs.getUserId()) {
                updateStarCount(event.count);
            }
        }
        if (commentAdapter == null)
            return;
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * In landscape the new size is saved for the return from full screen; in portrait only the
     * stub's height follows the video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoSizeChangeEvent event) {
        if (PlaybackManager.getInstance().landscape) {
            savedLayoutParams.width = event.width;
            savedLayoutParams.height = event.height;
        } else if (videoStub != null) {
            ViewGroup.LayoutParams layoutParams = videoStub.getLayoutParams();
            layoutParams.height = event.height;
            videoStub.setLayoutParams(layoutParams);
            Timber.d("VideoSizeChangeEvent - height: " + layoutParams.height);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        // The shrink request from the launch intent applies only until the activity is first
        // stopped.
        zoomVideoToSmall = false;
        PlaybackManager.getInstance().setNeedToRequestAudio(false);
        super.onStop();
    }

    /**
     * On the first focus gain after each setup the video layout is hidden, and it stays hidden
     * until onPostBeanChanged resets the flag.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Timber.d("onWindowFocusChanged() ,hasFocus: " + hasFocus);
        if (postBean == null) {
            return;
        }

        if (hasFocus && !videoLayoutHidden) {
            videoLayoutHidden = true;
            videoLayout.setVisibility(View.GONE);
        }
    }
}
