/*
 * Shows the replies under one comment of a post and lets the user post text or sticker replies and
 * boost. onCreate takes the post and comment ids from intent extras, looks the comment up in the
 * cached post held by SysApplication, and fetches it from DalbeViaClient when it is not cached.
 * setupViews needs comment to be set; it wires the input, the list, the sticker panel and the
 * boost button, and starts loadReplies. Replies are held in the replies list: loadReplies refills
 * it from the first page of 20, loadMoreReplies prepends further pages while the static
 * hasMoreReplies flag is set, and sendReply appends a newly created reply. Boosting goes from
 * onBoostClick to doFirstBoost5 or showBoostPopup, and onBoostCompleted refreshes the count and
 * reopens the popup; onPause writes the comment back into the cached post, and onBackPressed
 * returns result extras when isReplyChanged is set.
 */
package mobi.quarador.music.standard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.refresh.LoadMoreRecyclerView;

import app.analytics.AttributionSource;
import app.analytics.EventParams;
import app.api.Callback2;
import app.api.DalbeViaClient;
import app.api.ServiceFacade;
import app.ui.DalbeViaReplyCallback;
import app.ui.HeaderActivity;
import app.ui.ReplyDialogCallback;
import app.torbetro.TorbetroKeyboard;
import app.artist.ArtistImages;
import app.events.BoostStateEvent;
import app.dalbevia.comment.DalbeViaAdapter2;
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
import app.common.util.AppUtils;
import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaCommentMeta;
import io.swagger.client.dalbevia.model.DalbeViaContentRequest;
import io.swagger.client.dalbevia.model.DalbeViaReply;
import io.swagger.client.dalbevia.model.DalbeViaReplyListResponse;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.CustomLinearLayoutManager;
import mobi.quarador.music.standard.util.lorvelix.usertagging.UserTaggingLocal;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;

public class DalbeViaReplyActivity extends HeaderActivity {

    /**
     * Static, so its value is shared by every instance of this activity. loadReplies clears it
     * before each first-page request and sets it when the comment's reply count exceeds what came
     * back. loadMoreReplies clears it once a page comes back empty or the loaded total reaches the
     * reply count. onScrolledBackward and loadMoreReplies check it before asking for more.
     */
    public static boolean hasMoreReplies = false;

    /**
     * common variables
     */
    public DalbeViaComment comment;
    /**
     * The post that owns the comment. It is read from the push handler cache by postId and
     * replaced by onPostUpdated. The boost code and onPause dereference it, so the boost button
     * gets a listener in setupViews just when it is known.
     */
    public DalbeViaBean postItem = null;
    /**
     * postId and commentId come from the "dalbeViaId" and "dalbeViaCommentId" extras and default
     * to 0. A commentId of 0 or less closes the screen in onCreate.
     */
    public long postId;
    public long commentId;
    /**
     * When true, onBackPressed puts the reply count and the latest artist reply into the result
     * intent before finishing.
     */
    public boolean isReplyChanged;
    /**
     * Set while loadReplies has a request out. onLoadMore and loadMoreReplies both return early
     * while it is true, so page requests do not overlap the first-page load.
     */
    public boolean isInitRunning;
    /**
     * Set while loadMoreReplies has a request out and cleared in its callback on both success and
     * error, so a second swipe or scroll cannot start a parallel page request.
     */
    public boolean isShowMoreRunning;

    /**
     * Backing list of loaded replies. The entries of a page are inserted at index 0 one by one, so
     * each page appears in the reverse of the server's order. Later pages end up in front of
     * earlier ones, while a sent reply is added at the end.
     */
    public List<DalbeViaReply> replies = new ArrayList<>();

    /**
     * UI related variables
     */
    public CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
    /**
     * Created in setupViews and null until then, which is why the list callbacks and scroll
     * helpers null-check it.
     */
    public DalbeViaAdapter2 replyAdapter;
    /**
     * Sticker panel built on rootLayout in setupViews. onDestroy dismisses it and clears the
     * reference, along with the boost popup and the progress dialog.
     */
    public TorbetroKeyboard stickerPanel;
    /**
     * Reused by showBoostPopup while it is showing; a new popup is created when this is null or
     * hidden.
     */
    public PopupWindow boostPopup;
    /**
     * showProgress creates this lazily, so there is at most one dialog, and sets the field back to
     * null when it dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * View section
     */
    @BindView(R.id.swipe_refresh) public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.replyList) public LoadMoreRecyclerView recyclerView;
    @BindView(R.id.editText) public EditText editText;
    @BindView(R.id.sendButton) public ImageView sendButton;
    @BindView(R.id.torbetroButton) public ImageView torbetroButton;
    @BindView(R.id.boostButton) public ImageView boostButton;
    @BindView(R.id.root_layout) public FrameLayout rootLayout;
    @BindView(R.id.my_star_count) public TextView myStarCountView;
    @BindView(R.id.main_cover) public RelativeLayout mainCoverLayout;
    @BindView(R.id.v_footer_input) public ConstraintLayout vFooterInput;
    @BindView(R.id.ll_comment_edit) public LinearLayout commentEditLayout;

    /**
     * Exits early with finish when commentId is missing, or when the comment is not cached and
     * postId is missing too. The observers registered here update postItem when the selected feed
     * changes to this postId, and refresh the adapter when the hidden fans set changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.v("onCreate()");
        setContentView(R.layout.notzz_comment_list);
        // Must run before any @BindView field is used, since those fields stay null until binding.
        ButterKnife.bind(this);

        // In right-to-left layouts the send arrow is rotated by 180 degrees so it points in the
        // reading direction.
        if (SysApplication.instance.isRtl()) {
            sendButton.setRotation(180f);
        }

        bindHeader(R.string.HeaderReply, false);

        // hide views not used here
        findViewById(R.id.comment_video_layout).setVisibility(View.GONE);
        findViewById(R.id.video_stub).setVisibility(View.GONE);
        findViewById(R.id.zoom_switch).setVisibility(View.GONE);

        // use extras to initialise fields
        Intent intent = getIntent();
        // Missing extras read as 0. Only commentId is checked here; postId is checked later, and
        // only when the comment has to be fetched.
        postId = intent.getLongExtra("dalbeViaId", 0); // postId
        commentId = intent.getLongExtra("dalbeViaCommentId", 0); // commentId
        if (commentId <= 0) {
            Timber.w("postId: " + postId + ", commentId: " + commentId);
            finish();
            return;
        }

        // observe post updates
        SysApplication.instance.pushHandler.selectedFeed.observe(this, this::onPostUpdated);

        // observe data set changes
        SysApplication.instance.serviceHandler.hiddenFans.observe(this, this::onDataSetChanged);

        // May be null when the post is not cached. In that case the lookup below is skipped and
        // the comment is fetched instead.
        postItem = SysApplication.instance.pushHandler.findFeedById(postId);

        // look the comment up in the cached post: superstar list first, then top comments
        DalbeViaComment cachedComment = null;
        // The superstar list is searched first and its match wins. Top comments are scanned just
        // when no superstar entry has this commentId. Both lists come from the cached post, so a
        // hit avoids a network request.
        if (this.postItem != null && this.postItem.postId == postId && commentId >= 1) {
            boolean inSuperStarList = false;
            for (Comment worthItem : this.postItem.getSuperStarList()) {
                if (worthItem.commentId == commentId) {
                    cachedComment = worthItem.dalbeViaComment;
                    inSuperStarList = true;
                    break;
                }
            }
            if (!inSuperStarList) {
                for (DalbeViaComment topComment : this.postItem.getTopComments()) {
                    // getCommentId may return null, so it is checked before being compared with
                    // the primitive commentId.
                    if (topComment != null && topComment.getCommentId() != null
                            && topComment.getCommentId() == commentId) {
                        cachedComment = topComment;
                        break;
                    }
                }
            }
        }
        comment = cachedComment;

        // Without a cached comment, postId must be positive to fetch it; otherwise there is
        // nothing to request and the screen closes.
        if (comment == null) {
            if (postId <= 0) {
                Timber.w("postId: " + postId + ", commentId: " + commentId);
                finish();
                return;
            }

            Timber.d("SysApplication cache dalbeViaComment == null");

            // The progress dialog stays up until the fetch returns, and both callback paths hide
            // it.
            showProgress(true);

            ServiceFacade serviceFacade = ServiceFacade.getInstance();
            // The request lambda and the log line capture these local copies of the ids, which
            // fixes the values used for this request.
            long requestPostId = postId;
            long requestCommentId = commentId;
            Callback2 callback = new Callback2() {
                @Override
                public void onSuccess(Object response) {
                    // Any response that is not a DalbeViaComment is handled like a failure: a toast
                    // is shown and the screen closes.
                    if (response instanceof DalbeViaComment) {
                        comment = (DalbeViaComment)response;
                        showProgress(false);

                        // On this path setupViews runs after comment is assigned, because it reads
                        // the comment's user, meta and ids.
                        setupViews();

                    } else {
                        onError(response);
                    }
                }

                @Override
                public void onError(Object response) {
                    showProgress(false);
                    ToastUtils.makeText(DalbeViaReplyActivity.this,
                            R.string.post_not_exist,
                            Toast.LENGTH_SHORT).show();
                    // A failed or unexpected response closes the screen after the toast, so the
                    // reply list is not set up without a comment.
                    finish();
                }
            };
            DalbeViaClient client = serviceFacade.getFeedService();
            Timber.d("getComment - postId: " + requestPostId + ", commentId: " + requestCommentId);
            // client.create receives the callback and a supplier that performs the getComment
            // call. The result then reaches onSuccess or onError above.
            client.create(callback, () -> client.getComment(requestPostId, requestCommentId));
        } else {
            setupViews();
        }

        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded. onDestroy pairs it with an unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register - onViewCreated()");
        }
    }

    /**
     * Unregisters from EventBus, then dismisses the sticker panel, the boost popup and the
     * progress dialog and clears each reference, before the superclass teardown runs.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister - onDestroyView()");
        }

        if (this.stickerPanel != null) {
            this.stickerPanel.dismiss();
            this.stickerPanel = null;
        }

        if (this.boostPopup != null) {
            this.boostPopup.dismiss();
            this.boostPopup = null;
        }

        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Delivered on the main thread. It turns scrolling of the reply list on or off through the
     * custom layout manager, so other components can freeze and release the list by posting a
     * BoostStateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoostStateEvent event) {
        Timber.v("[EventBus] Receive ScrollEnableEvent, enable = " + event.enabled);
        this.layoutManager.scrollEnabled = event.enabled;
    }

    /**
     * Runs once comment is available, either directly from onCreate or from the fetch callback. It
     * starts the first page load before the adapter exists, so the load callback null-checks
     * replyAdapter. It then wires the text input, mentions, the list, the sticker panel and the
     * boost button.
     */
    public final void setupViews() {
        if (comment == null) {
            finish();
        }

        loadReplies();

        editText.setTypeface(SysApplication.typeface, android.graphics.Typeface.NORMAL);
        editText.setHint(R.string.HeaderReply);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.v("onTextChanged: " + s + "-" + start + "-" + before + "-" + count);
                // Any non-whitespace text shows the send button and hides the sticker button;
                // clearing the text swaps them back.
                DalbeViaReplyActivity.updateSendButtonState(DalbeViaReplyActivity.this, s.toString().trim().length()>0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // MENTION feature
        Intent intent = getIntent();

        // A mention passed in the intent takes precedence. Otherwise the comment's author is
        // mentioned in advance, unless that author is the current user, an artist, or has an empty
        // display name. Either way, a prefilled mention makes the send button visible.
        long mentionNameId = intent.getLongExtra("mentionUserId", 0);
        String mentionName = intent.getStringExtra("mentionName");
        if (mentionNameId > 0 && !TextUtils.isEmpty(mentionName)) {
            MentionUtil.getInstance().addMention(mentionNameId, mentionName, editText, true);
            setSendButtonVisibility(true);
        } else {
            DalbeViaUser user = comment.getUser();

            // Add a mention name if the comment
            // isn't written by me or by an artist
            long commentUserId = user.getMemberAppProfileId();
            String commentUsername = user.getDisplayName();
            if (commentUserId != UserPrefs.getUserId() &&
                !user.getIsArtist() && !TextUtils.isEmpty(commentUsername)) {
                MentionUtil.getInstance().addMention(commentUserId, commentUsername, editText, true);
                setSendButtonVisibility(true);
            }
        }

        // The adapter receives the comment and the replies list. Later code notifies it after
        // changing replies.
        replyAdapter = new DalbeViaAdapter2(this, comment, replies);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(replyAdapter);
        // When the list's bottom edge moves, for example as the keyboard opens or closes, the list
        // jumps to its last item. -1 is out of range, and scrollToPosition maps it to the last
        // position.
        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom != oldBottom) {
                scrollToPositionDelayed(-1);
            }
        });
        // The list's own load-more trigger goes through onLoadMore, which reloads the first page
        // rather than fetching another one.
        recyclerView.setOnLoadingListener(this::onLoadMore);
        recyclerView.addOnScrollListener(new ScrollTracker() {
            @Override
            public void onScrolledBackward() {
                // Scrolling back toward the top with fewer than 10 items above the viewport
                // fetches another page, as long as more replies are known to exist.
                if (hasMoreReplies && layoutManager.findFirstVisibleItemPosition() < 10) {
                    loadMoreReplies();
                }
            }

            @Override
            public void onScrolledForward() {
                //NOP
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh also fetches another page. loadMoreReplies stops the spinner when
        // nothing more can be loaded.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadMoreReplies);

        // Torbetro sticker panel
        stickerPanel = new TorbetroKeyboard(rootLayout,this);
        // The panel is created here but built lazily, on the first sticker button click, in
        // onStickerButtonClick.
        stickerPanel.addLayoutListener();

        ArtistImages.companion.loadStickerIcon(this, torbetroButton);
        // The first click runs onStickerButtonClick, which replaces this listener with
        // toggleStickerPanel.
        torbetroButton.setOnClickListener(this::onStickerButtonClick);

        // MENTION feature
        // add MentionWatcher to support highlight mentionName
        MentionUtil.getInstance().attachMentionWatcher(this, editText);

        // InputFilter.LengthFilter silently truncates anything past 500 characters, including
        // pasted text. setFilters replaces any filters already set on the field.
        if(!UserPrefs.isArtist()) { // limit input to 500 characters unless the user is an artist
            InputFilter[] inputFilter = new InputFilter[1];
            inputFilter[0] = new InputFilter.LengthFilter(500);
            editText.setFilters(inputFilter);
        }

        sendButton.setOnClickListener(this::onSendClick);

        // Increase button touch range
        AppUtils.setPaddingDp(sendButton, 20, 10, 20, 10, this);
        // The padding values are in dp, in the order left, top, right, bottom. The boost button
        // gets 200dp on the left, which widens its touch area far to the left.
        AppUtils.setPaddingDp(torbetroButton, 20, 10, 20, 10, this);
        AppUtils.setPaddingDp(boostButton, 200, 10, 20, 10, this);

        // Reads the post again because it may have been cached since onCreate. When it is still
        // missing, the post is requested with DalbeViaReplyCallback and the boost button gets no
        // listener here. setupBoost does the same wiring as the else branch.
        postItem = SysApplication.instance.pushHandler.findFeedById(postId);
        if (postItem == null) {
            Timber.d("initMyStarInfo() - postItem == null");
            ServiceFacade.getInstance().getPost(postId, new DalbeViaReplyCallback(this));
        } else {
            updateBoostCount(postItem.selfSuperstarCount);
            boostButton.setOnClickListener(this::onBoostClick);
        }
    }

    /**
     * init submit boost
     */
    public static void setupBoost(DalbeViaReplyActivity activity) {
        // Static helper that does the same boost wiring as the else branch of setupViews. It
        // dereferences activity.postItem, so it must be called after the post is set.
        activity.updateBoostCount(activity.postItem.selfSuperstarCount);
        activity.boostButton.setOnClickListener(arg0 -> {
            activity.onBoostClick(arg0);
        });
    }

    /**
     * A user who has not boosted this post yet, with selfSuperstarCount 0, gets a direct boost of
     * 1 through doFirstBoost5. Any positive count opens the option popup instead.
     */
    public void onBoostClick(View view) {
        boolean notXWeiPay = (postItem.selfSuperstarCount == 0);
        if (notXWeiPay) {
            doFirstBoost5();
        } else {
            showBoostPopup();
        }
    }

    /**
     * Boost popup
     */
    public final void showBoostPopup() {
        // Clears the highlighted reply before opening the popup. A selectedPosition of -1 means no
        // reply is highlighted, and the old position is notified so its row redraws.
        if (replyAdapter != null) {
            int previousFocusedPosition = replyAdapter.selectedPosition;
            replyAdapter.selectedPosition = -1;
            replyAdapter.notifyItemChanged(previousFocusedPosition);
        }

        // A popup that is already showing is reused and rebound; a hidden or missing one is
        // replaced with a new popup.
        if (this.boostPopup == null || !boostPopup.isShowing()) {
            this.boostPopup = FeedHelper.createBoostOptionPopup(this);
        }

        // The user's rank is derived from the post's first superstar, the current user id and the
        // user's own boost count. A rank of 0 or less leaves the update listener out as null.
        int myRank = FeedHelper.getBoostRank(
                FeedHelper.getFirstSuperStar(this.postItem),
                UserPrefs.getUserId(),
                this.postItem.selfSuperstarCount);

        // When the level count is 0 or less, the max listener is passed as null.
        int maxCount = FeedHelper.getBoostLevelCount();

        // the listeners dispatch on the position of the action in DialogAction
        BoostManager.getInstance().bindPopupButtons(this,
                getRankInfo(),
                this.boostPopup,
                myRank,
                // onUpdateBoostClick Listener
                myRank <= 0 ? null : new ActionListener() {
                    @Override
                    public void onStateChange(int state) {
                        onBoostCompleted(DalbeViaReplyActivity.this);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> data) {
                        // Dispatch uses the ordinal of DialogAction. For ordinal 8 with an
                        // "isNoCredit" key the popup is reopened; there is no break, so execution
                        // falls through to case 6 and hides the progress dialog. Ordinal 3 tags
                        // the analytics event with this commentId when data is an EventParams,
                        // then shows the progress dialog.
                        switch (action.ordinal()) {
                            case 8:
                                if (data!= null && data.containsKey("isNoCredit")) {
                                    DalbeViaReplyActivity.showBoostPopupOnNoCredit(DalbeViaReplyActivity.this);
                                }
                            case 6:
                                showProgress(false);
                                break;
                            case 3:
                                if (data instanceof EventParams) {
                                    EventParams eventParams = (EventParams)data;
                                    eventParams.setCommentId(DalbeViaReplyActivity.this.commentId);
                                    SysApplication.instance.analyticsObservable.trackEventWithParams("FanReplyInputBoostMenuItemTap", eventParams);
                                }
                                showProgress(true);
                                break;
                            default:
                                break;
                        }
                    }
                },
                maxCount,
                // onBoostMaxClick Listener
                maxCount <= 0 ? null : new ActionListener() {
                    @Override
                    public void onStateChange(int state) {
                        onBoostCompleted(DalbeViaReplyActivity.this);
                    }


                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> data) {
                        // Same ordinal handling as the update listener, including the fall-through
                        // from case 8 into case 6.
                        switch (action.ordinal()) {
                            case 8:
                                if (data!= null && data.containsKey("isNoCredit")) {
                                    DalbeViaReplyActivity.showBoostPopupOnNoCredit(DalbeViaReplyActivity.this);
                                }
                            case 6:
                                showProgress(false);
                                break;
                            case 3:
                                if (data instanceof EventParams) {
                                    EventParams eventParams = (EventParams)data;
                                    eventParams.setCommentId(DalbeViaReplyActivity.this.commentId);
                                    SysApplication.instance.analyticsObservable.trackEventWithParams("FanReplyInputBoostMenuItemTap", eventParams);
                                }
                                showProgress(true);
                                break;
                            default:
                                break;
                        }
                    }
                },
                // onBuyBoostClick Listener
                new ActionListener() {

                    @Override
                    public void onStateChange(int state) {
                        onBoostCompleted(DalbeViaReplyActivity.this);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> data) {
                        // Adds ordinal 2, which records a press event without touching the
                        // progress dialog. The other cases match the two listeners above, with
                        // case 8 falling through into case 6.
                        switch (action.ordinal()) {
                            case 2:
                                if (data instanceof EventParams) {
                                    EventParams eventParams = (EventParams)data;
                                    eventParams.setCommentId(DalbeViaReplyActivity.this.commentId);
                                    SysApplication.instance.analyticsObservable.trackEventWithParams("FanReplyInputBoostMenuItemPress", eventParams);
                                }
                                break;
                            case 8:
                                if (data!= null && data.containsKey("isNoCredit")) {
                                    DalbeViaReplyActivity.showBoostPopupOnNoCredit(DalbeViaReplyActivity.this);
                                }
                            case 6:
                                showProgress(false);
                                break;
                            case 3:
                                if (data instanceof EventParams) {
                                    EventParams eventParams = (EventParams)data;
                                    eventParams.setCommentId(DalbeViaReplyActivity.this.commentId);
                                    SysApplication.instance.analyticsObservable.trackEventWithParams("FanReplyInputBoostMenuItemTap", eventParams);
                                }
                                showProgress(true);
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Subtracting the popup height from the footer's y moves the popup up by its own height,
        // so it opens above the input rather than over it. For example, 1800 - 400 gives 1400.
        boostPopup.showAtLocation(this.mainCoverLayout, Gravity.NO_GRAVITY,
                0, getViewY(vFooterInput) - getPopupHeight(boostPopup));
    }

    /**
     * Static entry used by the listeners for the no-credit case; it reopens the popup on the given
     * activity.
     */
    public static void showBoostPopupOnNoCredit(DalbeViaReplyActivity instance) {
        instance.showBoostPopup();
    }

    /**
     * Runs after a boost request completes. It refreshes the star label from postItem and logs the
     * cached rank against the position of the entry in the superstar list (indexOf gives -1 when
     * the entry is absent, which is logged as 0). It then redraws the list, hides progress, shows
     * a toast, and reopens the popup.
     */
    public static void onBoostCompleted(DalbeViaReplyActivity instance) {
        instance.updateBoostCount(instance.postItem.selfSuperstarCount);

        Comment rankInfo = instance.getRankInfo();

        Timber.d("originalRank: " + rankInfo.rank
                + ", newRank: " + (instance.postItem.getSuperStarList().indexOf(rankInfo) + 1));
        instance.replyAdapter.notifyDataSetChanged();
        instance.showProgress(false);
        ToastUtils.makeText(instance,
                instance.getResources().getText(R.string.boost_completed),
                Toast.LENGTH_SHORT).show();
        instance.showBoostPopup();
    }

    /**
     * Cached entry for the current user's ranking on this post, filled lazily by getRankInfo.
     */
    public Comment rankInfo;

    /**
     * get rank info, creating and caching it when it is missing
     */
    public final Comment getRankInfo() {

        // Looks first in the application cache under the arguments 1, postId and the user id. A
        // missing entry is created for this post and user, initialised, and stored under the same
        // key so later lookups find it. An existing entry is reconciled with the post by taking
        // the larger count: entry 3 and post 5 raise the entry to 5, while entry 7 and post 5
        // raise the post to 7 and update the label. postItem must not be null.
        if (rankInfo == null) {
            rankInfo = SysApplication.instance
                    .getFeedItem(1, postId, UserPrefs.getUserId());
        }

        if (rankInfo == null) {
            rankInfo = new Comment();
            rankInfo.postId = postItem.postId;
            rankInfo.userId = UserPrefs.getUserId();
            rankInfo.init();
            SysApplication.instance
                    .putFeedItem(1, postId, UserPrefs.getUserId(), rankInfo);
        } else { // sync selfStar & myStar
            if (rankInfo.superstarCount < postItem.selfSuperstarCount) {
                rankInfo.superstarCount = postItem.selfSuperstarCount; // update worth with info from feed
            } else if (rankInfo.superstarCount > postItem.selfSuperstarCount) {
                postItem.selfSuperstarCount = rankInfo.superstarCount;
                updateBoostCount(rankInfo.superstarCount);
            }
        }
        return rankInfo;
    }

    /**
     * Sends the first boost directly, then shows the boost popup
     */
    public final void doFirstBoost5() {
        // Sends a single boost for the user's rank entry. On the state change the label is set to
        // 1, progress is hidden and the popup opens. Ordinal 8 with "isNoCredit" reopens the popup
        // only if one was already created, then falls through to case 6 to hide progress. Ordinal
        // 7 shows progress.
        Timber.v("doFirstBoost()");
        ActionListener actionListener = new ActionListener() {

            @Override
            public void onStateChange(int state) {
                updateBoostCount(1);
                showProgress(false);
                showBoostPopup();
            }

            @Override
            public void onAction(DialogAction action, HashMap<String, Object> data) {
                switch (action.ordinal()) {
                    case 8:
                        if (data!= null && data.containsKey("isNoCredit")) {
                            if (DalbeViaReplyActivity.this.boostPopup != null) {
                                DalbeViaReplyActivity.this.showBoostPopup();
                            }
                        }
                    case 6:
                        showProgress(false);
                        break;
                    case 7:
                        showProgress(true);
                        break;
                    default:
                        break;
                }
            }
        };

        BoostManager.getInstance().callBoostApi(getRankInfo(), 1, actionListener);
    }

    /**
     * Reset boost count on MyStar label
     * @param count to be updated
     */
    public void updateBoostCount(int count) {
        // The button's selected state shows whether the user has boosted: true for any count above
        // 0.
        myStarCountView.setText(FeedHelper.formatCount(count, false));
        boostButton.setSelected(count > 0);
    }

    /**
     * Sends the trimmed text and ignores empty or whitespace-only input. The cooldown check sees
     * the plain message, while the server receives the mention-composed text. The plain text is
     * stored for cooldown after a successful reply. Analytics and clearing of the field run even
     * when cooldown blocks the send.
     */
    public void onSendClick(View view) {
        String message = editText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }

        hideKeyboard();

        // Remove extra line breaks
        while (message.contains("\n\n\n")) {
            // Repeats until no run of three newlines remains, because one replace pass can leave a
            // new run of three: four newlines become three after the first pass and two after the
            // second.
            message = message.replace("\n\n\n", "\n\n");
        }

        // Cool Down Mechanism
        boolean canSend = CoolDownManager.getInstance().checkCoolDown(message,
                this,
                editText,
                torbetroButton,
                sendButton);

        // input could contain mentionNames
        String composedMessage = MentionUtil.getInstance().composeComment(message).toString();

        // sendReply takes its ids from comment, not from the fields read out of the intent.
        if (canSend) {
            sendReply(comment.getPostId(), comment.getCommentId(), composedMessage, 0, null, message);
        }

        // analytics
        EventParams params = new EventParams();
        // The tag count must be read before clearBeans below resets the mention state, so the
        // event reports this message's tags.
        params.setPostId(comment.getPostId());
        params.setCommentId(comment.getCommentId());
        params.setTagCounts(MentionUtil.getInstance().getNumTags());
        SysApplication.instance.analyticsObservable.trackEventWithParams("FanReplyInputSendTap", params);
        // Clear MentionUtil
        editText.setText("");
        MentionUtil.getInstance().clearBeans();
    }

    /**
     * Hides the soft keyboard for whichever view has focus. With no focused view there is no
     * window token to use, so nothing is done.
     */
    public final void hideKeyboard() {
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            Object inputMethodService = getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodService instanceof InputMethodManager) {
                ((InputMethodManager) inputMethodService).hideSoftInputFromWindow(
                        focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Setup on the first click: builds the panel, restores the sticker icon when the panel is
     * dismissed, sends picked stickers to sendSticker, and replaces this click listener with
     * toggleStickerPanel. The final performClick runs that new listener at once, so the first tap
     * also opens the panel.
     */
    public void onStickerButtonClick(View view) {

        if (stickerPanel != null) {
            stickerPanel.build();
            stickerPanel.setOnDismissListener(
                    () -> ArtistImages.companion.loadStickerIcon(DalbeViaReplyActivity.this, torbetroButton));
            stickerPanel.listener = new ReplyDialogCallback(this);
            stickerPanel.pickListener = DalbeViaReplyActivity.this::sendSticker;
            torbetroButton.setOnClickListener(this::toggleStickerPanel);
            // Returning false lets the edit text handle the touch as usual, so tapping the field
            // both dismisses the panel and places the cursor.
            editText.setOnTouchListener((v, event) -> {
                if (stickerPanel != null) {
                    stickerPanel.dismiss();
                }
                return false;
            });
            // show keyboard if popup opened from keyboard shortcut
            if (getIntent() != null && getIntent().hasExtra("isPopupKeyboard")) {
                // When the "isPopupKeyboard" extra is true, the field is focused and the soft
                // keyboard is toggled so typing can start straight away.
                if (getIntent().getBooleanExtra("isPopupKeyboard", false)) {
                    editText.requestFocus();
                    Object inputMethodService = editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodService instanceof InputMethodManager) {
                        ((InputMethodManager) inputMethodService).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            torbetroButton.performClick();
        }
    }

    /**
     * A panel that is showing is dismissed. Otherwise, when the panel reports isOpen, showKeyboard
     * is called; if not, the field is focused and the panel is shown or queued along with a soft
     * keyboard request. Both paths switch the button to the keyboard icon, and the dismiss
     * listener set in onStickerButtonClick puts the sticker icon back.
     */
    public void toggleStickerPanel(View view) {
        if (stickerPanel.isShowing()) {
            stickerPanel.dismiss();
        } else {
            SysApplication.instance.analyticsObservable.trackEvent("FanReplyInputStickerTap");

            if (stickerPanel.isOpen) {
                stickerPanel.showKeyboard();
                torbetroButton.setImageResource(R.drawable.keyboard_icon);
            } else {
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                stickerPanel.showOrQueue();

                Object inputMethodService = getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodService instanceof InputMethodManager) {
                    ((InputMethodManager) inputMethodService).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }

                torbetroButton.setImageResource(R.drawable.keyboard_icon);
            }
        }
    }

    /**
     * Sends a sticker as content type 4, with a placeholder article "[]" and the file name under
     * the "torbetro" metadata key. The file name also serves as the cooldown key and as the stored
     * cooldown record.
     */
    public void sendSticker(File file) {
        hideKeyboard();
        String torbetroName = file.getName();
        // Cool Down Mechanism
        boolean canSend = CoolDownManager.getInstance().checkCoolDown(torbetroName,
                this,
                editText,
                torbetroButton,
                sendButton);
        if (canSend) {
            try {
                JSONObject metaData = new JSONObject();
                metaData.put("torbetro", torbetroName);

                sendReply(comment.getPostId(), comment.getCommentId(), "[]", 4, metaData, torbetroName);
            } catch (JSONException e) {
                Timber.w("Sent Sticker JSONException: " + e);
            }
        }
    }

    /**
     * Marks the list's own load-more as pending so the page callback calls loadMoreComplete. While
     * the first-page load is running, it just sets the flag, and that running request clears it.
     */
    public void onLoadMore() {
        isLoadingMore = true;
        if (!isInitRunning) {
            loadReplies();
        }
    }
    /**
     * Set by onLoadMore and cleared by whichever page callback finishes next, which then ends the
     * list's loading indicator.
     */
    public boolean isLoadingMore;

    /**
     * Requests with the page arguments 1 and 20. A list response replaces the loaded replies, in
     * reverse order, after deleted messages are masked. Any other successful object leaves the
     * list as it is. The helper b then compares counts, redraws and scrolls to the end.
     */
    public final void loadReplies() {
        isInitRunning = true;
        hasMoreReplies = false;

        // Compare the comment's reply count with the queried count:
        // a larger comment count means more replies can be loaded,
        // a smaller one is corrected to the queried count
        ServiceFacade.getInstance().getReply(comment.getPostId(), comment.getCommentId(), 1, 20, new Callback2(){
            @Override
            public void onSuccess(Object responseObject) {
                List<DalbeViaReply> replies;
                if (responseObject instanceof DalbeViaReplyListResponse) {
                    DalbeViaReplyListResponse dalbeViaReplyListResponse = (DalbeViaReplyListResponse)responseObject;
                    replies = dalbeViaReplyListResponse.getReplyList();
                    DalbeViaReplyActivity.this.replies.clear();
                    if(replies != null) {
                        FeedHelper.maskDeletedMessages(replies);
                        for(DalbeViaReply reply: replies){
                            DalbeViaReplyActivity.this.replies.add(0,reply);
                        }
                    }
                }
                b(true);
            }

            @Override
            public void onError(Object o) {
                b(false);
            }

            // Inside b, replies refers to the activity's field, not to the local variable in
            // onSuccess, so it checks everything that is loaded. On error, just the running flag
            // is cleared.
            private void b(boolean isSuccess) {
                if (isLoadingMore) {
                    isLoadingMore = false;
                    recyclerView.loadMoreComplete();
                }

                if (!isSuccess) {
                    isInitRunning = false;
                    return;
                }

                // Examples: a meta of 35 replies with 20 loaded sets hasMoreReplies; a meta of 15
                // with 18 loaded corrects the meta to 18; equal counts change neither. A missing
                // meta skips both checks.
                if (replies != null && replies.size() > 0) {
                    int queriedReplyCount = replies.size();
                    DalbeViaCommentMeta meta = comment.getMeta();
                    if(meta != null) {
                        int originalCount = meta.getReplyCount();
                        if (originalCount > queriedReplyCount) {
                            hasMoreReplies = true;
                        }
                        else if (queriedReplyCount > originalCount){
                            meta.setReplyCount(queriedReplyCount); // update comment Count
                        }
                    }

                    if(replyAdapter != null) {
                        replyAdapter.notifyDataSetChanged();
                        // Passing getItemCount, one past the last index, makes scrollToPosition
                        // clamp to the last item.
                        scrollToPositionDelayed(replyAdapter.getItemCount());
                    }

                    isInitRunning = false;
                    // After each successful non-empty load, the loaded replies are passed to
                    // UserTaggingLocal.
                    UserTaggingLocal.INSTANCE.appendData(DalbeViaReplyActivity.this.replies);
                } else {
                    isInitRunning = false;
                }
            }
        });
    }

    /**
     * Fetches the next page of up to 20 and prepends it. It does nothing while either request is
     * running. It stops the refresh spinner when hasMoreReplies is false or when the top-reply
     * list already covers the reply count.
     */
    public void loadMoreReplies() {
        // do not proceed if an init or show-more request is in progress
        Timber.d("showMore - initRunning: " + isInitRunning
            + ", showMoreRunning: " + isShowMoreRunning
            + ", hasMoreData: " + hasMoreReplies
        );
        if (isInitRunning || isShowMoreRunning) {
            return;
        }

        if (!hasMoreReplies) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        final DalbeViaCommentMeta meta = comment.getMeta();
        final List<DalbeViaReply> topReplies = meta.getTopReplies();
        if(topReplies.size() >= meta.getReplyCount()) { // all replies are already in the top reply list
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // The start argument follows the loaded count: with 20 replies loaded, it asks from 21.
        int offset = replies.size();
        isShowMoreRunning = true;
        mSwipeRefreshLayout.setRefreshing(true);
        ServiceFacade.getInstance().getReply(comment.getPostId(), comment.getCommentId(), offset + 1, 20, new Callback2(){
            @Override
            public void onSuccess(Object responseObject) {
                List<DalbeViaReply> replies;
                // newReplies collects just this page, reversed like the main list, so its size is
                // the number of inserted rows.
                List<DalbeViaReply> newReplies = new ArrayList<>();
                if (responseObject instanceof DalbeViaReplyListResponse) {
                    DalbeViaReplyListResponse dalbeViaReplyListResponse = (DalbeViaReplyListResponse)responseObject;
                    replies = dalbeViaReplyListResponse.getReplyList();
                    if(replies != null) {
                        FeedHelper.maskDeletedMessages(replies);
                        for(DalbeViaReply reply: replies){
                            newReplies.add(0,reply);
                            DalbeViaReplyActivity.this.replies.add(0,reply);
                        }
                    }
                }

                final int queriedSize = newReplies.size();
                if(queriedSize > 0) {
                    final int totalQueriedReplyCount = DalbeViaReplyActivity.this.replies.size();
                    DalbeViaCommentMeta meta = comment.getMeta();
                    // Once the loaded total reaches the meta count, the count is set to the total
                    // and paging stops. For example, a meta of 35 with 40 loaded becomes 40.
                    if (meta != null && totalQueriedReplyCount >= meta.getReplyCount().intValue()) {
                        // set reply count based on queried total count
                        meta.setReplyCount(totalQueriedReplyCount);
                        hasMoreReplies = false;
                        if(replyAdapter != null) {
                            replyAdapter.notifyItemChanged(0);
                        }
                    }

                    if(replyAdapter != null) {
                        // The page is also prepended to the comment's top-reply list that was
                        // captured before the request. The adapter is then told about queriedSize
                        // new rows at the start and about changes across the whole list.
                        topReplies.addAll(0, newReplies);
                        replyAdapter.notifyItemRangeInserted(0, queriedSize);
                        replyAdapter.notifyItemRangeChanged(0, replyAdapter.getItemCount());
                    }

                    UserTaggingLocal.INSTANCE.appendData(DalbeViaReplyActivity.this.replies);
                } else {
                    hasMoreReplies = false;
                    if(replyAdapter != null) {
                        replyAdapter.notifyItemChanged(0);
                    }
                }
                b(true);
            }

            @Override
            public void onError(Object o) {
                b(false);
            }

            // Runs for both outcomes: stops the swipe spinner, ends a pending list load-more, and
            // clears isShowMoreRunning on either path.
            private void b(boolean isSuccess) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (isLoadingMore) {
                    isLoadingMore = false;
                    recyclerView.loadMoreComplete();
                }

                if (!isSuccess) {
                    isShowMoreRunning = false;
                    return;
                }

                isShowMoreRunning = false;
            }
        });
    }

    /**
     * Resets the highlighted reply to -1 and redraws its old row. onBackPressed calls this after a
     * 200 ms delay; replyAdapter must exist.
     */
    public void clearFocusedReply() {
        int previousFocusedPosition = replyAdapter.selectedPosition;
        replyAdapter.selectedPosition = -1;
        replyAdapter.notifyItemChanged(previousFocusedPosition);
    }

    /**
     * The set's contents are ignored; any change redraws the whole list once the adapter exists.
     */
    public void onDataSetChanged(Set dataSetChangedList) {
        if(replyAdapter!=null) {
            replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Showing creates a dialog just when none exists and the activity is not finishing, so
     * repeated calls do not stack dialogs. Hiding dismisses the dialog and drops the reference
     * only if it is showing.
     */
    public void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null && !isFinishing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.list_footer_loading));
                progressDialog.setCanceledOnTouchOutside(false);
                AppUtils.showDialogSafely(progressDialog);
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }


    /**
     * Created lazily by onBackPressed to delay clearing the highlighted reply.
     */
    public Handler handler;

    /**
     * Posting to the list defers the scroll until the work queued ahead of it, such as a pending
     * layout, has run. Before the adapter exists, nothing is scheduled.
     */
    public void scrollToPositionDelayed(final int position) {
        if (replyAdapter != null) {
            recyclerView.post(() -> scrollToPosition(position));
        }
    }

    /**
     * Any position outside 0 to count-1 scrolls to the last item: with 25 items, both -1 and 30 go
     * to 24.
     */
    public void scrollToPosition(int position) {
        int maxPosition = replyAdapter.getItemCount() - 1;
        if(position >= 0 && position <= maxPosition){
            recyclerView.scrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(maxPosition);
        }
    }




    /**
     * Posts text or sticker content as a reply, and returns without a request when offline or when
     * either id is not positive. On a valid reply it raises the post's engagement count and the
     * comment's reply count, adds artist replies to the top-reply list, appends the reply,
     * highlights or boosts its row, scrolls to the end, records the cooldown and republishes the
     * post.
     */
    public final void sendReply(long postId,
                           long commentId,
                           String message,
                           int contentType,
                           JSONObject metaData,
                           String recordMsg) {

        if(!SysApplication.instance.checkInternet(true)) {
            return;
        }

        if (postId <= 0 || commentId <= 0) {
            return;
        }
        showProgress(true);

        ServiceFacade serviceFacade = ServiceFacade.getInstance();
        Callback2 callback = new Callback2() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof DalbeViaReply) {
                    DalbeViaReply reply = (DalbeViaReply)o;

                    DalbeViaUser user = reply.getUser();
                    // A response missing the post id, user, content or meta is dropped with only
                    // the progress dialog hidden, so counts and lists stay unchanged.
                    if (reply.getPostId() == 0
                        || user == null
                        || reply.getContent() == null
                        || reply.getMeta() == null) {
                        showProgress(false);
                        return;
                    }


                    if (postItem != null) {
                        postItem.engagementCount++;
                    }
                    DalbeViaCommentMeta meta = comment.getMeta();
                    meta.setReplyCount(meta.getReplyCount() + 1);
                    if (user.getIsArtist()) {
                        List<DalbeViaReply> topReplies = meta.getTopReplies();
                        // The meta may have no top-reply list yet. A new one is created and set
                        // back on the meta so the artist reply is kept.
                        if (topReplies == null) {
                            topReplies = new ArrayList<>();
                        }
                        topReplies.add(reply);
                        meta.setTopReplies(topReplies);
                    }

                    replies.add(reply);
                    if (replyAdapter != null) {
                        // past is the adapter's reply count, read after the reply was added.
                        int past = replyAdapter.replies.size();
                        DalbeViaUser replyUser = reply.getUser();

                        // A non-artist author with a positive superstar count has the row at past
                        // highlighted. The current user's own reply with no count triggers
                        // boostAtPosition 100 ms later. Artist replies just redraw the list.
                        if (replyUser != null && !replyUser.getIsArtist()) {
                            long superstarCount = replyUser.getSuperstarCount();
                            if(superstarCount > 0) {
                                replyAdapter.selectedPosition = past;
                                replyAdapter.notifyDataSetChanged();
                            } else {
                                replyAdapter.notifyDataSetChanged();
                                if(replyUser.getMemberAppProfileId() == UserPrefs.getUserId()) {
                                    replyAdapter.recyclerView.postDelayed(
                                            () -> replyAdapter.boostAtPosition(past, replyUser),
                                            100);
                                }
                            }
                        } else {
                            replyAdapter.notifyDataSetChanged();
                        }
                        // NO_POSITION is -1, which scrollToPosition turns into the last item.
                        scrollToPositionDelayed(RecyclerView.NO_POSITION);
                    }
                    showProgress(false);

                    // save content into comment cool down storage only when all works done
                    CoolDownManager.getInstance().storeMessage(recordMsg);
                    // Hands the updated post to the push handler's selectFeed, the same call
                    // onPause uses to publish changes.
                    SysApplication.instance.pushHandler.selectFeed(postItem);
                }
                else
                {
                    showProgress(false);
                }
            }

            @Override
            public void onError(Object o) {
                showProgress(false);
            }
        };
        // Metadata is sent as a JSON string and is null for plain text. The type is 0 for text and
        // 4 for stickers, as called from this class.
        DalbeViaContentRequest contentRequest = new DalbeViaContentRequest()
                .article(message)
                .type(contentType)
                .metadata(metaData == null ? null : metaData.toString());
        DalbeViaClient client = serviceFacade.getFeedService();
        Timber.d("createReply - postId: " + postId + ", commentId: " + commentId
                + ", contentRequest: " + contentRequest);
        client.create(callback, () -> client.createReply(postId, commentId, contentRequest));
    }


    /**
     * Observer for the push handler's selected feed. A null post, or one with another id, leaves
     * postItem unchanged.
     */
    public final void onPostUpdated(DalbeViaBean feedBean) {
        if (feedBean != null && feedBean.postId == postId) {
            postItem = feedBean;
        }
    }

    /**
     * Update button visibility according to input status
     */
    public static void updateSendButtonState(DalbeViaReplyActivity activity, boolean hasInput) {
        // Static bridge the TextWatcher uses to toggle the send button.
        activity.setSendButtonVisibility(hasInput);
    }

    /**
     * The send and sticker buttons are shown alternately: one is visible and the other is gone.
     */
    public final void setSendButtonVisibility(boolean isVisible) {
        Timber.v("setSendButtonVisibility: " + isVisible);
        if (isVisible) {
            sendButton.setVisibility(View.VISIBLE);
            torbetroButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            torbetroButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back is handled in steps. An open tagging layout is closed first. Next, a highlighted reply
     * is scrolled to and cleared after 200 ms. Only a press with neither of these hides the
     * keyboard, sets the result when replies changed, and finishes.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void onBackPressed() {
        Timber.v("onBackPressed()");

        RelativeLayout taggingLayout = (RelativeLayout)findViewById(
                R.id.tagging_layout);
        if (taggingLayout.isShown()) {
            taggingLayout.setVisibility(View.GONE);
            return;
        }

        // Those user in focus, have to press a second time to go out.
        if(replyAdapter != null) {
            int focusedPosition = replyAdapter.selectedPosition;
            if (focusedPosition != -1) {
                scrollToPositionDelayed(focusedPosition);
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(this::clearFocusedReply, 200);
                return;
            }
        }

        hideKeyboard();

        if (isReplyChanged) {
            Intent intent = getIntent();
            List<DalbeViaReply> replyList = comment.getMeta().getTopReplies();
            int i = replyList.size();
            // Walks the top replies from the end and bundles the first artist reply it meets,
            // which is the last artist reply in the list, under the "reply" extra. accountType is
            // 1 for that reply.
            while(--i>=0) {
                DalbeViaReply replyBean = replyList.get(i);
                if(!replyBean.getUser().getIsArtist()) {
                    continue;
                }
                Timber.d("replyBeanToBundle = " + replyBean.toString());
                Bundle bundle = new Bundle();
                DalbeViaUser user = replyBean.getUser();
                bundle.putInt("accountType", user.getIsArtist() ? 1 : 0);
                bundle.putLong("userId", user.getMemberAppProfileId());
                bundle.putLong("notzzId", replyBean.getPostId());
                bundle.putLong("commentId", replyBean.getCommentId());
                bundle.putLong("replyId", replyBean.getReplyId());
                bundle.putLong("createTime", replyBean.getCreateTime());
                bundle.putString("torbetro",
                        FeedHelper.parseThumbnailUrl(replyBean.getContent().getMetadata()));
                bundle.putString("nickName", user.getDisplayName());
                bundle.putString("userIcon", user.getUserIcon());
                bundle.putString("msg", replyBean.getContent().getArticle());
                intent.putExtra("reply", bundle);
                break;
            }

            // The result reuses the launching intent, so its original extras travel back along
            // with the change flag, the ids and the current reply count.
            intent.putExtra("isReplyChange", isReplyChanged);
            intent.putExtra("notzzId", comment.getPostId());
            intent.putExtra("commentId", comment.getCommentId());
            intent.putExtra("replyCount", comment.getMeta().getReplyCount());
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onPause() {
        // Pending mention lookups are cancelled whenever the screen is paused.
        super.onPause();
        MentionUtil.getInstance().cancelQuery();

        // sync up comment item with postItem
        if (postItem == null || postItem.postId != postId) {
            // Nothing is synced when no post is cached or the cached post belongs to another id.
            return;
        }

        // The comment object, with its updated meta, replaces the comment of the matching
        // superstar entry and the matching top-comment slot. selectFeed then publishes the post
        // again.
        for (Comment worthItem : postItem.getSuperStarList()) {
            if (worthItem.commentId == this.commentId) {
                worthItem.setDalbeViaComment(comment);
                break;
            }
        }
        int commentCount = postItem.getTopComments().size();
        DalbeViaComment dalbeViaComment;
        for(int i =0; i<commentCount; i++) {
            dalbeViaComment = postItem.getTopComments().get(i);
            if(dalbeViaComment!=null && dalbeViaComment.getCommentId() != null &&
                    dalbeViaComment.getCommentId() == this.commentId) {
                postItem.getTopComments().set(i, this.comment);
                break;
            }
        }

        SysApplication.instance.pushHandler.selectFeed(postItem);


    }

    @Override
    public void onResume() {
        super.onResume();

        Timber.v("onResume()");

        Intent intent = getIntent();
        Enum source = AttributionSource.organic;
        if (intent != null && intent.hasExtra("source")) {
            String strSource = intent.getStringExtra("source");
            if ("deeplink".equals(strSource)) {
                source = AttributionSource.deeplink;
            } else if ("activity".equals(strSource)){
                source = AttributionSource.activity;
            }
            intent.removeExtra("source");
        }

        EventParams eventParams = new EventParams();
        eventParams.setPostId(this.postId);
        eventParams.setCommentId(this.commentId);
        eventParams.setSource(source.toString());
        SysApplication.instance.analyticsObservable.trackEventWithParams("FanReplyPV", eventParams);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
