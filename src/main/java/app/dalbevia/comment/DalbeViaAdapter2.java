/*
 * Drives the reply screen's list. Adapter row 0 is a header showing the parent comment, and rows 1
 * to n show the replies, with reply i at row i + 1. Binding a reply row wires its avatar to the
 * boost menu, and wires its delete and block controls only for the reply's author or an artist
 * user. Boost state lives in per-user Comment entries cached on the application. The adapter
 * tracks one selected row and the views whose boost menu is open, and closes that menu before
 * another one opens. The static showProgress shares a single progress dialog with the delete and
 * block callbacks.
 */
package app.dalbevia.comment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.DalbeViaClient;
import app.api.ServiceFacade;
import app.boost.BoostManager;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.lorvelix.tagging.MentionUtil;
import app.common.util.AppUtils;
import app.dalbevia.ui.CommentIconViewHolder;
import app.model.Comment;

import com.bumptech.glide.Glide;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaCommentMeta;
import io.swagger.client.dalbevia.model.DalbeViaContent;
import io.swagger.client.dalbevia.model.DalbeViaReply;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.util.HashMap;
import java.util.List;

import mobi.quarador.music.standard.DalbeViaReplyActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;
import timber.log.Timber;

public class DalbeViaAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owning screen. It supplies strings, the editText used for mention formatting, progress,
     * scrolling and boost counts, and its isReplyChanged flag is set by delete and block.
     */
    public DalbeViaReplyActivity activity;
    /**
     * Parent comment shown in the header row. Its post id keys the boost cache, and its meta reply
     * count drives the see-more link.
     */
    public DalbeViaComment comment;
    /**
     * Backing list for rows 1 onward. DeleteReplyCallback removes from it and BlockCallback edits
     * its items in place, so row positions follow its indices.
     */
    public List<DalbeViaReply> replies;

    /**
     * Set in onAttachedToRecyclerView and read by boostAtPosition, so it is null until the adapter
     * is attached.
     */
    public RecyclerView recyclerView;
    /**
     * Non-null only while showProgress holds a dialog, which keeps a second show call from
     * stacking another dialog.
     */
    public ProgressDialog progressDialog;
    public DalbeViaCommentHolder selectedHolder;
    /**
     * Option and content views of the row whose boost menu showBoostMenu last opened. They are
     * null before the first menu opens, and this row's menu is hidden again when a different row's
     * menu opens.
     */
    public View optionLayout;
    public View contentLayout;
    /**
     * Adapter row whose boost menu is open, or -1 for none. onBindViewHolder reopens the menu on
     * this row, so the menu survives recycling and full refreshes.
     */
    public int selectedPosition = -1;

    public DalbeViaAdapter2(DalbeViaReplyActivity activity, DalbeViaComment comment, List<DalbeViaReply> replies) {
        this.activity = activity;
        this.comment = comment;
        this.replies = replies;
    }

    /**
     * Row 0 is always header type 0 and every other row is reply type 1, whatever the list holds.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notzz_comment_item, parent, false);
            return new DalbeViaCommentHolder(this, view);
        }

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_header_layout, parent, false);
            return new CommentIconViewHolder(view);
        }

        // getItemViewType only produces types 0 and 1, so any other value fails loudly here.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DalbeViaCommentHolder) {
            DalbeViaCommentHolder commentHolder = (DalbeViaCommentHolder) holder;
            Timber.v("onBindItemHolder(" + position + ")", new Object[0]);

            // Shift by one to skip the header; for example, row 3 reads replies index 2.
            DalbeViaReply reply = replies.get(position - 1);

            // Reply rows never show the rank, superstar, reply or reply-more views, so these are
            // hidden on every bind.
            commentHolder.rankTextView.setVisibility(View.GONE);
            commentHolder.superstarLayout.setVisibility(View.GONE);
            commentHolder.replyButton.setVisibility(View.GONE);
            commentHolder.replyMoreTextView.setVisibility(View.GONE);

            DalbeViaUser user = reply.getUser();
            long userId = user.getMemberAppProfileId();

            String avatarUrl = FeedHelper.getProfileAvatarUrl(user.getIsArtist(), userId, user.getUserIcon());

            Glide.with(commentHolder.context).load(avatarUrl)
                    .placeholder(R.drawable.default_avatar)
                    .into(commentHolder.iconImageView);

            // Display sub-icon for superfan
            boolean isPaidUser = FeedHelper.canAccessPremium(user.getIsSuperfan(), userId);
            commentHolder.setSubIconVisible(isPaidUser);

            String displayName = FeedHelper.getDisplayNameOrArtist(user.getIsArtist(), userId, user.getDisplayName());
            commentHolder.bindContent(userId, displayName, activity.editText, reply);

            View commentLayout = commentHolder.commentLayout;
            ImageView iconImageView = commentHolder.iconImageView;

            DalbeViaUser commentUser = reply.getUser();
            // The boost, delete, block and body listeners are only wired when the reply has an
            // author.
            if (commentUser != null) {
                // The entry is looked up, or created and cached, during binding. Scrolling a reply
                // into view is therefore enough to register its author in the post's boost cache.
                Comment userBoost = findOrCreateBoostEntry(commentUser);
                View superStarOptionLayout = commentHolder.superStarOptionLayout;
                // Only the selected row shows its boost menu. Every other row hides it, because a
                // recycled holder may still show a menu from an earlier position.
                if (position == this.selectedPosition) {
                    showBoostMenu(superStarOptionLayout, commentLayout, userBoost);
                } else {
                    BoostManager.getInstance().hideButtons(superStarOptionLayout, commentLayout);
                }

                // The lambda captures the position, entry and views from this bind, so a tap acts
                // on the row as it was last bound.
                iconImageView.setOnClickListener((v) -> {
                    this.onSuperstarClick(superStarOptionLayout, commentLayout, commentUser, position, userBoost, v);
                });

                boolean isArtist = UserPrefs.isArtist();
                boolean canDelete = UserPrefs.getUserId() == commentUser.getMemberAppProfileId() || isArtist;
                // Delete and block go to the reply's own author or an artist user. A replyId of 0
                // or less has no server record to act on, so such rows get neither.
                if (canDelete && reply.getReplyId() > 0) {
                    commentHolder.deleteLayout.setOnClickListener((v) -> {
                        this.deleteReply(commentHolder, reply, v);
                    });
                    // tap on block to block
                    commentHolder.blockLayout.setOnClickListener(new BlockClickListener(this, reply, commentHolder));
                } else {
                    // The listeners are cleared rather than left in place; otherwise a recycled
                    // holder would keep the delete and block actions of the reply it showed
                    // before.
                    commentHolder.deleteLayout.setOnClickListener(null);
                    commentHolder.blockLayout.setOnClickListener(null);
                }

                // Hide action icons if tap outside the icon layouts
                commentLayout.setOnClickListener(new CommentClickListener2(commentHolder));
            }
        } else if (holder instanceof CommentIconViewHolder) {
            CommentIconViewHolder iconViewHolder = (CommentIconViewHolder) holder;
            DalbeViaCommentMeta meta = comment.getMeta();
            // See more is shown only when the comment's reply count exceeds the number of top
            // replies and the activity's static hasMoreReplies flag is true. For example, 12
            // replies with 3 top replies and the flag set shows the link.
            iconViewHolder.setSeeMoreVisible(meta.getReplyCount() > meta.getTopReplies().size() && DalbeViaReplyActivity.hasMoreReplies);

            long createTime = comment.getCreateTime();
            // The relative time is measured against the device clock at bind time, so the label
            // only changes when the header is bound again.
            iconViewHolder.timeText.setText(AppUtils.formatTimeAgo(System.currentTimeMillis(), createTime));

            DalbeViaUser user = comment.getUser();
            String displayName = FeedHelper.getDisplayNameOrArtist(user.getIsArtist(), user.getMemberAppProfileId(), user.getDisplayName());

            iconViewHolder.loadAvatar(FeedHelper.getProfileAvatarUrl(user.getIsArtist(), user.getMemberAppProfileId(), user.getUserIcon()));

            boolean isPaidUser = FeedHelper.canAccessPremium(user.getIsSuperfan(), user.getMemberAppProfileId());
            iconViewHolder.subIcon.setVisibility(isPaidUser ? View.VISIBLE : View.GONE);

            TextView textView = iconViewHolder.messageText;
            ImageView imageView = iconViewHolder.articIcon;
            // Authors in the service handler's hidden-fans collection show only their name with a
            // fixed marker string, with no image and no comment body.
            if (SysApplication.instance.serviceHandler.getHiddenFans().contains(user.getMemberAppProfileId())) {
                imageView.setVisibility(View.GONE);
                textView.setText(FeedHelper.buildColoredHtml(displayName, "\uD83D\uDEAB"));
            } else {
                DalbeViaContent content = comment.getContent();
                // Content type 4 shows a thumbnail resolved from the content metadata, with only
                // the name as text. Any other type shows the article with its mentions styled.
                if (content.getType() == 4) {
                    imageView.setVisibility(View.VISIBLE);
                    String resolved = AppUtils.resolveImagePath(FeedHelper.parseThumbnailUrl(content.getMetadata()));
                    Glide.with(this.activity).load(resolved).into(imageView);
                    textView.setText(FeedHelper.buildColoredHtml(displayName, ""));
                } else {
                    imageView.setVisibility(View.GONE);
                    CharSequence message = MentionUtil.getInstance().buildMsgStyleEditable(displayName, content.getArticle(), activity.editText);
                    textView.setText(message);
                    // LinkMovementMethod lets clickable spans in the mention-styled text respond
                    // to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per reply, so 4 replies give 5 rows. A null list still
        // yields the header alone.
        return this.replies != null ? this.replies.size() + 1 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so boostAtPosition can find a live holder by adapter position.
        this.recyclerView = recyclerView;
    }

    /**
     * Starts a first boost on a row that is currently laid out. If the row is off screen,
     * findViewHolderForAdapterPosition returns null and nothing happens. The position is an
     * adapter row, so reply index i is row i + 1.
     */
    public void boostAtPosition(final int position, final DalbeViaUser boostedUser) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof DalbeViaCommentHolder) {
            DalbeViaCommentHolder commentHolder = (DalbeViaCommentHolder) holder;
            Comment entry = findOrCreateBoostEntry(boostedUser);
            startFirstBoost(commentHolder.superStarOptionLayout, commentHolder.commentLayout, entry, position);
        }
    }

    /**
     * Avatar tap handler. A tap on an open menu closes it and clears the selection, and artist
     * authors never get a menu. An author who already has superstars gets the menu and becomes the
     * selected row. An author with none gets a first boost only when that author is the current
     * user.
     */
    public void onSuperstarClick(final View optionLayout, final View contentLayout, final DalbeViaUser boostedUser,
                                  int position, final Comment entry, View v) {
        if (optionLayout.getVisibility() == View.VISIBLE) {
            this.selectedPosition = -1;
            BoostManager.getInstance().hideButtons(optionLayout, contentLayout);
            return;
        }

        final boolean isPoster = boostedUser.getIsArtist();
        if (isPoster) {
            return;
        }

        final int totalValue = boostedUser.getSuperstarCount();
        if (totalValue > 0) {
            this.selectedPosition = position;
            this.showBoostMenu(optionLayout, contentLayout, entry);
            // The scroll is posted to the activity's list, so it runs after this click handler
            // returns. It happens only when the activity holds a comment.
            if (this.activity.comment != null) {
                this.activity.recyclerView.post(()-> this.activity.scrollToPosition(position));
            }
        } else {
            final long userId = UserPrefs.getUserId();
            final long boosterId = boostedUser.getMemberAppProfileId();
            final boolean isMine = userId == boosterId;

            // Tapping another user's avatar when that user has no superstars does nothing.
            if (isMine) {
                startFirstBoost(optionLayout, contentLayout, entry, position);
            }
        }
    }

    /**
     * Collapses the row's action icons, then sends the delete request for the reply's post,
     * comment and reply ids. DeleteReplyCallback removes the row only after the server confirms.
     */
    public void deleteReply(DalbeViaCommentHolder holder, final DalbeViaReply reply, View v) {
        holder.hideActionLayouts();

        long postId = reply.getPostId();
        long commentId = reply.getCommentId();
        long replyId = reply.getReplyId();
        // Rows without full server ids are skipped with no request, and isReplyChanged is left
        // unset.
        if (postId <= 0 || commentId <= 0 || replyId <= 0) {
            return;
        }

        // The flag is raised before the request is sent, so it stays set even if the delete fails.
        activity.isReplyChanged = true;
        ServiceFacade facade = ServiceFacade.getInstance();
        DeleteReplyCallback callback = new DeleteReplyCallback(this, reply);
        DalbeViaClient client = facade.getFeedService();
        Timber.d("deleteReply - postId: " + postId + ", commentId: " + commentId + ", replyId: " + replyId, new Object[0]);
        // The ids were read into locals above, so the lambda sends exactly the values that passed
        // the positive-id check.
        client.create(callback, () -> client.deleteReply(postId, commentId, replyId));
    }

    /**
     * Create or update a boost info (Comment) for use in rank calculation.
     * Create a new boost info if not exists, otherwise, update the existing boost info
     * with a larger superstarCount.
     *
     * @param user the user in the feed item related to commenter.
     * @return boost info, existing or new one
     */
    public final Comment findOrCreateBoostEntry(DalbeViaUser user) {
        if (user == null) {
            return null;
        }

        long userId = user.getMemberAppProfileId();
        // Entries are cached on the application under the key (1, post id, user id), so all rows
        // by the same author in this post share one entry.
        Comment entry = SysApplication.instance.getFeedItem(1, comment.getPostId(), userId);

        if (entry == null) {
            entry = new Comment();
            entry.postId = comment.getPostId();
            entry.userId = userId;
            entry.displayName = user.getDisplayName();
            entry.superstarCount = user.getSuperstarCount();
            SysApplication.instance.putFeedItem(1, comment.getPostId(), userId, entry);
        }

        // The cached count only rises. With 3 cached and the user reporting 5 it becomes 5, but a
        // report of 2 leaves it at 3; a freshly created entry already equals the user's count.
        if (user.getSuperstarCount() > entry.superstarCount) {
            entry.superstarCount = user.getSuperstarCount();
        }

        return entry;
    }

    /**
     * Start the first boost of the user and show the boost menu buttons once it completes.
     */
    public final void startFirstBoost(final View optionLayout, final View contentLayout, final Comment entry, final int position) {
        Timber.v("doFirstBoost()", new Object[0]);
        // Requests a boost of 1 for the entry. onStateChange then refreshes the activity's boost
        // count, selects this row, opens its menu, scrolls to it and hides progress.
        BoostManager.getInstance().callBoostApi(entry, 1, new ActionListener() {
            @Override
            public void onStateChange(int newState) {
                activity.updateBoostCount(entry.superstarCount);
                DalbeViaAdapter2.this.selectedPosition = position;
                showBoostMenu(optionLayout, contentLayout, entry);
                activity.scrollToPositionDelayed(position);
                DalbeViaAdapter2.this.activity.showProgress(false);
            }

            @Override
            public void onAction(DialogAction action, HashMap<String, Object> params) {
                // Actions are matched by enum ordinal. Ordinal 7 shows progress and 6 hides it.
                // Ordinal 8 first does a full refresh when the params carry isNoCredit, then hides
                // progress. Other ordinals are ignored.
                switch (action.ordinal()) {
                    case 6:
                        activity.showProgress(false);
                        break;
                    case 7:
                        activity.showProgress(true);
                        break;
                    case 8:
                        if (params != null && params.containsKey("isNoCredit")) {
                            notifyDataSetChanged();
                        }
                        activity.showProgress(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Success step shared by every boost button. The new rank is the entry's 1-based index in the
     * post's superstar list, or 0 if it is absent, but it is only logged. The visible update comes
     * from notifyDataSetChanged, after which onBindViewHolder reopens the selected row's menu.
     */
    public static void onBoostSuccess(DalbeViaAdapter2 adapter, final Comment entry) {
        int originalRank = entry.rank;
        int newRank = adapter.activity.postItem.getSuperStarList().indexOf(entry) + 1;
        Timber.d("originalRank: " + originalRank + ", newRank: " + newRank, new Object[0]);
        adapter.notifyDataSetChanged();

        // Only the current user's own entry updates the activity's boost count.
        if (entry.userId == UserPrefs.getUserId()) {
            adapter.activity.updateBoostCount(entry.superstarCount);
        }
        adapter.activity.showProgress(false);
        ToastUtils.makeText(adapter.activity, R.string.boost_completed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Helper method for showing boost menu buttons.
     * Set boost callbacks for each button separately.
     */
    public final void showBoostMenu(final View optionLayout, final View contentLayout, final Comment entry) {
        // When a different row's views arrive, the previously open menu is hidden first, so only
        // one row shows boost buttons at a time. Opening the same row again just rebinds it.
        if (this.optionLayout != optionLayout || this.contentLayout != contentLayout) {
            BoostManager.getInstance().hideButtons(this.optionLayout, this.contentLayout);
            this.optionLayout = optionLayout;
            this.contentLayout = contentLayout;
        }
        // FeedHelper derives the rank from the post's first superstar and this entry's user and
        // count. The rank and level listeners below are passed only when their value is above 0,
        // and null otherwise.
        Comment firstSsCount = FeedHelper.getFirstSuperStar(activity.postItem);
        int boostRank = FeedHelper.getBoostRank(firstSsCount, entry.userId, entry.superstarCount);
        int boostLevel = FeedHelper.getBoostLevelCount();

        BoostManager.getInstance().bindBoostBarButtons(activity, entry, optionLayout, contentLayout, boostRank,
                boostRank > 0 ? new ActionListener() {
                    @Override
                    public void onStateChange(int newState) {
                        onBoostSuccess(DalbeViaAdapter2.this, entry);
                        // Binding the menu again after a successful boost makes its buttons
                        // reflect the new counts.
                        showBoostMenu(optionLayout, contentLayout, entry);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> params) {
                        switch (action.ordinal()) {
                            case 3:
                                // Tap events are tracked only when the params are EventParams,
                                // with the parent comment's id added first. Progress is shown
                                // whether or not the event is tracked.
                                if (params instanceof EventParams) {
                                    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
                                    EventParams eventParams = (EventParams) params;
                                    eventParams.setCommentId(comment.getCommentId());
                                    observable.trackEventWithParams("FanReplyPortraitBoostMenuItemTap", eventParams);
                                }
                                activity.showProgress(true);
                                break;
                            case 6:
                                activity.showProgress(false);
                                break;
                            case 8:
                                if (params != null && params.containsKey("isNoCredit")) {
                                    notifyDataSetChanged();
                                }
                                activity.showProgress(false);
                                break;
                            default:
                                break;
                        }
                    }
                } : null,

                boostLevel,
                boostLevel > 0 ? new ActionListener() {
                    @Override
                    public void onStateChange(int newState) {
                        onBoostSuccess(DalbeViaAdapter2.this, entry);
                        showBoostMenu(optionLayout, contentLayout, entry);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> params) {
                        switch (action.ordinal()) {
                            case 3:
                                if (params instanceof EventParams) {
                                    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
                                    EventParams eventParams = (EventParams) params;
                                    eventParams.setCommentId(comment.getCommentId());
                                    observable.trackEventWithParams("FanReplyPortraitBoostMenuItemTap", eventParams);
                                }
                                activity.showProgress(true);
                                break;
                            case 6:
                                activity.showProgress(false);
                                break;
                            case 8:
                                if (params != null && params.containsKey("isNoCredit")) {
                                    notifyDataSetChanged();
                                }
                                activity.showProgress(false);
                                break;
                            default:
                                break;
                        }
                    }
                } : null,

                new ActionListener() {
                    // This third listener is always supplied, unlike the rank and level ones. It
                    // also handles ordinal 2, a press event tracked under its own name, and
                    // ordinal 7, which shows progress.
                    @Override
                    public void onStateChange(int newState) {
                        onBoostSuccess(DalbeViaAdapter2.this, entry);
                        showBoostMenu(optionLayout, contentLayout, entry);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> params) {
                        switch (action.ordinal()) {
                            case 2:
                                if (params instanceof EventParams) {
                                    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
                                    EventParams eventParams = (EventParams) params;
                                    eventParams.setCommentId(comment.getCommentId());
                                    observable.trackEventWithParams("FanReplyPortraitBoostMenuItemPress", eventParams);
                                }
                                break;
                            case 3:
                                if (params instanceof EventParams) {
                                    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
                                    EventParams eventParams = (EventParams) params;
                                    eventParams.setCommentId(comment.getCommentId());
                                    observable.trackEventWithParams("FanReplyPortraitBoostMenuItemTap", eventParams);
                                }
                                activity.showProgress(true);
                                break;
                            case 6:
                                activity.showProgress(false);
                                break;
                            case 7:
                                activity.showProgress(true);
                                break;
                            case 8:
                                if (params != null && params.containsKey("isNoCredit")) {
                                    notifyDataSetChanged();
                                }
                                activity.showProgress(false);
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * Show or dismiss a progress dialog
     */
    public static void showProgress(DalbeViaAdapter2 adapter, boolean isShowing) {
        // Progress is shown on the application's current activity rather than the reply screen,
        // and is skipped when that activity is finishing.
        if (isShowing) {
            // A dialog is created only when none is held, so repeated show calls keep a single
            // dialog.
            if (adapter.progressDialog == null) {
                Activity activity = SysApplication.instance.currentActivity;
                if (!activity.isFinishing()) {
                    adapter.progressDialog = new ProgressDialog(activity);
                    adapter.progressDialog.setMessage(activity.getString(R.string.OAInitWaitLongerMsg));
                    adapter.progressDialog.setCanceledOnTouchOutside(false);
                    AppUtils.showDialogSafely(adapter.progressDialog);
                }
            }
        } else {
            // The field is reset only after a showing dialog is dismissed. If a dialog is held but
            // no longer showing, the field keeps it, and a later show call creates nothing.
            if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
                adapter.progressDialog.dismiss();
                adapter.progressDialog = null;
            }
        }
    }
}
