/*
 * Drives a RecyclerView in the comment screen that lays out one post as a single flat list. Row 0
 * is the post itself, followed by the regular top comments, then an optional header row, then the
 * star comments. setData builds the star comments first, because that step fills hiddenCommentIds,
 * which is then used to drop those same comments from the top comments. Row positions are worked
 * out by hand in getItemViewType, getItemAt, findTopIndex, findStarIndex and refreshTranslation,
 * so all of them must keep to that row order. Boost menus, translation, reply, delete and block
 * actions run from callbacks attached in onBindViewHolder, and each one ends in refreshAll or a
 * targeted notify call.
 */
package app.dalbevia.comment;

import android.widget.Toast;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventParams;
import app.api.ServiceFacade;
import app.api.Callback2;
import app.artist.ArtistImages;
import app.boost.BoostManager;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.ToastUtils;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.lorvelix.tagging.MentionUtil;
import app.ui.widget.ChainedHashMap;
import app.common.util.AppUtils;
import app.feed.DeleteCommentCallback2;
import app.dalbevia.ui.CommentViewHolder;
import app.dalbevia.ui.CommentViewHolder2;
import app.model.Comment;
import app.model.FeedPostBean;
import app.config.ConfigManager;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedReply;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzCommentViewHolder;
import mobi.quarador.music.standard.util.lorvelix.usertagging.UserTaggingLocal;
import android.view.LayoutInflater;

/**
 * Comment list adapter used by the comment activity.
 */
@SuppressWarnings({"squid:S3776"})
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Toggleable {

    // View type of row 0, which always shows the post.
    private static final int ITEM_VIEW_TYPE_ORIGINAL_POST = 0;
    // View type of the rows between the post and the header or star section.
    private static final int ITEM_VIEW_TYPE_REGULAR_COMMENT = 1;
    // View type of the single header row that sits just after the last top comment when hasHeader
    // is set.
    private static final int ITEM_VIEW_TYPE_SUPER_STARS = 2;
    // View type of every row after the top comments and the header. onCreateViewHolder gives it
    // the same holder class as regular comments.
    private static final int ITEM_VIEW_TYPE_FAN_COMMENT = 3;
    // Host screen: it supplies the mention EditText, the pending highlight target, loading and
    // scroll control, and string resources.
    public CommentActivity activity;

    /** Comments of the post that are not already shown as star comments. */
    public List<FeedComment> topComments = new ArrayList<>();

    /** Star comments shown below the header. */
    public List<Comment> starItems = new ArrayList<>();
    // Comment ids taken from the first star comments (at most three per build) and left out of
    // topComments by filterHiddenComments. setData clears this set on each load.
    public Set<Long> hiddenCommentIds = new HashSet<>();
    // True once buildStarItems has seen a non-empty star list. Every position formula adds one
    // extra row while it is set.
    public boolean hasHeader;
    // Whether the post has more than three star comments. The header binds it as the visibility of
    // its expand button.
    public boolean hasMore;
    // Number of star rows that were shown before the last setData. buildItems uses it so a reload
    // keeps the same number of rows expanded, with a floor of three.
    public int previousItemCount = 0;
    // Translation controller taken from the application's user settings. onTranslateClick calls it
    // when no cached translation exists.
    public FeedTranslator controller;
    // Loading dialog owned by showLoading. It stays null while no dialog exists, and a new one is
    // created only when the field is null.
    @Nullable
    public ProgressDialog progressDialog;

    /** Currently highlighted position. */
    public int highlightedPosition = -1;

    // Views whose boost buttons are currently shown. showBoostMenu hides these before it records a
    // new pair.
    public View highlightedCommentLayout;
    public View highlightedOptionLayout;
    // Set when the adapter is attached to its RecyclerView.
    public RecyclerView recyclerView;
    // Post whose comments are listed. setData replaces it, and most methods read it without a null
    // check.
    public FeedPostBean post;
    public NotzzCommentViewHolder lastViewHolder;

    // blocked user ids, read once when the adapter is created
    public Set<Long> blockedUserIds = SysApplication.instance.serviceHandler.getHiddenFans();

    // Registers the still-empty comment lists with the user tagger first, then takes the
    // translation controller from the application.
    public CommentListAdapter(CommentActivity activity) {
        this.activity = activity;
        updateUserTagging();
        this.controller = SysApplication.instance.getUserSettings();
    }

    /**
     * Updates the state when a boost is completed.
     */
    public static void onBoostCompleted(CommentListAdapter adapter, Comment boostItem) {

        // rank was last written in onBindViewHolder as itemCount minus position. It stays 0 if the
        // row was never bound.
        int oldRank = boostItem.rank;
        // indexOf gives the boosted entry's index after the boost, so adding one makes a 1-based
        // rank. An entry that is missing gives 0.
        int newRank = adapter.post.getSuperStarList().indexOf(boostItem) + 1;
        Timber.d("originalRank: " + oldRank + ", newRank: " + newRank);

        // if no rank yet or if the rank improved
        if (oldRank == 0 || newRank < oldRank) {
            // Rank improved, or was never known: for example an old rank of 5 and a new rank of 2
            // calls notifyRankChange(2, 5). A rank that stayed the same or got worse only redraws
            // everything.
            adapter.notifyRankChange(newRank, oldRank);
        } else {
            adapter.refreshAll();
        }

        // The star count of the current user is passed back to the activity only when the boosted
        // entry is their own.
        if (boostItem.userId == UserPrefs.getUserId()) {
            adapter.activity.setMyStarCount(boostItem.superstarCount);
        }

        // Scroll list so user can see boost results
        adapter.activity.scrollToPosition(adapter.highlightedPosition);
        adapter.activity.setLoading(false);
        ToastUtils.makeText(adapter.activity, R.string.boost_completed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows or hides a loading dialog.
     */
    public static void showLoading(CommentListAdapter adapter, boolean bShow) {
        if (bShow) {
            if (adapter.progressDialog == null) {
                // The dialog is tied to the application's current activity, not to the adapter's
                // own activity. A finishing activity gets no dialog, and the field stays null.
                Activity currentActivity = SysApplication.instance.currentActivity;
                if (currentActivity.isFinishing()) {
                    return;
                }
                adapter.progressDialog = new ProgressDialog(currentActivity);
                adapter.progressDialog.setMessage(currentActivity.getString(R.string.OAInitWaitLongerMsg));
                adapter.progressDialog.setCanceledOnTouchOutside(false);
                AppUtils.showDialogSafely(adapter.progressDialog);
            }
        } else {
            // Hiding only dismisses and clears a dialog that is showing. A dialog that exists but
            // is not showing keeps its reference.
            if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
                adapter.progressDialog.dismiss();
                adapter.progressDialog = null;
            }
        }
    }

    /**
     * Removes a comment (including top replies).
     */
    public final void removeComment(FeedComment item) {
        // Null items and ids below 1, which include the placeholder id 0 used by star comments,
        // are ignored.
        if (item == null) {
            return;
        }

        Long deleteId = item.getCommentId();
        if (deleteId == null || deleteId < 1) {
            return;
        }

        // remove comments from both comment lists if there's a match
        for (Iterator<FeedComment> iterator = topComments.iterator(); iterator.hasNext(); ) {
            FeedComment whichItem = iterator.next();
            Long whichId = whichItem.getCommentId();
            if (deleteId.equals(whichId)) {
                iterator.remove(); // remove from listview
                break;
            }
        }

        // remove from the post's comment lists
        for (FeedComment whichItem : post.getTopComments()) {
            Long whichId = whichItem.getCommentId();
            if (deleteId.equals(whichId)) {
                post.getTopComments().remove(whichItem);
                break;
            }
        }

        // The post exposes its comments through both getTopComments() and the topComments field,
        // and each is searched in turn.
        for (FeedComment whichItem : post.topComments) {
            Long whichId = whichItem.getCommentId();
            if (deleteId.equals(whichId)) {
                post.topComments.remove(whichItem);
                break;
            }
        }

        // update comment and engagement counts
        post.setCommentCount(post.getCommentCount().intValue() - 1 - item.getReplyCount());
        // Both counts drop by the comment plus its replies. For example, deleting a comment with 4
        // replies from a count of 30 leaves 25.
        post.setEngagementCount(post.getEngagementCount().intValue() - 1 - item.getReplyCount());

        // A star comment that matches stays in the list. Its id becomes 0 and its content is reset
        // to a placeholder, so the fan's star row stays visible.
        for (int i = 0; i < starItems.size(); i++) {
            Comment currStarItem = starItems.get(i);
            FeedComment sourceComment = currStarItem.feedComment;
            Long curr = sourceComment.getCommentId();
            if (deleteId.equals(curr)) {
                currStarItem.commentId = 0;
                resetComment(sourceComment);
                break;
            }
        }

        // The post's own star list holds separate Comment entries, which are reset in the same
        // way.
        for (int i = 0; i < post.getSuperStarList().size(); i++) {
            Comment currStarItem = post.getSuperStarList().get(i);
            FeedComment sourceComment = currStarItem.feedComment;
            Long curr = sourceComment.getCommentId();
            if (deleteId.equals(curr)) {
                currStarItem.commentId = 0;
                resetComment(sourceComment);
                break;
            }
        }

        // The current user's own star entry, kept by the activity, is reset too if it points at
        // the deleted comment.
        Comment currStarItem = activity.getMySuperstar();
        if (currStarItem != null) {
            FeedComment sourceComment = currStarItem.feedComment;
            if (sourceComment != null) {
                Long curr = sourceComment.getCommentId();
                if (deleteId.equals(curr)) {
                    currStarItem.commentId = 0;
                    resetComment(sourceComment);
                }
            }
        }

        // notify listeners that the post changed
        SysApplication.instance.broadcastHandler.selectPost(post);
    }

    /**
     * Resets a deleted comment to a placeholder star comment.
     */
    public final void resetComment(FeedComment sourceComment) {
        // Id 0 makes onBindViewHolder hide the reply button and makes the comment non-deletable,
        // because both checks test the id.
        long newGoodId = 0;
        sourceComment.commentId(newGoodId)
                .replyCount(0)
                .topReplies(null);

        // The message becomes the same star text that createStarComment uses, and the macro
        // arguments are dropped so no old mentions are rendered.
        FeedMessageContext context = sourceComment.getContext();
        if (context != null) {
            context.setMessage("⭐️");
            context.setMacroArguments(null);
        }
    }

    /**
     * Shows a boost menu when clicking the comment icon.
     */
    public final void showBoostMenu(View commentLayout, View optionLayout, Comment entry, int position) {
        // Only dismiss old menu if its different
        if (highlightedCommentLayout == commentLayout && highlightedOptionLayout == optionLayout) {
            // do nothing if they are the same
        } else {
            // hide buttons if they have been set before
            if (highlightedCommentLayout == commentLayout && highlightedOptionLayout == optionLayout) {
            } else {
                // The previously recorded pair of layouts loses its buttons before the new pair
                // becomes the tracked one. Calling again with the same pair leaves everything as
                // it is.
                BoostManager.getInstance().hideButtons(highlightedCommentLayout, highlightedOptionLayout);
                highlightedCommentLayout = commentLayout;
                highlightedOptionLayout = optionLayout;
            }
        }

        // The boost rank is computed against the top star entry, using this entry's user and star
        // count.
        Comment firstStar = FeedHelper.getFirstSuperStar(post);

        // A rank of 0 or below passes a null listener for the first boost option, and a level
        // count of 0 or below does the same for the second option. The third listener is always
        // passed.
        int boostRank = FeedHelper.getBoostRank(firstStar, entry.userId, entry.superstarCount);
        int level1Count = FeedHelper.getBoostLevelCount();
        // The three listeners share one pattern: a tap logs analytics and turns loading on, a
        // cancel turns it off, a failure turns it off and redraws the list when the event map has
        // the isNoCredit key, and a state change runs onBoostCompleted.
        BoostManager2.getInstance().bindBoostViews(activity, entry, commentLayout, optionLayout, boostRank, boostRank <= 0 ? null : new ActionListener() {
            @Override
            public void onAction(DialogAction type, HashMap<String, Object> eventMap) {
                // Analytics enabled here
                switch (type) {
                    case onClick:
                        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentPortraitBoostMenuItemTap", eventMap);
                        activity.setLoading(true);
                        break;
                    case onCancel:
                        activity.setLoading(false);
                        break;
                    case onFail:
                        if (eventMap != null && eventMap.containsKey("isNoCredit")) {
                            refreshAll();
                        }
                        activity.setLoading(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStateChange(int state) {
                onBoostCompleted(CommentListAdapter.this, entry);
            }
        }, level1Count, level1Count <= 0 ? null : new ActionListener() {
            @Override
            public void onAction(DialogAction type, HashMap<String, Object> eventMap) {
                // Analytics enabled here
                switch (type) {
                    case onClick:
                        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentPortraitBoostMenuItemTap", eventMap);
                        activity.setLoading(true);
                        break;
                    case onCancel:
                        activity.setLoading(false);
                        break;
                    case onFail:
                        if (eventMap != null && eventMap.containsKey("isNoCredit")) {
                            refreshAll();
                        }
                        activity.setLoading(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStateChange(int state) {
                onBoostCompleted(CommentListAdapter.this, entry);
            }
        }, new ActionListener() {
            @Override
            public void onAction(DialogAction type, HashMap<String, Object> eventMap) {
                // Analytics enabled here
                switch (type) {
                    // Only this third listener logs a long-press release and turns loading on when
                    // its API call starts.
                    case onReleaseLongPress:
                        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentPortraitBoostMenuItemPress", eventMap);
                        break;
                    case onClick:
                        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentPortraitBoostMenuItemTap", eventMap);
                        activity.setLoading(true);
                        break;
                    case onCallApiStart:
                        activity.setLoading(true);
                        break;
                    case onCancel:
                        activity.setLoading(false);
                        break;
                    case onFail:
                        if (eventMap != null && eventMap.containsKey("isNoCredit")) {
                            refreshAll();
                        }
                        activity.setLoading(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStateChange(int state) {
                onBoostCompleted(CommentListAdapter.this, entry);
            }
        });

        // scroll list so user can see boost menu
        activity.scrollToPosition(position);
    }

    // Finds the row for the activity's pending comment target and redraws it. highlightedPosition
    // becomes -1 when neither search finds a match.
    public final void updateHighlight() {
        long pendingCommentId = activity.pendingCommentId;
        long pendingUserId = activity.pendingUserId;
        // The target is skipped only when both the comment id and the user id are -1 or below.
        if (pendingCommentId <= -1 && pendingUserId <= -1) {
            return;
        }

        // Type 0 means the target came from the star section, because onPortraitClick stores 0 for
        // positions past the first top-comment block. It is searched there first, with top
        // comments as the fallback.
        if (activity.pendingCommentType == 0) {
            // Look among star comments first, then among top comments
            highlightedPosition = findStarIndex(pendingCommentId, pendingUserId);
            if (highlightedPosition == -1) {
                highlightedPosition = findTopIndex(pendingCommentId, pendingUserId);
            }
        } else {
            // Look among top comments first, then among star comments
            highlightedPosition = findTopIndex(pendingCommentId, pendingUserId);
            if (highlightedPosition == -1) {
                highlightedPosition = findStarIndex(pendingCommentId, pendingUserId);
            }
        }

        // A position found here is redrawn so its boost menu can be rebound open.
        if (highlightedPosition != -1) {
            notifyItemChanged(highlightedPosition);
        }
    }

    /**
     * Update the User Tagger.
     */
    public void updateUserTagging() {
        // The tagger receives the adapter's own lists, so it sees later changes made to them in
        // place.
        UserTaggingLocal.INSTANCE.updateData(topComments, starItems);
    }

    /**
     * Shows up to three more star comments; returns whether more remain.
     */
    @Override
    public boolean isChecked() {
        // Expands the star section. Without a post or a star list nothing is shown, and the method
        // reports that none remain.
        if (post == null || post.getSuperStarList() == null) {
            return false;
        }

        List<Comment> mySuperStars = post.getSuperStarList();
        int superStarCount = mySuperStars.size();
        // At most 20 star comments are ever listed, however many the post holds.
        if (superStarCount > 20) {
            superStarCount = 20;
        }

        // Show at most 20 star comments, 3 more at a time
        int oldItemCount = starItems.size();
        int newItemCount = 0;
        // Adds up to three rows per call. For example, with 10 stars and 3 shown, rows 4 to 6 are
        // added and 6 is the new count.
        if (superStarCount > oldItemCount) {
            newItemCount = oldItemCount + 3;
            if (newItemCount > superStarCount) {
                newItemCount = superStarCount;
            }
            // The start index is above 1 once rows exist, so the follow-up rows never add ids to
            // hiddenCommentIds.
            List<Comment> newItems = buildItems(oldItemCount + 1, mySuperStars.subList(oldItemCount, newItemCount));
            int additionalItems = newItems.size();
            // insertIntoIndex + 1 equals topComments.size() + 2, which is the first row after the
            // post, the top comments and the header. It assumes the header is present.
            int insertIntoIndex = topComments.size() + 1;
            // buildItems returns the new entries in reverse order, and prepending them keeps the
            // whole list running from lower ranks down to rank 1 at the end.
            starItems.addAll(0, newItems);

            clearHighlight();
            // The highlight is cleared before the insert and looked up again after it, because the
            // inserted rows shift the highlighted position.
            notifyItemRangeInserted(insertIntoIndex + 1, additionalItems);
            updateHighlight();

            oldItemCount += additionalItems;
        }

        EventParams eventParams = new EventParams();
        eventParams.setPostId(post.getPostId());
        eventParams.setState(oldItemCount);
        eventParams.setPage("feed");
        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentMoreTap", eventParams);

        // More remain while fewer than the capped total are shown. For example, 6 shown out of 10
        // returns true.
        return oldItemCount < superStarCount;
    }

    @Override
    public void toggle() {
        // Collapses the star section back to three rows. startIndex + 1 is the first row after the
        // header.
        int startIndex = topComments.size() + 1;
        int oldItemCount = 0;
        // Drops the front of starItems, which holds the most recently added, lower-ranked rows,
        // until three remain. For example, 9 rows become 3 and 6 removals are reported.
        while (starItems.size() > 3) {
            starItems.remove(0);
            oldItemCount++;
        }
        if (oldItemCount > 0) {
            clearHighlight();
            // No notify or highlight update happens when three or fewer rows were shown.
            notifyItemRangeRemoved(startIndex + 1, oldItemCount);
            updateHighlight();
        }

        EventParams eventParams = new EventParams();
        eventParams.setPostId(post.getPostId());
        eventParams.setState(3);
        eventParams.setPage("feed");
        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentMoreTap", eventParams);

    }

    // Builds a placeholder comment with id 0, the star message and only the author details, for
    // star entries that have no real comment.
    public FeedComment createStarComment(long postId, long userId, String userName, String portraitUrl, boolean superFan) {
        return new FeedComment()
                .postId(postId)
                .commentId(0L)
                .context(new FeedMessageContext()
                        .message("⭐️"))
                .author(new FeedStarUser()
                        .userId(userId)
                        .displayName(userName)
                        .portraitUrl(portraitUrl)
                        .superFan(superFan));
    }

    // Sends the delete request to the server only. The callback just logs the result, and
    // onDeleteClick updates the list separately.
    public final void deleteComment(FeedComment deleteComment) {
        long commentId = deleteComment.getCommentId();
        // Ids of 0 or below, the star placeholders, are never sent.
        if (commentId <= 0) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));

        Callback2 callback2 = new Callback2() {
            @Override
            public void onError(Object object) {
                Timber.d("delete failed, %s", object);
            }

            @Override
            public void onSuccess(Object object) {
                Timber.d("delete success");
            }
        };

        // Headers carry the account, the converted package name and the comment id, and each
        // header name and value passes through AppUtils.encryptDes.
        final HashMap<String, String> headers = new HashMap<>();
        try {
            headers.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
            headers.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));

            for (String param : params.keySet()) {
                headers.put(AppUtils.encryptDes(param), AppUtils.encryptDes(params.get(param)));
            }
        } catch (Exception e) {
            // If building the headers fails, the error is logged and the request is still sent
            // with whatever headers were added before the failure.
            Timber.e(e, "deleteCommentMessage - ex: ");
        }

        EscapeXService.getService().commentMsgDelete(SysApplication.instance.getAppPackageName(), headers)
                .enqueue(new DeleteCommentCallback2(callback2));
    }

    @Override
    public int getItemCount() {
        int topCommentCount = (topComments == null ? 0 : topComments.size());
        int starCommentCount = (starItems == null ? 0 : starItems.size());
        // One row for the post, one per top comment, one per star comment, and one for the header
        // when hasHeader is set. For example, 5 top, 3 star and a header give 10.
        int itemCount = topCommentCount + 1 + starCommentCount + (hasHeader ? 1 : 0);
        return itemCount;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes whenever rows shift.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the post, whatever the lists contain.
        if (position == 0) {
            return ITEM_VIEW_TYPE_ORIGINAL_POST;
        }

        int topCommentCount = (topComments == null ? 0 : topComments.size());
        // With the header, and for example 4 top comments, row 5 is the header and rows 6 and up
        // are star comments. Without it, star comments start at row 5.
        if (hasHeader && position == (topCommentCount + 1)) {
            return ITEM_VIEW_TYPE_SUPER_STARS;
        } else if (position > (topCommentCount + (hasHeader ? 1 : 0))) {
            return ITEM_VIEW_TYPE_FAN_COMMENT;
        }

        // Rows from 1 up to the top comment count are regular comments.
        return ITEM_VIEW_TYPE_REGULAR_COMMENT;
    }

    // Sends one boost for the entry directly, without the menu. The listener receives this
    // adapter, the entry and its row.
    public final void boostItem(Comment boostItem, int position) {
        BoostManager2.getInstance().sendBoostRequest(boostItem, 1, new StarBoardBoostListenerAlt(this, boostItem, position));
    }

    // Returns the adapter row of the top comment that matches both the comment id and the author
    // id, shifted by one for the post row, or -1 if none matches.
    public final int findTopIndex(long pendingCommentId, long pendingUserId) {
        for (int i = 0; i < topComments.size(); i++) {
            if (topComments.get(i).getCommentId().longValue() == pendingCommentId && topComments.get(i).getAuthor().getUserId().longValue() == pendingUserId) {
                return i + 1;
            }
        }
        return -1;
    }

    // Gives the star comment's adapter row past the post, the top comments and the header. For
    // example, with 4 top comments, a header and i = 2, the row is 8.
    public final int findStarIndex(long pendingCommentId, long pendingUserId) {
        for (int i = 0; i < starItems.size(); i++) {
            if (starItems.get(i).commentId == pendingCommentId && starItems.get(i).feedComment.getAuthor().getUserId().longValue() == pendingUserId) {
                return topComments.size() + (hasHeader ? 1 : 0) + i + 1;
            }
        }
        return -1;
    }

    // Always returns a new list. A null source gives an empty list, and comments whose ids are in
    // hiddenCommentIds are dropped.
    public final List<FeedComment> filterHiddenComments(List<FeedComment> source) {
        List<FeedComment> filteredComments = new ArrayList<>();
        if (source == null) {
            return filteredComments;
        }

        for (FeedComment currValue : source) {
            // Skip comments already shown as star comments
            if (!hiddenCommentIds.contains(currValue.getCommentId())) {
                filteredComments.add(currValue);
            }
        }

        return filteredComments;
    }

    /**
     * Expands the superstar comments.
     */
    public final List<Comment> buildStarItems(FeedPostBean sourceBean) {
        List<Comment> commentList = new ArrayList<>();

        if (sourceBean == null) {
            return commentList;
        }

        List<Comment> superStarComments = sourceBean.getSuperStarList();
        if (superStarComments != null && superStarComments.size() > 0) {
            // Sets both flags as a side effect whenever the post has star comments. A post without
            // them leaves both flags as they were.
            hasHeader = true;
            hasMore = superStarComments.size() > 3;

            // Start index 1 lets buildItems record the ids shown here in hiddenCommentIds.
            commentList.addAll(buildItems(1, superStarComments));
        }

        return commentList;
    }

    /**
     * Expands a list of comments.
     */
    public final List<Comment> buildItems(int startIndex, List<Comment> sourceList) {
        List<Comment> commentList = new ArrayList<>();

        if ((sourceList == null)) {
            return commentList;
        }

        // Builds at most max(3, previousItemCount) entries. For example, if 9 were shown before a
        // reload, 9 are built again, and if 2 were shown, 3 are built.
        int newItemCount = new Integer(sourceList.size());
        // previousItemCount of 3 or less counts as 3.
        int toCount = previousItemCount <= 3 ? 3 : previousItemCount;
        if (newItemCount > toCount) {// cap at the previously shown count, at least 3
            newItemCount = toCount;
        }

        for (int i = 0; i < newItemCount; i++) {
            Comment currentComment = sourceList.get(i);

            FeedComment userData = currentComment.feedComment;
            // Entries without a comment get a placeholder with id 0 attached. Entries that have
            // one copy its author's name, portrait and super-fan flag onto the entry.
            if (userData == null) {
                userData = createStarComment(currentComment.postId, currentComment.userId, currentComment.getDisplayName(), currentComment.getPortraitUrl(), currentComment.superFan);
                currentComment.setFeedComment(userData);
            } else {
                FeedStarUser authorData = userData.getAuthor();
                if (authorData != null) {
                    currentComment.displayName = authorData.getDisplayName();
                    currentComment.portraitUrl = authorData.getPortraitUrl();
                    currentComment.superFan = authorData.getSuperFan();
                }
            }

            if (startIndex == 1) {
                // Remember the first star comments so they are left out of the top comments
                if (hiddenCommentIds.size() < 3) {
                    // Only a build with start index 1 records ids, and only up to three of them. A
                    // placeholder's id 0 can be among them.
                    hiddenCommentIds.add(userData.getCommentId());
                }
            }

            // Each entry goes to the front of the list, so source [A, B, C] comes back as [C, B,
            // A].
            commentList.add(0, currentComment);
        }

        return commentList;
    }

    /**
     * Get an item from the given position. If there is no matching item return null.
     */
    public Object getItemAt(int position) {
        if (position < 0) {
            return null;
        } else if (position == 0) {
            return post;
        }

        // The position minus the post row. For example, with 2 top comments, positions 1 and 2 map
        // to topComments[0] and topComments[1].
        int topPosition = position - 1;

        boolean isTopPosition = topPosition < topComments.size();
        if (isTopPosition) {
            // Top comment index
            return topComments.get(topPosition);
        }

        // Skip the top comments and the header
        int startPosition = topPosition - topComments.size();
        // One more row is skipped for the header. With 2 top comments and a header, position 4
        // maps to starItems[0]. The header position itself and out-of-range positions return null.
        if (hasHeader) {
            startPosition--;
        }
        boolean isStarPosition = startPosition >= 0 && startPosition < starItems.size();
        if (isStarPosition) {
            // Star comment index
            return starItems.get(startPosition);
        }

        return null;
    }

    // Resets the highlight and redraws the row that had it. It runs before structural notify calls
    // so the old row is not left showing a menu.
    public void clearHighlight() {
        // forget the highlighted position
        int position = highlightedPosition;
        highlightedPosition = -1;
        // redraw the previously highlighted item
        notifyItemChanged(position);
    }

    // *********************************************************************************************
    // Overridden methods from RecyclerView.Adapter
    // *********************************************************************************************

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    // Binds one of three holder types. Comment holders are bound from the item at the position: a
    // star entry gets a rank and star count, while a regular comment gets neither. Both then share
    // the boost, reply, translate, delete and block wiring.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // load the default config when the post header is bound
        if (position == 0) {
            // The default config is loaded each time the post row is bound.
            SysApplication.instance.initDefaultConfig();
        }

        // Is it a top/star comment?
        if (viewHolder instanceof NotzzCommentViewHolder) {

            // Rows without an item, such as the header position, are skipped.
            Object itemData = getItemAt(position);

            if (itemData == null) {
                return;
            }

            NotzzCommentViewHolder holder = (NotzzCommentViewHolder) viewHolder;

            // Top fan comment?
            FeedComment userData = null;
            Comment entry = null;
            if (itemData instanceof Comment) {
                entry = (Comment) itemData;
                userData = entry.feedComment;
                if (userData == null) {
                    return;
                }

                // Rank counts up from the last row. For example, with 10 rows, position 9 gets
                // rank 1 and position 8 gets rank 2.
                int rank = getItemCount() - position;
                entry.rank = rank;

                EditText editText = this.activity.editText;
                // The label repeats the same calculation through the holder's own adapter and
                // position.
                holder.rankTextView.setText(String.format(holder.context.getString(R.string.top_fan_rank), String.valueOf(holder.adapter.getItemCount() - holder.getAdapterPosition())));
                holder.rankTextView.setVisibility(View.VISIBLE);
                holder.superstarCount.setText(String.valueOf(entry.superstarCount));

                // The star count block is hidden for other fans only when the feed config asks for
                // it. The user's own entry always shows it.
                holder.superstarLayout.setVisibility((entry.userId != UserPrefs.getUserId() && ConfigManager.config.feed.isHideOtherFansSuperstarNumber) ? View.GONE : View.VISIBLE);

                FeedComment fFeedComment = entry.feedComment;
                if (fFeedComment != null) {
                    FeedStarUser author = fFeedComment.getAuthor();
                    // A missing author counts as blocked. Blocked authors get no mention listener
                    // and no replies.
                    boolean isBlocked = (author == null || holder.blockedUserIds.contains(author.getUserId()));

                    View.OnClickListener mentionCommentOnClickListener = null;
                    if (!isBlocked) {
                        mentionCommentOnClickListener = (view) -> holder.mentionFromReply(fFeedComment, author, view);
                    }

                    // Bind the star comment; blocked authors get no replies and no mention listener
                    holder.bindComment(fFeedComment.getCommentId(), author, false, fFeedComment.getContext(), fFeedComment.getCreatedAt(), editText, mentionCommentOnClickListener);

                    List<FeedReply> topReplies = !isBlocked ? fFeedComment.getTopReplies() : null;
                    holder.bindReply(topReplies, editText, mentionCommentOnClickListener);
                }
            } else if (itemData instanceof FeedComment) {
                // Regular comment (not top-fan)
                FeedComment feedComment = (FeedComment) itemData;
                FeedStarUser author = feedComment.getAuthor();
                // The star entry for this author on this post is looked up so regular comments can
                // still show the boost menu. Comments without an author use user id 0.
                entry = SysApplication.instance.getFeedItem(0, feedComment.getPostId(), author != null ? author.getUserId() : 0L);
                EditText editText = this.activity.editText;
                holder.rankTextView.setVisibility(View.GONE);
                holder.superstarLayout.setVisibility(View.GONE);

                FeedStarUser replyAuthor = feedComment.getAuthor();
                // The same block rule as star rows, checked against the holder's blocked set.
                boolean isReplyBlocked = (replyAuthor == null || holder.blockedUserIds.contains(replyAuthor.getUserId()));

                View.OnClickListener mentionCommentOnClickListener = null;
                if (!isReplyBlocked) {
                    mentionCommentOnClickListener = (view) -> holder.mentionFromComment(feedComment, replyAuthor, view);
                }

                // Bind the comment; blocked authors get no replies and no mention listener
                holder.bindComment(feedComment.getCommentId(), replyAuthor, true, feedComment.getContext(), feedComment.getCreatedAt(), editText, mentionCommentOnClickListener);

                List<FeedReply> topReplies = !isReplyBlocked ? feedComment.getTopReplies() : null;
                holder.bindReply(topReplies, editText, mentionCommentOnClickListener);
                userData = feedComment;
            } else {
                return;
            }

            // From here on, star and regular rows share the code, and entry may be null for a
            // regular comment.
            FeedComment fFeedComment = userData;

            // all options from comment viewholder
            View commentLayout = holder.commentLayout;
            LinearLayout superStarOptionLayout = holder.superStarOptionLayout;
            ImageView iconImageView = holder.iconImageView;

            // Necessary values first
            FeedStarUser author = fFeedComment.getAuthor();
            String authorName = author == null ? "" : author.getDisplayName();
            long authorId = author == null ? 0 : author.getUserId();
            boolean isArtist = author != null && author.getArtist();
            // The entry's user id counts only when an entry exists and the author has a non-empty
            // name. Otherwise it is 0 and the row is neither a star comment nor the user's own
            // comment.
            long entryUserId = entry != null && !TextUtils.isEmpty(authorName) ? entry.userId : 0;
            // An artist's comment is never treated as a star comment, and a star comment also
            // needs a positive star count.
            boolean isStarComment = !isArtist && entryUserId > 0 && entry.superstarCount > 0;
            boolean isMyComment = entryUserId > 0 && (entryUserId == UserPrefs.getUserId());

            // After the comment is bound, show the menu with values from it
            if (isStarComment) {
                entry.displayName = authorName;

                // Only the highlighted row reopens its boost menu. Any other star row is forced
                // closed, because recycled holders may still show buttons.
                if (position == highlightedPosition) {
                    showBoostMenu(superStarOptionLayout, commentLayout, entry, position);
                } else {
                    BoostManager.getInstance().hideButtons(superStarOptionLayout, commentLayout);
                }
            }

            // Expand the menu as needed
            iconImageView.setOnClickListener(new CommentClickListener(this, fFeedComment, isArtist, isStarComment, isMyComment, superStarOptionLayout, commentLayout, position, entry));

            // Show/hide reply buttons
            TextView replyButton = holder.replyButton;
            long commentId = fFeedComment.getCommentId();
            // Placeholder comments with id 0, and authors in the adapter's blocked set, get no
            // reply button, no more-replies link and no thread tap.
            if (commentId == 0 || blockedUserIds.contains(authorId)) {
                replyButton.setVisibility(View.GONE);
                holder.bindReplyMore(0, null);
                commentLayout.setOnClickListener(null);
            } else {
                replyButton.setVisibility(View.VISIBLE);
                replyButton.setOnClickListener((view) -> onReplyClick(fFeedComment, isArtist, authorId, authorName, view));
                holder.bindReplyMore(fFeedComment.getReplyCount(), (view) -> onRepliesClick(fFeedComment, isArtist, authorId, authorName, view));
                commentLayout.setOnClickListener((view) -> onThreadClick(fFeedComment, holder, isArtist, authorId, authorName, view));
            }

            holder.setTranslating(false);

            String translationString;
            // While a translation is on, the label offers the original, and otherwise it offers
            // the translation.
            if (fFeedComment.getContext().getTranslationToggle()) {
                translationString = activity.getString(R.string.OriginalTap);
            } else {
                translationString = activity.getString(R.string.TranslationTap);
            }
            holder.translateTextView.setText(translationString);

            // Toggle the translation on tap
            holder.translateTextView.setOnClickListener((view) -> onTranslateClick(fFeedComment, holder, view));

            // Delete and block are only wired for comments that FeedHelper allows to be deleted
            // and that have a real id above 0. Other rows have both listeners cleared.
            boolean isDeletable = FeedHelper.canDeleteComment(fFeedComment) && fFeedComment.getCommentId() > 0L;

            // Delete or block posts
            LinearLayout deleteLayout = holder.deleteLayout;
            LinearLayout blockLayout = holder.blockLayout;
            if (isDeletable) {
                deleteLayout.setOnClickListener((view) -> onDeleteClick(holder, fFeedComment, view));
                blockLayout.setOnClickListener((view) -> {
                    String feed_block_spam = activity.getString(R.string.feed_block_spam);
                    String feed_block_abusive = activity.getString(R.string.feed_block_abusive);

                    AppUtils.createHorizontalDialogDefault(activity, activity.getString(R.string.feed_block_message), activity.getString(R.string.feed_block_description), feed_block_spam, feed_block_abusive,
                            new CommentDeleteCallback(this, feed_block_spam, feed_block_abusive, holder, fFeedComment)).show();
                });
            } else {
                deleteLayout.setOnClickListener(null);
                blockLayout.setOnClickListener(null);
            }
        }
        // Star comments header
        else if (viewHolder instanceof CommentViewHolder) {

            // Capped at 20 to match isChecked. The header shows as expanded while more stars are
            // left than are listed.
            int superStarCount = post.getSuperStarList().size();
            if (superStarCount > 20) {
                superStarCount = 20;
            }

            CommentViewHolder headerViewHolder = (CommentViewHolder) viewHolder;
            headerViewHolder.setExpanded(superStarCount > starItems.size());
            // The expand button follows hasMore, which is set when the post has more than three
            // stars.
            headerViewHolder.setButtonVisible(hasMore);
            headerViewHolder.setCommentTime(activity.commentsMessage);
            headerViewHolder.setStarUserTime(activity.starUsersMessage);
        }
        // Original post
        else if (viewHolder instanceof CommentViewHolder2) {
            CommentViewHolder2 originalPostHolder = (CommentViewHolder2) viewHolder;

            FeedPostBean feedPostBean = post;
            if (feedPostBean != null) {

                // "See more" shows only while the activity has not marked that no more comments
                // exist and the engagement count is higher than the number of loaded top comments.
                boolean isSeeMoreVisible = !CommentActivity.noMoreComments && feedPostBean.getEngagementCount() > post.topComments.size();
                originalPostHolder.setSeeMoreVisible(isSeeMoreVisible);
                ArtistImages.companion.loadFeedPortrait(originalPostHolder.context, originalPostHolder.commentIcon, post);
                originalPostHolder.subIcon.setVisibility(View.GONE);

                originalPostHolder.bind(feedPostBean.getCreatedAt());

                String tmp = ArtistImages.companion.getFeedDisplayName(activity, feedPostBean);
                // Posts limited to subscribers get a prefix string added after the author name.
                if (feedPostBean.isSubscriptionConstrained()) {
                    tmp = new StringBuilder().append(tmp).append(" ").append(activity.getString(R.string.FeedSuperArticlePrefix)).toString();
                }

                TextView messageText = originalPostHolder.messageText;
                FeedMessageContext context = feedPostBean.getContext();
                String tmp2 = context.getMessage();
                // The translated text replaces the original only when it is non-empty and the
                // toggle is on.
                if (!TextUtils.isEmpty(context.getTranslatedMessage()) && context.getTranslationToggle()) {
                    tmp2 = context.getTranslatedMessage();
                }

                boolean isPinned = feedPostBean.getPinned();
                // Pinned posts get a fixed symbol put in front of the message. A null message
                // becomes empty text.
                if (isPinned) {
                    tmp2 = new StringBuilder("\ud83d\udccc").append(tmp2 != null ? tmp2 : "").toString();
                }

                // The name, the message and the macro arguments are combined into mention-aware
                // text. The link movement method makes its spans tappable.
                messageText.setText(MentionUtil.getInstance().buildMacroMsgEditable(tmp, tmp2, context.getMacroArguments(), activity.editText));
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        // Each view type maps to one layout. Regular and fan comments share the same holder and
        // layout, and any other type throws.
        switch (itemViewType) {
            case ITEM_VIEW_TYPE_ORIGINAL_POST:
                return new CommentViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_header_layout, viewGroup, false));
            case ITEM_VIEW_TYPE_SUPER_STARS:
                return new CommentViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notzz_comment_super_bar, viewGroup, false));
            case ITEM_VIEW_TYPE_REGULAR_COMMENT:
            case ITEM_VIEW_TYPE_FAN_COMMENT:
                return new NotzzCommentViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notzz_comment_item, viewGroup, false));
            default:
                throw new RuntimeException("there is no type that matches the type " + itemViewType + " + make sure your using types correctly");
        }
    }

    // Handles a tap on a comment's portrait. It logs the tap with an admin, boosted or unboosted
    // category, then toggles the boost menu for star comments, or boosts straight away for the
    // user's own comment that is not a star comment.
    public void onPortraitClick(FeedComment fFeedComment, boolean isArtist, boolean isStarComment, boolean isMyComment, View optionLayout, View commentLayout, int position, Comment entry, View view) {

        // Track the open - category is admin/boosted/unboosted
        EventParams eventParams = new EventParams();
        eventParams.setPostId(post.getPostId());
        eventParams.setCommentId(fFeedComment.getCommentId());
        String typeName;
        if (isArtist) {
            typeName = "admin";
        } else if (isStarComment || isMyComment) {
            typeName = "boosted";
        } else {
            typeName = "unboosted";
        }

        eventParams.setTypeName(typeName);
        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentPortraitTap", eventParams);

        if (isStarComment) {
            // Toggle the boost menu
            if (optionLayout.getVisibility() == View.VISIBLE) {
                // Closing the menu resets the activity's pending target to -1, so updateHighlight
                // skips it later.
                activity.setPendingCommentTarget(-1L, 0, -1L);
                highlightedPosition = -1;
                BoostManager.getInstance().hideButtons(optionLayout, commentLayout);
            } else {
                // Opening the menu stores the target, with type 0 for rows past topComments.size()
                // + 1 and 1 otherwise, so that updateHighlight can find the row again after the
                // list changes.
                activity.setPendingCommentTarget(fFeedComment.getCommentId(), (position > (topComments.size() + 1)) ? 0 : 1, fFeedComment.getAuthor().getUserId());
                highlightedPosition = position;
                showBoostMenu(optionLayout, commentLayout, entry, position);
            }
        } else if (isMyComment) {
            // Boost this star right now
            boostItem(entry, position);
        }
    }

    // Opens the reply screen for the comment. For non-artist authors it pre-fills a mention of the
    // author's id and name, and then tells the activity not to scroll.
    public void onReplyClick(FeedComment fFeedComment, boolean isArtist, long authorId, String authorName, View v) {
        ChainedHashMap mentionParams;
        if (isArtist) {
            mentionParams = null;
        } else {
            mentionParams = new ChainedHashMap();
            mentionParams.putChained("mentionUserId", authorId);
            mentionParams.putChained("mentionName", authorName);
        }
        AppUtils.openFeedReplyWithComment(activity, fFeedComment, mentionParams);
        activity.isScrollSuppressed = true;
    }

    // Same action as onReplyClick, wired to the more-replies link.
    public void onRepliesClick(FeedComment fFeedComment, boolean isArtist, long authorId, String authorName, View v) {
        ChainedHashMap mentionParams;
        if (isArtist) {
            mentionParams = null;
        } else {
            mentionParams = new ChainedHashMap();
            mentionParams.putChained("mentionUserId", authorId);
            mentionParams.putChained("mentionName", authorName);
        }
        AppUtils.openFeedReplyWithComment(activity, fFeedComment, mentionParams);
        activity.isScrollSuppressed = true;
    }

    // Logs the thread tap and closes the row's options before it opens the reply screen, like
    // onReplyClick.
    public void onThreadClick(FeedComment fFeedComment, NotzzCommentViewHolder holder, boolean isArtist, long authorId, String authorName, View v) {
        EventParams eventParams = new EventParams();
        eventParams.setPostId(post.getPostId());
        eventParams.setCommentId(fFeedComment.getCommentId());
        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentThreadTap", eventParams);

        holder.hideOptions();
        ChainedHashMap mentionParams;
        if (isArtist) {
            mentionParams = null;
        } else {
            mentionParams = new ChainedHashMap();
            mentionParams.putChained("mentionUserId", authorId);
            mentionParams.putChained("mentionName", authorName);
        }
        AppUtils.openFeedReplyWithComment(activity, fFeedComment, mentionParams);
        activity.isScrollSuppressed = true;
    }

    // Toggles a comment between its original and translated text and logs the new state.
    public void onTranslateClick(FeedComment fFeedComment, NotzzCommentViewHolder holder, View view) {

        long curId = fFeedComment.getCommentId();
        FeedMessageContext context = fFeedComment.getContext();

        EventParams eventParams = new EventParams();
        // Turning the translation on uses the cached text when one exists. Otherwise it shows the
        // translating state and asks the controller, and the listener finishes the job.
        if (!context.getTranslationToggle()) {
            if (context.getTranslatedMessage() == null) {
                // Fetch the translation
                holder.setTranslating(true);
                this.controller.translateComment(fFeedComment, new CommentTranslationListener(this, context, fFeedComment));
            } else {
                // Show the cached translation
                context.setTranslationToggle(true);
                // Only the rows showing this comment are redrawn, not the whole list.
                refreshTranslation(fFeedComment.getCommentId());
            }
            eventParams.setStatusName("Translation");
        } else {
            context.setTranslationToggle(false);
            refreshTranslation(fFeedComment.getCommentId());
            eventParams.setStatusName("Original");
        }

        // Track this event in analytics
        String locale = context.getLocale();
        // The language is logged only when the comment has a locale.
        if (!TextUtils.isEmpty(locale)) {
            eventParams.setLanguage(locale);
        }
        eventParams.setUserId(curId);
        eventParams.setPostId(fFeedComment.getPostId());

        SysApplication.instance.analyticsObservable.trackEventWithParams("CommentTranslateTap", eventParams);
    }

    // Runs nothing without a connection. With one, it closes the options, sends the server delete,
    // and removes the comment locally right away, without waiting for the server's answer.
    public void onDeleteClick(NotzzCommentViewHolder holder, FeedComment fFeedComment, View view) {
        if (SysApplication.instance.checkInternet(true)) {
            // Hide the menu
            holder.hideOptions();

            // Delete the comment from server
            deleteComment(fFeedComment);
            // Remove this comment from the adapter if we have a match.
            removeComment(fFeedComment);
        }
    }

    // Clears the highlight and redraws every row, then searches for the pending target again,
    // because positions may have moved.
    public void refreshAll() {
        clearHighlight();
        notifyDataSetChanged();
        updateHighlight();
    }

    // *****************************************
    // SETTERS
    // *****************************************

    public void setData(FeedPostBean data) {
        // The post is replaced before the lists are rebuilt from it. A null post leaves both lists
        // empty.
        post = data;
        // Cleared before buildStarItems runs, which refills it with the first star comment ids.
        hiddenCommentIds.clear();

        // remember how many star comments were shown
        previousItemCount = starItems.size();

        starItems.clear();
        starItems.addAll(buildStarItems(post));

        // Filtering must come after the star build, otherwise the star comments would also appear
        // as top comments.
        topComments.clear();
        if (post != null) {
            topComments.addAll(filterHiddenComments(post.topComments));
        }

        // The tagger is refreshed before the full redraw.
        updateUserTagging();
        refreshAll();
    }

    // Redraws the rows whose comment id matches: at most one top comment and at most one star
    // comment.
    public final void refreshTranslation(long sourceId) {
        for (int i = 0; i < topComments.size(); i++) {
            long ctId = topComments.get(i).getCommentId();
            if (ctId == sourceId) {
                int index = i + 1;
                notifyItemChanged(index);
                break;
            }
        }

        for (int i = 0; i < starItems.size(); i++) {
            FeedComment currentComment = starItems.get(i).feedComment;
            if (currentComment != null) {
                long ctId = currentComment.getCommentId();
                if (ctId == sourceId) {
                    // star comments follow the post, the top comments and the header
                    int index = topComments.size() + i + 2;
                    // The extra 2 covers the post row and the header row. For example, with 4 top
                    // comments, starItems[1] is row 7.
                    notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    // Re-ranks the star comments after a boost. It gives placeholder comments to the star list
    // entries from notifyRank through oldRank, then either re-sorts the shown stars or rebuilds
    // them.
    public void notifyRankChange(int notifyRank, int oldRank) {
        Timber.d("myStarBean notifySuperListRankChange");
        List<Comment> superStarList = post.getSuperStarList();
        // The old rank is capped at the last index of the star list. For example, with 6 stars an
        // old rank of 9 becomes 5.
        int maxRank = superStarList.size() - 1;
        if (oldRank > maxRank) {
            oldRank = maxRank;
        }

        // Indices run from the new rank up to the capped old rank, so nothing runs when the new
        // rank is larger.
        for (int i = notifyRank; i <= oldRank; i++) {
            Comment curComment = superStarList.get(i);
            if (curComment.feedComment == null) {
                curComment.setFeedComment(createStarComment(curComment.postId, curComment.userId, curComment.getDisplayName(), curComment.getPortraitUrl(), curComment.superFan));
            }
        }

        // When the old rank falls inside the shown rows, the existing starItems are sorted in
        // place. Otherwise they are rebuilt from the post, which again uses the cap from
        // previousItemCount.
        if (oldRank > 0 && oldRank < starItems.size()) {
            FeedHelper.sortSuperStars(starItems, true, false);
            refreshAll();
        } else {
            Timber.d("myStarBean notifySuperListChange()");
            starItems.clear();
            starItems.addAll(buildStarItems(post));
            refreshAll();
        }
    }

}
