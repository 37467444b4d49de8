/*
 * Shows the replies under one feed comment and lets the user post text or sticker replies and
 * boost the post. Startup finds the comment in the cached post or fetches it, then initViews wires
 * the input, list and boost controls and loadInitData fetches the first page of replies. Older
 * pages are prepended by loadMoreData, and the user's own accepted replies are appended by
 * sendReplyToServer2. The replies list, the replyIds set, replyOffset and the loading flags are
 * shared by these paths. They keep the list, the paging position and the in-flight state
 * consistent. On pause, the updated comment is written back into the cached post, and on back the
 * activity reports boost or reply changes to its caller.
 */
package mobi.quarador.music.standard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.refresh.LoadMoreRecyclerView;

import quarador.android.a826urvashirautela.R;

import app.api.Callback2;
import app.api.FeedClient;
import app.api.ServiceFacade;
import app.config.ConfigManager;
import app.feed.CommentReplyTask;
import app.feed.CommentType;
import app.ui.CommentReplyBoostCallback;
import app.ui.CommentReplyKeyboardListener;
import app.ui.HeaderActivity;
import app.dalbevia.comment.ReplyAdapter;
import app.torbetro.TorbetroKeyboard;
import app.events.BoostStateEvent;
import app.events.StarCountChangeEvent;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ScrollTracker;
import app.cooldown.CoolDownManager;
import app.lorvelix.tagging.MentionUtil;
import app.artist.ArtistImages;
import app.model.Comment;
import app.model.FeedPostBean;
import app.common.util.AppUtils;

import timber.log.Timber;

import app.analytics.AttributionSource;
import app.analytics.Direction;
import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.CustomLinearLayoutManager;
import mobi.quarador.music.standard.util.lorvelix.usertagging.UserTaggingLocal;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetCommentResponse;
import io.swagger.client.feed.model.FeedGetRepliesResponse;
import io.swagger.client.feed.model.FeedReply;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The reply list shown here is the replies field itself, handed to ReplyAdapter, so every change
 * to replies must be followed by an adapter notify.
 */
public class CommentReplyActivity extends HeaderActivity {
    @BindView(R.id.sendButton)
    public ImageView sendButton;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_widget)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public LoadMoreRecyclerView recyclerView;
    @BindView(R.id.edit_layout)
    public LinearLayout commentEditLayout;
    @BindView(R.id.root_layout)
    public FrameLayout rootLayout;
    @BindView(R.id.main_cover_layout)
    public RelativeLayout mainCoverLayout;
    @BindView(R.id.ivMyStar)
    public ImageView ivMyStar;
    @BindView(R.id.torbetro_btn)
    public ImageView torbetroButton;
    @BindView(R.id.vFooterInput)
    public ConstraintLayout vFooterInput;
    /**
     * The parent comment, from the post cache or the network; its reply count is kept in step with
     * the loaded replies and pushed back into the post in onPause.
     */
    public FeedComment comment;
    public TorbetroKeyboard torbetroPopup;
    public ProgressDialog loadingDialog;
    /**
     * Set after any boost from this screen; onBackPressed turns it into the isBoostChange result
     * extra, which takes precedence over isReplyChange.
     */
    public boolean isBoostChanged;
    /**
     * Set when one of the user's replies is accepted by the server; reported to the caller only
     * when no boost change happened.
     */
    public boolean isReplyChanged;
    public PopupWindow boostPopup;
    @BindView(R.id.tvMyStar)
    public TextView tvMyStar;
    public CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
    public ReplyAdapter adapter;


    /**
     * Both ids come from the launching intent; a commentId of 0 or less makes onCreate finish at
     * once.
     */
    public long postId;
    public long commentId;

    /**
     * True while an older-page request from loadMoreData is in flight, so a second scroll or swipe
     * does not start a duplicate request.
     */
    public boolean isLoadMoreConnecting;
    /**
     * True while loadInitData's first-page request runs; loadMoreData and onLoadMore both back off
     * while it is set.
     */
    public boolean isInitRunning;
    /**
     * Marks a reload started from the list's loading listener, so the full-screen progress bar is
     * skipped and the list's own refresh is completed instead.
     */
    public boolean isRefreshing;

    public FeedPostBean post = null;
    public List<FeedReply> replies = new ArrayList<>();
    /**
     * Ids of every reply already in replies, used by loadMoreData to drop duplicates when server
     * pages shift between requests.
     */
    public Set<Long> replyIds = new HashSet<>();
    public Handler handler;
    /**
     * Static, so its value is shared by every instance of this activity; it is cleared before each
     * first-page load and recomputed from the result.
     */
    public static boolean hasMoreReplies;
    /**
     * Server offset of the next older page; set to 20 after the first page and advanced by 20 on
     * every older-page response.
     */
    public int replyOffset;
    /**
     * Cached boost record of the current user for this post, kept in the application's feed-item
     * cache under the key (0, postId, userId).
     */
    public Comment boostData;

    /**
     * Each back press undoes one layer before leaving: first the tagging overlay, then a
     * highlighted reply, and only then the keyboard and the activity itself.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void onBackPressed() {
        Timber.i("onBackPressed()");
        RelativeLayout taggingLayout = findViewById(R.id.tagging_layout);
        if (taggingLayout.isShown()) {
            taggingLayout.setVisibility(View.GONE);
            return;
        }
        // A highlighted reply consumes this back press: the list scrolls to it and the highlight
        // is cleared 200 ms later, so a second press is needed to leave.
        if (adapter != null && adapter.selectedPosition != -1) {
            scrollToPositionDelayed(adapter.selectedPosition);
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(this::resetHighlight, 200);
            return;
        }

        hideKeyboard();

        // Only one extra is attached; when both flags are set, only isBoostChange reaches the
        // caller.
        if (isBoostChanged) {
            setResult(Activity.RESULT_OK, getIntent().putExtra("isBoostChange", isBoostChanged));
        } else if (isReplyChanged) {
            setResult(Activity.RESULT_OK, getIntent().putExtra("isReplyChange", isReplyChanged));
        }

        finish();

    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * the focused view.
     */
    public final void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            Object service = getSystemService(INPUT_METHOD_SERVICE);
            if (service instanceof InputMethodManager) {
                InputMethodManager inputMethodManager = (InputMethodManager) service;
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The comment id is checked before anything else, while the post id is only needed when the
     * comment is not in the cache and must be fetched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.i("onCreate()");
        SysApplication.getInstance().initDefaultConfig();
        setContentView(R.layout.notzz_comment_list);
        ButterKnife.bind(this);
        if (SysApplication.getInstance().isRtl()) {
            sendButton.setRotation(180);
        }
        bindHeader(R.string.HeaderReply, false);
        findViewById(R.id.comment_video_layout).setVisibility(View.GONE);
        findViewById(R.id.video_stub).setVisibility(View.GONE);
        findViewById(R.id.zoom_switch).setVisibility(View.GONE);

        // The registration guard avoids a second registration, which EventBus rejects, if this
        // runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        postId = intent.getLongExtra("postId", 0);
        commentId = intent.getLongExtra("commentId", 0);
        // Keeps post current while the activity lives; onPostCacheUpdated ignores updates for any
        // other post id.
        SysApplication.getInstance().broadcastHandler.selectedPost.observe(this, this::onPostCacheUpdated);
        SysApplication.getInstance().serviceHandler.hiddenFans.observe(this, this::refreshAdapter);

        // May be null when the post is not cached; getCachedComment then finds nothing and the
        // comment is fetched by id.
        post = SysApplication.getInstance().broadcastHandler.findPostById(postId);

        if (commentId <= 0) {
            Timber.w("postId: " + postId + ", commentId: " + commentId);
            finish();
            return;
        }

        comment = getCachedComment();
        if (comment == null) {
            if (postId <= 0) {
                Timber.w("postId: " + postId + ", commentId: " + commentId);
                finish();
                return;
            }
            Timber.d("SysApplication cache dalbeViaComment == null");
            showLoading(true);
            ServiceFacade facade = ServiceFacade.getInstance();
            // Copied into final locals so the request lambda captures the ids as they were when
            // the request was made.
            final long requestPostId = postId;
            final long requestCommentId = commentId;
            Callback2 callback = new Callback2() {
                @Override
                public void onSuccess(Object result) {
                    // A response of another type, or one whose data is null, is handled like an
                    // error: a toast, then finish.
                    comment = result instanceof FeedGetCommentResponse
                            ? ((FeedGetCommentResponse) result).getData() : null;
                    if (comment == null) {
                        onError(null);
                    } else {
                        showLoading(false);
                        initViews();
                    }
                }

                @Override
                public void onError(Object e) {
                    showLoading(false);
                    ToastUtils.makeText(CommentReplyActivity.this, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    finish();
                }
            };
            FeedClient client = facade.getCommentService();
            Timber.d("getComment - postId: " + requestPostId + ", commentId: " + requestCommentId);
            // The client's create call receives both the callback and a supplier for the actual
            // getComment request.
            client.create(callback, () -> client.getComment(requestPostId, requestCommentId));
        } else {
            initViews();
        }
        SysApplication.getInstance().initDefaultConfig();
    }

    /**
     * Reloads the newest page of replies from offset 0 and replaces the whole list. It is used at
     * startup and by the list's loading listener.
     */
    public final void loadInitData() {
        Timber.d("loadInitData - initRunning: " + isInitRunning);
        isInitRunning = true;

        // During a pull-driven reload the list shows its own refresh indicator, so the central
        // progress bar stays hidden.
        if (!isRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
        replyOffset = 0;
        SysApplication.getInstance().initDefaultConfig();
        ServiceFacade.getInstance().getReplies(postId, commentId, replyOffset, 20, new Callback2() {
            @Override
            public void onSuccess(Object result) {
                SysApplication.getInstance().initDefaultConfig();
                // The next older page starts at 20 whatever the size of this page, matching the
                // page size passed in the request.
                replyOffset = 20;
                progressBar.setVisibility(View.GONE);
                if (isRefreshing) {
                    isRefreshing = false;
                    recyclerView.refreshComplete();
                }
                List<FeedReply> replyList = result instanceof FeedGetRepliesResponse
                        ? ((FeedGetRepliesResponse) result).getData() : null;
                if (replyList == null) {
                    isInitRunning = false;
                    return;
                }
                FeedHelper.maskDeletedMessages(replyList);
                // The reply count is reconciled with the page. For example, a cached count of 30
                // with 20 fetched leaves more to load, and a cached count of 18 with 20 fetched
                // raises the count to 20 and stops paging.
                int retrievedCount = replyList.size();
                int cachedReplyCount = comment.getReplyCount();
                if (retrievedCount > cachedReplyCount) {
                    comment.setReplyCount(retrievedCount);
                    hasMoreReplies = false;
                } else {
                    hasMoreReplies = cachedReplyCount > retrievedCount;
                }
                // Both the list and the id set are rebuilt together so replyIds always matches
                // replies.
                replies.clear();
                replyIds.clear();
                for (FeedReply feedReply : replyList) {
                    replyIds.add(feedReply.getReplyId());
                    // Each reply is inserted at index 0, so the list ends in the reverse of the
                    // order the server returned. Older pages are later prepended the same way, and
                    // new own replies are appended at the end.
                    replies.add(0, feedReply);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // Passing replies.size() scrolls to the end of the list; scrollToPosition
                    // clamps any position past the adapter's last index.
                    scrollToPositionDelayed(replies.size());
                }
                isInitRunning = false;
                // Feeds the loaded replies into the local tagging data.
                UserTaggingLocal.INSTANCE.appendData(replies);
            }

            @Override
            public void onError(Object e) {
                // The running and refreshing flags are cleared on error too; otherwise
                // loadMoreData and onLoadMore would stay blocked.
                SysApplication.getInstance().initDefaultConfig();
                progressBar.setVisibility(View.GONE);
                if (isRefreshing) {
                    isRefreshing = false;
                    recyclerView.refreshComplete();
                }
                isInitRunning = false;
                if (e instanceof ApiException) {
                    AppUtils.showApiException(CommentReplyActivity.this, (ApiException) e);
                }
            }
        });
    }

    /**
     * Sets up the input, list, sticker panel and star control once the comment is known; it is
     * reached both from the cached path and from the fetch callback.
     */
    public final void initViews() {
        if (comment == null) {
            finish();
        }
        // Cleared before the first page arrives so that scroll and swipe cannot page older replies
        // until loadInitData has computed the real value.
        hasMoreReplies = false;
        loadInitData();

        editText.setTypeface(SysApplication.typeface, Typeface.NORMAL);
        editText.setHint(R.string.HeaderReply);
        editText.setOnClickListener(this::onEditTextClick);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.i("onTextChanged: " + s + "-" + start + "-" + before + "-" + count);
                // The send button is shown only while the text has non-blank content; otherwise
                // the sticker button takes its place.
                updateSendButton(CommentReplyActivity.this, s.toString().trim().length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Intent intent = getIntent();
        long mentionUserId = 0;
        String mentionName = null;
        if (intent != null) {
            mentionUserId = intent.getLongExtra("mentionUserId", 0);
            mentionName = intent.getStringExtra("mentionName");
        }
        Timber.d("addMention - mentionUserId: " + mentionUserId + ", mentionName: " + mentionName);

        // An explicit mention from the intent wins when it names another user and has a name.
        // Otherwise the comment's author is pre-mentioned, unless the author is the current user.
        if (mentionUserId > 0 && mentionUserId != UserPrefs.getUserId() && !TextUtils.isEmpty(mentionName)) {
            MentionUtil.getInstance().addMention(mentionUserId, mentionName, editText, true);
            setSendButtonVisibility(true);
        } else {
            FeedStarUser authorBean = comment.getAuthor();
            if (authorBean != null) {
                long authorId = authorBean.getUserId();
                if (authorId != UserPrefs.getUserId()) {
                    String artistName;
                    // An artist author who is not an artist member is mentioned by the app-wide
                    // artist name instead of their display name. That name comes from remote
                    // config in the official app and from a string resource otherwise.
                    if (authorBean.getArtist() && !authorBean.getArtistMember()) {
                        if (SysApplication.getInstance().isOfficialApp) {
                            artistName = ConfigManager.legacyConfig.getArtistName();
                        } else {
                            artistName = getString(R.string.artistName);
                        }
                    } else {
                        artistName = authorBean.getDisplayName();
                    }
                    MentionUtil.getInstance().addMention(authorId, artistName, editText, true);
                    setSendButtonVisibility(true);
                }
            }
        }

        adapter = new ReplyAdapter(this, comment, replies);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A change of the list's bottom edge, as when the keyboard opens, scrolls back to the last
        // item; -1 is clamped to the last position by scrollToPosition.
        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom != oldBottom) {
                scrollToPositionDelayed(-1);
            }
        });
        // The list's loading listener reloads the first page through onLoadMore, while the
        // swipe-refresh gesture below pages older replies.
        recyclerView.setOnLoadingListener(this::onLoadMore);
        recyclerView.addOnScrollListener(new ScrollTracker() {
            @Override
            public void onScrolledBackward() {
                SysApplication.getInstance().analyticsObservable.trackEventWithParams(
                        "ReplySwipe", direction(Direction.down));
                // Scrolling backward near the top, with the first visible item before index 10,
                // prefetches older replies if the server has more.
                if (hasMoreReplies && layoutManager.findFirstVisibleItemPosition() < 10) {
                    loadMoreData();
                }
            }

            @Override
            public void onScrolledForward() {
                SysApplication.getInstance().analyticsObservable.trackEventWithParams(
                        "ReplySwipe", direction(Direction.up));
            }

            private EventParams direction(Direction opt) {
                EventParams p = new EventParams();
                p.setPostId(postId);
                p.setCommentId(commentId);
                p.setOptionDirection(opt);
                return p;
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(this::loadMoreData);

        torbetroPopup = new TorbetroKeyboard(rootLayout, CommentReplyActivity.this);
        torbetroPopup.addLayoutListener();

        ArtistImages.companion.loadStickerIcon(this, torbetroButton);
        torbetroButton.setOnClickListener(this::showTorbetroPanel);
        MentionUtil.getInstance().attachMentionWatcher(this, editText);
        // Non-artist users are limited to 500 characters per reply; artists have no length filter
        // set here.
        if (!UserPrefs.isArtist()) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(500);
            editText.setFilters(filters);
        }
        sendButton.setOnClickListener(this::onSendClick);
        AppUtils.setPaddingDp(sendButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(torbetroButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(ivMyStar, 200, 10, 20, 10, this);
        // The star count comes from the cached boost record, else from the post's own boost count,
        // else from the server through CommentReplyBoostCallback.
        if (boostData == null) {
            boostData = SysApplication.getInstance().getFeedItem(0, postId, UserPrefs.getUserId());
        }
        if (boostData != null) {
            bindStar(boostData.superstarCount);
        } else if (post != null) {
            bindStar(post.getMe() != null ? post.getMe().getBoosted() : 0);
        } else {
            ServiceFacade.getInstance().getMeBoosts(postId, new CommentReplyBoostCallback(this));
        }
    }

    /**
     * Toggles between the sticker panel and the keyboard and updates the button icon. It becomes
     * the button's click handler once showTorbetroPanel has built the panel.
     */
    public void onTorbetroButtonClick(View v) {
        if (torbetroPopup.isShowing()) {
            torbetroPopup.dismiss();
        } else {
            SysApplication.getInstance().analyticsObservable.trackEvent("ReplyInputStickerTap");
            if (torbetroPopup.isOpen) {
                torbetroPopup.showKeyboard();
                torbetroButton.setImageResource(R.drawable.keyboard_icon);
            } else {
                // Focus the input and show the soft keyboard along with the torbetro panel.
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                torbetroPopup.showOrQueue();
                Object service = getSystemService(INPUT_METHOD_SERVICE);
                if (service instanceof InputMethodManager) {
                    InputMethodManager inputMethodManager = (InputMethodManager) service;
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                torbetroButton.setImageResource(R.drawable.keyboard_icon);
            }
        }
    }

    /**
     * The boosted count is captured in the click listener, so the listener must be rebound
     * whenever the first-boost decision should change; updateStarView alone only redraws the
     * count.
     */
    public final void bindStar(int boosted) {
        updateStarView(boosted);
        ivMyStar.setOnClickListener(v -> onStarClick(boosted, v));
    }

    public void onStarClick(int boosted, View v) {
        // A count of zero means a first boost, sent directly as one boost; any other count opens
        // the boost menu.
        boolean firstBoost = boosted == 0;
        EventParams params = new EventParams();
        params.setPostId(postId);
        params.setFree(firstBoost);
        SysApplication.getInstance().analyticsObservable.trackEventWithParams("ReplyInputBoostTap", params);
        if (firstBoost) {
            boostFirst();
        } else {
            showBoostMenu();
        }
    }

    /**
     * Static forms of bindStar, showBoostMenu and setSendButtonVisibility that take the activity
     * as a parameter.
     */
    public static void bindStarBoost(CommentReplyActivity act, int boosted) {
        act.updateStarView(boosted);
        act.ivMyStar.setOnClickListener(v -> act.onStarClick(boosted, v));
    }

    public static void openBoostPopup(CommentReplyActivity act) {
        act.showBoostMenu();
    }

    public static void updateSendButton(CommentReplyActivity act, boolean hasTextInput) {
        act.setSendButtonVisibility(hasTextInput);
    }

    /**
     * Sends a single boost using the cached or newly built boost record. On success the star is
     * rebound with a count of 1, so the next tap opens the menu instead of boosting again.
     */
    public final void boostFirst() {
        Timber.i("doFirstBoost()");
        BoostManager2.getInstance().sendBoostRequest(getBoostData(), 1, new ActionListener() {
            @Override
            public void onStateChange(int boosted) {
                bindStarBoost(CommentReplyActivity.this, 1);
                isBoostChanged = true;
                showLoading(false);
                showBoostMenu();
            }

            @Override
            public void onAction(DialogAction dialogAction, HashMap<String, Object> hmap) {
                // Actions are matched by enum ordinal: ordinal 7 shows the loading dialog, ordinal
                // 6 hides it, and ordinal 8 hides it and reopens the menu when the map carries
                // isNoCredit and a menu popup already exists.
                switch (dialogAction.ordinal()) {
                    case 6:
                        showLoading(false);
                        break;
                    case 7:
                        showLoading(true);
                        break;
                    case 8:
                        if (hmap != null && hmap.containsKey("isNoCredit") && boostPopup != null) {
                            showBoostMenu();
                        }
                        showLoading(false);
                        break;
                }
            }
        });
    }

    public void onEditTextClick(View v) {
        EventParams params = new EventParams();
        params.setPostId(postId);
        params.setCommentId(commentId);
        SysApplication.getInstance().analyticsObservable.trackEventWithParams("ReplyInputTap", params);
    }

    /**
     * Reloads from the first page rather than paging; a request already running is left alone, but
     * isRefreshing is still set so that request completes the list's refresh.
     */
    public void onLoadMore() {
        isRefreshing = true;
        if (!isInitRunning) {
            hasMoreReplies = false;
            loadInitData();
        }
    }

    /**
     * Builds the sticker panel on its first use and then rewires the sticker button to
     * onTorbetroButtonClick. The performClick at the end opens the panel in the same tap.
     */
    public void showTorbetroPanel(View view) {
        if (torbetroPopup != null) {
            torbetroPopup.build();
            torbetroPopup.setOnDismissListener(() -> ArtistImages.companion.loadStickerIcon(this, torbetroButton));
            torbetroPopup.listener = new CommentReplyKeyboardListener(this);
            // A picked sticker is sent under its file name as a Torbetro reply with no composed
            // content, after the same cool-down check as text messages.
            torbetroPopup.pickListener = stickerFile -> {
                hideKeyboard();
                final String filepath = stickerFile.getName();
                boolean notBusy = CoolDownManager.getInstance().checkCoolDown(filepath,
                        CommentReplyActivity.this, editText, torbetroButton, sendButton);
                if (notBusy) {
                    FeedStarUser commentAthor = comment.getAuthor();
                    // A missing author becomes user id 0, which sendReplyToServer2 still accepts
                    // since only negative ids are rejected.
                    sendReplyToServer2(postId, commentId,
                            commentAthor != null ? commentAthor.getUserId() : 0,
                            filepath, CommentType.Torbetro, null);
                }
            };
            torbetroButton.setOnClickListener(this::onTorbetroButtonClick);
            // Returning false lets the edit text still handle the touch after the panel is
            // dismissed, so the cursor and keyboard behave normally.
            editText.setOnTouchListener((view1, motionEvent) -> {
                if (torbetroPopup != null) {
                    torbetroPopup.dismiss();
                }
                return false;
            });
            torbetroButton.performClick();
        }
    }

    /**
     * The text is sent only when the cool-down check passes, but the input and mention state are
     * cleared after any non-blank send attempt.
     */
    public void onSendClick(View view) {
        String filepath = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(filepath)) {
            hideKeyboard();
            // Collapses runs of blank lines to one blank line. For example, four newlines become
            // three on the first pass, since replace works left to right without overlap, and two
            // on the second.
            while (filepath.contains("\n\n\n")) {
                filepath = filepath.replace("\n\n\n", "\n\n");
            }
            boolean notBusy = CoolDownManager.getInstance().checkCoolDown(filepath,
                    CommentReplyActivity.this, editText, torbetroButton, sendButton);
            // The composed form with mentions goes to the task as content, while the cleaned plain
            // text is the message used for validation and cool-down storage.
            String msg = MentionUtil.getInstance().composeComment(filepath).toString();

            if (notBusy) {
                FeedStarUser commentAthor = comment.getAuthor();
                sendReplyToServer2(postId, commentId,
                        commentAthor != null ? commentAthor.getUserId() : 0,
                        filepath, CommentType.Message, msg);
            }

            EventParams params = new EventParams();
            params.setPostId(postId);
            params.setCommentId(commentId);
            // The tag count is read before clearBeans below, which would otherwise reset it to the
            // count after clearing.
            params.setTagCounts(MentionUtil.getInstance().getNumTags());
            SysApplication.getInstance().analyticsObservable.trackEventWithParams("ReplyInputSendTap", params);

            editText.setText("");
            MentionUtil.getInstance().clearBeans();
        }
    }

    /**
     * Clears the adapter's highlight and redraws only the row that was highlighted.
     */
    public void resetHighlight() {
        int position = adapter.selectedPosition;
        adapter.selectedPosition = -1;
        adapter.notifyItemChanged(position);
    }

    /**
     * Posting to the list's queue runs the scroll after the pending layout, so the adapter count
     * it uses includes just-notified items.
     */
    public void scrollToPositionDelayed(int position) {
        if (adapter != null) {
            recyclerView.post(() -> scrollToPosition(position));
        }
    }

    public void scrollToPosition(int position) {
        final int lastPosition = adapter.getItemCount() - 1;
        // Any negative or too-large position means the last item. With an adapter of 8 items, both
        // -1 and 20 scroll to index 7.
        if (position < 0 || position > lastPosition) {
            position = lastPosition;
        }
        recyclerView.scrollToPosition(position);
    }

    /**
     * Fetches the next older page and prepends it. It is a no-op while a request is in flight, and
     * it only stops the swipe indicator while the first page is loading or when no more replies
     * are expected.
     */
    public void loadMoreData() {
        Timber.d("loadMoreData - initRunning: " + isInitRunning + ", isLoadMoreConnecting: " + isLoadMoreConnecting);
        if (isLoadMoreConnecting) {

        } else if (isInitRunning || !hasMoreReplies) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // A guard against requesting past the known total. For example, 40 loaded replies with
            // a count of 40 stops paging without a request.
            if (replies.size() >= comment.getReplyCount()) {
                hasMoreReplies = false;
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            isLoadMoreConnecting = true;
            mSwipeRefreshLayout.setRefreshing(true);

            ServiceFacade.getInstance().getReplies(postId, commentId, replyOffset, 20, new Callback2() {

                @Override
                public void onSuccess(Object result) {
                    // The offset advances even when the response has no usable list, so the next
                    // attempt asks for the following page.
                    replyOffset += 20;
                    List<FeedReply> replyList = result instanceof FeedGetRepliesResponse
                            ? ((FeedGetRepliesResponse) result).getData() : null;
                    if (replyList == null) {
                        stopLoading();
                        return;
                    }
                    FeedHelper.maskDeletedMessages(replyList);
                    int insertedCount = 0;
                    for (FeedReply feedReply : replyList) {
                        long replyId = feedReply.getReplyId();
                        if (replyIds.contains(replyId)) {
                            continue;
                        }
                        replyIds.add(feedReply.getReplyId());
                        replies.add(0, feedReply);
                        insertedCount++;
                    }

                    // A non-empty page made only of known replies triggers an immediate request
                    // for the next page. For example, offset 20 with all 20 duplicates moves to 40
                    // and loads again, while an empty page ends the chain.
                    if (insertedCount == 0 && replyList.size() > 0) {
                        isLoadMoreConnecting = false;
                        loadMoreData();
                        return;
                    }
                    if (adapter != null) {
                        // Items were inserted in front, so a highlighted row moves down by the
                        // number inserted; a highlight at 0 or -1 is left unchanged.
                        if (adapter.selectedPosition > 0) {
                            adapter.selectedPosition += insertedCount;
                        }
                        adapter.notifyItemRangeInserted(0, insertedCount);
                        // The range change after the insert refreshes every row, including rows
                        // whose look depends on their position.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                    // Reaching the exact reply count ends paging and redraws row 0. Exceeding it
                    // raises the count to the loaded size so later checks use the real total.
                    if (replies.size() == comment.getReplyCount()) {
                        hasMoreReplies = false;
                        if (adapter != null) {
                            adapter.notifyItemChanged(0);
                        }
                    } else if (replies.size() > comment.getReplyCount()) {
                        comment.setReplyCount(replies.size());
                    }
                    stopLoading();
                    UserTaggingLocal.INSTANCE.appendData(replies);
                }

                @Override
                public void onError(Object e) {
                    stopLoading();
                    if (e instanceof ApiException) {
                        AppUtils.showApiException(CommentReplyActivity.this, (ApiException) e);
                    }
                }

                private void stopLoading() {
                    isLoadMoreConnecting = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Returns the user's boost record for this post and creates and caches it when missing. When
     * the post is known, the cached count and the post's count are reconciled to the larger one.
     */
    public final Comment getBoostData() {
        if (boostData == null) {
            boostData = SysApplication.getInstance().getFeedItem(0, postId, UserPrefs.getUserId());
        }
        // The newly built record is stored in the application cache, so later calls, including
        // from initViews, reuse the same object.
        if (boostData == null) {
            boostData = new Comment();
            boostData.postId = postId;
            boostData.userId = UserPrefs.getUserId();
            boostData.superstarCount = post != null && post.getMe() != null ? post.getMe().getBoosted() : 0;
            boostData.init();
            SysApplication.getInstance().putFeedItem(0, postId, UserPrefs.getUserId(), boostData);
        } else if (post != null) {
            int boosted = post.getMe() != null ? post.getMe().getBoosted() : 0;
            // Both counts move to the larger value. For example, a cache of 3 and a post value of
            // 1 set the post to 3 and redraw the star, while a cache of 1 and a post value of 3
            // raise the cache to 3.
            if (boostData.superstarCount < boosted) {
                boostData.superstarCount = boosted;
            } else if (boostData.superstarCount > boosted) {
                if (post.getMe() != null) {
                    post.getMe().setBoosted(boostData.superstarCount);
                }
                updateStarView(boostData.superstarCount);
            }
        }
        return boostData;
    }

    /**
     * Keeps at most one loading dialog, and none once the activity is finishing. Hiding dismisses
     * and drops it only while it is showing.
     */
    public void showLoading(boolean enable) {
        if (enable) {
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

    /**
     * Clears any reply highlight, then builds or reuses the boost popup and binds its three action
     * groups.
     */
    public final void showBoostMenu() {
        if (adapter != null) {
            int position = adapter.selectedPosition;
            adapter.selectedPosition = -1;
            adapter.notifyItemChanged(position);
        }
        // A popup that is still showing is reused, so calls that reopen the menu after a boost
        // update it in place rather than stacking a new window.
        if (boostPopup == null || !boostPopup.isShowing()) {
            boostPopup = FeedHelper.createBoostOptionPopup(this);
        }
        Comment item = getBoostData();
        // The first-place listener is bound only when the rank computed from the post's first
        // superstar and the user's count is positive. The second listener is bound only when the
        // boost level count is positive; otherwise null is passed for that action.
        int boostRank = FeedHelper.getBoostRank(FeedHelper.getFirstSuperStar(post), UserPrefs.getUserId(), item.superstarCount);
        int acceptedCurrency = FeedHelper.getBoostLevelCount();
        BoostManager2.getInstance().bindPopupButtons(this, item, boostPopup, boostRank, boostRank <= 0 ? null : new ActionListener() {

            @Override
            public void onStateChange(int boosted) {
                ToastUtils.makeText(CommentReplyActivity.this, R.string.boost_completed_to_first, Toast.LENGTH_SHORT).show();
                onBoostSuccess(CommentReplyActivity.this);
            }


            @Override
            public void onAction(DialogAction dialogAction, HashMap<String, Object> hmap) {
                // In all three listeners, ordinal 3 shows loading and logs a menu tap with the
                // comment id added. Ordinal 7 shows loading, ordinal 6 hides it, and ordinals 1
                // and 8 hide it and reopen the menu when the map carries isNoCredit.
                switch (dialogAction.ordinal()) {
                    case 3:
                        showLoading(true);
                        if (hmap instanceof EventParams) {
                            EventParams params = (EventParams) hmap;
                            params.setCommentId(commentId);
                            SysApplication.getInstance().analyticsObservable.trackEventWithParams(
                                    "ReplyInputBoostMenuItemTap", params);
                        }
                        break;
                    case 6:
                        showLoading(false);
                        break;
                    case 7:
                        showLoading(true);
                        break;
                    case 1:
                    case 8:
                        if (hmap != null && hmap.containsKey("isNoCredit")) {
                            openBoostPopup(CommentReplyActivity.this);
                        }
                        showLoading(false);
                        break;
                }
            }

        }, acceptedCurrency, acceptedCurrency <= 0 ? null : new ActionListener() {

            @Override
            public void onStateChange(int boosted) {
                ToastUtils.makeText(CommentReplyActivity.this, R.string.boost_completed, Toast.LENGTH_SHORT).show();
                onBoostSuccess(CommentReplyActivity.this);
            }

            @Override
            public void onAction(DialogAction dialogAction, HashMap<String, Object> hmap) {
                switch (dialogAction.ordinal()) {
                    case 3:
                        showLoading(true);
                        if (hmap instanceof EventParams) {
                            EventParams params = (EventParams) hmap;
                            params.setCommentId(commentId);
                            SysApplication.getInstance().analyticsObservable.trackEventWithParams(
                                    "ReplyInputBoostMenuItemTap", params);
                        }
                        break;
                    case 6:
                        showLoading(false);
                        break;
                    case 7:
                        showLoading(true);
                        break;
                    case 1:
                    case 8:
                        if (hmap != null && hmap.containsKey("isNoCredit")) {
                            openBoostPopup(CommentReplyActivity.this);
                        }
                        showLoading(false);
                        break;
                }
            }

        }, new ActionListener() {

            @Override
            public void onStateChange(int boosted) {
                // One added boost uses the single-boost message; any other count is formatted into
                // the plural message with the currency name.
                if (boosted == 1) {
                    ToastUtils.makeText(CommentReplyActivity.this, R.string.boost_completed_add_one, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeText(CommentReplyActivity.this,
                            String.format(getString(R.string.boost_completed_add_N), String.valueOf(boosted), getString(R.string.CurrencySuperstar)), Toast.LENGTH_SHORT).show();
                }
                onBoostSuccess(CommentReplyActivity.this);
            }

            @Override
            public void onAction(DialogAction dialogAction, HashMap<String, Object> hmap) {
                switch (dialogAction.ordinal()) {
                    // Only this third listener handles ordinal 2, logging it as a press rather
                    // than a tap.
                    case 2:
                        if (hmap instanceof EventParams) {
                            EventParams params = (EventParams) hmap;
                            params.setCommentId(commentId);
                            SysApplication.getInstance().analyticsObservable.trackEventWithParams(
                                    "ReplyInputBoostMenuItemPress", params);
                        }
                        break;
                    case 3:
                        showLoading(true);
                        if (hmap instanceof EventParams) {
                            EventParams params = (EventParams) hmap;
                            params.setCommentId(commentId);
                            SysApplication.getInstance().analyticsObservable.trackEventWithParams(
                                    "ReplyInputBoostMenuItemTap", params);
                        }
                        break;
                    case 6:
                        showLoading(false);
                        break;
                    case 7:
                        showLoading(true);
                        break;
                    case 1:
                    case 8:
                        if (hmap != null && hmap.containsKey("isNoCredit")) {
                            openBoostPopup(CommentReplyActivity.this);
                        }
                        showLoading(false);
                        break;
                }
            }

        });
        // The popup is drawn over the main cover layout at x 0, offset upward from the footer
        // input's y by the popup's height.
        boostPopup.showAtLocation(mainCoverLayout, Gravity.NO_GRAVITY, 0, getViewY(vFooterInput) - getPopupHeight(boostPopup));
    }

    /**
     * After any successful boost, the star count is redrawn, the replies are redrawn, the change
     * is recorded for the back result, loading is hidden and the menu is reopened.
     */
    public static void onBoostSuccess(CommentReplyActivity act) {
        act.updateStarView(act.post != null ? act.post.getMe().getBoosted() : act.getBoostData().superstarCount);
        act.adapter.notifyDataSetChanged();
        act.isBoostChanged = true;
        act.showLoading(false);
        act.showBoostMenu();
    }

    /**
     * The send button and the sticker button occupy the same place; exactly one of them is visible
     * at a time.
     */
    public final void setSendButtonVisibility(boolean hasTextInput) {
        Timber.d("setSendButtonVisibility: " + hasTextInput);
        if (hasTextInput) {
            sendButton.setVisibility(View.VISIBLE);
            torbetroButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            torbetroButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the observed hidden-fans set changes; the whole list is redrawn, since the set
     * itself is not read here.
     */
    public void refreshAdapter(Set set) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends one reply in the background after connectivity and argument checks. A failed check
     * returns silently, except that checkInternet is asked to report the missing connection.
     */
    public final void sendReplyToServer2(final long postId, final long commentId, final long commentUserId,
                                         final String msg, final CommentType CommentType, final String content) {
        Timber.d("sendReplyToServer(" + postId + ", " + commentId + ", " + commentUserId + ", " + msg + ", " + CommentType
                + ")");
        if (!SysApplication.getInstance().checkInternet(true)) {
            return;
        }
        // The message must be non-empty and both ids positive, while a commentUserId of 0 is
        // allowed for a comment without a known author.
        if (postId <= 0 || commentId <= 0 || commentUserId < 0 || TextUtils.isEmpty(msg)) {
            return;
        }

        CommentReplyTask task = new CommentReplyTask(postId, commentId, commentUserId, CommentType, msg,
                new CommentReplyTask.ReplyListener() {
                    @Override
                    public void onReplySuccess(FeedReply reply) {
                        // The cool-down entry is stored only once the reply has been accepted.
                        CoolDownManager.getInstance().storeMessage(msg);
                        // The accepted reply goes to the end of the list, which holds the newest
                        // reply, and the comment's count grows by one to match.
                        replies.add(reply);
                        replyIds.add(reply.getReplyId());
                        comment.setReplyCount(comment.getReplyCount() + 1);
                        isReplyChanged = true;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            scrollToPositionDelayed(replies.size());
                        }
                        UserTaggingLocal.INSTANCE.appendData(replies);
                    }

                    @Override
                    public void onBlocked() {
                        AppUtils.createOkDialog(CommentReplyActivity.this, getString(R.string.feed_block_notify), getString(R.string.ok), null).show();
                    }

                    @Override
                    public void onFailed(String error) {
                        Timber.e("onFailed: %s", error);
                    }
                });
        // The composed content, or null for a sticker, is the task's execution argument, while the
        // plain message was given to its constructor.
        task.execute(content);
    }

    /**
     * Popups and the dialog are dismissed before the window goes away, and the EventBus
     * registration from onCreate is undone.
     */
    @Override
    public void onDestroy() {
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
        }
        super.onDestroy();
    }

    /**
     * Star count changes posted elsewhere update this screen only when they are for this post and
     * the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StarCountChangeEvent event) {
        if (event.postId == postId && event.userId == UserPrefs.getUserId()) {
            updateStarView(event.count);
        }
    }

    /**
     * Lets boost UI elsewhere lock or unlock list scrolling through the custom layout manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoostStateEvent event) {
        Timber.i("[EventBus] Receive ScrollEnableEvent, enable = " + event.enabled);
        layoutManager.scrollEnabled = event.enabled;
    }

    /**
     * Shows the formatted count and marks the star selected for any count above zero.
     */
    public void updateStarView(int boosted) {
        tvMyStar.setText(AppUtils.formatCount(boosted));
        ivMyStar.setSelected(boosted > 0);
    }

    public final void onPostCacheUpdated(FeedPostBean post) {
        if (post != null && post.getPostId().equals(postId)) {
            this.post = post;
        }
    }

    /**
     * Writes the possibly changed comment, such as its new reply count, back into the first
     * matching superstar entry and the first matching top comment. It then republishes the post so
     * observers of the selected post see it.
     */
    @Override
    public void onPause() {
        MentionUtil.getInstance().cancelQuery();
        if (post != null && post.getPostId().equals(postId)) {
            for (int j = 0; j < post.getSuperStarList().size(); j++) {
                if (((Comment) post.getSuperStarList().get(j)).feedComment != null
                        && ((Comment) post.getSuperStarList().get(j)).feedComment.getCommentId() != null
                        && ((Comment) post.getSuperStarList().get(j)).feedComment.getCommentId().longValue() == commentId) {
                    ((Comment) post.getSuperStarList().get(j)).setFeedComment(
                            comment);
                    break;
                }
            }
            for (int j = 0; j < post.topComments.size(); j++) {
                if (post.topComments.get(j) != null && post.topComments.get(j).getCommentId() != null
                        && post.topComments.get(j).getCommentId().longValue() == commentId) {
                    post.topComments.set(j, comment);
                    break;
                }
            }
            SysApplication.getInstance().broadcastHandler.selectPost(post);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.i("onResume()");
        // The source extra is removed after it is read, so later resumes of the same activity are
        // reported as organic.
        AttributionSource attributionSource = AttributionSource.organic;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("source")) {
            String source = intent.getStringExtra("source");
            if ("deeplink".equals(source)) {
                attributionSource = AttributionSource.deeplink;
            } else if ("activity".equals(source)) {
                attributionSource = AttributionSource.activity;
            }
            intent.removeExtra("source");
        }
        EventParams params = new EventParams();
        params.setPostId(postId);
        params.setCommentId(commentId);
        params.setSource(attributionSource.toString());
        SysApplication.getInstance().analyticsObservable.trackEventWithParams("ReplyPV", params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Looks up the comment by id in the cached post's superstar list first, then in its top
     * comments. It returns null when the post is missing, belongs to another id, or holds no
     * match.
     */
    private FeedComment getCachedComment() {
        FeedComment cachedComment = null;
        if (post != null && post.getPostId().equals(postId)) {
            for (int j = 0; j < post.getSuperStarList().size(); j++) {
                if (((Comment) post.getSuperStarList().get(j)).feedComment != null
                        && ((Comment) post.getSuperStarList().get(j)).feedComment.getCommentId() != null
                        && ((Comment) post.getSuperStarList().get(j)).feedComment.getCommentId().longValue() == commentId) {
                    cachedComment = ((Comment) post.getSuperStarList().get(j)).feedComment;
                    break;
                }
            }
            if (cachedComment == null) {
                for (int j = 0; j < post.topComments.size(); j++) {
                    if (post.topComments.get(j) != null && post.topComments.get(j).getCommentId() != null
                            && post.topComments.get(j).getCommentId().longValue() == commentId) {
                        cachedComment = post.topComments.get(j);
                        break;
                    }
                }
            }
        }
        return cachedComment;
    }

}
