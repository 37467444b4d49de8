/*
 * Drives the superstar boost flow for a comment's post: binding boost buttons in a popup or a bar,
 * checking the balance, confirming with the user, buying stars when short, and calling the feed
 * boost API. Taps go through checkCreditAndBoost, which picks boostWithConfirm, a no-credit dialog
 * leading to purchaseThenBoost, or a direct purchase. A long press on the one-star button runs
 * startFlexibleBoost, whose timer grows boostStarCount until release calls showBoostConfirm. The
 * static boostScheduler marks a running hold, and boostRunning blocks a second API call until the
 * first returns.
 */
package app.boost;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.api.ServiceFacade;
import app.api.SuccessCallback;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ResultCallback;
import app.boost.event.ResultType;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.events.BoostStateEvent;
import app.model.Comment;
import app.model.DalbeViaBean;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaBoostResult;
import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaCommentMeta;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONObject;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;

public class BoostManager {

    /**
     * Non-null only while a hold-to-boost timer runs. It is static, so it is shared by every
     * BoostManager, and the click handlers use it as a busy flag.
     */
    public static ScheduledExecutorService boostScheduler;

    public static BoostManager instance;
    /**
     * Star count picked by the hold timer on the scheduler thread, then read by showBoostConfirm
     * and BoostConfirmCallback.
     */
    public int boostStarCount;

    /**
     * User last accepted in the boostWithConfirm dialog; bindBoostBarButtons builds no receiver
     * text for this user on later one-star taps.
     */
    public long targetUserId;

    /**
     * True while a boost request is in flight; cleared in both API callbacks, so repeated taps do
     * not send duplicate boosts.
     */
    public boolean boostRunning;

    /**
     * Creates the instance on the first call and returns that same one afterwards; there is no
     * locking.
     */
    public static BoostManager getInstance() {
        if (instance == null) {
            instance = new BoostManager();
        }
        return instance;
    }

    /**
     * Toast reused by the hold timer to show the growing count; touched only on the UI thread
     * through View.post.
     */
    public Toast flexibleToast;

    /**
     * Sends one boost of superStar stars for the comment's post and owner. It then patches the
     * cached comment and post so the new counts show without a reload.
     */
    public void callBoostApi(Comment entity, final int superStar, final ActionListener listener) {
        Timber.d("callBoostAPI() ==> isBoostRunning: " + boostRunning, new Object[0]);
        // When the connectivity check fails, the listener gets onCancel and boostRunning is left
        // untouched, so a later attempt is not blocked.
        if (!SysApplication.instance.checkInternet(true)) {
            if (listener != null) {
                listener.onAction(DialogAction.onCancel, null);
            }
            return;
        }

        if (boostRunning) {
            return;
        }

        // Set before the request, so a second tap that arrives before the callback is dropped by
        // the check above.
        boostRunning = true;

        final Comment finalEntity = entity;

        if (listener != null) {
            listener.onAction(DialogAction.onCallApiStart, null);
        }
        ServiceFacade.getInstance()
            .getFeedService()
            .boost(entity.postId, entity.userId, superStar, new SuccessCallback() {

                @Override
                public void onSuccess(Object o) {
                    // Any other payload type is treated as a failure and reported as onFail.
                    if (o instanceof DalbeViaBoostResult) {
                        DalbeViaBoostResult result = (DalbeViaBoostResult) o;

                        // The remaining star balance from the server replaces the locally tracked
                        // hearts.
                        SysApplication.instance
                            .activityTracker
                            .setHearts(
                                result.getRemainingStar().longValue());

                        // / Update star count for cache
                        int superStarCount = result.getSuperStarCount();
                        // The comment's total grows by the stars the server counted. It is copied
                        // into the wrapped comment's user, and into its meta self count only when
                        // that user is the signed-in one.
                        finalEntity.superstarCount += superStarCount;
                        DalbeViaComment dalbeViaComment = finalEntity.dalbeViaComment;
                        if (dalbeViaComment != null) {
                            DalbeViaUser finalUser = dalbeViaComment.getUser();
                            if (finalUser != null) {
                                finalUser.setSuperstarCount(finalEntity.superstarCount);

                                if (finalUser.getMemberAppProfileId().longValue() == UserPrefs.getUserId()) {
                                    DalbeViaCommentMeta meta = dalbeViaComment.getMeta();
                                    if (meta != null) {
                                        meta.setSelfSuperstarCount(finalEntity.superstarCount);
                                    }
                                }
                            }
                        }

                        // Looks up the cached post so its totals and superstar list can be
                        // patched; nothing is patched if the post is not cached.
                        DalbeViaBean post =
                            SysApplication.instance
                                .pushHandler
                                .findFeedById(finalEntity.postId);

                        Timber.d("callBoostAPI.onSuccess() - updatePostData()", new Object[0]);
                        if (post != null) {
                            // / Update boosted count
                            int kv = post.superstarCount;

                            kv += superStarCount;

                            // The new total is stored only if positive. For example, 5 existing
                            // plus 3 gives 8, while 0 plus 0 leaves the post unchanged.
                            if (kv > 0) {
                                post.superstarCount = kv;
                            }

                            // / Update self superstar count
                            if (finalEntity.userId == UserPrefs.getUserId()) {
                                // The self count rises only when the boosted comment belongs to
                                // the signed-in user.
                                post.selfSuperstarCount += superStarCount;
                            }

                            // // Determine whether this user already boosted the post
                            List<Comment> superStars2 = post.getSuperStarList();
                            boolean boostStared = false;

                            // / Loop current list of superstaring

                            for (Comment item : superStars2) {

                                // An existing entry for the same user takes the comment's new
                                // total. Otherwise the comment itself is appended, so a user is
                                // not added twice by this step.
                                if (item.userId == finalEntity.userId) {
                                    boostStared = true;
                                    item.superstarCount = finalEntity.superstarCount;
                                    break;
                                }
                            }

                            if (!boostStared) {
                                superStars2.add(finalEntity);
                            }

                            // sort
                            FeedHelper.sortSuperStars(superStars2, false, false);

                            // The patched post, with its list re-sorted, is written back to the
                            // push handler's feed cache.
                            SysApplication.instance
                                .pushHandler
                                .replaceFeed(post, 5);
                        }
                        if (listener != null) {
                            // The listener gets the star count the server returned, not the
                            // requested superStar.
                            listener.onStateChange(superStarCount);
                        }
                    } else {
                        if (listener != null) {
                            listener.onAction(DialogAction.onFail, null);
                        }
                    }

                    // Cleared on both success branches, including the onFail one.
                    boostRunning = false;
                }

                @Override
                public void onError(Object o) {
                    // Two separate checks follow. A result with a positive lack count flags
                    // missing credit and refreshes the balance. Then the payload's text form is
                    // parsed as JSON for an error code.
                    boolean isNotEnoughCredit = false;
                    int errorCode = -1;

                    if (o instanceof DalbeViaBoostResult) {
                        DalbeViaBoostResult result = (DalbeViaBoostResult) o;
                        if (result.getLackStar() > 0) {
                            isNotEnoughCredit = true;
                            SysApplication.instance
                                .activityTracker
                                .setHearts(result.getRemainingStar().longValue());
                        }
                    }

                    if (o != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(o));
                            // optInt yields 0 when the key is absent; a parse failure is logged
                            // and leaves the code at -1.
                            errorCode = jsonObject.optInt("error");
                        }
                        catch (Exception e) {
                            Timber.e(e, "callBoostAPI json parser: %s", new Object[]{o});
                        }
                    }

                    // Only 140001 shows the post-not-exist toast; every other value, including -1
                    // and 0, shows the generic failure toast.
                    if (errorCode != 140001) {
                        ToastUtils.makeText(SysApplication.instance, R.string.BoostFailToast, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        ToastUtils.makeText(SysApplication.instance, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    }

                    // Cleared before the listener is told, so a retry started from onFail is not
                    // dropped by the running check.
                    boostRunning = false;

                    if (listener != null) {
                        HashMap<String, Object> data = null;
                        // The data map is sent only in the missing-credit case; otherwise onFail
                        // carries null.
                        if (isNotEnoughCredit) {
                            data = new HashMap<>();
                            data.put("isNoCredit", true);
                        }
                        listener.onAction(DialogAction.onFail, data);
                    }
                }

            });
    }

    /**
     * Cancels the hold timer and nulls the field, which lets the click handlers act again.
     */
    public final void stopFlexibleBoost() {
        if (boostScheduler != null) {
            boostScheduler.shutdownNow();
            boostScheduler = null;
        }
    }

    /**
     * Picks the path for a boost of superStar stars. If the balance check passes, it goes to
     * boostWithConfirm. Otherwise, when the remote config flag is on, a no-credit dialog appears
     * whose OK runs purchaseThenBoost. With the flag off, the purchase starts at once.
     */
    public final void checkCreditAndBoost(final Context context, Comment entity, int superStar, String friendName, ActionListener listener) {
        if (FeedHelper.isBalanceAtLeastTimesTen(superStar)) {
            boostWithConfirm(context, entity, superStar, friendName, listener);
        }
        else if (ConfigManager.config.misc.isShowIapConfirmDialog) {
            listener.onAction(DialogAction.onShowNoCreditDialog, null);
            AppUtils.createOkDialog(context, SysApplication.instance.getString(R.string.boost_no_stars),
                SysApplication.instance.getString(R.string.boost_no_stars_button),
                new RetryBoostCallback(this, context, entity, superStar, friendName, listener)).show();
        }
        else {
            purchaseThenBoost(context, entity, superStar, friendName, listener);
        }
    }

    /**
     * Undoes the visible state set by bindBoostBarButtons: the buttons are hidden and resource 0
     * clears the bar background.
     */
    public void hideButtons(View layoutButtons, View rlBoostButtons) {
        if (layoutButtons != null) {
            layoutButtons.setVisibility(View.GONE);
        }
        if (rlBoostButtons != null) {
            rlBoostButtons.setBackgroundResource(0);
        }
    }

    /**
     * Popup first-place button; the tap is ignored while a hold-to-boost is running.
     */
    public void onFirstButtonClick(ActionListener listener, Comment entity, int firstStarCount,  Context context, View view) {
        if (boostScheduler != null) {
            return;
        }
        EventPropertyRegistry.getProperties().put("CreditConsume", new EventParams().setTapOption("boostTo1"));

        listener.onAction(DialogAction.onClick, new EventParams()
            .setPostId(entity.postId)
            .setEnough(FeedHelper.isBalanceAtLeastTimesTen(firstStarCount))
            .setOption("top"));

        // Shows the cost in credits, so 12 stars becomes 120. Because the text is non-empty,
        // boostWithConfirm asks before boosting.
        String str = String.format(context.getString(R.string.boost_self_to_first), String.valueOf(firstStarCount * 10));
        checkCreditAndBoost(context, entity, firstStarCount, str, listener);
    }

    public void onMaxButtonClick(ActionListener listener, Comment entity, int maxStarCount, Context context, View view) {
        if (boostScheduler != null) {
            return;
        }
        EventPropertyRegistry.getProperties().put("CreditConsume", new EventParams().setTapOption("boostAll"));

        listener.onAction(DialogAction.onClick, new EventParams()
            .setPostId(entity.postId)
            .setEnough(FeedHelper.isBalanceAtLeastTimesTen(maxStarCount))
            .setOption("all"));

        String str = context.getString(R.string.boost_self_all_stars);
        checkCreditAndBoost(context, entity, maxStarCount, str, listener);
    }

    public void onOneButtonClick(ActionListener listener, Comment entity, Context context, View view) {
        if (boostScheduler != null) {
            return;
        }
        EventPropertyRegistry.getProperties().put("CreditConsume", new EventParams().setTapOption("holdToBoost"));

        listener.onAction(DialogAction.onClick, new EventParams()
            .setPostId(entity.postId)
            .setEnough(FeedHelper.isBalanceAtLeastTimesTen(1))
            .setOption("one"));

        // A null friend name means a one-star popup tap boosts without a confirmation dialog when
        // the balance suffices.
        checkCreditAndBoost(context, entity,1, null, listener);
    }

    public void onFirstButtonFriendClick(ActionListener listener, Comment entity, int firstStarCount, String friendName, Context context, View view) {
        if (boostScheduler != null) {
            return;
        }

        EventPropertyRegistry.properties.put("CreditConsume", new EventParams().setTapOption("boostTo1"));

        listener.onAction(DialogAction.onClick, new EventParams()
            .setPostId(entity.postId)
            .setEnough(FeedHelper.isBalanceAtLeastTimesTen(firstStarCount))
            .setOption("top"));

        // The confirmation text names the friend unless the comment belongs to the signed-in user.
        String str = (entity.userId == UserPrefs
            .getUserId())
            ? String.format(
            SysApplication.instance.getString(R.string.boost_self_to_first),
            String.valueOf(firstStarCount * 10))
            : String.format(
            SysApplication.instance
                .getString(R.string.boost_friend_to_first),
            String.valueOf(firstStarCount * 10), friendName);
        checkCreditAndBoost(context, entity, firstStarCount, str, listener);
    }

    public void onMaxButtonFriendClick(ActionListener listener, Comment entity, int maxStarCount, Context context, String friendName, View view) {
        if (boostScheduler != null) {
            return;
        }

        EventPropertyRegistry.properties.put("CreditConsume", new EventParams().setTapOption("boostAll"));

        listener.onAction(DialogAction.onClick, new EventParams()
            .setPostId(entity.postId)
            .setEnough(FeedHelper.isBalanceAtLeastTimesTen(maxStarCount))
            .setOption("all"));

        // Same self-or-friend choice of text as the first-place handler, here for the all-stars
        // option.
        String str = entity.userId == UserPrefs.getUserId() ? context
                .getString(R.string.boost_self_all_stars) : String.format(
                context.getString(R.string.boost_friend_all_stars),
                friendName);
        checkCreditAndBoost(context, entity, maxStarCount, str, listener);
    }

    public void onOneButtonFriendClick(ActionListener listener, Comment entity, Context context, String friendName, View view) {
        if (boostScheduler != null) {
            return;
        }

        EventPropertyRegistry.properties.put("CreditConsume", new EventParams().setTapOption("holdToBoost"));
        listener.onAction(DialogAction.onClick, new EventParams()
            .setPostId(entity.postId)
            .setEnough(FeedHelper.isBalanceAtLeastTimesTen(1))
            .setOption("one"));

        // friendName here is the receiver text from bindBoostBarButtons, which is null for self or
        // the last accepted user. That decides whether boostWithConfirm shows a dialog.
        checkCreditAndBoost(context, entity, 1, friendName, listener);
    }

    /**
     * Fills the popup's three buttons from the given counts; returns early if the popup or its
     * content view is missing.
     */
    public void bindPopupButtons(Context context, Comment entity, PopupWindow mBoostPopowerWindow,
            int firstStarCount, ActionListener
                    firstBoostListener, int maxStarCount, ActionListener maxBoostListener,
            ActionListener oneBoostListener) {
        if (mBoostPopowerWindow == null) {
            return;
        }

        View rootView = mBoostPopowerWindow.getContentView();

        if (rootView == null) {
            return;
        }

        // Rebinding cancels any hold timer still running from an earlier binding.
        stopFlexibleBoost();

        View firstButton = rootView
                .findViewById(R.id.vFirstButton);

        // A count of zero or less hides the button, so it never offers a zero-star boost.
        if (firstStarCount <= 0) {
            firstButton.setVisibility(View.GONE);
        } else {
            ((TextView) firstButton
                    .findViewById(R.id.tvFirstButtonSuperstar))
                    .setText(FeedHelper.formatCount(firstStarCount, true));
            ((TextView) firstButton
                    .findViewById(R.id.tvFirstButtonCredit))
                    .setText(String.valueOf(firstStarCount * 10));
            // The buy-credit tag shows when the first-place count exceeds maxStarCount, for
            // example 12 against 8.
            firstButton
                    .findViewById(R.id.tvFirstButtonBuyCredit)
                    .setVisibility(
                            firstStarCount > maxStarCount ? View.VISIBLE
                                    : View.GONE
                    );
            firstButton.setVisibility(View.VISIBLE);
            // A null listener leaves the button with no click handler.
            firstButton.setOnClickListener(firstBoostListener == null ? null : (v) -> onFirstButtonClick(firstBoostListener, entity, firstStarCount, context, v));
        }

        View maxButton = rootView
                .findViewById(R.id.vMaxButton);

        if (maxStarCount <= 0) {
            maxButton.setVisibility(View.GONE);
        } else {
            ((TextView) maxButton
                    .findViewById(R.id.tvMaxButtonSuperstar))
                    .setText(FeedHelper.formatCount(maxStarCount, true));
            ((TextView) maxButton
                    .findViewById(R.id.tvMaxButtonCredit))
                    .setText(String.valueOf(maxStarCount * 10));
            maxButton.setVisibility(View.VISIBLE);
            maxButton.setOnClickListener(maxBoostListener == null ? null : (v) -> onMaxButtonClick(maxBoostListener, entity, maxStarCount, context, v));
        }

        View oneButton = rootView
                .findViewById(R.id.vOneButton);

        // This tag shows when maxStarCount is below 1, the cost of a single star.
        oneButton
                .findViewById(R.id.tvOneButtonBuyCredit)
                .setVisibility(
                        1 > maxStarCount ? View.VISIBLE
                                : View.GONE);
        // A plain tap boosts one star; a long press starts the timer instead.
        oneButton.setOnClickListener((v) -> onOneButtonClick(oneBoostListener, entity, context, v));

        // Returning true consumes the long press, so the view does not also fire the click when
        // the finger lifts.
        oneButton.setOnLongClickListener((v) -> {
            startFlexibleBoost(context, v);
            return true;
        });

        oneButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                // Release ends a hold. showBoostConfirm acts only while the timer runs, so after a
                // plain tap it does nothing and the click handler runs instead.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    showBoostConfirm(BoostManager.this, context, entity, oneBoostListener);
                }
                // Returns false so the view's own click and long-press handling still runs.
                return false;
            }
        });
    }

    /**
     * An empty or null friendName boosts at once. Otherwise the text is shown in an OK dialog, and
     * the boost runs only on OK.
     */
    public final void boostWithConfirm(Context context, Comment entity, int starCount, String friendName, ActionListener listener) {
        if (TextUtils.isEmpty(friendName)) {
            callBoostApi(entity, starCount, listener);
        }
        else {
            if (listener != null) {
                listener.onAction(DialogAction.onShowConfirmDialog, null);
            }
            AppUtils.createOkDialog(context, friendName,
                SysApplication.instance.getString(R.string.BoostDBConfirm), new CancelableCallback() {
                    @Override
                    public void onDone() {
                        // Remembered so later bar bindings do not build receiver text for the same
                        // user again.
                        targetUserId = entity.userId;

                        callBoostApi(entity, starCount, listener);
                    }

                    @Override public void onCancel() {
                        if (listener != null) {
                            listener.onAction(DialogAction.onCancel, null);
                        }
                    }
                }).show();
        }
    }

    /**
     * Stops the timer, which freezes boostStarCount, then asks the user to confirm that count. The
     * message names the friend unless the comment is the signed-in user's. Without a running timer
     * it does nothing.
     */
    public static void showBoostConfirm(final BoostManager manager, final Context context, final Comment entity, final ActionListener listener) {
        if (BoostManager.boostScheduler != null) {
            BoostManager.boostScheduler.shutdownNow();
            BoostManager.boostScheduler = null;
            String msg = null;
            if (entity.userId == UserPrefs.getUserId()) {
                msg = String.format(
                    context.getString(R.string.BoostConfirmDBText),
                    String.valueOf(manager.boostStarCount), context.getString(R.string.CurrencySuperstar));
            }
            else {
                msg = String.format(
                    context.getString(R.string.BoostFriendConfirmDBText),
                    String.valueOf(manager.boostStarCount), context.getString(R.string.CurrencySuperstar), entity.getDisplayName());
            }
            String confirm = context.getString(R.string.boost);
            AppUtils.createConfirmDialogDefault(context, null, msg, confirm, new BoostConfirmCallback(manager, listener, entity, context)).show();
        }
    }

    /**
     * Buys starCount times ten credits and hands the result to PurchaseResultCallback; does
     * nothing when no IapManager is available.
     */
    public static void purchaseStars(BoostManager manager, Context context, Comment entity, int starCount, ActionListener listener, String friendName) {
        PurchaseResultCallback ret = new PurchaseResultCallback(manager, listener, starCount, entity, context, friendName);
        IapManager dp = IapManager.getInstance2();
        if (dp != null) {
            dp.purchaseHearts2(starCount * 10, ret);
        }
    }

    /**
     * Bar version of bindPopupButtons. It uses the friend-aware click handlers and posts
     * BoostStateEvent around a hold; returns early if either view is null.
     */
    public void bindBoostBarButtons(Context context, Comment entity, View layoutButtons, View rlBoostButtons,
            int firstStarCount, ActionListener
            firstBoostListener, int maxStarCount, ActionListener maxBoostListener,
            ActionListener oneBoostListener) {
        if ((layoutButtons == null) || (rlBoostButtons == null)) {
            return;
        }
        final Comment entity1 = entity;
        final ActionListener oneBoostListener1 = oneBoostListener;
        final ActionListener firstBoostListener1 = firstBoostListener;
        final ActionListener maxBoostListener1 = maxBoostListener;

        final Context context1 = context;

        final long userId = entity1.userId;
        final String friendName = entity1.getDisplayName();
        final int firstStarCount1 = firstStarCount;

        final int maxStarCount1 = maxStarCount;

        Timber.d("user - id: " + userId + ", name: " + friendName
                + ", #1 star: " + firstStarCount1 + ", maxStar: " + maxStarCount1, new Object[0]);

        stopFlexibleBoost();

        View firstButton = layoutButtons.findViewById(R.id.vFirstButton);

        if (firstStarCount1 <= 0) {
            firstButton.setVisibility(View.GONE);
        } else {
            ((TextView) firstButton
                .findViewById(R.id.tvFirstButtonSuperstar))
                .setText(FeedHelper.formatCount(firstStarCount1, true));
            ((TextView) firstButton
                .findViewById(R.id.tvFirstButtonCredit))
                .setText(String.valueOf(firstStarCount1 * 10));
            firstButton
                .findViewById(R.id.tvFirstButtonBuyCredit)
                .setVisibility(
                        firstStarCount1 > maxStarCount1 ? View.VISIBLE
                                : View.GONE
                );
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setOnClickListener(firstBoostListener1 == null ? null : (v) -> onFirstButtonFriendClick(firstBoostListener1, entity1, firstStarCount1, friendName, context1, v));
        }

        View maxButton = layoutButtons.findViewById(R.id.vMaxButton);

        if (maxStarCount <= 0) {
            maxButton.setVisibility(View.GONE);
        } else {
            ((TextView) maxButton
                .findViewById(R.id.tvMaxButtonSuperstar))
                .setText(FeedHelper.formatCount(maxStarCount1, true));
            ((TextView) maxButton
                .findViewById(R.id.tvMaxButtonCredit))
                .setText(String.valueOf(maxStarCount1 * 10));

            maxButton.setVisibility(View.VISIBLE);
            maxButton.setOnClickListener(maxBoostListener1 == null ? null : (v) -> onMaxButtonFriendClick(maxBoostListener1, entity1, maxStarCount1, context1, friendName, v));
        }

        String enter_receiver_name = null;

        // Receiver text is built only for another user who is not the last accepted one. Otherwise
        // it stays null and a one-star tap boosts without a dialog.
        if ((userId != UserPrefs.getUserId()) && (userId != targetUserId)) {
            enter_receiver_name = String.format(SysApplication.instance
                    .getString(R.string.boost_friend), friendName);
        }

        View oneButton = layoutButtons.findViewById(R.id.vOneButton);

        oneButton
            .findViewById(R.id.tvOneButtonBuyCredit)
            .setVisibility(
                    1 > maxStarCount1 ? View.VISIBLE
                            : View.GONE);

        final String enter_receiver_name1 = enter_receiver_name;
        oneButton.setOnClickListener((v) -> onOneButtonFriendClick(oneBoostListener1, entity1, context1, enter_receiver_name1, v));
        oneButton.setOnLongClickListener((v) -> {
            // Posts false when a hold starts; the touch listener posts true on release.
            EventBus.getDefault().post(new BoostStateEvent(false));

            startFlexibleBoost(context1, v);
            return true;
        });
        oneButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    EventBus.getDefault().post(new BoostStateEvent(true));

                    showBoostConfirm(BoostManager.this, context1, entity1, oneBoostListener1);
                }
                return false;
            }
        });

        // The background and visibility are set last, after every button is bound.
        rlBoostButtons.setBackgroundResource(R.color.color_super_star_bar_background);
        layoutButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Buys superStar times ten credits, then checks the balance again on success. If it is enough,
     * the flow goes to boostWithConfirm; if still short, another purchase starts. This repeats
     * until a purchase fails, is cancelled, or the balance suffices.
     */
    public final void purchaseThenBoost(final Context context, Comment entity, final int superStar, final String friendName, final ActionListener listener) {
        IapManager dp = IapManager.getInstance2();
        if (dp != null) {
            ResultCallback ic = new ResultCallback() {

                @Override public void onResult(ResultType status, HashMap<String, Object> data) {
                    Timber.d("IAPStatus:" + status, new Object[0]);
                    switch (status) {
                    case onFail:
                        if (listener != null) {
                            listener.onAction(DialogAction.onFail, null);
                        }
                        break;
                    case onCancel:
                        if (listener != null) {
                            listener.onAction(DialogAction.onCancel, null);
                        }
                        break;
                    case onSuccess:

                        if (FeedHelper.isBalanceAtLeastTimesTen(superStar)) {
                            boostWithConfirm(context, entity, superStar, friendName, listener);
                        }
                        else {
                            purchaseThenBoost(context, entity, superStar, friendName, listener);
                        }

                        break;
                    default:
                        break;
                    }
                }
            };
            dp.purchaseHearts2(superStar * 10, ic);
        }
    }

    /**
     * Hold-to-boost: a tick every 50 ms raises boostStarCount along a time-based curve and shows
     * it in a toast. It runs until stopFlexibleBoost or showBoostConfirm shuts the scheduler down.
     */
    public final void startFlexibleBoost(final Context context, final View entity) {
        stopFlexibleBoost();

        // Start with a boost count of 1
        boostStarCount = 1;

        // A toast left from an earlier hold is cancelled so the new count starts fresh.
        if (flexibleToast != null) {
            flexibleToast.cancel();
            flexibleToast = null;
        }

        // boostStarCount holds 1 only until the first tick, which runs at once and sets at least
        // 2.
        boostScheduler = Executors.newSingleThreadScheduledExecutor();

        // Half the app's limit value becomes the quadratic factor; for example, a limit of 20
        // gives 10.
        final double limitPerSec = SysApplication.instance.getDalbeViaLimit() / 2.0;

        Runnable boostTask = new Runnable() {
            public long t;

            @Override public void run() {
                // t counts milliseconds, 50 per tick. The count is seconds, plus seconds squared
                // times limitPerSec, plus 2, truncated. With limitPerSec 10, t=50 gives 2 and
                // t=1000 gives 1+10+2=13.
                t += 50;

                // / Calculate boost count based the given limit per seconds
                boostStarCount = (int) ((t / 1000d) + ((t / 1000d) * (t / 1000d) * limitPerSec) + 2);

                Timber.v("boostStarCount: " + boostStarCount + ", t: " + t, new Object[0]);
                // The toast is handled on the UI thread through the view's message queue, because
                // this runs on the scheduler thread.
                entity.post(() -> showToast(context));
            }

            public void showToast(final Context context) {
                String str = String.format(context.getString(R.string.FlexibleBoostIncreaseToast),
                    String.valueOf(boostStarCount));

                // Every 3000 ms, which is 60 ticks, the toast is dropped so a new one is created
                // and shown.
                if (t % 3000 == 0) {
                    if (flexibleToast != null) {
                        flexibleToast.cancel();
                        flexibleToast = null;
                    }
                }

                if (flexibleToast == null) {
                    flexibleToast = ToastUtils.makeText(context, str, Toast.LENGTH_LONG);
                    flexibleToast.show();
                }
                else {
                    // Between those resets, the existing toast's TextView with id text is updated
                    // in place, if found.
                    TextView tv = (TextView)flexibleToast.getView().findViewById(R.id.text);

                    if (tv != null) {
                        tv.setText(str);
                    }
                }
            }
        };

        // With a fixed delay, each 50 ms gap is measured from the end of the previous run.
        boostScheduler.scheduleWithFixedDelay(boostTask, 0, 50, TimeUnit.MILLISECONDS);
    }

}
