/*
 * Shows and handles the boost buttons that spend credits to add superstars to a comment's post,
 * either in an inline bar or in a popup. Each button tap goes startBoostFlow → showConfirmDialog
 * or an in-app purchase → sendBoostRequest, which calls the server and then updates the cached
 * post and notifies listeners over EventBus. Holding the one-star button starts a shared static
 * ticker that raises boostStarCount every 50 ms; releasing it stops the ticker and asks for
 * confirmation of the final count. While the ticker exists, all button taps are ignored, and
 * isBoostRunning blocks a second request until the first one answers.
 */
package app.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ResultCallback;
import app.boost.event.ResultType;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.events.BoostStateEvent;
import app.events.StarCountChangeEvent;
import app.feed.SuperStarAddCallback;
import app.model.Comment;
import app.model.FeedPostBean;

import boost.BoostResult;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedPost;
import io.swagger.client.feed.model.FeedPostMe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

/**
 * Used as a lazily created singleton through getInstance, so the ticker, toast and counters below
 * are shared by every screen that binds boost buttons.
 */
public class BoostManager2 {

    // executor with a single thread for repetitive task
    public static ScheduledExecutorService ticker;
    /**
     * The toast that shows the growing hold-to-boost count; startIncreaseTicker cancels any
     * earlier one, and the ticker task either rebuilds it or updates its text.
     */
    public Toast boostToast;
    /**
     * The star amount reached by the hold-to-boost ticker; it is reset to 1 when a hold starts,
     * and confirmBoostStop reads it for its dialog message.
     */
    public int boostStarCount;
    /**
     * The user of the last comment whose boost was confirmed in showConfirmDialog; bindBoostViews
     * drops the one-star confirm message for this user, so later single taps for them boost
     * without a dialog.
     */
    public long targetUserId;

    /**
     * Boost API is running
     */
    public boolean isBoostRunning;

    /**
     * Created on first use and never cleared, so every caller of getInstance shares the same
     * state.
     */
    public static BoostManager2 instance;

    /**
     * The check-then-create is not synchronized, so it relies on being called from one thread such
     * as the UI thread.
     */
    public static BoostManager2 getInstance() {

        if (instance == null)
            instance = new BoostManager2();

        return instance;
    }

    /**
     * Bind tap, long press and action listeners to boost buttons
     */
    public void bindBoostViews(final Context context,
                               final Comment comment,
                               View root,
                               final View boostBar,
                               final int fax,
                               final ActionListener firstListener,
                               final int max,
                               final ActionListener allListener,
                               final ActionListener defListener)
    {

        // Without both views there is nothing to bind, so no listener is attached and root stays
        // in its current visibility.
        if (root == null || boostBar == null) {
            return;
        }

        // Ends any hold-to-boost ticker left over from an earlier binding; otherwise the click
        // handlers bound below would keep ignoring taps.
        stopTicker();

        // The comment's user and display name are captured now, so the one-star message below
        // reflects the state at bind time, not at tap time.
        final long userId = comment.userId;
        final String userName = comment.getDisplayName();

        Timber.d("user - id: " + userId + ", name: " + userName + ", #1 star: " + fax + ", maxStar: " + max, new Object[0]);

        // boost first button
        View vFirstButton = root.findViewById(R.id.vFirstButton);
        // fax is the star amount for the first button; zero or less hides the button and leaves
        // its old click listener in place.
        if (fax <= 0) {
            vFirstButton.setVisibility(View.GONE);
        }
        else {

            TextView tvFirstButtonSuperstar = (TextView) vFirstButton.findViewById(R.id.tvFirstButtonSuperstar);
            TextView tvFirstButtonCredit = (TextView) vFirstButton.findViewById(R.id.tvFirstButtonCredit);

            tvFirstButtonSuperstar.setText(FeedHelper.formatCount(fax, true));
            // Credits are stars times ten, so fax = 3 shows "30" credits.
            tvFirstButtonCredit.setText(String.valueOf(fax * 10));
            // The buy-credit hint appears when the first-button amount exceeds the max amount,
            // e.g. fax = 5 and max = 3 shows it, while fax = 2 and max = 3 hides it.
            vFirstButton.findViewById(R.id.tvFirstButtonBuyCredit).setVisibility(fax > max ? View.VISIBLE : View.GONE);
            vFirstButton.setVisibility(View.VISIBLE);

            // A null listener produces a null click listener, which removes any earlier click
            // handler from the button.
            final View.OnClickListener clickListener = firstListener == null ? null :
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // don't perform action while ticker is working
                            if (ticker != null) {
                                // A running ticker means a hold is in progress; a tap then must
                                // not start a second boost flow.
                                return;
                            }

                            // Records the tap option in the shared analytics property map under
                            // the "CreditConsume" key, replacing any earlier entry.
                            Map<String, EventParams> prop = EventPropertyRegistry.properties;
                            EventParams params = new EventParams().setTapOption("boostTo1");
                            prop.put("CreditConsume", params);
                            // Tells the listener about the tap before any dialog, passing the post
                            // id, the balance check result for this amount and the "top" option.
                            firstListener.onAction(DialogAction.onClick,
                                    new EventParams().setPostId(comment.postId).setEnough(FeedHelper.isBalanceAtLeastTimesTen(fax)).setOption("top"));

                            String firstBoostMsg;
                            // Boosting your own comment uses a message with only the credit cost;
                            // a friend's comment also names the friend.
                            if (comment.userId == UserPrefs.getUserId()) {
                                firstBoostMsg = String.format(context.getString(R.string.boost_self_to_first), String.valueOf(fax * 10));
                            }
                            else {
                                firstBoostMsg = String.format(context.getString(R.string.boost_friend_to_first),
                                        String.valueOf(fax * 10), userName);
                            }

                            // The flow decides between a confirm dialog, a no-credit dialog or a
                            // direct purchase, based on the balance check for fax.
                            startBoostFlow(context, comment, fax, firstBoostMsg, firstListener);
                        }
                    };
            vFirstButton.setOnClickListener(clickListener);
        }

        // boost all button
        View vMaxButton = root.findViewById(R.id.vMaxButton);
        // Same rule as the first button: a max of zero or less hides the all button.
        if (max <= 0) {
            vMaxButton.setVisibility(View.GONE);
        }
        else {

            TextView tvMaxButtonSuperstar = (TextView) vMaxButton.findViewById(R.id.tvMaxButtonSuperstar);
            TextView tvMaxButtonCredit = (TextView) vMaxButton.findViewById(R.id.tvMaxButtonCredit);

            tvMaxButtonSuperstar.setText(FeedHelper.formatCount(max, true));
            tvMaxButtonCredit.setText(String.valueOf(max * 10)); // convert from hearts
            vMaxButton.setVisibility(View.VISIBLE);

            // As with the first button, a null allListener clears the click handler instead of
            // installing one.
            final View.OnClickListener clickListener = allListener == null ? null :
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // don't perform action while ticker is working
                            if (ticker != null) {
                                return;
                            }

                            Map<String, EventParams> prop = EventPropertyRegistry.properties;
                            EventParams params = new EventParams().setTapOption("boostAll");
                            prop.put("CreditConsume", params);
                            // Same analytics and listener steps as the first button, but with the
                            // "all" option and the max amount.
                            allListener.onAction(DialogAction.onClick, new EventParams().setPostId(comment.postId)
                                    .setEnough(FeedHelper.isBalanceAtLeastTimesTen(max)).setOption("all"));

                            String boostAllMsg;
                            // The self message has no format arguments, while the friend message
                            // inserts the display name.
                            if (comment.userId == UserPrefs.getUserId()) {
                                boostAllMsg = context.getString(R.string.boost_self_all_stars);
                            }
                            else {

                                boostAllMsg = String.format(context.getString(R.string.boost_friend_all_stars),
                                        userName);
                            }

                            // Boosts the full max amount through the same flow as the other
                            // buttons.
                            startBoostFlow(context, comment, max, boostAllMsg, allListener);
                        }
                    };

            vMaxButton.setOnClickListener(clickListener);
        }

        // A null message makes showConfirmDialog skip the dialog and send the request at once, so
        // own comments and the last confirmed target are boosted with one tap.
        final String oneButtonMessage;
        if (userId == UserPrefs.getUserId() || userId == targetUserId) {
            oneButtonMessage = null;
        }
        else {
            oneButtonMessage = String.format(SysApplication.instance.getString(R.string.boost_friend), userName);
        }

        // boost one button
        View vOneButton = root.findViewById(R.id.vOneButton);
        // The buy-credit hint on the one-star button shows only when max is zero or less.
        vOneButton.findViewById(R.id.tvOneButtonBuyCredit).setVisibility(1 > max ? View.VISIBLE : View.GONE);

        // Unlike the other two buttons, this handler is always installed and calls defListener
        // without a null check, so defListener must be non-null for a single tap to work.
        final View.OnClickListener clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // don't perform action while ticker is working
                        if (ticker != null) {
                            return;
                        }

                        Map<String, EventParams> prop = EventPropertyRegistry.properties;
                        EventParams params = new EventParams().setTapOption("holdToBoost");
                        prop.put("CreditConsume", params);
                        defListener.onAction(DialogAction.onClick, new EventParams().setPostId(comment.postId)
                                .setEnough(FeedHelper.isBalanceAtLeastTimesTen(1)).setOption("one"));
                        // A single tap always boosts exactly one star.
                        startBoostFlow(context, comment, 1, oneButtonMessage, defListener);
                    }
                };
        vOneButton.setOnClickListener(clickListener);

        // A long press starts the hold-to-boost ticker; returning true marks the long click as
        // consumed, so Android does not also deliver a click when the finger lifts.
        vOneButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Posts false when the hold starts and true when it ends, so subscribers can
                // follow the hold state.
                EventBus.getDefault().post(new BoostStateEvent(false));

                startIncreaseTicker(context, v);

                return true;
            }
        });

        // The touch listener returns false, so the normal click and long-click handling still run
        // after it.
        vOneButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        // Posted on every release or cancel, including after a plain tap where no
                        // ticker ran.
                        EventBus.getDefault().post(new BoostStateEvent(true));

                        // After a hold this stops the ticker and asks to confirm boostStarCount;
                        // after a plain tap the ticker is null, so the call does nothing and the
                        // click handler runs instead.
                        confirmBoostStop(context, comment, defListener);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        // The background is set only after all buttons are bound and only when the root and bar
        // exist.
        boostBar.setBackgroundResource(R.color.color_super_star_bar_background);

        // show the buttons
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a purchase of count × 10 credits and hands the result to BoostPurchaseListener with
     * the comment, context and message it needs for the next step; if no IapManager exists,
     * nothing happens.
     */
    public void purchaseBoost(final Context context,
                              final Comment comment,
                              final int count,
                              final ActionListener listener,
                              final String confirmMsg)
    {

        IapManager iap = IapManager.getInstance2();
        if (iap != null) {
            iap.purchaseHearts2(count * 10, new BoostPurchaseListener(this, listener, count, comment, context, confirmMsg)); // Credits to heart
        }
    }

    /**
     * Acts only when a hold is in progress, which makes it safe to call on every touch release.
     */
    public void confirmBoostStop(final Context context, final Comment comment, final ActionListener listener) {

        if (ticker != null) {

            // Stops the ticker before reading boostStarCount, so the number shown in the dialog
            // cannot change while it is built.
            stopTicker();

            // The message takes the star count and currency name, and for a friend's comment also
            // the display name.
            final String creditConfirmMsg;
            if (comment.userId == UserPrefs.getUserId()) {
                creditConfirmMsg = String.format(context.getString(R.string.BoostConfirmDBText),
                        String.valueOf(boostStarCount), context.getString(R.string.CurrencySuperstar));
            }
            else {

                creditConfirmMsg = String.format(context.getString(R.string.BoostFriendConfirmDBText),
                        String.valueOf(boostStarCount), context.getString(R.string.CurrencySuperstar), comment.getDisplayName());
            }

            // The confirm choice goes to CreditConsumeListener, which gets this manager, the
            // listener, the comment and the context to carry on the boost.
            AppUtils.createConfirmDialogDefault(context, null,
                    creditConfirmMsg, context.getString(R.string.boost),
                    new CreditConsumeListener(this, listener, comment, context)).show();
        }
    }

    /**
     * Shuts down the executor and clears the static field; the click handlers treat a non-null
     * ticker as "hold in progress", so clearing it lets taps through again.
     */
    public final void stopTicker() {

        if (ticker != null) {

            // shutdownNow stops future ticks and interrupts a running one, but Runnables already
            // posted to the view can still update the toast once more.
            ticker.shutdownNow();
            ticker = null;
        }
    }

    // show tutorial dialog
    public void showTutorialDialog(final View v,
                                   final Context context,
                                   // common callback
                                   final ActionListener defListener,
                                   final Comment comment,
                                   final View storySuperstarLayout)
    {

        // clear the animation listener and reset the scale
        v.animate().setListener(null).scaleX(1.0f).scaleY(1.0f);

        // The scale is reset even when a hold is running, but the tutorial dialog only opens when
        // no ticker is active.
        if (ticker != null) {
            return;
        }

        final String tutorialMsg = SysApplication.instance.getString(R.string.TutorialBoostConfirmText);
        final String tutorialAction = SysApplication.instance.getString(R.string.TutorialBoostConfirmActionText);
        final String okText = SysApplication.instance.getString(R.string.BoostDBConfirm).toUpperCase();
        final int textColor = SysApplication.instance.getResources().getColor(R.color.tutorial_main_color);

        // The same BoostTutorialTask handles both the OK button and a cancel, built from this
        // manager, defListener and the comment.
        VoidCallback cancelListener = new BoostTutorialTask(this, defListener, comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.tutorial_comfirm_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so the back button and outside touches do not close it; the cancel
        // listener only runs if the dialog is cancelled from code.
        dialog.setCancelable(false);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        TextView tvSecondMessage = (TextView) dialogView.findViewById(R.id.tvSecondMessage);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tvOk);

        // A color of -1 is treated as "no color" and the OK text keeps its layout color.
        if (textColor != -1) {
            tvOk.setTextColor(textColor); // ok button
        }
        tvMessage.setText(TextUtils.isEmpty(tutorialMsg) ? "" : tutorialMsg);
        tvSecondMessage.setText(TextUtils.isEmpty(tutorialAction) ? "" : tutorialAction);
        tvOk.setText(TextUtils.isEmpty(okText) ? "" : okText);

        // Gives the OK text extra left padding (50 dp against 20 dp on the other sides) before the
        // dialog is shown.
        AppUtils.setPaddingDp(tvOk, 50, 20, 20, 20, context);

        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both handlers go through AppUtils with the same callback, so the dialog's
                // confirm and cancel paths share one code path.
                AppUtils.onConfirmButtonClick(dialog, cancelListener, v);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                AppUtils.onConfirmCancel(cancelListener, dialog);
            }
        });

        dialog.show();
    }

    /**
     * Scales the view up to 1.2 over 300 ms and back to 1.0 over another 300 ms, so one pulse
     * lasts about 600 ms; ViewAnimationEndListener then handles the end of the second phase.
     */
    public final void pulseView(final View view) {

        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                // The second animation is started from the first one's end callback so the shrink
                // begins only after the growth has finished.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setListener(new ViewAnimationEndListener(BoostManager2.this, view));
            }
        });
    }

    /**
     * The step between the balance check and the server call: it either sends the request directly
     * or asks the user first.
     */
    public final void showConfirmDialog(final Context context,
                                        final Comment comment,
                                        final int creditCount,
                                        final String confirmMessage,
                                        final ActionListener listener)
    {

        // A null or empty message, as used for own-comment and popup one-star taps, skips the
        // dialog and boosts at once without setting targetUserId.
        if (TextUtils.isEmpty(confirmMessage)) { // don't show an empty dialog

            sendBoostRequest(comment, creditCount, listener);
        }
        else {

            // Lets the listener react before the dialog appears, e.g. to change its own UI.
            if (listener != null) {

                listener.onAction(DialogAction.onShowConfirmDialog, null);
            }

            AppUtils.createOkDialog(context, confirmMessage,
                    SysApplication.instance.getString(R.string.BoostDBConfirm),
                    new CancelableCallback() {

                        @Override
                        public void onDone() {
                            // Recorded before sending, so a later bindBoostViews for this user
                            // builds a null one-star message and skips the dialog next time.
                            targetUserId = comment.userId;
                            sendBoostRequest(comment, creditCount, listener);
                        }

                        @Override
                        public void onCancel() {
                            // Dismissing the dialog reports onCancel, and no request is sent.
                            if (listener != null) {

                                listener.onAction(DialogAction.onCancel, null);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Popup version of bindBoostViews: it binds the same three buttons in the popup's content view
     * but always uses the self-boost messages, sends no one-star message, posts no BoostStateEvent
     * and sets no bar background.
     */
    public void bindPopupButtons(final Context context,
                                 final Comment comment,
                                 final PopupWindow popup,
                                 final int fax,
                                 final ActionListener firstListener,
                                 final int max,
                                 final ActionListener allListener,
                                 final ActionListener defListener)
    {

        // A missing popup or content view leaves the buttons unbound.
        if (popup == null) {
            return;
        }

        final View root = popup.getContentView();
        if (root == null) {
            return;
        }

        // Stops any running hold so taps on the new popup are not blocked by an old ticker.
        stopTicker();

        // boost first button
        View vFirstButton = root.findViewById(R.id.vFirstButton);
        // Same visibility and credit labels as the inline first button: zero or less hides it, and
        // credits are fax × 10.
        if (fax <= 0)
            vFirstButton.setVisibility(View.GONE);
        else {

            TextView tvFirstButtonSuperStar = (TextView) vFirstButton.findViewById(R.id.tvFirstButtonSuperstar);
            TextView tvFirstButtonCredit = (TextView) vFirstButton.findViewById(R.id.tvFirstButtonCredit);

            tvFirstButtonSuperStar.setText(FeedHelper.formatCount(fax, true));
            tvFirstButtonCredit.setText(String.valueOf(fax * 10));
            vFirstButton.findViewById(R.id.tvFirstButtonBuyCredit).setVisibility(fax > max ? View.VISIBLE : View.GONE);
            vFirstButton.setVisibility(View.VISIBLE);

            final View.OnClickListener clickListener = firstListener == null ? null :
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // don't perform action while ticker is working
                            if (ticker != null) {
                                return;
                            }

                            EventPropertyRegistry.getProperties().put("CreditConsume", new EventParams().setTapOption("boostTo1"));
                            firstListener.onAction(DialogAction.onClick, new EventParams().setPostId(comment.postId)
                                    .setEnough(FeedHelper.isBalanceAtLeastTimesTen(fax)).setOption("top"));

                            // The popup always uses the self-boost wording, whoever wrote the
                            // comment.
                            String firstBoostMsg = String.format(context.getString(R.string.boost_self_to_first),
                                    String.valueOf(fax * 10));

                            startBoostFlow(context, comment, fax, firstBoostMsg, firstListener);
                        }
                    };
            vFirstButton.setOnClickListener(clickListener);
        }

        // boost all button
        View vMaxButton = root.findViewById(R.id.vMaxButton);
        if (max <= 0)
            vMaxButton.setVisibility(View.GONE);
        else {

            TextView tvMaxButtonSuperStar = (TextView) vMaxButton.findViewById(R.id.tvMaxButtonSuperstar);
            TextView tvMaxButtonCredit = (TextView) vMaxButton.findViewById(R.id.tvMaxButtonCredit);

            tvMaxButtonSuperStar.setText(FeedHelper.formatCount(max, true));
            tvMaxButtonCredit.setText(String.valueOf(max * 10)); // convert from hearts
            vMaxButton.setVisibility(View.VISIBLE);

            final View.OnClickListener clickListener = allListener == null ? null :
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // don't perform action while ticker is working
                            if (ticker != null) {
                                return;
                            }

                            EventPropertyRegistry.getProperties().put("CreditConsume", new EventParams().setTapOption("boostAll"));
                            allListener.onAction(DialogAction.onClick, new EventParams().setPostId(comment.postId)
                                    .setEnough(FeedHelper.isBalanceAtLeastTimesTen(max)).setOption("all"));

                            // Also the self wording only, with no friend name.
                            String boostAllMsg = context.getString(R.string.boost_self_all_stars);

                            startBoostFlow(context, comment, max, boostAllMsg, allListener);
                        }
                    };
            vMaxButton.setOnClickListener(clickListener);
        }

        // boost one button
        View vOneButton = root.findViewById(R.id.vOneButton);
        View viewBuyCredit = vOneButton.findViewById(R.id.tvOneButtonBuyCredit);
        // Shown only when max is zero or less, as in the inline bar.
        viewBuyCredit.setVisibility(1 > max ? View.VISIBLE : View.GONE);
        vOneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // don't perform action while ticker is working
                if (ticker != null) {
                    return;
                }

                EventPropertyRegistry.getProperties().put("CreditConsume", new EventParams().setTapOption("holdToBoost"));
                defListener.onAction(DialogAction.onClick, new EventParams().setPostId(comment.postId)
                        .setEnough(FeedHelper.isBalanceAtLeastTimesTen(1)).setOption("one"));
                // A null message means a single tap in the popup boosts one star with no confirm
                // dialog whenever the balance suffices.
                startBoostFlow(context, comment, 1, null, defListener);
            }
        });

        // The popup's hold starts the same shared ticker but, unlike the inline bar, posts no
        // BoostStateEvent.
        vOneButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                startIncreaseTicker(context, v);
                return true;
            }
        });

        // Returning false keeps click and long-click handling working; release stops a running
        // hold and asks for confirmation.
        vOneButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        confirmBoostStop(context, comment, defListener);

                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Boost the comment amount of superstar
     *
     * @param comment A comment
     * @param amount  Number of superstars to boost
     */
    public void sendBoostRequest(Comment comment, int amount, final ActionListener listener) {

        Timber.d("callBoostAPI() ==> isBoostRunning: " + isBoostRunning, new Object[0]);

        // Without a connection the listener gets onCancel and no request is made; this check runs
        // before the re-entrance guard.
        if (!SysApplication.instance.checkInternet(true)) {

            if (listener != null) {
                listener.onAction(DialogAction.onCancel, null);
            }

            return;

        }
        else if (isBoostRunning) {

            // avoid from re-entrance
            return;
        }

        // Set before the account and post checks, so each early return below must clear it again
        // or every later boost would be blocked.
        isBoostRunning = true;

        if (listener != null) {
            listener.onAction(DialogAction.onCallApiStart, null);
        }

        // Captured as finals for the callback and the log; notzzId is the comment's post id.
        final long notzzId = comment.postId;
        final long beBoostUserId = comment.userId;
        final int boostStar = amount;

        // The callback clears isBoostRunning on both success and error so the next boost can run.
        final Callback2 callback = new Callback2() {

            @Override
            public void onError(Object response) {

                HashMap<String, Object> result = null;

                // Only a BoostResult with errorCode 32 updates the stored hearts from
                // remainingStar and flags isNoCredit in the result map; any other error reports
                // onFail with a null map.
                if (response instanceof BoostResult && ((BoostResult) response).errorCode == 32) {

                    BoostResult boostResult = (BoostResult) response;
                    SysApplication.instance.activityTracker.setHearts(boostResult.remainingStar);

                    result = new HashMap<String, Object>();
                    result.put("isNoCredit", true);
                }

                isBoostRunning = false;

                if (listener != null) {
                    listener.onAction(DialogAction.onFail, result);
                }
            }

            @Override
            public void onSuccess(Object response) {

                // A success response that is not a BoostResult goes through onError(null), which
                // reports onFail with no data.
                if (!(response instanceof BoostResult)) {

                    onError(null);
                    return;
                }

                BoostResult boostResult = (BoostResult) response;

                // The server's remaining balance replaces the local one, rather than subtracting
                // locally.
                SysApplication.instance.activityTracker.setHearts(boostResult.remainingStar);

                // The comment's count is raised first, so the cached post list and the
                // StarCountChangeEvent below both see the new total.
                comment.superstarCount += boostStar;

                // The cached post is changed only when the broadcast handler still has it; the
                // event below is posted in either case.
                FeedPostBean post = SysApplication.instance.broadcastHandler.findPostById(comment.postId);
                Timber.d("callBoostAPI.onSuccess() - updatePostData()", new Object[0]);
                if (post != null) {

                    // Video and live posts also log a "VideoEngagement" event with action "boost".
                    if (post.getPostType() == FeedPost.PostTypeEnum.VIDEO || post.getPostType() == FeedPost.PostTypeEnum.LIVE) {
                        EventParams engagementParams = new EventParams();
                        engagementParams.setAction("boost");
                        SysApplication.instance.analyticsObservable.trackEventWithParams("VideoEngagement",
                                engagementParams);
                    }

                    // update count
                    post.setSuperstarCount(post.getSuperstarCount() + boostStar);

                    // Only boosts on the current user's own comment add to the post's "me" boosted
                    // total; a missing "me" object is created starting at this boost amount.
                    if (comment.userId == UserPrefs.getUserId()) {

                        if (post.getMe() == null) {

                            FeedPostMe me = new FeedPostMe();
                            me.setBoosted(boostStar);

                            post.setMe(me);
                        }
                        else {
                            post.getMe().setBoosted(post.getMe().getBoosted() + boostStar);
                        }
                    }

                    // Merges the comment into the superstar list: an entry for the same user gets
                    // the comment's new total, otherwise the comment itself is added.
                    List<Comment> superStarComments = post.getSuperStarList();
                    boolean isExist = false;

                    // A null list is replaced by a new one, but that new list is not set back on
                    // the post here.
                    if (superStarComments != null) {

                        for (Comment current : superStarComments) {

                            if (current.userId == comment.userId) {

                                isExist = true;
                                current.superstarCount = comment.superstarCount;
                                break;
                            }
                        }
                    }
                    else {
                        superStarComments = new ArrayList<>();
                    }

                    if (!isExist) {
                        superStarComments.add(comment);
                    }

                    // Re-sorted after the merge so a changed count can move the comment to its new
                    // place.
                    FeedHelper.sortSuperStars(superStarComments, false, false);

                    // Stores the comment under the post and user ids, then passes the post to the
                    // broadcast handler with update type 5.
                    SysApplication.instance.putFeedItem(0, post.getPostId(), comment.userId, comment);
                    SysApplication.instance.broadcastHandler.updatePost(post, 5);
                }

                // Carries the post id, user id and new total, so screens that don't hold the post
                // object can still refresh their counts.
                EventBus.getDefault().post(new StarCountChangeEvent(comment.postId, comment.userId, comment.superstarCount));

                // Cleared before the listener call, so a listener that starts another boost from
                // onStateChange is not blocked.
                isBoostRunning = false;

                // Reports the amount just added, not the new total.
                if (listener != null) { // call back on boost complete
                    listener.onStateChange(boostStar);
                }
            }
        };

        Timber.d("notzzId: " + notzzId + ", boostStar: " + boostStar +
                ", beBoostUserId: " + beBoostUserId, new Object[0]);

        // set account
        final String userAcct = UserAccountManager.instance.getUserAccount();
        // An empty account ends the request silently: the flag is reset but the listener gets no
        // callback.
        if (TextUtils.isEmpty(userAcct)) {

            Timber.e("userAccount is empty!", new Object[0]);
            isBoostRunning = false;
            return;
        }

        // notzzId
        if (notzzId <= 0) {

            Timber.w("notzzId is empty!", new Object[0]);
            isBoostRunning = false;
            return;
        }

        // like count
        final int likeCount = boostStar <= 0 ? 1 : boostStar; // Boost amount

        // set parameters
        HashMap<String, String> params = new HashMap<>();
        // Keys and values are both encrypted with AppUtils.encryptDes; if encryption throws, the
        // entries already added are kept and the request is still sent.
        try {

            // like_count is boostStar, with zero or less raised to 1, e.g. 0 sends 1 and 7 sends
            // 7.
            params.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(userAcct));
            params.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
            params.put(AppUtils.encryptDes("notzz_id"), AppUtils.encryptDes(String.valueOf(notzzId)));
            params.put(AppUtils.encryptDes("like_count"), AppUtils.encryptDes(String.valueOf(likeCount)));

            // notify server that user is boosting other user
            if (beBoostUserId > 0) {

                params.put(AppUtils.encryptDes("boost_to_id"), AppUtils.encryptDes(String.valueOf(beBoostUserId)));
            }
        }
        catch (Exception ex) {
            Timber.e(ex, "doSubs - ex: ", new Object[0]);
        }

        // SuperStarAddCallback wraps the callback above with the post and target user ids and
        // turns the HTTP result into onSuccess or onError.
        EscapeXService.getService().superStarAdd(SysApplication.instance.getAppPackageName(), params)
                .enqueue(new SuperStarAddCallback(callback, notzzId, beBoostUserId));
    }

    /**
     * Chooses the path by balance: if the check for boostStar passes, the confirm dialog; else,
     * when config asks for it, a no-credit dialog whose button leads on through
     * DeferredActionTask; otherwise straight to a purchase.
     */
    public final void startBoostFlow(final Context context,
                                     final Comment comment,
                                     final int boostStar,
                                     final String messageText,
                                     final ActionListener listener)
    {

        // user have enough credit to boost or he want to buy it
        if (FeedHelper.isBalanceAtLeastTimesTen(boostStar))
            showConfirmDialog(context, comment, boostStar, messageText, listener);
        else if (ConfigManager.config.misc.isShowIapConfirmDialog) {

            // This branch calls the listener without a null check, so a null listener here would
            // throw.
            listener.onAction(DialogAction.onShowNoCreditDialog, null);

            AppUtils.createOkDialog(context,
                    SysApplication.instance.getString(R.string.boost_no_stars),
                    SysApplication.instance.getString(R.string.boost_no_stars_button),
                    new DeferredActionTask(this, context, comment, boostStar, messageText,
                            listener)).show();
        }
        else {
            // Without the no-credit dialog the user goes directly to the purchase screen.
            buyCreditsThenBoost(context, comment, boostStar, messageText, listener);
        }
    }

    /**
     * Buys boostStar × 10 credits and, after each successful purchase, re-checks the balance; if
     * it is still short, another purchase of the same size starts, e.g. a 5-star boost buys 50
     * credits each round until the check passes.
     */
    public final void buyCreditsThenBoost(final Context context,
                                          final Comment comment,
                                          final int boostStar,
                                          final String messageText,
                                          final ActionListener listener)
    {

        // need to purchase credit x 10 for super star x 1
        // redirect to IAP
        ResultCallback resultCallback = new ResultCallback() {

            @Override
            public void onResult(ResultType type, HashMap<String, Object> data) {
                // Cancel and fail only notify the listener; only success goes on to the confirm
                // dialog or the next purchase.
                switch (type) {

                    case onCancel:

                        if (listener != null) {
                            listener.onAction(DialogAction.onCancel, null);
                        }

                        break;

                    case onFail:

                        if (listener != null) {
                            listener.onAction(DialogAction.onFail, null);
                        }

                        break;

                    case onSuccess:

                        if (listener != null) {
                            listener.onAction(DialogAction.onIAPSuccess, null);
                        }

                        // enough credit now
                        if (FeedHelper.isBalanceAtLeastTimesTen(boostStar)) {
                            // After a purchase the user still has to confirm unless the message is
                            // empty.
                            showConfirmDialog(context, comment, boostStar, messageText, listener);
                        }
                        else {

                            // buy credit until satisfy the condition require
                            buyCreditsThenBoost(context, comment, boostStar, messageText, listener);
                        }

                        break;
                }
            }
        };

        // With no IapManager nothing is bought and the listener hears nothing.
        IapManager iap = IapManager.getInstance2();
        if (iap != null) {
            iap.purchaseHearts2(boostStar * 10, resultCallback); // Credit to heart = 10
        }
    }

    /**
     * Runs a 50 ms fixed-delay task that turns the hold time into a star count and shows it in a
     * toast; confirmBoostStop later stops it and uses the last count.
     */
    public final void startIncreaseTicker(final Context context, final View view) {

        // Only one ticker may exist, since the click guards and confirmBoostStop all look at this
        // one static field.
        stopTicker();

        // The count starts at 1 so a stop before the first tick still confirms one star.
        boostStarCount = 1;

        // cancel existing previous toast
        if (boostToast != null) {

            boostToast.cancel();
            boostToast = null;
        }

        // A new single-thread executor per hold; stopTicker shuts it down, so it is never reused.
        ticker = Executors.newSingleThreadScheduledExecutor();

        // The growth rate comes from the application; k is half that value and scales the squared
        // term.
        double slowness = SysApplication.instance.getDalbeViaLimit();

        final double k = slowness / 2;

        // Starts at once and waits 50 ms after each run ends, so t only approximates the real hold
        // time and the true time is never shorter.
        ticker.scheduleWithFixedDelay(new Runnable() {

            // t counts milliseconds of hold in 50 ms steps and belongs to this task only, so it
            // resets with each new ticker.
            private long t = 0;

            // Runs on the view's thread through view.post because Toast calls are made there.
            void showIncreaseToast(final Context context) {

                String message = String.format(context.getString(R.string.FlexibleBoostIncreaseToast), String.valueOf(boostStarCount));

                // Every 3000 ms of t the old toast is cancelled and a new one is made, so the
                // LENGTH_LONG toast is refreshed before it fades; in between, only the text is
                // updated.
                if (t % 3000 == 0 && boostToast != null) {

                    boostToast.cancel();
                    boostToast = null;
                }

                // show new Toast for every 3 seconds
                if (boostToast == null) {

                    boostToast = ToastUtils.makeText(context, message, Toast.LENGTH_LONG);
                    boostToast.show();
                }
                else { // reuse the same toast

                    // Reuses the toast by changing the text of its R.id.text view; if that view is
                    // missing, the text stays as it was.
                    TextView tv = (TextView) boostToast.getView().findViewById(R.id.text);
                    if (tv != null) {
                        tv.setText(message);
                    }
                }
            }

            @Override
            public void run() {

                // With k = 1: at t = 50 the count is int(0.0025 + 0.05 + 2) = 2, at t = 1000 it is
                // 1 + 1 + 2 = 4, at t = 2000 it is 4 + 2 + 2 = 8.
                this.t += 50;

                // the count grows with the square of the elapsed seconds
                boostStarCount = (int) (((double) t / 1000) * ((double) t / 1000) * k + (double) t / 1000 + 2);

                Timber.v("boostStarCount: " + boostStarCount + ", t: " + t, new Object[0]);

                // run on the view's thread
                view.post(new Runnable() {

                    @Override
                    public void run() {
                        showIncreaseToast(context);
                    }
                });
            }

        }, 0, 50, TimeUnit.MILLISECONDS);
    }
}
