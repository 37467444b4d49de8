/*
 * Runs the comment screen for one feed post. It finds the post in a shared cache or fetches it,
 * binds the views, loads the superstar comments and the latest plain comments, and keeps both in a
 * post bean that the application-wide broadcast handler republishes. When the post has to be
 * fetched, onCreate leaves view setup to onPostBeanLoaded, the observer of selectedPost, which
 * then replays onResume and onWindowFocusChanged. Video posts embed the shared PlaybackManager
 * player; the fields isSmallVideo, isFullscreen and videoPrepared carry its state between
 * lifecycle callbacks. Sending, sticker picks and boosts are asynchronous calls whose callbacks
 * update the bean, the superstar cache and the adapter.
 */
package mobi.quarador.music.standard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.refresh.LoadMoreRecyclerView;

import app.api.Callback2;
import app.api.ErrorIgnoringCallback;
import app.api.ServiceFacade;
import app.feed.AddCommentTask;
import app.feed.CommentType;
import app.common.util.AppUtils;
import app.ui.CommentAnimatorListener;
import app.ui.CommentKeyboardListener;
import app.ui.CommentSwipeListener;
import app.ui.CommentTextWatcher;
import app.ui.HeaderActivity;
import app.ui.VideoViewLayoutListener;
import app.torbetro.TorbetroKeyboard;
import app.artist.ArtistImages;
import app.events.BoostStateEvent;
import app.events.ReloadCommentEvent;
import app.events.StarCountChangeEvent;
import app.events.VideoSizeChangeEvent;
import app.dalbevia.comment.CommentListAdapter;
import app.dalbevia.comment.StarBoardBoostListenerAlt;
import app.model.Comment;
import app.model.FeedPostBean;
import app.boost.BoostManager2;
import app.boost.DisplayForegroundMonitor;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.cooldown.CoolDownManager;
import app.lorvelix.tagging.MentionUtil;
import app.video.player.PlaybackManager;
import app.video.player.VideoView2;
import app.analytics.AttributionSource;
import app.analytics.EventParams;
import pub.devrel.easypermissions.EasyPermissions;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;
import mobi.quarador.music.standard.util.extendobject.CustomLinearLayoutManager;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetCommentsResponse;
import io.swagger.client.feed.model.FeedGetPostResponse;
import io.swagger.client.feed.model.FeedPost;
import io.swagger.client.feed.model.FeedPostMe;
import io.swagger.client.feed.model.FeedStarUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * Many fields are public because helper classes such as CommentKeyboardListener,
 * CommentSwipeListener, CommentTextWatcher and CommentAnimatorListener receive this activity.
 * Event handlers run only while it is registered with EventBus, that is from onResume until
 * onDestroy.
 */
public class CommentActivity extends HeaderActivity {

    /**
     * Static, so its value is shared by every instance of the screen. While it is true, a pull to
     * refresh ends at once without a request. Only a response holding more than 20 comments sets
     * it back to false.
     */
    public static boolean noMoreComments;

    /**
     * Read from the "postId" intent extra, with -1 when the extra is absent; onPostBeanLoaded
     * ignores any bean whose id differs from this value.
     */
    public long postId;
    /**
     * Stays null until initViews runs. Its nullness marks whether the views are built yet, and
     * onPostBeanLoaded relies on that to choose between building and refreshing.
     */
    public CommentListAdapter commentAdapter;
    /**
     * Created in initViews, built on the first tap of the sticker button, and dismissed and nulled
     * in onDestroy.
     */
    public TorbetroKeyboard torbetroPopup;

    public PopupWindow boostPopup;

    public VideoView2 videoView;
    /**
     * Attached to no view. It only stores the video layout's width and height from before
     * fullscreen so they can be restored; a height of 0 means nothing has been saved yet.
     */
    public FrameLayout.LayoutParams fullscreenLayoutParams;

    public String starUsersMessage;
    public String commentsMessage;
    /**
     * Taken from the intent. While it is true, startVideo leaves the player stopped and
     * resumeVideoIfReady shrinks the video; onStop clears it.
     */
    public boolean zoomVideoToSmall;

    @BindView(R.id.etText) public EditText editText;
    @BindView(R.id.ivVoiceMessage) public ImageView sendButton;
    @BindView(R.id.vTorbetroButton) public ImageView torbetroButton;
    @BindView(R.id.mSwipeRefreshLayout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.notzzlist) public LoadMoreRecyclerView recyclerView;
    @BindView(R.id.topLayout) public RelativeLayout rootViewLayout;

    @BindView(R.id.torbetroLayout) public FrameLayout rootLayout;
    @BindView(R.id.header) public ViewGroup header;
    @BindView(R.id.mainCoverLayout) public RelativeLayout mainCoverLayout;
    @BindView(R.id.progressBar) public ProgressBar progressBar;
    @BindView(R.id.vCommentFooter) public View vCommentFooter;
    @BindView(R.id.vFooterInput) public ConstraintLayout vFooterInput;

    @BindView(R.id.videoStub) public View videoStub;
    @BindView(R.id.videoLayout) public AspectRatioFrameLayout videoLayout;
    @BindView(R.id.zoomSwitch) public ImageView zoomSwitch;
    @BindView(R.id.tvMyStar) public TextView tvMyStar;
    @BindView(R.id.ivMyStar) public ImageView ivMyStar;

    public FeedPostBean postBean;
    public AnimatorSet zoomAnimator;

    /**
     * Scans the bean's topComments field, not getTopComments(), and compares ids with equals, so a
     * Long id matches by value. postComment uses it to avoid adding the same comment to the plain
     * list twice.
     */
    public static boolean hasCommentId(CommentActivity activity, Long commentId) {
        for (FeedComment topComment : activity.postBean.topComments) {
            if (topComment.getCommentId().equals(commentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry for the current user, filled lazily by getMySuperstar and replaced by
     * loadInitialComments when the server's star list contains this user.
     */
    public Comment mySuperstar;

    /**
     * Created at field initialisation with this activity; a BoostStateEvent turns its scrolling on
     * and off.
     */
    public CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);

    /**
     * Offset sent to getComments. It grows by 20 after each successful load and goes back to 0 on
     * refresh. Example: the initial load leaves it at 20, so the first pull asks for offset 20 and
     * the next for 40.
     */
    public int commentOffset = 0;
    /**
     * Keeps loadMoreComments from starting a second request while one is running; both callbacks
     * clear it.
     */
    public boolean isLoadingComments;
    /**
     * Set by onLoadMore. While it is set, loadInitialComments hides its progress bar, and
     * finishLoading tells the recycler view that the refresh is complete.
     */
    public boolean isPullRefresh;
    /**
     * While true, layout changes of the list do not scroll it to the end; onWindowFocusChanged
     * clears it 300 ms after focus comes back.
     */
    public boolean isScrollSuppressed = false;
    public ProgressDialog loadingDialog;

    /**
     * A value of -1 means no comment is pending. A non-artist's own new comment sets it, and
     * onPostBeanLoaded rebuilds the adapter lists while it is set. Back, onLoadMore and
     * showBoostPopup clear it.
     */
    public long pendingCommentId = -1;
    public long pendingUserId = 0;
    public int pendingCommentType = 0;

    public void setPendingCommentTarget(long id, int type, long userId) {
        pendingCommentId = id;
        pendingCommentType = type;
        pendingUserId = userId;
    }

    /**
     * Saved from the player in onPause; initViews starts it as the opposite of zoomVideoToSmall.
     * resumeVideoIfReady restarts playback only when it is true.
     */
    public boolean playingFlagBeforeInterrupt;
    /**
     * Makes the video attach in onWindowFocusChanged run once; onPostBeanLoaded resets it before
     * replaying the focus callback.
     */
    public boolean hasFocusHandled;
    /**
     * True while loadInitialComments has a request in flight. onLoadMore skips its reload during
     * that time.
     */
    public boolean isInitialLoading;
    /**
     * Comes from the intent. After the initial load, a value above 0 inserts a mention into the
     * input; onLoadMore zeroes it so a refresh does not insert the mention again.
     */
    public long mentionUserId;
    public String mentionName;

    /**
     * Counts player errors; only the first three are logged.
     */
    public int videoErrorCount;

    public boolean isVideoPost;
    public boolean isFullscreen;
    public boolean isSmallVideo;

    /**
     * Set on the first prepare callback. Both resume paths require it before restarting playback.
     */
    public boolean videoPrepared;
    /**
     * Set when the player became ready while the app was not in the foreground; onResume then
     * starts playback and clears it.
     */
    public boolean pendingVideoStart;
    /**
     * When set, onResume rebuilds the sticker popup once and clears the flag.
     */
    public boolean shouldReopenTorbetro;
    public Handler handler;
    /**
     * scheduleAutoHide posts this 3000 ms later. It requests portrait when PlaybackManager reports
     * a portrait video and otherwise lets the sensor choose, so rotation is released only after
     * that delay.
     */
    public Runnable hideControlsRunnable = () -> setRequestedOrientation(PlaybackManager.getInstance().isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    /**
     * Returns at once for posts without a video URL. Otherwise it leaves fullscreen and shrinks
     * the video if the intent asked for that, then shows the control bar only at normal size.
     * Playback restarts only when it was playing before the pause, the player is prepared and
     * idle, and playVideoOnStart is on.
     */
    public final void resumeVideoIfReady() {
        if (TextUtils.isEmpty(postBean.getVideoUrl())) return;

        setFullscreenVideo(false);
        if (zoomVideoToSmall && !isSmallVideo) {
            minimizeVideo();
        }
        PlaybackManager.getInstance().setControlBarVisible(!isSmallVideo);

        if (playingFlagBeforeInterrupt && videoPrepared && !videoView.isPlaying()) {
            if (SysApplication.playVideoOnStart) {
                startVideo();
            }
        }
    }

    /** Start video, manage sound and control bar */
    public final void startVideo() {
        Timber.d("startVideo");
        // The control bar stays hidden when the video is small or a shrink was requested, because
        // the small view has no room for it.
        PlaybackManager.getInstance().setControlBarVisible(!zoomVideoToSmall && !isSmallVideo);
        // With a shrink requested, the view is not started and keeps the mute set in initViews;
        // sound is turned on only together with playback.
        if (!zoomVideoToSmall) {
            videoView.start();
            PlaybackManager.getInstance().setMuted(false);
        }

        // The channel is subscribed in both cases; onPause and exitVideoMode unsubscribe it.
        PlaybackManager.getInstance().subscribePubNubChannel();
    }

    /**
     * handler is created in initViews, so this and scheduleAutoHide need initViews to have run.
     */
    public void cancelAutoHide() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    public void scheduleAutoHide() {
        // Cancelling first keeps at most one pending runnable, so repeated calls only restart the
        // 3000 ms delay.
        cancelAutoHide();
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Empty or whitespace-only input does nothing. For real text, the cooldown decides whether
     * postComment runs, but the tap is tracked and the input and mention state are cleared in both
     * cases.
     */
    public void onSendClick(View v) {
        String message = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            hideKeyboard();
            // Shrinks every run of three or more newlines to two. Example: four newlines hold
            // "\n\n\n" once; replacing it leaves three newlines, and a second pass leaves two, at
            // which point the loop stops.
            while (message.contains("\n\n\n")) {
                message = message.replace("\n\n\n", "\n\n");
            }
            boolean canSend = CoolDownManager.getInstance().checkCoolDown(message, this, editText, torbetroButton, sendButton);
            // The mention-formatted text is built before clearBeans below empties the mention
            // state; postComment hands it to the task's execute call.
            String notifyMessage = MentionUtil.getInstance().composeComment(message).toString();
            if (canSend) {
                if (isVideoPost) {
                    EventParams engagementParams = new EventParams();
                    engagementParams.setAction("comment");
                    SysApplication.instance.analyticsObservable.trackEventWithParams("VideoEngagement", engagementParams);
                }
                // The trimmed plain message is the stored body; notifyMessage travels separately.
                postComment(postBean.getPostId(), message, CommentType.Message, notifyMessage);
            }
            EventParams params = new EventParams();
            params.setPostId(postBean.getPostId());
            params.setTagCounts(MentionUtil.getInstance().getNumTags());
            SysApplication.instance.analyticsObservable.trackEventWithParams("CommentInputSendTap", params);
            // The input is cleared even when the cooldown blocked the send.
            editText.setText("");
            MentionUtil.getInstance().clearBeans();
        }
    }

    /**
     * Has three outcomes. A showing popup is dismissed, and its dismiss listener restores the
     * sticker icon. A popup opened before is shown again as a keyboard. Otherwise the input gets
     * focus, the popup is shown or queued, the soft keyboard is requested and the video shrinks.
     * Both opening paths switch the icon to the keyboard drawable.
     */
    public void onTorbetroButtonClick(View v) {
        if (torbetroPopup.isShowing()) {
            Timber.d("close torbetro window");
            torbetroPopup.dismiss();
        } else {
            SysApplication.instance.analyticsObservable.trackEvent("CommentInputStickerTap");
            if (torbetroPopup.isOpen) {
                Timber.d("open torbetro window");
                torbetroPopup.showKeyboard();
                setTorbetroIcon(torbetroButton, R.drawable.keyboard_icon);
            } else {
                Timber.d("popup keyboard and open torbetro window");
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                torbetroPopup.showOrQueue();
                // getSystemService may return null; the instanceof check skips the keyboard
                // request in that case.
                Object imm = getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm instanceof InputMethodManager) {
                    ((InputMethodManager) imm).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                setTorbetroIcon(torbetroButton, R.drawable.keyboard_icon);
                minimizeVideo();
            }
        }
    }

    public final void setTorbetroIcon(ImageView button, int resId) {
        // The tint with the secondary colour is applied on every icon change, so both drawables
        // look the same in colour.
        button.setImageResource(resId);
        int tint = getResources().getColor(R.color.secondary_color);
        button.setColorFilter(tint);
    }

    public final void hideKeyboard() {
        // The window token comes from the focused view; with nothing focused no keyboard is open
        // to hide and the call does nothing.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            Object imm = getSystemService(INPUT_METHOD_SERVICE);
            if (imm instanceof InputMethodManager) {
                ((InputMethodManager) imm).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Only shrinks and never enlarges. It passes false so toggleSmallVideo records no analytics
     * for these automatic shrinks.
     */
    public final void minimizeVideo() {
        Timber.d("minimizeVideo - isSmallVideo: " + isSmallVideo);
        if (!isSmallVideo) {
           toggleSmallVideo(false);
        }
    }

    /**
     * The sticker file's name becomes the comment body and goes through the same cooldown as text.
     * No mention text is passed, so notifyMessage is null.
     */
    public void onStickerPicked(File file) {
        hideKeyboard();
        String name = file.getName();
        boolean canSend = CoolDownManager.getInstance().checkCoolDown(name, this, editText, torbetroButton, sendButton);
        if (canSend) {
            if (isVideoPost) {
                EventParams params = new EventParams();
                params.setAction("emoji");
                SysApplication.instance.analyticsObservable.trackEventWithParams("VideoEngagement", params);
            }
            postComment(postBean.getPostId(), name, CommentType.Torbetro, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the tagging layout, then leaves fullscreen video, then clears a
        // comment highlight. Each of these returns without leaving the screen.
        if (findViewById(R.id.tagging_layout).isShown()) {
            findViewById(R.id.tagging_layout).setVisibility(View.GONE);
            return;
        }
        if (isVideoPost && isFullscreen) {
            setFullscreenVideo(false);

            // Leaving fullscreen also forces portrait and clears the landscape flag;
            // scheduleAutoHide releases the orientation again after 3000 ms.
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            PlaybackManager.getInstance().landscape = false;
            scheduleAutoHide();
            return;
        }
        // A highlighted comment is scrolled into view, the pending target is cleared and the
        // highlight is removed 200 ms later. A handler is created here if the views were never
        // built.
        if (commentAdapter != null && commentAdapter.highlightedPosition != -1) {
            scrollToPosition(commentAdapter.highlightedPosition);
            if (handler == null) handler = new Handler();
            setPendingCommentTarget(-1, 0, -1);
            handler.postDelayed(() -> commentAdapter.clearHighlight(), 200);
            return;
        }

        // Resets the broadcast handler's post selection before the screen closes.
        SysApplication.instance.broadcastHandler.postState = 0;
        SysApplication.instance.broadcastHandler.lastIndex = -1;
        SysApplication.instance.broadcastHandler.currentPostId = 0L;

        // Fetches the post again. The copy keeps badgeText, subscriberOnlyFlag, hintText and the
        // context from the current bean, then is republished. Errors are ignored and do not delay
        // leaving.
        ServiceFacade.getInstance().getPostById(postId, new ErrorIgnoringCallback() {
            @Override public void onSuccess(Object data) {
                if (data instanceof FeedGetPostResponse) {
                    FeedPostBean updatedPostBean = new FeedPostBean(((FeedGetPostResponse) data).getData());
                    if (postBean != null) {
                        updatedPostBean.badgeText = postBean.badgeText;
                        updatedPostBean.subscriberOnlyFlag = postBean.subscriberOnlyFlag;
                        updatedPostBean.hintText = postBean.hintText;
                        updatedPostBean.setContext(postBean.getContext());
                    }
                    SysApplication.instance.broadcastHandler.selectPost(updatedPostBean);
                }
            }
        });

        hideKeyboard();
        if (isVideoPost) {
            // Video posts leave with a slide-out-right animation and no enter animation.
            overridePendingTransition(0, R.anim.slide_out_right);
        }
        super.onBackPressed();
    }

    public boolean onVideoError(Exception e) {
        // The counter grows on every error, but only the values 0, 1 and 2 pass the check, so
        // three entries are logged at most.
        if ((videoErrorCount++) < 3) {
            Timber.e("getVideoView - onError");
        }
        return false;
    }

    public void onVideoPrepared() {
        Timber.d("videoView onPrepared");
        // Auto-start happens only on the first prepare. If updateForeground reports the app in the
        // background, the start waits for onResume through pendingVideoStart.
        if (SysApplication.playVideoOnStart && !videoPrepared) {
            if (DisplayForegroundMonitor.instance.updateForeground()) {
                startVideo();
            } else {
                pendingVideoStart = true;
            }
        }
        // Set after the check, so the first call still sees false above.
        videoPrepared = true;
    }

    public void exitVideoMode() {
        // The player is restarted and paused, then its channel is unsubscribed.
        videoView.restart();
        videoView.pause(false);
        PlaybackManager.getInstance().unsubscribePubNubChannel();

        // In landscape the method only asks for portrait; onConfigurationChanged then leaves
        // fullscreen for the new portrait state. In portrait it leaves fullscreen directly.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            setFullscreenVideo(false);
        }

        PlaybackManager.getInstance().landscape = false;
        scheduleAutoHide();
    }

    /**
     * initViews sets this as the sticker button's first click handler. It builds the popup, wires
     * its listeners, replaces itself with onTorbetroButtonClick and then clicks the button, so the
     * first tap also opens the popup. After onDestroy the popup is null and the method returns.
     */
    public void initTorbetroPopup(View vTorbetroButton) {
        if (torbetroPopup != null) {
            torbetroPopup.build();
        } else {
            return;
        }
        torbetroPopup.setOnDismissListener(() -> setTorbetroIcon(torbetroButton, R.drawable.keyboard_sticker));
        torbetroPopup.listener = new CommentKeyboardListener(this);
        torbetroPopup.pickListener = this::onStickerPicked;

        torbetroButton.setOnClickListener(this::onTorbetroButtonClick);

        // Touching the input closes the sticker popup. Returning false lets the edit text still
        // handle the touch for focus and cursor placement.
        editText.setOnTouchListener((v, event) -> {
            if (torbetroPopup != null) {
                torbetroPopup.dismiss();
            }
            return false;
        });

        torbetroButton.performClick();
        Timber.d("initArticonsPopup() End");
    }

    /**
     * Only Called By EventBUS
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ReloadCommentEvent event) {
        // Passing true toggles the video size and records the toggle in analytics.
        toggleSmallVideo(true);
    }

    /**
     * Only Called By EventBUS
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final StarCountChangeEvent event) {
        // The star count changes only when both the post and the user match this screen. The
        // adapter is redrawn for every event, because other users' counts appear in the list.
        if (postBean.getPostId().equals(event.postId) && event.userId == UserPrefs.getUserId()) {
            setMyStarCount(event.count);
        }
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only Called By EventBUS
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final VideoSizeChangeEvent event) {
        // In landscape the new size is kept for when fullscreen ends; otherwise the stub below the
        // video takes the new height at once.
        if (PlaybackManager.getInstance().landscape) {
            fullscreenLayoutParams.width = event.width;
            fullscreenLayoutParams.height = event.height;
        } else if (videoStub != null) {
            ViewGroup.LayoutParams newParams = videoStub.getLayoutParams();
            newParams.height = event.height;
            videoStub.setLayoutParams(newParams);
            Timber.d("VideoSizeChangeEvent - height: " + newParams.height);
        }
    }

    /**
     * Only Called By EventBUS
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BoostStateEvent event) {
        Timber.v("[EventBus] Receive ScrollEnableEvent, enable = " + event.enabled);
        // Enables or disables list scrolling on the custom layout manager.
        layoutManager.scrollEnabled = event.enabled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // isFullscreen is reset first, so a landscape turn goes fullscreen only for a video that
        // is not portrait and not shrunk. A small video snaps back to portrait with the
        // auto-release cancelled.
        isFullscreen = false;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!PlaybackManager.getInstance().isPortrait() && !isSmallVideo) {
                isFullscreen = true;
                setFullscreenVideo(true);
            }
        } else {
            setFullscreenVideo(false);
        }
        if (isSmallVideo) {
            cancelAutoHide();
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /** Toggle video view between full screen and its normal size */
    public void setFullscreenVideo(boolean fullscreen) {
        // Does nothing for posts without video, which have no fullscreen state.
        if (!isVideoPost) {
            return;
        }
        isFullscreen = fullscreen;

        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        if (isFullscreen) {
            PlaybackManager.getInstance().setFullscreenIconState(true);
            // Saves the current size before it is replaced with MATCH_PARENT, so leaving
            // fullscreen can restore it.
            fullscreenLayoutParams.width = params.width;
            fullscreenLayoutParams.height = params.height;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            zoomSwitch.setVisibility(View.GONE);
            vFooterInput.setVisibility(View.GONE);
        } else {
            PlaybackManager.getInstance().setFullscreenIconState(false);
            // A saved height of 0 means no size was stored, because onCreate creates the holder at
            // 0 by 0; the layout then keeps its current size.
            if (fullscreenLayoutParams.height != 0) {
                params.width = fullscreenLayoutParams.width;
                params.height = fullscreenLayoutParams.height;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            zoomSwitch.setVisibility(isSmallVideo?View.GONE:View.VISIBLE);
            vFooterInput.setVisibility(View.VISIBLE);
        }

        // Heights from 1 to 7 px become 200 dp. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative and pass unchanged, so only tiny real heights are replaced.
        if ((params.height > 0) && (params.height < 8)) {
            params.height = SysApplication.instance.convertDpToPx(200);
        }
        videoLayout.setLayoutParams(params);

        // The stub copies the video layout's size so the content below it lines up with the video.
        ViewGroup.LayoutParams newParams = videoStub.getLayoutParams();
        newParams.width = params.width;
        newParams.height = params.height;
        videoStub.setLayoutParams(newParams);

        // The header is hidden in both modes; onResume shows it again for posts without video.
        header.setVisibility(View.GONE);
        mainCoverLayout.invalidate();
        PlaybackManager.getInstance().videoSurface.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // initDefaultConfig is called here and again at the end of onCreate and in initViews; its
        // effect is not visible here.
        SysApplication.instance.initDefaultConfig();

        setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        setContentView(R.layout.notzz_comment_list);

        // -1 marks an intent without a post id.
        postId = getIntent().getLongExtra("postId", -1);

        // The observers are registered before the cache lookup, so a fetched post reaches
        // onPostBeanLoaded, and changes to hidden fans refresh the adapter.
        SysApplication.instance.broadcastHandler.selectedPost.observe(this, this::onPostBeanLoaded);
        SysApplication.instance.serviceHandler.hiddenFans.observe(this, this::refreshAdapter);

        // A cached post builds the views at once; otherwise the loading dialog shows until the
        // fetch answers.
        postBean = SysApplication.instance.broadcastHandler.findPostById(postId);

        if (postBean == null) {
            Timber.d("notzzBean == null");

            setLoading(true);

            // An intent without a post id shows a toast and finishes the activity.
            if (postId == -1) {
                ToastUtils.makeText(this, this.getResources().getText(R.string.post_not_exist), Toast.LENGTH_SHORT).show();
                finish();
            }

            // A fetched post is wrapped in a bean and given to selectPost; the views are built in
            // onPostBeanLoaded, registered above as the selectedPost observer. A failure shows a
            // toast and finishes.
            ServiceFacade.getInstance().getPostById(postId, new Callback2() {
                @Override public void onError(Object throwable) {
                    setLoading(false);
                    ToastUtils.makeText(CommentActivity.this, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override public void onSuccess(Object data) {
                    if (data instanceof FeedGetPostResponse) {
                        FeedPost feedPost = ((FeedGetPostResponse) data).getData();
                        FeedPostBean bean = new FeedPostBean(feedPost);
                        setLoading(false);
                        SysApplication.instance.broadcastHandler.selectPost(bean);
                    } else {
                        // Any other kind of data is handled as an error.
                        onError(data);
                    }
                }
            });
        } else {
            initViews();
        }

        // Created after the views, at zero size, so setFullscreenVideo knows no size has been
        // saved yet.
        fullscreenLayoutParams = new FrameLayout.LayoutParams(0, 0);
        SysApplication.instance.initDefaultConfig();
    }

    @Override public void onDestroy() {
        // The popups and the loading dialog are dismissed so that no window stays attached to this
        // finished activity.
        if (torbetroPopup != null) {
            torbetroPopup.dismiss();
            torbetroPopup = null;
        }

        if (boostPopup != null) {
            boostPopup.dismiss();
            boostPopup = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Registration happens in onResume, which returns before registering while the post is
        // missing, so the check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Save the shown comments of current post and pause video. */
    @Override public void onPause() {

        // Without a post no views or adapter exist, so nothing is saved.
        if (postBean == null) {
            super.onPause();
            return;
        }

        // Save shown comments to post bean
        List<FeedComment> topComments = new ArrayList<>();
        if (commentAdapter != null) {
            for (FeedComment bean : commentAdapter.topComments) {
                // Entries with id 0 or without a creation time are skipped; only comments that
                // carry both are saved to the bean.
                if (bean.getCommentId() != 0 && bean.getCreatedAt() != null) {
                    topComments.add(bean);
                }
            }

            // Superstar comments are merged in unless the list already contains them, as judged by
            // equals.
            for (Comment starComment : commentAdapter.starItems) {
                if (starComment.feedComment != null
                        && starComment.feedComment.getCommentId() != 0
                        && starComment.feedComment.getCreatedAt() != null
                        && (!topComments.contains(starComment.feedComment))) {
                    topComments.add(starComment.feedComment);
                }
            }
            // Sorted oldest first by creation time; see compareByCreatedAt.
            Collections.sort(topComments, CommentActivity::compareByCreatedAt);

            postBean.getTopComments().clear();
            postBean.setTopComments(topComments);
        }
        // The merged list is republished so that other screens get the comments shown here.
        SysApplication.instance.broadcastHandler.selectPost(postBean);

        if (isVideoPost) {
            VideoView player = PlaybackManager.getInstance().videoView;

            if (player != null) {
                // The playing state is saved before pausing, so resumeVideoIfReady knows whether
                // to restart.
                playingFlagBeforeInterrupt = player.isPlaying();
                player.pause(false);
            }

            PlaybackManager.getInstance().showControlBar(false);
            PlaybackManager.getInstance().abandonAudioFocus(this);
        }
        // Cancels a mention lookup that may still be running.
        MentionUtil.getInstance().cancelQuery();


        if (PlaybackManager.getInstance() != null) {
            PlaybackManager.getInstance().unsubscribePubNubChannel();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions so its callbacks on this activity are called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /** Resume video and reposition media control bar. */
    @Override public void onResume() {
        Timber.d("onResume()");
        super.onResume();

        // Until the post is loaded there is nothing to resume. onPostBeanLoaded calls onResume
        // again once the views exist.
        if (postBean == null) {
            return;
        }

        if (shouldReopenTorbetro && (torbetroPopup != null)) {
            shouldReopenTorbetro = false;
            torbetroPopup.build();
        }

        Intent intent = getIntent();
        // The source extra is read once and removed, so later resumes report the view as organic.
        AttributionSource source = AttributionSource.organic;
        if (intent != null && intent.hasExtra("source")) {
            String extra = intent.getStringExtra("source");
            if ("deeplink".equals(extra)) {
                source = AttributionSource.deeplink;
            } else if ("activity".equals(extra)) {
                source = AttributionSource.activity;
            }
            intent.removeExtra("source");
        }

        EventParams params = new EventParams();
        params.setPostId(postBean.getPostId());
        params.setSource(source.toString());
        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentPV", params);

        // Video posts hide the header; the stub and the zoom switch show only for a video at
        // normal size.
        header.setVisibility(isVideoPost ? View.GONE : View.VISIBLE);
        videoStub.setVisibility(isVideoPost && !isSmallVideo ? View.VISIBLE : View.GONE);
        zoomSwitch.setVisibility(isVideoPost && !isSmallVideo ? View.VISIBLE : View.GONE);

        // The player lock follows the small state. A locked player keeps the screen in portrait
        // with no delayed release.
        PlaybackManager.getInstance().locked = isSmallVideo;
        if (PlaybackManager.getInstance().locked) {
            cancelAutoHide();
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }

        if (commentAdapter != null) {
            commentAdapter.updateUserTagging();
        }

        if (isVideoPost) {
            // Playback is resumed only for a prepared, non-playing player; audio focus is asked
            // for first.
            if (videoPrepared && (videoView != null) && !videoView.isPlaying()) {
                PlaybackManager.getInstance().showControlBar(true);
                PlaybackManager.getInstance().requestAudioFocus();
                resumeVideoIfReady();
            }
        }
        Timber.d("onResumeFinish()");
        // Registering only when not yet registered keeps repeated resumes from causing a double
        // registration error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Starts the playback that onVideoPrepared deferred while the app was in the background.
        if (pendingVideoStart) {
            pendingVideoStart = false;
            startVideo();
        }

        Timber.d("onResumeFinish()");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // The shrink request from the intent applies only to the first start of the screen.
        zoomVideoToSmall = false;
        PlaybackManager.getInstance().setNeedToRequestAudio(false);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Timber.d("onWindowFocusChanged() ,hasFocus: " + hasFocus);
        // This runs before the post check, so scroll suppression also ends while the post is still
        // loading.
        if (isScrollSuppressed && hasFocus) {
            handler.postDelayed(() -> isScrollSuppressed = false, 300);
        }
        if (postBean == null) return;

        // The video setup runs once per hasFocusHandled reset, not on every focus change.
        if (hasFocus && !hasFocusHandled) {
            hasFocusHandled = true;
            if (isVideoPost) {
                Timber.d("setVideoViewAndPlay");
                if (videoView != null) {
                    PlaybackManager.getInstance().showControlBar(true);
                    PlaybackManager.getInstance().requestAudioFocus();

                    FrameLayout layout = videoLayout;
                    Timber.d("addVideoView");
                    // The shared video view may still belong to another screen's layout. A view
                    // can have only one parent, so it is removed there before being added here.
                    ViewGroup parent = (ViewGroup) videoView.getParent();
                    if (parent == null || parent != layout) {
                        if (parent != null) {
                            parent.removeView(videoView);
                        }
                        layout.addView(videoView);
                    }
                    // The layout listener is added each time this block runs, which happens once
                    // per reset of hasFocusHandled.
                    videoView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoViewLayoutListener(this));
                }

                if (videoView != null) {
                    if (PlaybackManager.getInstance() != null) {
                        // Only portrait videos are held in portrait; scheduleAutoHide then
                        // releases the orientation after 3000 ms.
                        if (PlaybackManager.getInstance().isPortrait()) {
                            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
                        }
                        scheduleAutoHide();
                    }
                } else {
                    // A video post without a player view hides the video area and its zoom switch.
                    videoLayout.setVisibility(View.GONE);
                    zoomSwitch.setVisibility(View.GONE);
                }
            } else {
                videoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The set of creator ids is not read; any change refreshes the whole list.
     */
    public void refreshAdapter(Set creatorIds) {
        if (commentAdapter != null) {
            commentAdapter.refreshAll();
        }
    }

    /** Initialize views */
    public final void initViews() {
        // Needs postBean to be set; it is read below without a null check.
        noMoreComments = false;
        isFullscreen = false;
        videoErrorCount = 0;

        handler = new Handler();
        SysApplication.instance.initDefaultConfig();
        ButterKnife.bind(this);

        if (SysApplication.instance.isRtl()) {
            // In right-to-left layouts the send arrow is turned 180 degrees to point the other
            // way.
            int rotation = 180;
            sendButton.setRotation(rotation);
        }

        bindHeader(R.string.comment, false);

        videoLayout.setVisibility(View.VISIBLE);

        final int primaryColorId = R.color.main_color;
        mSwipeRefreshLayout.setColorSchemeResources(primaryColorId);

        editText.setTypeface(SysApplication.typeface, Typeface.NORMAL);
        editText.setHint(R.string.comment_hint);

        // Taps and focus gain both lead to onEditTextClick, so focusing the input also shrinks the
        // video and is tracked.
        editText.setOnClickListener(v1 -> onEditTextClick());
        editText.addTextChangedListener(new CommentTextWatcher(this));
        editText.setOnFocusChangeListener((v2, hasFocus) -> {
            if (hasFocus) {
                onEditTextClick();
            }
        });

        Intent intent2 = getIntent();

        if (intent2 != null) {
            mentionUserId = intent2.getLongExtra("mentionUserId", 0);
            mentionName = intent2.getStringExtra("mentionName");
            zoomVideoToSmall = intent2.getBooleanExtra("zoomVideoToSmall", false);
        }
        // Live posts count as video posts too.
        isVideoPost = ((postBean.getPostType() == FeedPost.PostTypeEnum.VIDEO)
                || (postBean.getPostType() == FeedPost.PostTypeEnum.LIVE));

        // Stays true until loadInitialComments finds more than 20 comments.
        noMoreComments = true;

        postBean.topComments.clear();
        postBean.topComments.addAll(postBean.getTopComments());
        cacheSuperstars(postBean.getTopComments());

        // Caps at three superstars. Example: five superstars give 3 and two give 2.
        int starCount = postBean.getSuperStarList().size() < 3 ? postBean.getSuperStarList().size() : 3;

        // Attach the latest comment of each of the first superstars and drop it from the plain list
        for (int i = 0; i < starCount; i++) {
            for (FeedComment topComment : postBean.topComments) {
                // Ids are compared with == after unboxing. Removing from the list inside the
                // for-each does not break the loop, because break follows right after the removal.
                if (postBean.getSuperStarList().get(i).commentId == topComment.getCommentId()) {
                    postBean.getSuperStarList().get(i).setFeedComment(topComment);
                    postBean.topComments.remove(topComment);
                    break;
                }
            }
        }

        // The load starts before the adapter exists; the callback fills the adapter only if
        // commentAdapter is non-null by then, and it is assigned just below.
        loadInitialComments();

        commentAdapter = new CommentListAdapter(this);
        // Pull to refresh loads older pages, while the recycler view's loading listener reloads
        // from the start through onLoadMore.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadMoreComments);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);

        // A change of the list's bottom edge, for example when the keyboard opens, scrolls to the
        // last item unless scrolling is suppressed.
        recyclerView.addOnLayoutChangeListener((v3, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom != oldBottom) {
                if (!isScrollSuppressed) scrollToPosition(-1);
            }

        });

        recyclerView.setOnLoadingListener(this::onLoadMore);
        recyclerView.addOnScrollListener(new CommentSwipeListener(this));

        torbetroPopup = new TorbetroKeyboard(rootLayout, this);
        torbetroPopup.addLayoutListener();

        ArtistImages.companion.loadStickerIcon(this, torbetroButton);
        // The first tap builds the popup; see initTorbetroPopup.
        torbetroButton.setOnClickListener(this::initTorbetroPopup);
        // Non-artists are limited to 500 characters; artists have no length filter.
        if (!UserPrefs.isArtist()) {
            InputFilter[] filters = { new InputFilter.LengthFilter(500) };
            editText.setFilters(filters);
        }

        sendButton.setOnClickListener(this::onSendClick);
        MentionUtil.getInstance().attachMentionWatcher(this, editText);

        AppUtils.setPaddingDp(sendButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(torbetroButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(ivMyStar, 200, 10, 20, 10, this);
        initMyStarView();

        zoomSwitch.setOnClickListener(v -> toggleSmallVideo(true));

        // Video posts take the shared player for this post id, load the URL when there is one,
        // start muted and register this activity with PlaybackManager. Portrait videos are cropped
        // to fill the view.
        if (isVideoPost) {
            PlaybackManager.getInstance().channelName = postBean.getTitle();
            PlaybackManager.getInstance().feedId = -1;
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
            // Posts without video pause any video still playing from an earlier screen.
            PlaybackManager.getInstance().pauseVideo();
        }
        SysApplication.instance.initDefaultConfig();
        // A screen that opens small does not count as having been playing, so resumeVideoIfReady
        // leaves it paused.
        playingFlagBeforeInterrupt = !zoomVideoToSmall;
        if (SysApplication.instance.isTapHere()) {
            SysApplication.instance.setTapHere(false);
        }
    }

    public void onLoadMore() {
        // The flag is set even when the reload is skipped, so the running initial load still ends
        // the refresh through finishLoading.
        isPullRefresh = true;
        // Skip while the initial load is running
        if (!isInitialLoading) {
            // Resets the pending target, the mention and the offset, and shows the star count from
            // the bean before reloading from the start. postBean.getMe() must be non-null here.
            setPendingCommentTarget(-1, 0, -1);
            noMoreComments = true;
            mentionUserId = 0;
            commentOffset = 0;
            setMyStarCount(postBean.getMe().getBoosted());
            loadInitialComments();
        }
    }

    public final void onEditTextClick() {
        Timber.d("editTextOnClick");
        EventParams params = new EventParams();
        params.setPostId(postBean.getPostId());
        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentInputTap", params);
        // Focusing on typing shrinks the video to leave room for the keyboard.
        minimizeVideo();
    }

    /**
     * Cache the authors of the given comments as superstar items.
     */
    public final void cacheSuperstars(List<FeedComment> comments) {
        // Items are cached under the key (0, postId, authorId). A comment older than the cached
        // one for the same author is skipped. Example: with comment 50 cached, comment 40 is
        // skipped and comment 60 replaces the entry. Equal ids are not skipped, and comments
        // without an author are ignored.
        for (FeedComment comment: comments) {
            FeedStarUser author = comment.getAuthor();
            if (author == null) {
                continue;
            }
            long postId = comment.getPostId();
            long authorId = author.getUserId();
            long commentId = comment.getCommentId();

            Comment cacheItem = SysApplication.instance.getFeedItem(0, postId, authorId);
            if ((cacheItem != null) && (commentId < cacheItem.commentId)) {
                continue;
            }
            Comment starItem = FeedHelper.toSuperStar(author);
            // The new item takes this comment only if it is newer than the id carried by the
            // author record; the item is cached in either case.
            if (commentId > starItem.commentId) {
                starItem.commentId = commentId;
                starItem.setFeedComment(comment);
            }
            SysApplication.instance.putFeedItem(0, postId, authorId, starItem);
        }
    }

    /**
     * Show my star count
     */
    public void setMyStarCount(int count) {
        tvMyStar.setText(AppUtils.formatCount(count));
        // The icon shows as selected only when the count is positive.
        ivMyStar.setSelected(count > 0);
    }

    public final void initMyStarView() {
        int boosted = 0;

        FeedPostMe me = postBean.getMe();
        if (me != null) {
            boosted = postBean.getMe().getBoosted();
        }

        setMyStarCount(boosted);
        // The boost count is read at tap time. Zero boosts send a first boost at once, and any
        // other count opens the boost popup.
        ivMyStar.setOnClickListener(v -> {
            FeedPostMe me22 = postBean.getMe();
            boolean isFirstBoost = (me22 != null ? postBean.getMe().getBoosted() : 0) == 0;

            trackBoostTap(isFirstBoost);
            if (isFirstBoost) {
                boostFirstComment();
            } else {
                showBoostPopup();
            }
        });
    }

    public final void trackBoostTap(boolean isFirstBoost) {
        EventParams params = new EventParams();
        params.setPostId(postBean.getPostId());
        params.setFree(isFirstBoost);
        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentInputBoostTap", params);
    }

    /**
     * Boost if user boost count is zero
     */
    public final void boostFirstComment() {
        Timber.v("doFirstBoost()");
        // Sends one boost for the user's own superstar item. On state change the count shows 1 and
        // then onBoostApplied shows the bean's boosted value. Action ordinal 7 shows the loading
        // dialog; ordinals 6 and 8 hide it. Ordinal 8 with an isNoCredit entry first reopens the
        // popup, but only if one was created before. Any other ordinal is ignored.
        BoostManager2.getInstance().sendBoostRequest(getMySuperstar(), 1, new ActionListener() {
            @Override public void onStateChange(int newState) {
                setMyStarCount(1);
                CommentActivity.onBoostApplied(CommentActivity.this);
            }

            @Override public void onAction(DialogAction action, HashMap<String, Object> parameters) {
                int ordinal = action.ordinal();
                if (ordinal != 6) {
                    if (ordinal == 7) {
                        setLoading(true);
                        return;
                    }
                    if (ordinal != 8) {
                        return;
                    }
                    if (parameters != null && parameters.containsKey("isNoCredit")) {
                        if (boostPopup != null) {
                            showBoostPopup();
                        }
                    }
                }
                setLoading(false);
            }
        });
    }

    public Comment getMySuperstar() {
        Timber.v("getMySuperstar(): " + mySuperstar);
        long postId = postBean.getPostId();

        // A missing item is looked up in the feed cache first, then created with the bean's
        // boosted count and cached.
        if (mySuperstar == null) {
            mySuperstar = SysApplication.instance.getFeedItem(0, postId, UserPrefs.getUserId());
            Timber.v("getMySuperstar() - cache: " + mySuperstar);
        }
        if (mySuperstar == null) {
            mySuperstar = new Comment();
            mySuperstar.postId = postId;
            mySuperstar.userId = UserPrefs.getUserId();

            FeedPostMe me = postBean.getMe();
            mySuperstar.superstarCount = me != null ? postBean.getMe().getBoosted() : 0;
            mySuperstar.init();

            Timber.v("getMySuperstar() - create: " + mySuperstar);
            SysApplication.instance.putFeedItem(0, postId, UserPrefs.getUserId(), mySuperstar);
        } else {
            FeedPostMe me = postBean.getMe();
            int boostCount = me != null ? postBean.getMe().getBoosted() : 0;
            int superstarCount = mySuperstar.superstarCount;

            // The two counts are reconciled by keeping the larger. Example: cached 3 with bean 5
            // raises the item to 5, while cached 7 with bean 5 raises the bean and the display to
            // 7.
            if (superstarCount < boostCount) {
                mySuperstar.superstarCount = boostCount;
                Timber.v("getMySuperstar() - currentCount: " + boostCount + ", superstarCount: " + superstarCount);
            } else if (superstarCount > boostCount) {
                postBean.getMe().setBoosted(superstarCount);
                setMyStarCount(superstarCount);
                Timber.v("getMySuperstar() - currentCount: " + boostCount + ", superstarCount: " + superstarCount);
            }

            // Re-caches the item if the cache lost it while the user has boosts.
            Comment superstar = SysApplication.instance.getFeedItem(0, postId, UserPrefs.getUserId());
            if (superstar == null && postBean.getMe().getBoosted() > 0) {
                SysApplication.instance.putFeedItem(0, postId, UserPrefs.getUserId(), mySuperstar);
            }
        }
        return mySuperstar;
    }

    /** Scroll to a position and bring its boost option above the footer */
    public void scrollToPosition(int position) {
        if (recyclerView == null || commentAdapter == null) return;

        recyclerView.post(() -> {
            // A position of -1 or past the end scrolls to the last item. Example: with 10 items,
            // both 15 and -1 go to 9. The scroll is posted so it runs after any pending layout.
            int max = commentAdapter.getItemCount() - 1;
            recyclerView.scrollToPosition(position >= 0 && position <= max ? position : max);
            recyclerView.postDelayed(() -> {
                // The fine adjustment runs 100 ms later and only when no item is fully visible.
                // For -1 there is no view at that position, so it stops here.
                if (layoutManager.findLastCompletelyVisibleItemPosition() != -1) return;

                View view = layoutManager.findViewByPosition(position);
                if (view == null || vCommentFooter == null) return;

                View itemOptionLayout = view.findViewById(R.id.vBoostOptionLayout);
                if (itemOptionLayout == null) return;
                int[] itemPos = new int[2];
                itemOptionLayout.getLocationInWindow(itemPos);

                int[] footerPos = new int[2];
                vCommentFooter.getLocationInWindow(footerPos);

                // Scrolls so the item's boost option ends where the footer starts. Example: an
                // option top of 900 px, a height of 120 px and a footer top of 960 px give a 60 px
                // scroll.
                recyclerView.scrollBy(0, itemPos[1] + itemOptionLayout.getHeight() - footerPos[1]);
            }, 100);
        });
    }

    /**
     * Start async task to add comment
     */
    public final void postComment(long postId, String message, CommentType type, String notifyMessage) {
        // Offline sends and invalid post ids do nothing; the loading dialog shows only once the
        // task is about to run.
        if (!SysApplication.instance.checkInternet(true)) {
            return;
        }
        if (postId <= 0) return;

        setLoading(true);

        AddCommentTask task = new AddCommentTask(postId, type, message, new AddCommentTask.CommentListener() {
            @Override public void onSuccess(FeedComment comment) {
                // The sent text is stored with the cooldown manager only after the server accepts
                // it.
                CoolDownManager.getInstance().storeMessage(message);

                postBean.getTopComments().add(comment);
                postBean.setCommentCount(postBean.getCommentCount() + 1);
                postBean.setEngagementCount(postBean.getEngagementCount() + 1);
                // Only non-artist comments set the pending target, which makes onPostBeanLoaded
                // rebuild the adapter lists.
                if (!comment.getAuthor().getArtist()) {
                    setPendingCommentTarget(comment.getCommentId(), 0, comment.getAuthor().getUserId());
                }
                List<FeedComment> commentList = postBean.topComments;

                // Artist comments go straight to the plain list. A non-artist's comment becomes
                // the text of that user's superstar item.
                if (comment.getAuthor().getArtist()) {
                    commentList.add(comment);
                } else {
                    Comment superstar = getMySuperstar();
                    FeedComment superComment = superstar.feedComment;

                    if (superComment == null) {
                        superstar.setFeedComment(comment);
                        // A first comment joins the superstar list only while it has fewer than 20
                        // entries, ranked after the last one. Example: four entries give rank 5.
                        if (postBean.getSuperStarList().size() < 20) {
                            superstar.rank = postBean.getSuperStarList().size() + 1;
                            postBean.getSuperStarList().add(superstar);
                        }
                    } else {
                        // Move my previous comment into the plain list before replacing it
                        if (!hasCommentId(CommentActivity.this, superComment.getCommentId()) && !superComment.getCommentId().equals(0l)) {
                            commentList.add(superComment);
                        }
                        superstar.setFeedComment(comment);
                    }
                    if (!hasCommentId(CommentActivity.this, comment.getCommentId())) {
                        commentList.add(comment);
                    }
                }

                setLoading(false);
                // The loading flag tells onPostBeanLoaded to send the first free boost for this
                // comment, and the republish delivers the updated bean.
                SysApplication.instance.broadcastHandler.loading = true;
                SysApplication.instance.broadcastHandler.selectPost(postBean);
            }

            @Override public void onError(String message) {
                setLoading(false);
                Timber.e("onFailed: %s", message);
            }

            @Override public void onBlocked() {
                setLoading(false);
                AppUtils.createOkDialog(CommentActivity.this, getString(R.string.feed_block_notify), getString(R.string.ok), null).show();
            }
        });

        // The mention-formatted text is the execute argument; the plain message went to the
        // constructor.
        task.execute(notifyMessage);
    }

    /** Load older comments on pull to refresh */
    public void loadMoreComments() {
        // Returns while a page is loading, and ends the refresh when no more pages exist.
        if (isLoadingComments) return;

        if (noMoreComments) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        List<FeedComment> topComments = postBean.topComments;
        int topCount = topComments == null ? 0 : topComments.size();
        int commentCount = postBean.getEngagementCount();

        // Stops when nothing is shown or everything is already shown. Example: 20 shown with an
        // engagement count of 20 ends paging.
        if (topCount == 0 || topCount >= commentCount) {
            noMoreComments = true;
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        isLoadingComments = true;
        mSwipeRefreshLayout.setRefreshing(true);

        // Asks for 24 comments from the offset but uses only the first 20, and the offset moves by
        // 20. Getting more than 20 back means another page exists. Example: 24 returned keeps
        // paging on; 15 returned uses all 15 and ends it.
        ServiceFacade.getInstance().getComments(postBean.getPostId(), commentOffset, 24, false, new Callback2() {
            @Override public void onSuccess(Object data) {
                commentOffset += 20;

                List<FeedComment> morePostBeans = ((FeedGetCommentsResponse) data).getData();

                if (morePostBeans != null) {
                    FeedHelper.maskDeletedMessages(morePostBeans);

                    List<FeedComment> newComments = takeFirstTwenty(CommentActivity.this, morePostBeans);
                    List<FeedComment> addedComments = new ArrayList<>();
                    List<FeedComment> shownComments = postBean.topComments;
                    int insertCount = 0;

                    // New comments are matched against the shown list by id. Comments with id 0
                    // never match, so they are always added.
                    for (FeedComment comment : newComments) {
                        boolean found = false;

                        for (FeedComment topBean : shownComments) {
                            if ((comment.getCommentId() != 0) && (comment.getCommentId().equals(topBean.getCommentId()))) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            addedComments.add(comment);
                        }
                    }

                    // Reversed before being put at the front, like the reversal in
                    // loadInitialComments.
                    Collections.reverse(addedComments);

                    if (addedComments.size() > 0 && commentAdapter != null) {
                        // Every new comment goes into the bean, but only those not hidden go to
                        // the adapter, so the insert count comes from the filtered list.
                        topComments.addAll(0, addedComments);
                        List<FeedComment> feedComments = commentAdapter.filterHiddenComments(addedComments);
                        insertCount = feedComments.size();

                        if (insertCount > 0) {
                            commentAdapter.topComments.addAll(0, feedComments);
                        }
                    }

                    if (insertCount > 0 && commentAdapter != null) {
                        // Inserting at the top shifts every position, so the highlight is cleared
                        // before the insert and worked out again after it.
                        commentAdapter.clearHighlight();
                        commentAdapter.notifyItemRangeInserted(0, insertCount);
                        commentAdapter.updateHighlight();
                    }
                    if (morePostBeans.size() > 20) {
                        noMoreComments = false;
                    } else {
                        noMoreComments = true;
                        if (commentAdapter != null) {
                            // Item 0 is redrawn once the last page is reached.
                            commentAdapter.notifyItemChanged(0);
                        }
                    }

                    cacheSuperstars(addedComments);
                    isLoadingComments = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override public void onError(Object throwable) {
                // The guard and the spinner are reset so the next pull can try again; API errors
                // are shown to the user.
                isLoadingComments = false;
                mSwipeRefreshLayout.setRefreshing(false);
                if (throwable instanceof ApiException) {
                    AppUtils.showApiException(CommentActivity.this, (ApiException) throwable);
                }
            }
        });
    }

    /**
     * Sorts ascending by creation time; a missing time counts as 0, which sorts it first.
     */
    public static int compareByCreatedAt(FeedComment o1, FeedComment o2) {
        long date1 = o1.getCreatedAt() != null ? o1.getCreatedAt().getMillis() : 0;
        long date2 = o2.getCreatedAt() != null ? o2.getCreatedAt().getMillis() : 0;
        return date1 > date2 ? 1 : (date1 < date2 ? -1: 0);
    }

    /**
     * The activity argument is not read. Returns a new list of the first min(size, 20) items.
     * Example: 24 give 20, and 7 give 7.
     */
    public static List<FeedComment> takeFirstTwenty(CommentActivity ign, List<FeedComment> morePostBeans) {
        List<FeedComment> list = new ArrayList<>();
        for (int i = 0; i < Math.min(morePostBeans.size(), 20); i++) {
            list.add(morePostBeans.get(i));
        }
        return list;
    }

    public void setLoading(boolean needShow) {
        if (needShow) {
            // At most one dialog exists at a time, and none is created while the activity is
            // finishing.
            if (loadingDialog == null && !isFinishing()) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.list_footer_loading));
                loadingDialog.setCanceledOnTouchOutside(false);
                AppUtils.showDialogSafely(loadingDialog);
            }
        } else {
            // Only a showing dialog is dismissed and dropped.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    public final void loadInitialComments() {
        Timber.d("initialCommentData(), initRunning = " + isInitialLoading);
        // A pull refresh already shows its own spinner, so the progress bar appears only for other
        // loads.
        if (!isPullRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        }
        isInitialLoading = true;
        SysApplication.instance.initDefaultConfig();

        ServiceFacade service = ServiceFacade.getInstance();
        // A single call answers with a map holding "starUsers" and "comments" responses.
        service.getCommentService().getStarUserComments(postBean.getPostId(), 0, 24, 20, new Callback2() {
            @Override public void onError(Object throwable) {
                SysApplication.instance.initDefaultConfig();
                finishLoading();

                isInitialLoading = false;

                if (throwable instanceof ApiException) {
                    AppUtils.showApiException(CommentActivity.this, (ApiException) throwable);
                }
            }

            @Override public void onSuccess(Object data) {
                SysApplication.instance.initDefaultConfig();
                finishLoading();

                Map<String, FeedGetCommentsResponse> map = (Map<String, FeedGetCommentsResponse>) data;
                FeedGetCommentsResponse starCommentResponse = map.get("starUsers");
                List<FeedComment> starComments = starCommentResponse == null ? null: starCommentResponse.getData();
                List<Comment> superstars = new ArrayList<>();

                if (starComments != null) {
                    FeedHelper.maskDeletedMessages(starComments);

                    // Each star comment becomes a superstar item that carries it; a missing post
                    // id is filled from the comment.
                    for (FeedComment comment : starComments) {
                        Comment star = FeedHelper.toSuperStar(comment.getAuthor());
                        if (star.postId == 0) star.postId = comment.getPostId();
                        star.setFeedComment(comment);
                        superstars.add(star);
                    }

                    if (starComments.size() > 0) {
                        starUsersMessage = starCommentResponse.getMessage();
                    }
                }

                // The superstar list is replaced only when the star response has code 0; otherwise
                // the old list stays.
                if (starCommentResponse != null && starCommentResponse.getCode() == 0) {
                    postBean.getSuperStarList().clear();
                    postBean.superStarList = superstars;
                }

                FeedGetCommentsResponse commentResponse = map.get("comments");
                List<FeedComment> comments = commentResponse == null ? null: commentResponse.getData();
                List<FeedComment> feedCommentList = new ArrayList<>();

                if (comments != null) {
                    FeedHelper.maskDeletedMessages(comments);

                    // Keeps the first 20 comments, reversed, as the new shown list, and moves the
                    // offset by 20.
                    feedCommentList = takeFirstTwenty(CommentActivity.this, comments);
                    Collections.reverse(feedCommentList);
                    postBean.topComments.clear();
                    postBean.topComments.addAll(feedCommentList);

                    commentOffset += 20;

                    if (comments.size() > 0) {
                        commentsMessage = commentResponse.getMessage();
                    }
                }

                // The post's feed cache is emptied and refilled from the star list. The current
                // user's entry sets the bean's boosted count and becomes mySuperstar.
                SysApplication.instance.getFeedCache(0, postBean.getPostId()).clear();

                for (Comment starItem : superstars) {
                    long userId = starItem.userId;
                    SysApplication.instance.putFeedItem(0, postBean.getPostId(), userId, starItem);

                    if (userId == UserPrefs.getUserId()) {
                        postBean.getMe().setBoosted(starItem.superstarCount);
                        mySuperstar = starItem;
                    }
                }

                // Plain comments are cached after the stars; cacheSuperstars skips those older
                // than a cached entry.
                cacheSuperstars(feedCommentList);

                isInitialLoading = false;

                // With no stars and no comments the method returns before the mention and adapter
                // steps.
                if ((superstars.size() + (comments != null ? comments.size(): 0)) == 0) {
                    return;
                }
                if (mentionUserId > 0) {
                    // A missing mention name is looked up in the feed cache; with no name found,
                    // no mention is added.
                    if (TextUtils.isEmpty(mentionName)) {
                        Comment starComment = SysApplication.instance.getFeedItem(0, postBean.getPostId(), mentionUserId);

                        if (starComment != null) {
                            mentionName = starComment.getDisplayName();
                        }
                    }

                    if (!TextUtils.isEmpty(mentionName)) {
                        MentionUtil.getInstance().addMention(mentionUserId, mentionName, editText, true);
                    }
                }
                // Getting more than 20 comments turns paging on and sets the bean's comment count
                // to that size.
                if (comments != null && comments.size() > 20) {
                    postBean.setCommentCount(comments.size());
                    noMoreComments = false;
                } else {
                    noMoreComments = true;
                }

                if (commentAdapter != null) {
                    commentAdapter.setData(postBean);
                    // Scrolls to the last comment after the data is set.
                    scrollToPosition(-1);
                }
            }

            // Runs first in both callbacks so the spinners stop even when the response is empty or
            // failed.
            private void finishLoading() {
                mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                if (isPullRefresh) {
                    isPullRefresh = false;
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * Does nothing for posts without video. A true argument means a user toggle and records it in
     * analytics.
     */
    public final void toggleSmallVideo(boolean clickSmallButton) {
        if (!isVideoPost) {
            return;
        }
        int animDuration = 300;
        boolean toSmall = !isSmallVideo;

        if (clickSmallButton) {
            long postId = postBean.getPostId();
            Timber.d("doZoomToggleTracking - toSmall: " + toSmall + ", postId: " + postId);
            EventParams params = new EventParams();
            params.setPostId(postId);
            params.setProperty("to", toSmall ? "small" : "original");
            SysApplication.instance.analyticsObservable.trackEventWithParams("CommentVideoToggleTap", params);
        }

        Interpolator interpolator;

        float scaleX = 1;
        float scaleY = 1;
        float moveX = 0;
        float moveY = 10;

        float scaleX1 = scaleX;
        float scaleY1 = scaleY;
        float moveX1 = moveX;
        float moveY1 = moveY;

        // Scaling pivots on the top corner at the end side: the right edge in left-to-right
        // layouts and the left edge in right-to-left ones.
        videoLayout.setPivotX(SysApplication.instance.isRtl() ? 0: videoLayout.getWidth());
        videoLayout.setPivotY(0);
        interpolator = new DecelerateInterpolator();
        // Shrinking animates X from 0 to -10, Y from 0 to 10 and scale from 1 to 0.4. Enlarging
        // animates X from -10 to 0, Y from 10 to 0 and scale from 0.4 to 1. A small video also
        // locks the player, hides the control bar and zoom switch, and holds portrait with no
        // delayed release.
        if (toSmall) {
            isSmallVideo = true;
            zoomSwitch.setVisibility(View.GONE);
            PlaybackManager.getInstance().locked = true;
            PlaybackManager.getInstance().setControlBarVisible(false);
            cancelAutoHide();
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);

            scaleX1 = 0.4f;
            scaleY1 = 0.4f;
            moveX1 = -10;
            moveY = 0;
        } else {
            isSmallVideo = false;
            zoomSwitch.setVisibility(View.VISIBLE);
            PlaybackManager.getInstance().locked = false;
            PlaybackManager.getInstance().setControlBarVisible(true);
            scheduleAutoHide();

            scaleX = 0.4f;
            scaleY = 0.4f;
            moveX = -10;
            moveY1 = 0;
        }

        // The four animators run together for 300 ms with deceleration; CommentAnimatorListener
        // receives the direction.
        zoomAnimator = new AnimatorSet();

        ObjectAnimator setX = ObjectAnimator.ofFloat(videoLayout, View.X, moveX, moveX1);
        ObjectAnimator setY = ObjectAnimator.ofFloat(videoLayout, View.Y, moveY, moveY1);
        ObjectAnimator setSX = ObjectAnimator.ofFloat(videoLayout, View.SCALE_X, scaleX, scaleX1);
        ObjectAnimator setSY = ObjectAnimator.ofFloat(videoLayout, View.SCALE_Y, scaleY, scaleY1);

        zoomAnimator.play(setX).with(setY).with(setSX).with(setSY);

        zoomAnimator.setDuration(animDuration);
        zoomAnimator.setInterpolator(interpolator);
        zoomAnimator.addListener(new CommentAnimatorListener(this, toSmall));
        zoomAnimator.start();

        // The stub is hidden as soon as shrinking starts.
        if (toSmall) {
            videoStub.setVisibility(View.GONE);
        }
        zoomSwitch.setVisibility(toSmall ? View.GONE: View.VISIBLE);
    }

    public final void onPostBeanLoaded(FeedPostBean bean) {
        Timber.d("setNotzzBeanData");
        // Beans for other posts, and null, are ignored apart from the state reset at the end.
        // fresh means a different object arrived after the views were built.
        if (bean != null && bean.getPostId().equals(postId)) {
            boolean fresh = bean != postBean && commentAdapter != null;
            postBean = bean;
            // A fetched post builds the views that are not built yet and replays resume and focus,
            // unless the post is in update mode.
            if (commentAdapter == null && SysApplication.instance.broadcastHandler.postState == 0) {
                hasFocusHandled = false;
                videoPrepared = false;
                initViews();
                onResume();
                onWindowFocusChanged(true);
            } else if (fresh) {
                // A fresh copy of the shown post (fetched again after a realtime notice) holds no
                // shown comments: they are loaded again.
                commentOffset = 0;
                loadInitialComments();
            }
            // Makes sure the user's superstar has a comment to show, using a placeholder from the
            // adapter. It joins the list only when it has boosts and the list has fewer than 20
            // entries.
            Comment superstar = getMySuperstar();
            if (superstar.feedComment == null) {
                CommentListAdapter adapter = commentAdapter;
                if (adapter != null) {
                    superstar.setFeedComment(adapter.createStarComment(superstar.postId, superstar.userId, superstar.getDisplayName(), superstar.getPortraitUrl(), superstar.superFan));
                    if (postBean.getSuperStarList().size() < 20 && superstar.superstarCount > 0) {
                        postBean.getSuperStarList().add(superstar);
                    }
                }
            }
            initMyStarView();
            CommentListAdapter adapter = commentAdapter;
            if (adapter != null) {
                // A pending new comment rebuilds the adapter's star and comment lists from the
                // bean; otherwise setData is called.
                if (pendingCommentId != -1) {
                    adapter.post = postBean;
                    // A new comment is pending: rebuild both lists of the adapter
                    adapter.hiddenCommentIds.clear();
                    // The old star count is saved before the list is rebuilt.
                    adapter.previousItemCount = adapter.starItems.size();
                    adapter.starItems.clear();
                    adapter.starItems.addAll(adapter.buildStarItems(adapter.post));
                    adapter.topComments.clear();
                    List<FeedComment> adapterComments = adapter.topComments;
                    FeedPostBean adapterPostBean = adapter.post;
                    List<FeedComment> visibleComments = new ArrayList<>();
                    if (adapterPostBean != null) {
                        visibleComments.addAll(adapter.filterHiddenComments(adapterPostBean.topComments));
                    }
                    adapterComments.addAll(visibleComments);
                    adapter.updateUserTagging();
                    // Artists only redraw and scroll to the end.
                    if (UserPrefs.isArtist()) {
                        adapter.notifyDataSetChanged();
                        adapter.activity.scrollToPosition(-1);
                    } else {
                        adapter.refreshAll();
                        // When postComment set the loading flag and the user has no boosts yet,
                        // one boost is sent for the comment at the highlighted position, and the
                        // flag is cleared.
                        if (SysApplication.instance.broadcastHandler.loading) {
                            Comment boostItem = adapter.activity.getMySuperstar();
                            Timber.d("notifyListChangeAndOpenBoostOption - boostItem: " + boostItem);
                            if (boostItem != null && boostItem.superstarCount == 0) {
                                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.highlightedPosition);
                                if (holder instanceof DalbeViaCommentHolder) {
                                    View superStarOptionLayout = ((DalbeViaCommentHolder) holder).superStarOptionLayout;
                                }
                                if (boostItem.superstarCount == 0) {
                                    int position = adapter.highlightedPosition;
                                    BoostManager2.getInstance().sendBoostRequest(boostItem, 1, new StarBoardBoostListenerAlt(adapter, boostItem, position));
                                }
                            }
                            SysApplication.instance.broadcastHandler.loading = false;
                        }
                        adapter.activity.setLoading(false);
                        // Hides the loading dialog left open by postComment and scrolls to the
                        // highlighted comment.
                        adapter.activity.scrollToPosition(adapter.highlightedPosition);
                    }
                } else {
                    adapter.setData(postBean);
                }
            }
        }
        // postState goes back to 0 on every call, so the next bean can build the views.
        SysApplication.instance.broadcastHandler.postState = 0;
    }

    //
    // Boost Popup
    //

    public static void reopenBoostPopup(CommentActivity activity) {
        // Static entry point the boost listeners use to reopen the popup.
        activity.showBoostPopup();
    }

    public static void onBoostApplied(CommentActivity activity) {
        // The display takes the bean's count, then the rank change is chosen. With a stored rank
        // of 3, list position 2 calls notifyRankChange(2, 3), while position 3 or more refreshes
        // everything. A rank of 0 always calls notifyRankChange, and a missing item gives position
        // 0.
        activity.setMyStarCount(activity.postBean.getMe().getBoosted());
        Comment superstar = activity.getMySuperstar();
        int position = superstar.rank;
        int index = activity.postBean.getSuperStarList().indexOf(superstar) + 1;
        if (!(position != 0 && (index >= (position)))) {
            activity.commentAdapter.notifyRankChange(index, position);
        } else {
            activity.commentAdapter.refreshAll();
        }
        activity.setLoading(false);
        // The popup is shown again after every applied boost.
        activity.showBoostPopup();
    }

    public final void showBoostPopup() {
        final View linearLayout = vFooterInput;
        // Opening the popup clears any pending target and highlight.
        if (commentAdapter != null) {
            setPendingCommentTarget(-1, 0, -1);
            commentAdapter.clearHighlight();
        }

        // A popup that is still showing is reused; otherwise a new one is created.
        if (boostPopup == null || !boostPopup.isShowing()) {
            boostPopup = FeedHelper.createBoostOptionPopup(this);
        }
        Comment superstar = getMySuperstar();
        // The rank is computed from the first superstar, the user and the user's count. The first
        // listener is passed only when the rank is positive, and the second only when the level
        // count is positive.
        int rank = FeedHelper.getBoostRank(FeedHelper.getFirstSuperStarOf(false, postBean.getPostId()), UserPrefs.getUserId(), superstar.superstarCount);

        int val = FeedHelper.getBoostLevelCount();
        BoostManager2.getInstance().bindPopupButtons(this, superstar, boostPopup, rank,
            rank <= 0 ? null: new ActionListener() {
                @Override public void onStateChange(int newState) {
                    ToastUtils.makeText(CommentActivity.this, R.string.boost_completed_to_first, Toast.LENGTH_SHORT).show();
                    CommentActivity.onBoostApplied(CommentActivity.this);
                }

                @Override public void onAction(DialogAction action, HashMap<String, Object> dialogData) {
                    int ordinal = action.ordinal();
                    // In this listener and the next, ordinal 3 is tracked and then shows the
                    // loading dialog, as ordinal 7 does. Ordinal 6 hides it. Ordinal 8 hides it
                    // and, with an isNoCredit entry, reopens the popup. Other ordinals are
                    // ignored.
                    if (ordinal != 3) {
                        if (ordinal == 6) {
                            setLoading(false);
                            return;
                        }
                        if (ordinal != 7) {
                            if (ordinal != 8) {
                                return;
                            }
                            if (dialogData != null && dialogData.containsKey("isNoCredit")) {
                                reopenBoostPopup(CommentActivity.this);
                            }
                            setLoading(false);
                            return;
                        }
                    } else {
                        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentInputBoostMenuItemTap", dialogData);
                    }
                    setLoading(true);
                }
            }, val, val > 0 ? new ActionListener() {
                    @Override public void onStateChange(int newState) {
                        ToastUtils.makeText(CommentActivity.this, R.string.boost_completed, Toast.LENGTH_SHORT).show();
                        CommentActivity.onBoostApplied(CommentActivity.this);
                    }

                    @Override public void onAction(DialogAction action, HashMap<String, Object> dialogData) {
                        int ordinal = action.ordinal();
                        if (ordinal != 3) {
                            if (ordinal == 6) {
                                setLoading(false);
                                return;
                            }
                            if (ordinal != 7) {
                                if (ordinal != 8) {
                                    return;
                                }
                                if (dialogData != null && dialogData.containsKey("isNoCredit")) {
                                    reopenBoostPopup(CommentActivity.this);
                                }
                                setLoading(false);
                                return;
                            }
                        } else {
                            SysApplication.instance.analyticsObservable.trackEventWithParams("CommentInputBoostMenuItemTap", dialogData);
                        }
                        setLoading(true);
                    }
            } : null, new ActionListener() {
                @Override public void onStateChange(int newState) {
                    // A change of 1 shows the single-boost toast; any other value formats the
                    // added amount and the currency name into the message.
                    if (newState == 1) {
                        ToastUtils.makeText(CommentActivity.this, R.string.boost_completed_add_one, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(CommentActivity.this, String.format(getString(R.string.boost_completed_add_N), String.valueOf(newState), getString(R.string.CurrencySuperstar)), Toast.LENGTH_SHORT).show();
                    }
                    CommentActivity.onBoostApplied(CommentActivity.this);
                }

                @Override public void onAction(DialogAction action, HashMap<String, Object> dialogData) {
                    int ordinal = action.ordinal();
                    // Works like the listeners above, and also tracks ordinal 2 as a press without
                    // changing the loading dialog.
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal == 6) {
                                setLoading(false);
                                return;
                            }
                            if (ordinal != 7) {
                                if (ordinal != 8) {
                                    return;
                                }
                                if (dialogData != null && dialogData.containsKey("isNoCredit")) {
                                    CommentActivity.reopenBoostPopup(CommentActivity.this);
                                }
                                setLoading(false);
                                return;
                            }
                        } else {
                            SysApplication.instance.analyticsObservable.trackEventWithParams("CommentInputBoostMenuItemTap", dialogData);
                        }
                        setLoading(true);
                    } else {
                        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentInputBoostMenuItemPress", dialogData);
                    }
                }
            });

        // The popup is placed at the footer input's y value minus the popup's height, at x 0.
        boostPopup.showAtLocation(rootViewLayout, Gravity.NO_GRAVITY, 0, getViewY(linearLayout) - getPopupHeight(boostPopup));
    }
}
