/*
 * Shows one post's comment thread, with the post's video above it when the post has one. onCreate
 * reads the post id from the intent and looks the post up in the shared pushHandler cache; if it
 * is not cached, the post is fetched and published through selectFeed. Every publication of the
 * post reaches onDalbeViaUpdated, which sets up the screen on first arrival and otherwise rebuilds
 * the adapter and re-highlights the user's own entry. Comments arrive in pages: loadComments
 * fetches the first page, mergeComments dedupes by id into the post's top comment list and sets
 * the static hasMoreComments flag, and loadMoreComments prepends older pages. createComment sends
 * text or sticker comments, and the boost methods update the user's own record and star counter.
 * The video view is attached on first window focus, can be shrunk to a corner by an animated
 * toggle, and follows orientation changes into fullscreen.
 */
package mobi.quarador.music.standard;

import app.analytics.AttributionSource;
import pub.devrel.easypermissions.EasyPermissions;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import app.api.DalbeViaClient;
import app.api.ServiceFacade;
import app.ui.DalbeViaKeyboardListener;
import app.ui.DalbeViaLayoutListener;
import app.ui.DalbeViaVideoAnimListener;
import app.ui.HeaderActivity;
import app.torbetro.TorbetroKeyboard;
import app.artist.ArtistImages;
import app.events.BoostStateEvent;
import app.events.NotifyItemChangedEvent;
import app.events.ReloadCommentEvent;
import app.events.VideoSizeChangeEvent;
import app.dalbevia.comment.DalbeViaCommentAdapter;
import app.boost.BoostManager;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.cooldown.CoolDownManager;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ScrollTracker;
import app.lorvelix.tagging.MentionUtil;
import app.model.Comment;
import app.model.DalbeViaBean;
import app.video.player.PlaybackManager;
import app.video.player.VideoView2;
import app.upload.DalbeViaViewModel;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaCommentListResponse;
import io.swagger.client.dalbevia.model.DalbeViaContentRequest;
import io.swagger.client.dalbevia.model.DalbeViaPost;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;
import mobi.quarador.music.standard.util.extendobject.CustomLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * Keeps all screen state in public fields, which the adapter reaches through its activity
 * reference and which the keyboard, layout and animation listeners can reach because they are
 * built with this activity. Most methods assume setupViews has already run, because setupViews
 * creates the handler, the adapter and the sticker popup.
 */
public class DalbeViaCommentActivity extends HeaderActivity {

    // views
    @BindView(R.id.root_view)
    public RelativeLayout rootViewLayout;
    @BindView(R.id.root_layout)
    public FrameLayout rootLayout;
    @BindView(R.id.mainCoverLayout)
    public RelativeLayout mainCoverLayout;
    @BindView(R.id.video_layout_root)
    public AspectRatioFrameLayout videoLayout;
    @BindView(R.id.recyclerView)
    public LoadMoreRecyclerView recyclerView;
    @BindView(R.id.edittext_comment)
    public EditText editText;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.btn_send)
    public ImageView sendButton;
    @BindView(R.id.btn_boost)
    public ImageView boostButton;
    @BindView(R.id.iv_zoom)
    public ImageView zoomSwitch;
    @BindView(R.id.tv_my_super_count)
    public TextView myStarCountView;
    @BindView(R.id.torbetro_button)
    public ImageView torbetroButton;
    @BindView(R.id.header)
    public ViewGroup header;
    @BindView(R.id.video_stub)
    public View videoStub;
    @BindView(R.id.vCommentFooter)
    public View vCommentFooter;
    @BindView(R.id.vFooterInput)
    public ConstraintLayout vFooterInput;

    /**
     * Created at field initialisation. Its scrollEnabled flag is switched by BoostStateEvent, and
     * scrollToPosition and the backward-scroll tracker read its visible positions.
     */
    public CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);

    // post
    public long dalbeViaId;

    // data
    public DalbeViaBean dalbeViaPost;
    public DalbeViaCommentAdapter commentAdapter;
    public Comment myComment;
    /**
     * -1 means no pending comment. getPendingComment compares superstar comment ids against this
     * value and returns null when none matches.
     */
    public long pendingCommentId = -1;

    // helpers
    public TorbetroKeyboard torbetroPopup;
    public PopupWindow boostPopup;
    public ProgressDialog loadingDialog;

    // flags
    public boolean suppressScroll = false;
    /**
     * True while the first-page request from loadComments is in flight. While it is set,
     * onListRefresh and loadMoreComments do nothing.
     */
    public boolean isInitialLoading;
    public boolean isLoadingMore;
    /**
     * Number of regular comments taken from the paged responses. The next page request starts at
     * this value plus one, so after 40 comments it asks from 41.
     */
    public int pagedCommentCount;
    /**
     * Static, so every instance of this activity shares it. mergeComments sets it from the size of
     * the last list it merged, and loadMoreComments and the backward-scroll tracker read it.
     */
    public static boolean hasMoreComments;
    /**
     * Set by the list's pull-to-refresh callback. Whichever finishLoading runs next clears it and
     * calls refreshComplete on the list.
     */
    public boolean isRefreshing;

    // video
    public boolean hasVideo;
    /**
     * True while the video is shrunk to a corner. In that state the playback manager is locked and
     * the screen is held in portrait.
     */
    public boolean isSmallVideo;
    /**
     * Starts as the opposite of the zoomVideoToSmall extra. onPause overwrites it with whether the
     * player was playing, and setupVideoPlayback starts or pauses the player according to it.
     */
    public boolean autoPlay;
    public boolean videoPaused;
    public VideoView2 videoView;
    /**
     * Stores the video layout's size from before fullscreen. It stays 0 x 0 until fullscreen is
     * first entered, which is why setFullscreen restores the size only when the stored height is
     * non-zero.
     */
    public FrameLayout.LayoutParams videoLayoutParams;

    /**
     * Runs 3 seconds after scheduleAutoRotate. It keeps portrait while the playback manager
     * reports a portrait video and otherwise lets the sensor rotate the screen.
     */
    public Runnable autoRotateRunnable = () -> setRequestedOrientation(PlaybackManager.getInstance().isPortrait()
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    // navigation
    public boolean zoomVideoToSmall;

    /**
     * Top fan comments keyed by comment id, filled by loadComments. mergeComments uses the cached
     * instance for any id found here, so a comment in both lists is the same object.
     */
    public LongSparseArray<DalbeViaComment> commentCache = new LongSparseArray<>();
    /**
     * Ids already merged into the post's top comment list, used to skip duplicates. A merge with
     * clear set empties it together with the list.
     */
    public Set<Long> commentIds = new HashSet<>();
    /**
     * Makes onWindowFocusChanged attach the video only once. onStop resets it so the video is
     * attached again when the screen returns.
     */
    public boolean videoSetupDone;
    public boolean torbetroPending;
    /**
     * onVideoError increments this on every call and logs only while the old value is below 3, so
     * at most three errors are logged.
     */
    public int errorCount;
    public boolean isFullscreen;
    /**
     * Created in setupViews. scheduleAutoRotate, cancelAutoRotate and onWindowFocusChanged call it
     * without a null check, so they need setupViews to have run.
     */
    public Handler handler;
    public AnimatorSet zoomAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        // The screen starts in portrait. scheduleAutoRotate later lets the sensor rotate it when
        // the video is not portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.notzz_comment_list);
        ButterKnife.bind(this);

        // Flip the send button for right-to-left layouts.
        if (SysApplication.instance.isRtl()) {
            sendButton.setRotation(180);
        }

        bindHeader(R.string.comment, false);

        // A missing extra reads as 0. Any id of 0 or below finishes the activity before observers
        // are registered or views are set up.
        dalbeViaId = getIntent().getLongExtra("dalbeViaId", 0);
        if (dalbeViaId <= 0) {
            Timber.w("dalbeViaId <= 0");
            finish();
            return;
        }
        zoomVideoToSmall = getIntent().getBooleanExtra("zoomVideoToSmall", false);

        // The observers are registered before the lookup so that a post fetched below and
        // published through selectFeed reaches onDalbeViaUpdated. That method sees dalbeViaPost
        // still null and runs the setup steps in its place.
        SysApplication.instance.pushHandler.selectedFeed.observe(this, this::onDalbeViaUpdated);
        // Any change to this set only rebinds the visible rows.
        SysApplication.instance.serviceHandler.hiddenFans.observe(this, this::onCommentsUpdated);

        // A cached post lets setupViews run at once. Otherwise a progress dialog covers the screen
        // until the fetched post comes back through the observer.
        dalbeViaPost = SysApplication.instance.pushHandler.findFeedById(dalbeViaId);
        if (dalbeViaPost == null) {
            Timber.d("SysApplication cache dalbeViaBean == null");
            showProgressDialog(true);
            ServiceFacade.getInstance().getPost(dalbeViaId, new Callback2() {
                @Override
                public void onSuccess(Object result) {
                    // The post is published rather than assigned here; onDalbeViaUpdated picks it
                    // up. A result of any other type goes to onError, which shows a toast and
                    // finishes the activity.
                    if (result instanceof DalbeViaPost) {
                        SysApplication.instance.pushHandler.selectFeed(FeedHelper.parseDalbeViaPost((DalbeViaPost) result));
                        showProgressDialog(false);
                    } else {
                        onError(result);
                    }
                }

                @Override
                public void onError(Object result) {
                    showProgressDialog(false);
                    ToastUtils.makeText(DalbeViaCommentActivity.this, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            setupViews();
        }

        // Opening with zoomVideoToSmall means the video should not start playing by itself.
        autoPlay = !zoomVideoToSmall;
    }

    public void scheduleAutoRotate() {
        // Removing the pending run first means repeated calls restart the 3 second delay instead
        // of queueing several rotations.
        handler.removeCallbacks(autoRotateRunnable);
        handler.postDelayed(autoRotateRunnable, 3000);
    }

    public void cancelAutoRotate() {
        handler.removeCallbacks(autoRotateRunnable);
    }

    public final void setupViews() {

        isFullscreen = false;
        errorCount = 0;
        // A 0 x 0 placeholder marks that no pre-fullscreen size has been saved yet.
        videoLayoutParams = new FrameLayout.LayoutParams(0, 0);
        handler = new Handler();

        videoLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        editText.setTypeface(SysApplication.typeface, Typeface.NORMAL);
        editText.setHint(R.string.comment_hint);
        editText.setOnClickListener(this::onEditTextClick);
        // Shows the send button only when there is text and the sticker button only when the box
        // is empty. It also enforces a line limit on the input.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (s.length() == 0) {
                    sendButton.setVisibility(View.GONE);
                    torbetroButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    torbetroButton.setVisibility(View.GONE);
                }

                int length = ToastUtils.countLines(s);
                // Over 7 lines, a newline that was just typed is removed on its own; any other
                // edit, such as a multi-line paste, loses everything from indexOfLineLimit to the
                // end. Deleting here changes the Editable, so this watcher runs again on the
                // shorter text.
                if (length > 7) {
                    int index = ToastUtils.indexOfLineLimit(s.toString());
                    if (index != -1) {
                        if (s.subSequence(start, start + count).toString().equals(System.getProperty("line.separator"))) {
                            DalbeViaCommentActivity.this.editText.getText().delete(start, start + count);
                        } else {
                            DalbeViaCommentActivity.this.editText.getText().delete(index, s.length());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Intent i = getIntent();
        // A mention is prefilled only when the intent carries both a positive user id and a
        // non-empty name.
        if (i != null) {
            long mentionUserId = i.getLongExtra("mentionUserId", 0);
            String mentionName = i.getStringExtra("mentionName");
            if (mentionUserId > 0 && !TextUtils.isEmpty(mentionName)) {
                MentionUtil.getInstance().addMention(mentionUserId, mentionName, editText, true);
            }
        }

        editText.setOnFocusChangeListener(this::onEditTextFocusChange);

        // A post counts as having video only when its video URL is non-empty. Layout, fullscreen
        // and zoom all depend on this flag.
        hasVideo = !TextUtils.isEmpty(dalbeViaPost.videoUrl);

        // The first page is requested before the adapter is created. Its completion checks
        // commentAdapter for null before scrolling and publishing the post.
        loadComments();

        commentAdapter = new DalbeViaCommentAdapter(DalbeViaCommentActivity.this, dalbeViaPost);
        // The swipe gesture loads older comments. The list's own pull-to-refresh (onListRefresh)
        // reloads from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadMoreComments);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnLayoutChangeListener(this::onRecyclerLayoutChange);
        recyclerView.setOnLoadingListener(this::onListRefresh);
        recyclerView.addOnScrollListener(new ScrollTracker() {

            @Override
            public void onScrolledBackward() {
                // Older comments are fetched when the user scrolls back to within the first 10
                // rows and the last merge reported another page.
                if (hasMoreComments && layoutManager.findFirstVisibleItemPosition() < 10) {
                    loadMoreComments();
                }
            }

            @Override
            public void onScrolledForward() { }
        });

        torbetroPopup = new TorbetroKeyboard(rootLayout, this);
        torbetroPopup.addLayoutListener();
        ArtistImages.companion.loadStickerIcon(this, torbetroButton);
        torbetroButton.setOnClickListener(this::openTorbetroPanel);
        // Only non-artists get the 500-character limit; artists keep the default filters.
        if (!UserPrefs.isArtist()) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(500); //Filter to 500 characters
            editText.setFilters(filterArray);
        }

        sendButton.setOnClickListener(this::onSendClick);
        MentionUtil.getInstance().attachMentionWatcher(this, editText);

        AppUtils.setPaddingDp(sendButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(torbetroButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(boostButton, 200, 10, 20, 10, this);

        if (dalbeViaPost != null) {
            // The counter and the boost button come from the post's own star count for the current
            // user. onDalbeViaUpdated repeats these two steps each time the post is republished.
            updateStarCount(dalbeViaPost.selfSuperstarCount);
            boostButton.setOnClickListener(this::onBoostClick);
        }

        zoomSwitch.setOnClickListener(view -> toggleVideoZoom(true));

        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register - onViewCreated()");
        }
    }

    /**
     * Playback is left to startVideo, which applies the autoplay, user-pause and zoom rules.
     */
    public void onVideoPrepared() {
        Timber.d("videoView onPrepared");
        startVideo();
    }

    /**
     * Setting videoPaused stops startVideo from restarting playback later. After dropping the
     * playback manager's channel subscription, the screen returns to portrait and the 3 second
     * auto-rotate timer starts again.
     */
    public void pauseVideo(){
        videoView.pause();
        videoView.pause(false);
        videoPaused = true;
        PlaybackManager.getInstance().unsubscribePubNubChannel();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PlaybackManager.getInstance().landscape = false;
        scheduleAutoRotate();
    }

    public boolean onVideoError(Exception error) {
        // Post-increment: the comparison uses the old value, so only the first three calls (0, 1
        // and 2) log. Returning false leaves the error to the player's default handling.
        if (errorCount++ < 3) {
            Timber.e("getVideoView - onError");
        }
        return false;
    }

    public void onStickerPopupDismissed() {
        torbetroButton.setImageResource(R.drawable.keyboard_sticker);
    }

    /**
     * The sticker's file name becomes both the comment text and the cooldown key. It is sent as
     * type 4 with "[]" as the content and {"torbetro": name} as metadata.
     */
    public void onStickerSelected(File file) {
        hideKeyboard();
        String message = file.getName();
        if (CoolDownManager.getInstance().checkCoolDown(message, this, editText, torbetroButton, sendButton)) {

            try {
                JSONObject meta = new JSONObject();
                meta.put("torbetro", message);
                createComment(dalbeViaPost.postId, "[]", 4, meta, message);
            } catch (JSONException e) {
                Timber.w("Sent Sticker JSONException");
            }
        }
    }

    /**
     * Handles three states: a popup that is showing is dismissed; one the popup reports as open is
     * shown over the keyboard; otherwise the input is focused, the popup is queued, the soft
     * keyboard is requested and the video is shrunk.
     */
    public void onTorbetroButtonClick(View it) {
        if (torbetroPopup.isShowing()) {
            Timber.d("close torbetro window");
            torbetroPopup.dismiss();
        } else {
            SysApplication.instance.analyticsObservable.trackEvent("FanCommentInputStickerTap");

            if (torbetroPopup.isOpen) {
                Timber.d("open torbetro window");
                torbetroPopup.showKeyboard();
                torbetroButton.setImageResource(R.drawable.keyboard_icon);
            } else {
                Timber.d("popup keyboard and open torbetro window");
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                torbetroPopup.showOrQueue();
                Object service = getSystemService(Context.INPUT_METHOD_SERVICE);
                if (service instanceof InputMethodManager) {
                    ((InputMethodManager) service).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                torbetroButton.setImageResource(R.drawable.keyboard_icon);
                minimizeVideo();
            }
        }
    }

    public void onBoostClick(View view) {
        // A user with no stars boosts directly with one star. Anyone who has boosted before gets
        // the options popup instead.
        boolean isFirstBoost = dalbeViaPost.selfSuperstarCount == 0;
        if (isFirstBoost) {
            doFirstBoost();
        } else {
            showBoostPopup();
        }
    }

    public void onEditTextClick(View it) {
        Timber.d("editTextOnClick");
        minimizeVideo();
    }

    /**
     * Focus can arrive without a click, for example from requestFocus in onTorbetroButtonClick, so
     * both paths shrink the video.
     */
    public void onEditTextFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Timber.d("editTextOnClick");
            minimizeVideo();
        }
    }

    public void onRecyclerLayoutChange(final View v, final int left, final int top, final int right,
            final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // A change in the list's bottom edge, for example when the keyboard opens, pins the list
        // to its last row. suppressScroll turns this off; onWindowFocusChanged clears it 300 ms
        // after focus returns.
        if (bottom != oldBottom && !suppressScroll) {
            Timber.v("scrollMyListViewToPosition: recyclerView.addOnLayoutChangeListener");
            scrollToPosition(-1);
        }
    }

    /**
     * Reloads from the first page unless the initial load is still running. In that case
     * isRefreshing stays true and the running load's finishLoading clears it.
     */
    public void onListRefresh() {
        isRefreshing = true;
        if (!isInitialLoading) {
            if (commentAdapter != null) {
                commentAdapter.expandedPosition = -1;
            }
            updateStarCount(dalbeViaPost.selfSuperstarCount);
            // The post's comment list is emptied before the reload. The reload's merge clears it
            // again together with the id set.
            dalbeViaPost.getTopComments().clear();
            loadComments();
        }
    }

    /**
     * The first tap builds the popup lazily and then replaces this click handler with
     * onTorbetroButtonClick. performClick sends this same first tap through the new handler.
     */
    public void openTorbetroPanel(View view) {
        if (torbetroPopup != null) {
            torbetroPopup.build();
            torbetroPopup.setOnDismissListener(this::onStickerPopupDismissed);
            torbetroPopup.listener = new DalbeViaKeyboardListener(this);
            torbetroPopup.pickListener = this::onStickerSelected;
            torbetroButton.setOnClickListener(this::onTorbetroButtonClick);
            // Touching the text box closes the sticker panel. Returning false lets the box handle
            // the touch as usual.
            editText.setOnTouchListener((v, event) -> {
                if (torbetroPopup != null) {
                    torbetroPopup.dismiss();
                }
                return false;
            });
            torbetroButton.performClick();
        }
    }

    public void onSendClick(View view) {
        String string = editText.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            return;
        }

        hideKeyboard();

        // One replace pass is not enough for longer runs: four newlines become three after the
        // first pass and two after the second. The loop stops once no run of three remains.
        while (string.contains("\n\n\n")) { // Collapse runs of empty lines
            string = string.replace("\n\n\n", "\n\n");
        }
        final long postId = dalbeViaPost.postId;
        // The cooldown check runs on the plain text. composeComment then builds the text with
        // mentions that is sent, and the plain text is kept as the cooldown record stored on
        // success.
        final boolean proceed = CoolDownManager.getInstance()
                .checkCoolDown(string, this, editText, torbetroButton, sendButton);
        final String finalString = MentionUtil.getInstance().composeComment(string).toString();
        if (proceed) {
            createComment(postId, finalString, 0, null, string);
        }

        // The analytics event fires and the box is cleared even when the cooldown blocked the
        // send.
        EventParams params = new EventParams();
        params.setPostId(postId);
        params.setTagCounts(MentionUtil.getInstance().getNumTags());
        SysApplication.instance.analyticsObservable.trackEventWithParams("FanCommentInputSendTap", params);

        editText.setText("");
        MentionUtil.getInstance().clearBeans();
    }

    public void clearHighlight() {
        // The old position is saved first so that row can be rebound in its collapsed state.
        int previousPosition = commentAdapter.expandedPosition;
        commentAdapter.expandedPosition = -1;
        commentAdapter.notifyItemChanged(previousPosition);
    }

    public void onCommentsUpdated(Set data) {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the next older page and prepends it. It returns early when a fetch is already
     * running, when the last merge reported no more pages, or when the known comments already
     * cover commentCount.
     */
    public void loadMoreComments() {

        if (isInitialLoading || isLoadingMore) {
            return; // a fetch is already in progress
        }

        if (!hasMoreComments) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        List<DalbeViaComment> commentList = dalbeViaPost.getTopComments();
        int currentSize = commentList == null ? 0 : commentList.size();
        int totalSize = dalbeViaPost.commentCount;
        // An empty list means the first page has not arrived yet. Reaching commentCount means
        // everything is loaded, for example 24 of 24, so paging stops.
        if (currentSize == 0 || currentSize >= totalSize) {
            hasMoreComments = false;
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        isLoadingMore = true;
        mSwipeRefreshLayout.setRefreshing(true);
        commentList = dalbeViaPost.getTopComments();

        // The next page starts one past the comments the pages brought, so with 40 paged the request
        // begins at 41; the extra 4 beyond 20 lets mergeComments detect whether yet another page
        // exists.
        ServiceFacade.getInstance().getComment(dalbeViaPost.postId, pagedCommentCount + 1,
                20 + 4, new Callback2() {

                    public void onSuccess(Object o) {
                        if (o instanceof DalbeViaCommentListResponse) {
                            DalbeViaCommentListResponse response = (DalbeViaCommentListResponse) o;
                            List<DalbeViaComment> comments = response.getCommentList();
                            if (comments != null && comments.size() > 0) {
                                FeedHelper.maskDeletedMessages(comments);
                                // Only up to 20 of the 24 requested comments count toward the
                                // offset, matching the 20 that mergeComments keeps. A response of
                                // 24 adds 20 and leaves hasMoreComments true.
                                pagedCommentCount += Math.min(comments.size(), 20);
                                List<DalbeViaComment> addList = mergeComments(DalbeViaCommentActivity.this, comments, false);
                                int addSize = addList.size();
                                if (addSize > 0) {
                                    DalbeViaCommentAdapter adapter = DalbeViaCommentActivity.this.commentAdapter;
                                    if (adapter != null) {
                                        int position = 0;
                                        // The adapter filters the merged list once more before the
                                        // rows are inserted at the top as older comments.
                                        addList = adapter.filterNewComments(addList);
                                        addSize = addList.size();
                                        if (addSize > 0) {
                                            adapter.comments.addAll(position, addList);
                                            // Inserting above the highlighted row moves it down.
                                            // With the highlight on 5 and 3 rows inserted, it
                                            // becomes 8.
                                            if (adapter.expandedPosition > 0) {
                                                adapter.expandedPosition += addSize;
                                            }
                                            adapter.notifyItemRangeInserted(position, addSize);
                                            // Rebinds every row from the insertion point to the
                                            // end so rows depending on their position redraw.
                                            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                                        }
                                        Timber.d("position: " + position + ", addSize: " + addSize);
                                    }
                                }
                            }
                        }

                        finishLoading(true);
                    }

                    public void onError(Object o) {
                        finishLoading(false);
                    }

                    // Runs on success and on error, so the spinner, the pull-to-refresh state and
                    // isLoadingMore are always reset.
                    private void finishLoading(boolean success) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        if (isRefreshing) {
                            isRefreshing = false;
                            recyclerView.refreshComplete();
                        }
                        isLoadingMore = false;
                    }
                });
    }

    /**
     * Appends up to 20 comments from commentList to the post's top comments and returns only those
     * newly added. More than 20 entries means another page exists. With clear set, the list and
     * the id set are emptied first. A null list returns empty and leaves hasMoreComments
     * unchanged. Example: 24 items, 3 already known, gives 17 added and hasMoreComments true.
     */
    public static List<DalbeViaComment> mergeComments(DalbeViaCommentActivity activity, List<DalbeViaComment> commentList, boolean clear) {
        List<DalbeViaComment> addList = new ArrayList<>();
        List<DalbeViaComment> current = activity.dalbeViaPost.getTopComments();

        if (commentList != null) {
            int count = commentList.size();
            if (count > 20) {

                hasMoreComments = true;
                count = 20;

            } else {
                hasMoreComments = false;
            }

            if (clear) {
                current.clear();
                activity.commentIds.clear();
            }

            for (int i = 0; i < count; i++) {
                DalbeViaComment item = commentList.get(i);
                long commentId = item.getCommentId();
                // Duplicates are skipped by id, so the same comment in both the regular list and
                // the fan list is added once.
                if (!activity.commentIds.contains(commentId)) {
                    activity.commentIds.add(commentId);

                    int index = activity.commentCache.indexOfKey(commentId);
                    if (index >= 0) {
                        item = activity.commentCache.valueAt(index);
                        current.add(item);
                        addList.add(item);
                    } else {
                        // A comment with no cached top-fan copy is registered with rank 21. The
                        // comment itself, not the returned record, goes into the list.
                        activity.getOrCreateCommentRecord(item, 21);
                        current.add(item);
                        addList.add(item);
                    }
                }
            }
        }
        return addList;
    }

    public final void minimizeVideo() {

        Timber.d("minimizeVideo - isSmallVideo: " + isSmallVideo);
        // Only shrinks. Repeated calls from the click and focus handlers never expand the video
        // back.
        if (!isSmallVideo) {
            toggleVideoZoom(false);
        }
    }

    @Override
    public void onBackPressed() {
        RelativeLayout tagContainer = (RelativeLayout) findViewById(R.id.tagging_layout);
        if (tagContainer.isShown()) {
            tagContainer.setVisibility(View.GONE);
        } else if (hasVideo && isFullscreen) {
            setFullscreen(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            PlaybackManager.getInstance().landscape = false;
            scheduleAutoRotate();
        } else if (commentAdapter != null && commentAdapter.expandedPosition != -1) {
            Timber.v("scrollMyListViewToPosition: onBackPressed");
            // Scrolls back to the highlighted row first and collapses it 200 ms later. A handler
            // is created here if setupViews never ran.
            scrollToPosition(commentAdapter.expandedPosition);
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(this::clearHighlight, 200);
        } else {
            // Before leaving, the shared view model's upload state and current feed id are reset.
            // The post is then fetched again and republished for other observers, carrying over
            // the display fields this screen computed.
            DalbeViaViewModel viewModel = SysApplication.instance.pushHandler;
            viewModel.uploadState = 0;
            viewModel.currentFeedId = 0L;
            // Refresh the cached post, keeping the local display state.
            ErrorIgnoringCallback callback = new ErrorIgnoringCallback() {
                public void onSuccess(Object result) {
                    if (result instanceof DalbeViaPost) {
                        DalbeViaBean bean = FeedHelper.parseDalbeViaPost((DalbeViaPost) result);
                        if (bean != null && dalbeViaPost != null) {
                            bean.nextStartPosition = dalbeViaPost.nextStartPosition;
                            bean.superFanOnly = dalbeViaPost.superFanOnly;
                            bean.hasSuperStar = dalbeViaPost.hasSuperStar;
                            bean.displayTitle = dalbeViaPost.displayTitle;
                            bean.badgeText = dalbeViaPost.badgeText;
                            bean.levelText = dalbeViaPost.levelText;
                            bean.hintText = dalbeViaPost.hintText;
                        }
                        SysApplication.instance.pushHandler.selectFeed(bean);
                    }
                }
            };
            ServiceFacade.getInstance().getPost(dalbeViaId, callback);
            hideKeyboard();
            if (hasVideo) {
                // The custom slide-out is set only for video posts, before super.onBackPressed
                // finishes the activity.
                overridePendingTransition(0, R.anim.slide_out_right);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Fullscreen is recomputed on each change. Landscape gives fullscreen only for a
        // non-portrait video that is not shrunk; portrait always leaves it.
        isFullscreen = false;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!PlaybackManager.getInstance().isPortrait() && !isSmallVideo) {
                isFullscreen = true;
                setFullscreen(true);
            }
        } else {
            setFullscreen(false);
        }
        // A shrunk video keeps the screen in portrait whatever the new orientation is.
        if (isSmallVideo) {
            cancelAutoRotate();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {

        // Popups and the dialog are dismissed before the window goes away, and the fields are
        // nulled so late callbacks see no popup.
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

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister - onDestroyView()");
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyItemChangedEvent event) {
        Timber.v("[EventBus] Receive DalbeViaDataChangedEvent");

        // Only the event type whose ordinal is 3 is handled. The changed comment is looked up in
        // both the regular rows and the superstar rows.
        if (event.type.ordinal() == 3) {
            DalbeViaCommentAdapter adapter = commentAdapter;
            if (adapter != null) {
                long commentId = event.commentId;
                if (commentId > 0) {
                    int size = adapter.comments.size();
                    for (int i = 0; i < size; i++) {
                        if (adapter.comments.get(i).getCommentId() == commentId) {
                            // Adapter positions here are one past the comment index. With 5
                            // comments, comment 0 is row 1, and superstar 0 is row 5 + 0 + 2 = 7.
                            adapter.notifyItemChanged(i + 1);
                            break;
                        }
                    }

                    size = adapter.superBeans.size();
                    for (int i = 0; i < size; i++) {
                        if (adapter.superBeans.get(i).commentId == commentId) {
                            adapter.notifyItemChanged(adapter.comments.size() + i + 2);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {

        // hasVideo is recomputed because the post may have changed since setup. autoPlay remembers
        // whether the player was running so setupVideoPlayback can resume it.
        hasVideo = dalbeViaPost != null && !TextUtils.isEmpty(dalbeViaPost.videoUrl);
        if (hasVideo && PlaybackManager.getInstance() != null) {
            VideoView player = PlaybackManager.getInstance().videoView;
            if (player != null) {
                autoPlay = player.isPlaying();
                player.pause(false);
            }
            PlaybackManager.getInstance().showControlBar(false);
            PlaybackManager.getInstance().reset();
            PlaybackManager.getInstance().abandonAudioFocus(DalbeViaCommentActivity.this);
        }

        // The pending mention lookup is cancelled and the playback manager's channel is left on
        // every pause, video or not.
        MentionUtil.getInstance().cancelQuery();
        if (PlaybackManager.getInstance() != null) {
            PlaybackManager.getInstance().unsubscribePubNubChannel();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions so callbacks registered with it on this activity
        // are called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        Timber.d("onResume()");
        super.onResume();

        // Returns while the post is still loading; onDalbeViaUpdated calls onResume again once it
        // arrives.
        if (dalbeViaPost == null) {
            return;
        }

        Intent intent = getIntent();

        AttributionSource source = AttributionSource.organic;
        // The source extra is read once and then removed, so later resumes are reported as
        // organic. Values other than the two known ones also count as organic.
        if (intent != null && intent.hasExtra("source")) {
            String referurLink = intent.getStringExtra("source");
            if ("deeplink".equals(referurLink)) {
                source = AttributionSource.deeplink;
            } else if ("activity".equals(referurLink)) {
                source = AttributionSource.activity;
            }
            intent.removeExtra("source");
        }

        EventParams params = new EventParams();
        params.setPostId(dalbeViaId);
        params.setSource(source.toString());
        SysApplication.instance.analyticsObservable.trackEventWithParams("FanCommentPV", params);

        // Builds a popup that was deferred while the activity was not resumed.
        if (torbetroPending && torbetroPopup != null) {
            torbetroPending = false;
            torbetroPopup.build();
        }

        updateLayoutForVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Resetting these makes the next window focus attach the video again and stops the
        // intent's zoom-to-small request from applying a second time.
        videoSetupDone = false;
        zoomVideoToSmall = false;

        PlaybackManager.getInstance().setNeedToRequestAudio(false);

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Scroll pinning comes back 300 ms after focus returns, once layout changes from the focus
        // change have passed.
        if (suppressScroll && hasFocus) {
            handler.postDelayed(() -> suppressScroll = false, 300);
        }

        // Attaches the video once per start. Without video, the video area is hidden.
        if (hasFocus && !videoSetupDone && dalbeViaPost != null) {
            videoSetupDone = true;
            hasVideo = !TextUtils.isEmpty(dalbeViaPost.videoUrl);
            if (hasVideo) {

                Timber.d("setVideoViewAndPlay");

                PlaybackManager.getInstance().channelName = dalbeViaPost.liveChannel;
                // The playback manager's existing view is reused when it has one. Otherwise a view
                // is made for this post and loaded, and deviceTag records the URL so
                // setupVideoPlayback reloads only when the URL changes.
                videoView = PlaybackManager.getInstance().videoView;
                if (videoView == null) {
                    videoView = PlaybackManager.getInstance().getVideoView(dalbeViaId);
                    videoView.setVideoURI(Uri.parse(dalbeViaPost.videoUrl));
                    PlaybackManager.getInstance().deviceTag = dalbeViaPost.videoUrl;
                }

                // The player stays paused until setupVideoPlayback or startVideo decides to play.
                videoView.pause(false);

                Timber.d("addVideoView");
                ViewGroup parent = (ViewGroup) videoView.getParent();
                // A View can have only one parent, so it is removed from another container before
                // it is added here.
                if (parent == null || parent != videoLayout) {
                    if (parent != null) {
                        parent.removeView(videoView);
                    }
                    videoLayout.addView(videoView);
                }

                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new DalbeViaLayoutListener(this));

                if (PlaybackManager.getInstance() != null) {
                    // The playback manager is pointed at this activity. A portrait video stays in
                    // portrait, and the auto-rotate timer starts either way.
                    PlaybackManager.getInstance().activity = this;
                    if (PlaybackManager.getInstance().isPortrait()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    scheduleAutoRotate();
                }
            } else {
                videoLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setPendingCommentId(long commentId) {
        pendingCommentId = commentId;
    }

    /**
     * The superstar record of the comment set by setPendingCommentId, or null when that comment is
     * not among the post's superstars.
     */
    public Comment getPendingComment() {
        for (Comment star : dalbeViaPost.getSuperStarList()) {
            if (star.commentId == pendingCommentId) {
                return star;
            }
        }
        return null;
    }

    /**
     * Keeps at most one dialog and creates none while finishing. Hiding dismisses and drops the
     * dialog only if it is showing.
     */
    public void showProgressDialog(boolean show) {
        if (show) {
            if (loadingDialog == null && !isFinishing()) {
                loadingDialog = new ProgressDialog(this);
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

    public final void updateLayoutForVideo() {

        // With video, the header gives way to the video. The stub and the zoom switch show only
        // while the video is full size.
        header.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        videoStub.setVisibility(hasVideo && !isSmallVideo ? View.VISIBLE : View.GONE);
        zoomSwitch.setVisibility(hasVideo && !isSmallVideo ? View.VISIBLE : View.GONE);

        PlaybackManager.getInstance().locked = isSmallVideo;
        if (isSmallVideo) {
            cancelAutoRotate();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (commentAdapter != null) {
            commentAdapter.refreshUserTagging();
        }

        // Video posts take audio focus and show the control bar but start muted; startVideo
        // unmutes when it plays. Without video, the playback manager pauses.
        if (hasVideo) {
            PlaybackManager management = PlaybackManager.getInstance();
            if (management != null) {
                management.requestAudioFocus();
                management.showControlBar(true);
                management.setMuted(true);
            }
        } else {
            PlaybackManager.getInstance().pauseVideo();
        }
    }

    /**
     * Collapses any highlighted comment, reuses a popup that is already showing or creates a new
     * one, and binds three boost listeners before showing it above the input footer.
     */
    public final void showBoostPopup() {

        int previousPosition = -1;
        DalbeViaCommentAdapter adapter = this.commentAdapter;
        if (adapter != null) {
            previousPosition = adapter.expandedPosition;
            adapter.expandedPosition = -1;
            adapter.notifyItemChanged(previousPosition);
        }

        if (boostPopup == null || !boostPopup.isShowing()) {
            boostPopup = FeedHelper.createBoostOptionPopup(this);
        }

        Comment firstSuperFan = FeedHelper.getFirstSuperStar(dalbeViaPost);
        // A rank or next-level count of 0 or below leaves the matching listener null. The shield
        // listener is always bound.
        int myRank = FeedHelper.getBoostRank(firstSuperFan, UserPrefs.getUserId(), dalbeViaPost.selfSuperstarCount);
        int myNextLevelRank = FeedHelper.getBoostLevelCount();

        // onStateChange runs onBoostCompleted, which also reopens this popup. Ordinal 3 logs a tap
        // and shows the progress dialog, 7 shows it, 6 hides it, and 8 hides it and reopens the
        // popup when args contains "isNoCredit".
        ActionListener boostCallback = myRank <= 0 ? null : new ActionListener() {
            @Override
            public void onStateChange(int state) {
                onBoostCompleted(DalbeViaCommentActivity.this);
            }

            @Override
            public void onAction(DialogAction action, HashMap<String, Object> args) {
                switch (action.ordinal()) {
                    case 3:

                        SysApplication.instance.analyticsObservable.trackEventWithParams(
                                "FanCommentInputBoostMenuItemTap", args);
                        showProgressDialog(true);

                        break;
                    case 7:
                        showProgressDialog(true);
                        break;
                    case 6:
                        showProgressDialog(false);
                        break;
                    case 8:
                        if (args != null) {
                            if (args.containsKey("isNoCredit")) {
                                reshowBoostPopup(DalbeViaCommentActivity.this);
                            }
                        }
                        showProgressDialog(false);
                        break;
                }
            }
        };

        ActionListener upBoostListener = myNextLevelRank <= 0 ? null : new ActionListener() {
            @Override
            public void onStateChange(int state) {
                onBoostCompleted(DalbeViaCommentActivity.this);
            }

            @Override
            public void onAction(DialogAction action, HashMap<String, Object> args) {
                switch (action.ordinal()) {
                    case 3:

                        SysApplication.instance.analyticsObservable.trackEventWithParams(
                                "FanCommentInputBoostMenuItemTap", args);
                        showProgressDialog(true);

                        break;
                    case 7:
                        showProgressDialog(true);
                        break;
                    case 6:
                        showProgressDialog(false);
                        break;
                    case 8:
                        if (args != null && args.containsKey("isNoCredit")) {
                            reshowBoostPopup(DalbeViaCommentActivity.this);
                        }
                        showProgressDialog(false);
                        break;
                }
            }
        };

        // Same action handling as the other two listeners, plus a press event logged for the
        // action whose ordinal is 2.
        ActionListener shieldBoostListener = new ActionListener() {
            @Override
            public void onStateChange(int state) {
                onBoostCompleted(DalbeViaCommentActivity.this);
            }

            @Override
            public void onAction(DialogAction action, HashMap<String, Object> args) {
                switch (action.ordinal()) {
                    case 2: {

                        SysApplication.instance.analyticsObservable.trackEventWithParams(
                                "FanCommentInputBoostMenuItemPress", args);
                        break;
                    }
                    case 3: {

                        SysApplication.instance.analyticsObservable.trackEventWithParams(
                                "FanCommentInputBoostMenuItemTap", args);
                        showProgressDialog(true);
                        break;
                    }
                    case 7:
                        showProgressDialog(true);
                        break;
                    case 6:
                        showProgressDialog(false);
                        break;
                    case 8:
                        if (args != null && args.containsKey("isNoCredit")) {
                            reshowBoostPopup(DalbeViaCommentActivity.this);
                        }
                        showProgressDialog(false);
                        break;
                }
            }
        };
        BoostManager.getInstance().bindPopupButtons(
                this, getOrCreateMyRecord(), boostPopup,
                myRank, boostCallback,
                myNextLevelRank, upBoostListener, shieldBoostListener);

        // The popup's bottom edge sits on the footer input's top. With the footer at y 1800 and a
        // 600-pixel popup, it is shown at y 1200.
        int popupHeight = getPopupHeight(boostPopup);
        boostPopup.showAtLocation(rootViewLayout, Gravity.NO_GRAVITY,
                0, getViewY(vFooterInput) - popupHeight);
    }

    /**
     * Runs after pending layout. Any position outside the list, including -1, means the last row;
     * with 10 rows, -1 scrolls to 9.
     */
    public void scrollToPosition(int position) {
        if (recyclerView != null && commentAdapter != null) {
            recyclerView.post(() -> {
                int lastPos = commentAdapter.getItemCount() - 1;
                int scrollPos = position >= 0 && position <= lastPos ? position : lastPos;
                recyclerView.scrollToPosition(scrollPos);
                recyclerView.postDelayed(() -> {
                    // When no row is fully visible 100 ms later, the list is scrolled by the
                    // distance between the bottom of the row's boost option layout and the
                    // footer's top. That brings the options just above the input.
                    int firstPos = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (firstPos == -1) {
                        View itemView = layoutManager.findViewByPosition(position);
                        if (itemView == null || vCommentFooter == null) {
                            return;
                        }
                        View optionLayout = itemView.findViewById(R.id.vBoostOptionLayout);
                        if (optionLayout == null) {
                            return;
                        }

                        int[] locationOnScreen = new int[2];
                        optionLayout.getLocationInWindow(locationOnScreen);

                        int[] footer = new int[2];
                        vCommentFooter.getLocationInWindow(footer);

                        int diff = locationOnScreen[1] + optionLayout.getHeight() - footer[1];
                        recyclerView.scrollBy(0, diff);
                    }
                }, 100);
            });
        }
    }

    /**
     * Sends a comment of the given type and, on a complete response, prepends it to the post and
     * republishes the post. Nothing is sent without connectivity or for a non-positive post id.
     * notification is the text stored by the cooldown manager after success.
     */
    public final void createComment(
            long postId, String message, int type,
            JSONObject metaData, String notification) {

        if (!SysApplication.instance.checkInternet(true)) {
            return;
        }

        if (postId > 0) {

            showProgressDialog(true);

            ServiceFacade service = ServiceFacade.getInstance();
            Callback2 callback = new Callback2() {
                public void onSuccess(Object data) {
                    Timber.d("onSuccess()");

                    if (data instanceof DalbeViaComment) {
                        DalbeViaComment newComment = (DalbeViaComment) data;
                        // A response missing its post id, user, content or meta is dropped; only
                        // the dialog is dismissed.
                        if (newComment.getPostId() == 0 || newComment.getUser() == null
                                || newComment.getContent() == null
                                || newComment.getMeta() == null) {
                            showProgressDialog(false);
                            return;
                        }

                        dalbeViaPost.getTopComments().add(0, newComment);
                        // The new count is stored only while it stays positive, so an overflowing
                        // count keeps its old value.
                        int commentCount = dalbeViaPost.commentCount + 1;
                        if (commentCount > 0) {
                            dalbeViaPost.commentCount = commentCount;
                        }
                        dalbeViaPost.engagementCount++;

                        boolean isArtist = false;
                        DalbeViaUser user = newComment.getUser();
                        if (user != null) {
                            isArtist = user.getIsArtist();
                        }

                        // Only non-artist comments update the user's own record and lastFeedId,
                        // which drives the highlight in onDalbeViaUpdated.
                        if (!isArtist) {
                            Comment comment = getOrCreateMyRecord();
                            comment.setCommentId(newComment.getCommentId());
                            comment.setDalbeViaComment(newComment);
                        }

                        CoolDownManager.getInstance().storeMessage(notification);
                        if (!isArtist) {
                            DalbeViaViewModel viewModel = SysApplication.instance.pushHandler;
                            viewModel.lastFeedId = newComment.getCommentId();
                        }

                        // Publishing the post triggers onDalbeViaUpdated, which rebuilds the list
                        // and scrolls to the new comment.
                        SysApplication.instance.pushHandler.selectFeed(dalbeViaPost);
                    }
                    showProgressDialog(false);
                }

                public void onError(Object error) {
                    showProgressDialog(false);
                }
            };

            DalbeViaContentRequest request = new DalbeViaContentRequest().article(message).type(type)
                    .metadata(metaData == null ? null : metaData.toString());
            DalbeViaClient client = service.getFeedService();
            Timber.d("createComment - postId: " + postId + ", contentRequest: " + request);
            // The client receives the callback together with a deferred call that performs the
            // request.
            client.create(callback, () -> client.createComment(postId, request));
        }
    }

    /**
     * Updates for other posts or null are ignored. On first arrival it replays the setup that
     * onCreate skipped. Later arrivals refresh the layout and star counter, then either rebuild
     * and highlight (when lastFeedId is set) or reload the adapter, and finally set up playback.
     */
    public final void onDalbeViaUpdated(DalbeViaBean bean) {
        if (bean != null && bean.postId == dalbeViaId) {
            if (dalbeViaPost == null) {
                dalbeViaPost = bean;
                setupViews();
                onResume();
                onWindowFocusChanged(true);
            } else {
                dalbeViaPost = bean;
                DalbeViaViewModel viewModel = SysApplication.instance.pushHandler;
                long lastFeedId = viewModel.lastFeedId;

                updateLayoutForVideo();

                if (dalbeViaPost != null) {
                    updateStarCount(dalbeViaPost.selfSuperstarCount);
                    boostButton.setOnClickListener(this::onBoostClick);
                }

                DalbeViaCommentAdapter adapter = commentAdapter;
                if (adapter != null) {
                    // A non-zero lastFeedId means the user just commented. The adapter's superstar
                    // and comment lists are rebuilt from its post, and the user's entry is
                    // highlighted.
                    if (lastFeedId != 0) {
                        adapter.commentIds.clear();
                        adapter.previousSuperCount = adapter.superBeans.size();
                        adapter.superBeans.clear();
                        adapter.superBeans.addAll(adapter.buildSuperList(adapter.post));
                        adapter.comments.clear();
                        List<DalbeViaComment> comments = adapter.comments;
                        DalbeViaBean adapterBean = adapter.post;
                        List<DalbeViaComment> newComments = new ArrayList<>();
                        if (adapterBean != null) {
                            newComments.addAll(adapter.filterNewComments(adapterBean.getTopComments()));
                        }
                        comments.addAll(newComments);
                        adapter.refreshUserTagging();
                        // Starts as the row of the last comment, because comment i sits at row i +
                        // 1.
                        int position = adapter.comments.size();
                        if (UserPrefs.isArtist()) {
                            adapter.notifyDataSetChanged();
                            adapter.activity.scrollToPosition(-1);
                            adapter.activity.showProgressDialog(false);
                        } else {
                            adapter.expandedPosition = -1;
                            // Point at the own super fan entry unless the new comment is the last one.
                            if (position <= 0 || lastFeedId != adapter.comments.get(position - 1).getCommentId()) {
                                int superCount = adapter.superBeans.size();
                                int superPosition = -1;
                                for (int i = 0; i < superCount; i++) {
                                    if (adapter.superBeans.get(i).userId == UserPrefs.getUserId()) {
                                        superPosition = position + (adapter.hasSuperHeader ? 1 : 0) + i + 1;
                                        break;
                                    }
                                }
                                position = superPosition;
                            }
                            adapter.expandedPosition = position;
                            adapter.notifyDataSetChanged();
                            Comment myRecord = adapter.activity.getOrCreateMyRecord();
                            if (myRecord != null) {
                                // The holder may not exist yet; both layouts then stay null for
                                // the calls below.
                                RecyclerView.ViewHolder viewHolder = adapter.recyclerView.findViewHolderForAdapterPosition(position);
                                View optionLayout = null;
                                View commentLayout;
                                if (viewHolder instanceof DalbeViaCommentHolder) {
                                    DalbeViaCommentHolder holder = (DalbeViaCommentHolder) viewHolder;
                                    optionLayout = holder.superStarOptionLayout;
                                    commentLayout = holder.commentLayout;
                                } else {
                                    commentLayout = null;
                                }
                                // With no stars, the adapter starts a first boost and lastFeedId
                                // stays set. Otherwise the options open and lastFeedId is cleared,
                                // so later publishes take the reloadData path.
                                if (myRecord.superstarCount == 0) {
                                    adapter.doFirstBoost2(myRecord, position);
                                } else {
                                    adapter.showSuperOptions(optionLayout, commentLayout, myRecord);
                                    SysApplication.instance.pushHandler.lastFeedId = 0L;
                                }
                            }
                            adapter.activity.showProgressDialog(false);
                            adapter.activity.scrollToPosition(position);
                        }
                    } else {
                        adapter.reloadData();
                    }
                }
            }
            setupVideoPlayback();
        }
    }

    public void updateStarCount(int count) {
        myStarCountView.setText(FeedHelper.formatCount(count, false));
        // The button shows as selected once the user has given at least one star.
        boostButton.setSelected(count > 0);
    }

    /**
     * Switches the video area between its saved size and the whole window. The stub copies the
     * video's size so the list below keeps the right offset. The header stays hidden either way,
     * and the surface is refreshed afterwards.
     */
    public void setFullscreen(boolean fullscreen) {
        if (!hasVideo) {
            return;
        }

        isFullscreen = fullscreen;
        ViewGroup.LayoutParams vParams = videoLayout.getLayoutParams();
        if (isFullscreen) {
            PlaybackManager.getInstance().setFullscreenIconState(true);
            // The current size is saved before it is replaced with MATCH_PARENT so leaving
            // fullscreen can put it back.
            videoLayoutParams.width = vParams.width;
            videoLayoutParams.height = vParams.height;
            vParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            zoomSwitch.setVisibility(View.GONE);
            vFooterInput.setVisibility(View.GONE);
        } else {
            PlaybackManager.getInstance().setFullscreenIconState(false);
            if (videoLayoutParams.height != 0) {
                vParams.width = videoLayoutParams.width;
                vParams.height = videoLayoutParams.height;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            zoomSwitch.setVisibility(isSmallVideo ? View.GONE : View.VISIBLE);
            vFooterInput.setVisibility(View.VISIBLE);
        }

        videoLayout.setLayoutParams(vParams);
        ViewGroup.LayoutParams sParams = videoStub.getLayoutParams();
        sParams.width = vParams.width;
        sParams.height = vParams.height;
        videoStub.setLayoutParams(sParams);
        header.setVisibility(View.GONE);
        mainCoverLayout.invalidate();

        PlaybackManager playbackManager = PlaybackManager.getInstance();
        playbackManager.videoSurface.refresh();
    }

    /**
     * Acts only after onWindowFocusChanged has attached the player. The URI is reloaded only when
     * the post's URL differs from the one recorded in deviceTag.
     */
    public final void setupVideoPlayback() {

        String videoUrl = dalbeViaPost.videoUrl;
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        if (videoView != null && videoSetupDone) {
            videoPaused = false;
            String deviceTag = PlaybackManager.getInstance().deviceTag;
            if (deviceTag == null || videoUrl == null || !deviceTag.equals(videoUrl)) {
                videoView.setVideoURI(Uri.parse(videoUrl));
                PlaybackManager.getInstance().deviceTag = videoUrl;
            }

            // Portrait videos are cropped to fill the area.
            if (PlaybackManager.getInstance().isPortrait()) {
                videoView.setScaleType(ScaleType.CENTER_CROP);
            }

            setFullscreen(false);
            startVideo();

            // An intent request to open shrunk is applied here. Otherwise the container is sized
            // to the video.
            if (zoomVideoToSmall && !isSmallVideo) {
                minimizeVideo();
            } else {
                PlaybackManager.getInstance().resizeContainer(PlaybackManager.getInstance().videoView);
            }
            PlaybackManager.getInstance().setControlBarVisible(!isSmallVideo);

            // autoPlay decides the final state, so a video that was paused when the screen was
            // left stays paused.
            if (autoPlay) {
                videoView.start();
            } else {
                videoView.pause(false);
            }
        }
    }

    public final void startVideo() {
        Timber.d("startVideo");
        // Plays only when the app-wide setting allows it and the user has not paused. A screen
        // opened shrunk keeps the bar hidden and does not start playback, but still subscribes to
        // the channel.
        if (SysApplication.playVideoOnStart && !videoPaused) {
            PlaybackManager.getInstance().setControlBarVisible(!zoomVideoToSmall);
            if (!zoomVideoToSmall) {
                videoView.start();
                PlaybackManager.getInstance().setMuted(false);
            }
            PlaybackManager.getInstance().subscribePubNubChannel();
        }
    }

    /**
     * Animates the video between full size and a corner thumbnail over 300 ms and keeps the zoom
     * switch, the control bar, the playback lock and rotation in step with the new state.
     */
    public final void toggleVideoZoom(boolean trackTap) {
        if (!hasVideo) {
            return;
        }


        boolean toSmall = !isSmallVideo;

        // Only user taps are tracked. ReloadCommentEvent also passes true.
        if (trackTap) {
            long postId = dalbeViaId;
            Timber.d("doZoomToggleTracking - toSmall: " + toSmall + ", postId: " + postId);
            EventParams params = new EventParams();
            params.setPostId(postId);
            params.setProperty("to", toSmall ? "small" : "original");
            SysApplication.instance.analyticsObservable.trackEventWithParams("FanCommentVideoToggleTap", params);
        }

        PlaybackManager mgr = PlaybackManager.getInstance();
        if (mgr != null) {
            int w = videoLayout.getWidth();
            // The pivot is the top-right corner, or the top-left in right-to-left layouts, so
            // scaling to 0.4 keeps that corner fixed. A 1080-pixel-wide video shrinks to 432
            // pixels.
            float pivotX = SysApplication.instance.isRtl() ? 0 : w;
            float pivotY = 0;
            videoLayout.setPivotX(pivotX);
            videoLayout.setPivotY(pivotY);

            float startX, endX, startY, endY, startScale, endScale;
            if (toSmall) {
                isSmallVideo = true;
                startX = 0;
                endX = -10;
                startY = 0;
                endY = 10;
                startScale = 1;
                endScale = 0.4f;
                zoomSwitch.setVisibility(View.GONE);
                mgr.locked = true;
                mgr.setControlBarVisible(false);
                cancelAutoRotate();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                isSmallVideo = false;
                startX = -10;
                endX = 0;
                startY = 10;
                endY = 0;
                startScale = 0.4f;
                endScale = 1;
                zoomSwitch.setVisibility(View.VISIBLE);
                mgr.locked = false;
                mgr.setControlBarVisible(true);
                scheduleAutoRotate();
            }

            zoomAnimator = new AnimatorSet();
            zoomAnimator.play(ObjectAnimator.ofFloat(videoLayout, View.X, startX, endX))
                    .with(ObjectAnimator.ofFloat(videoLayout, View.Y, startY, endY))
                    .with(ObjectAnimator.ofFloat(videoLayout, View.SCALE_X, startScale, endScale))
                    .with(ObjectAnimator.ofFloat(videoLayout, View.SCALE_Y, startScale, endScale));

            zoomAnimator.setDuration(300);
            zoomAnimator.setInterpolator(new DecelerateInterpolator());
            zoomAnimator.addListener(new DalbeViaVideoAnimListener(this, toSmall));
            zoomAnimator.start();
            // The stub is hidden right away when shrinking so the list can use the freed space.
            if (toSmall) {
                videoStub.setVisibility(View.GONE);
            }
            zoomSwitch.setVisibility(toSmall ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Gives one star from the user's own record. The counter shows 1 as soon as the state changes.
     * A no-credit result opens the options popup only when one was created before.
     */
    public final void doFirstBoost() {
        Timber.v("doFirstBoost()");
        Comment firstBeat = getOrCreateMyRecord();
        BoostManager.getInstance().callBoostApi(
                firstBeat, 1, new ActionListener() {
                    @Override
                    public void onStateChange(int state) {
                        updateStarCount(1);
                        onBoostCompleted(DalbeViaCommentActivity.this);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> args) {
                        switch (action.ordinal()) {
                            case 7:
                                showProgressDialog(true);
                                break;
                            case 6:
                                showProgressDialog(false);
                                break;
                            case 8:
                                if (args != null) {
                                    if (args.containsKey("isNoCredit")) {
                                        if (boostPopup != null) {
                                            showBoostPopup();
                                        }
                                    }
                                }
                                showProgressDialog(false);
                                break;
                        }
                    }
                });
    }

    /**
     * newRank is the user's index in the superstar list plus one, so 0 when absent. A first rank,
     * or a better one such as 5 to 3, is passed to the adapter as a rank change; anything else
     * rebinds the whole list. Afterwards the boost popup is opened again.
     */
    public static void onBoostCompleted(DalbeViaCommentActivity activity) {
        activity.updateStarCount(activity.dalbeViaPost.selfSuperstarCount);

        Comment myRecord = activity.getOrCreateMyRecord();
        int originalRank = myRecord.rank;
        int newRank = activity.dalbeViaPost.getSuperStarList().indexOf(myRecord) + 1;
        Timber.d("originalRank: " + originalRank + ", newRank: " + newRank);

        if (originalRank == 0 || newRank < originalRank) {
            activity.commentAdapter.notifySuperRankChanged(newRank, originalRank);
        } else {
            activity.commentAdapter.notifyDataSetChanged();
        }

        activity.showProgressDialog(false);
        ToastUtils.makeText(activity, activity.getResources().getText(R.string.boost_completed),
                Toast.LENGTH_SHORT).show();

        reshowBoostPopup(activity);
    }

    public static void reshowBoostPopup(DalbeViaCommentActivity activity) {
        activity.showBoostPopup();
    }

    /**
     * Returns the cached record for the comment's author, creating it with the given rank if
     * missing. An existing record takes the comment's details only when the comment is newer, and
     * its star count only grows. Requires the comment to carry a user.
     */
    public final Comment getOrCreateCommentRecord(
            DalbeViaComment comment, int rank) {
        // check if user already has a record for this feed
        final long postId = comment.getPostId();
        long commentId = comment.getCommentId();
        DalbeViaUser user = comment.getUser();
        long userId = user.getMemberAppProfileId();
        int superstarCount = user.getSuperstarCount();

        SysApplication instance = SysApplication.instance;
        Comment commentRecord = instance.getFeedItem(1, postId, userId);
        if (commentRecord == null) {
            commentRecord = new Comment();
            commentRecord.postId = postId;
            commentRecord.userId = userId;
            commentRecord.setCommentId(commentId);
            commentRecord.setDalbeViaComment(comment);
            commentRecord.displayName = user.getDisplayName();
            commentRecord.portraitUrl = user.getUserIcon();
            commentRecord.superFan = user.getIsSuperfan();
            commentRecord.superstarCount = superstarCount;
            commentRecord.rank = rank;
            instance.putFeedItem(1, dalbeViaPost.postId, userId, commentRecord);
        } else {
            if (commentRecord.dalbeViaComment == null || commentRecord.dalbeViaComment.getCreateTime() < comment.getCreateTime()) {
                commentRecord.setCommentId(commentId);
                commentRecord.setDalbeViaComment(comment);
                commentRecord.displayName = user.getDisplayName();
                commentRecord.portraitUrl = user.getUserIcon();
                commentRecord.superFan = user.getIsSuperfan();
            }
            if (superstarCount > commentRecord.superstarCount) {
                commentRecord.superstarCount = superstarCount;
            }
        }

        // The author's record becomes the user's own record, and the post's self star count is
        // raised to at least the user's count.
        if (user.getMemberAppProfileId() == UserPrefs.getUserId()) {
            myComment = commentRecord;
            if (superstarCount > dalbeViaPost.selfSuperstarCount) {
                dalbeViaPost.selfSuperstarCount = superstarCount;
            }
        }

        return commentRecord;
    }

    /**
     * Finds the user's record in this field first, then in the application cache, and otherwise
     * creates and stores one. After this call the record and the post hold the same, larger star
     * count; if the record was higher, the counter is updated too, so 3 on the post and 5 on the
     * record become 5 everywhere.
     */
    public Comment getOrCreateMyRecord() {
        long postId = dalbeViaPost.postId;
        if (myComment == null) {
            myComment = SysApplication.instance.getFeedItem(
                    1, postId, UserPrefs.getUserId());
        }

        if (myComment == null) {
            myComment = new Comment();
            myComment.postId = dalbeViaPost.postId;
            myComment.userId = UserPrefs.getUserId();
            myComment.superstarCount = dalbeViaPost.selfSuperstarCount;
            myComment.init();
            SysApplication.instance.putFeedItem(1,
                    postId, UserPrefs.getUserId(), myComment);
        } else {
            int totalStars = dalbeViaPost.selfSuperstarCount;
            int myStars = myComment.superstarCount;
            if (myStars < totalStars) {
                myComment.superstarCount = totalStars;
            } else if (myStars > totalStars) {
                dalbeViaPost.selfSuperstarCount = myStars;
                updateStarCount(myStars);
            }
        }
        return myComment;
    }

    public final void hideKeyboard() {
        // Without a focused view there is no window token to close the keyboard with, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            Object service = getSystemService(Context.INPUT_METHOD_SERVICE);
            if (service instanceof InputMethodManager) {
                InputMethodManager imm = (InputMethodManager) service;
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Fetches the first page, rebuilds the superstar list and the comment list, and then publishes
     * the post. The spinner is skipped during pull-to-refresh, which shows its own indicator.
     */
    public final void loadComments() {

        isInitialLoading = true;
        if (!isRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Callback2 callback = new Callback2() {
            public void onSuccess(Object o) {
                if (o instanceof DalbeViaCommentListResponse) {
                    DalbeViaCommentListResponse response = (DalbeViaCommentListResponse) o;
                    FeedHelper.maskDeletedMessages(response.getTopFanComments());
                    FeedHelper.maskDeletedMessages(response.getCommentList());
                    FeedHelper.maskDeletedMessages(response.getTopFanComments());

                    List<DalbeViaComment> topFanComments = response.getTopFanComments();
                    // The feed cache for this post is emptied before the superstar records are
                    // rebuilt from the response.
                    SysApplication.instance.getFeedCache(1, dalbeViaPost.postId).clear();

                    if (topFanComments != null) {
                        List<Comment> superStarList = dalbeViaPost.getSuperStarList();
                        if (superStarList == null) {
                            superStarList = dalbeViaPost.superStarList = new ArrayList<>();
                        }
                        superStarList.clear();
                        commentCache.clear();
                        int numFans = topFanComments.size();
                        // Superstars are ranked from 1 in response order. Each is also cached by
                        // comment id for mergeComments.
                        for (int i = 1; i <= numFans; i++) {
                            DalbeViaComment comment = topFanComments.get(i - 1);
                            superStarList.add(getOrCreateCommentRecord(comment, i));
                            commentCache.put(comment.getCommentId(), comment);
                        }
                    }

                    // Merge regular comments.
                    pagedCommentCount = mergeComments(DalbeViaCommentActivity.this, response.getCommentList(), true).size();
                    // The second merge would set hasMoreComments from the fan list's length, so
                    // the regular page's value is saved and restored. A page of 24 gives true,
                    // which three fan comments would otherwise reset to false.
                    boolean pageHasMore = hasMoreComments;

                    // Merge super fan comments; the page alone tells whether more comments remain.
                    mergeComments(DalbeViaCommentActivity.this, response.getTopFanComments(), false);
                    hasMoreComments = pageHasMore;
                }
                finishLoading(true);
            }

            public void onError(Object o) {
                finishLoading(false);
            }

            private void finishLoading(boolean success) {
                mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                if (isRefreshing) {
                    isRefreshing = false;
                    recyclerView.refreshComplete();
                }

                // On failure only the loading flag is cleared; nothing is scrolled or published.
                if (!success) {
                    isInitialLoading = false;
                    return;
                }

                if (commentAdapter != null) {
                    Timber.v("scrollMyListViewToPosition: initData");
                    scrollToPosition(-1);
                    // Publishing the post again lets observers, including onDalbeViaUpdated here,
                    // rebuild the adapter from the merged comments.
                    SysApplication.instance.pushHandler.selectFeed(dalbeViaPost);
                }
                // Cleared last, after publishing, so onListRefresh and loadMoreComments stay
                // blocked until the rebuilt list is in place.
                isInitialLoading = false;
            }
        };

        // Pages start at 1. Asking for 24 rather than 20 lets mergeComments see whether another
        // page exists.
        ServiceFacade.getInstance().getComment(dalbeViaPost.postId,1, 20 + 4, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadCommentEvent event) {
        // Treated the same as a tap on the zoom switch.
        toggleVideoZoom(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoSizeChangeEvent event) {
        if (videoStub != null) {
            ViewGroup.LayoutParams params = videoStub.getLayoutParams();
            // The stub follows the video's new height so the list stays just below the video.
            params.height = event.height;
            videoStub.setLayoutParams(params);
            String type = "VideoSizeChangeEvent";
            Timber.d(type + " - height: " + params.height);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoostStateEvent event) {
        Timber.v("[EventBus] Receive ScrollEnableEvent, enable = " + event.enabled);
        // The custom layout manager blocks list scrolling while the event reports it disabled.
        layoutManager.scrollEnabled = event.enabled;
    }
}
