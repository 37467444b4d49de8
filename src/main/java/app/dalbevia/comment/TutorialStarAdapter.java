/*
 * Feeds a RecyclerView for a tutorial comment screen. Position 0 is the post header, then the
 * plain comments, then an optional footer bar, then the star rows, which are kept in reverse rank
 * order so the last row is rank 1. The Toggleable methods grow the star section three rows at a
 * time, up to twenty, and shrink it back to three. Both keep superStarRank, the position of the
 * one row showing boost options, in step with the rows they insert or remove. Binding that row
 * calls bindBoostOptions, whose listener runs boostStar and then shows a closing dialog that opens
 * MainActivity. getItemCount, getItemViewType and getItemAt must agree on this row layout.
 */
package app.dalbevia.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.artist.ArtistImages;
import app.boost.BoostManager;
import app.boost.BoostManager2;
import app.boost.CancelableCallback;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.VoidCallback;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.lorvelix.tagging.MentionUtil;
import app.common.util.AppUtils;
import app.dalbevia.ui.CommentViewHolder;
import app.dalbevia.ui.CommentViewHolder2;
import app.model.Comment;
import app.model.FeedPostBean;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config.ConfigManager;

import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.TutorialCommentActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.TutorialNotzzCommentViewHolder;
import mobi.quarador.music.standard.util.lorvelix.usertagging.UserTaggingLocal;
import timber.log.Timber;

/**
 * Rows are found by position arithmetic alone: header, comments, footer when hasFooter, then
 * stars. The isChecked and toggle pair changes only the star section.
 */
public class TutorialStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Toggleable {
    /**
     * Plain comment rows, shown at positions 1 through comments.size(), right after the header.
     */
    public List<FeedComment> comments = new ArrayList<>();
    /**
     * Star rows shown after the footer. convertStars builds them with the highest rank last, so
     * index 0 holds the lowest-ranked visible star, and isChecked prepends new stars there.
     */
    public List<Comment> starBeans = new ArrayList<>();

    public FeedPostBean post;
    /**
     * Set to true by buildStarList once the post has any star. It adds a footer row at position
     * comments.size() + 1 to the count and the view types.
     */
    public boolean hasFooter;
    /**
     * True when the post lists more than three stars; it controls the footer's expand button.
     */
    public boolean hasMoreStars;

    public TutorialCommentActivity activity;
    public RecyclerView recyclerView;
    public TutorialNotzzCommentViewHolder headerHolder;

    public View optionLayout;
    public View commentLayout;

    /**
     * Comment ids of up to three star rows, recorded by convertStars when its type is 1.
     * filterHiddenComments drops these ids from a plain comment list, so the same comment does not
     * appear in both sections.
     */
    public Set<Long> shownCommentIds = new HashSet<>();

    /**
     * Caps how many stars one convertStars call converts; any value up to 3, including the default
     * 0, means 3.
     */
    public int maxStarCount = 0;
    /**
     * Lets the max button pulse. It is cleared once a boost completes, so later binds show the
     * panel without the pulse.
     */
    public boolean boostEnabled = true;

    /**
     * Adapter position of the single star row that shows boost options, or -1 for none.
     * onBindViewHolder compares it with the bound position, and isChecked, toggle and boostStar
     * shift it when star rows move before it.
     */
    public int superStarRank = -1;

    /**
     * Users whose comments get no reply button, read once at construction.
     */
    public Set<Long> excludedUserIds;

    /**
     * Reads the hidden-fan ids before anything is bound, then hands the still-empty comment and
     * star lists to the tagging helper.
     */
    public TutorialStarAdapter(TutorialCommentActivity activity) {
        this.excludedUserIds = SysApplication.instance.serviceHandler.getHiddenFans();
        this.activity = activity;
        updateUserTagging();
    }

    /**
     * Appends up to three more stars, with the total capped at twenty, and returns whether any
     * remain. Example: 7 stars with 3 shown gives subList(3, 6), three rows inserted at
     * comments.size() + 2, 6 shown, and true returned.
     */
    @Override
    public boolean isChecked() {
        if(post == null || post.getSuperStarList() == null) return false;

        boolean hasMore = false;

        List<Comment> stars = post.getSuperStarList();
        int starCount = stars.size();
        // The star section never grows beyond twenty rows here, even if the post lists more.
        if (starCount > 20) starCount = 20;

        int shownCount = starBeans.size();

        if (starCount > shownCount) {
            // from doubles as the convertStars type. It is 1 only when no stars are shown yet, and
            // only then are ids recorded in shownCommentIds.
            int from = shownCount + 1;
            int to = shownCount + 3;
            if (to > starCount) to = starCount;

            // convertStars reverses this slice, and prepending it keeps starBeans in descending
            // rank order.
            List<Comment> more = stars.subList(shownCount, to);
            List<Comment> dataList = convertStars(from, more);
            int addItemCount = dataList.size();

            // Position of the footer row; the new rows are inserted one after it, at the start of
            // the star section.
            int starIndex = comments.size() + 1;
            // Every star row sits after the insert point, so a boost row among them shifts by the
            // number of rows added.
            if (superStarRank > starIndex){
                superStarRank += addItemCount;
            }

            starBeans.addAll(0, dataList);
            notifyItemRangeInserted(starIndex + 1, addItemCount);
            shownCount += addItemCount;
        }

        if (shownCount < starCount) {
            hasMore = true;
        }

        return hasMore;
    }

    /**
     * Collapses the star section to its last three rows by removing from index 0, the lowest
     * ranks. Example: 2 comments and 6 stars give starIndex 3 and remove positions 4 to 6; a
     * superStarRank of 8 becomes 5, while a rank of 5 falls in the removed range and becomes -1.
     */
    @Override
    public void toggle() {
        int starIndex = comments.size() + 1;
        int removeCount = 0;
        while (starBeans.size() > 3) {
            starBeans.remove(0);
            removeCount += 1;
        }

        if (superStarRank > starIndex + removeCount){
            superStarRank -= removeCount;
        }
        else if (superStarRank > starIndex){
            superStarRank = -1;
        }

        // Nothing is notified when three or fewer stars were shown.
        if (removeCount > 0) {
            notifyItemRangeRemoved(starIndex + 1, removeCount);
        }
    }

    /**
     * Builds a placeholder comment with id 0 and a fixed message text for a star who has no real
     * comment. The id of 0 later hides the reply button and rules out deletion in
     * onBindViewHolder.
     */
    public FeedComment buildStarComment(long postId, long userId, String userName, String userImageUrl, boolean isFan) {
        FeedComment newStar = new FeedComment().postId(postId).commentId(0L).
                context(new FeedMessageContext().message("\u2b50\ufe0f")).
                author(new FeedStarUser().userId(userId).
                        displayName(userName).portraitUrl(userImageUrl).superFan(isFan));
        return newStar;
    }

    /**
     * Returns a new list without the ids found in shownCommentIds; a null input gives an empty
     * list, and the argument itself is not changed.
     */
    public final List<FeedComment> filterHiddenComments(List<FeedComment> filterComments) {
        ArrayList<FeedComment> newComments = new ArrayList<>();
        if (filterComments == null) {
            return newComments;
        }

        for (FeedComment comment : filterComments) {
            if (shownCommentIds.contains(comment.getCommentId())) {
                continue;
            }
            newComments.add(comment);
        }

        return newComments;
    }

    /**
     * Converts at most max(3, maxStarCount) of the post's stars, in reverse order, and records
     * their ids because type 1 is passed. It also sets hasFooter and hasMoreStars; a null or empty
     * star list leaves both untouched.
     */
    public final List<Comment> buildStarList(FeedPostBean post) {
        ArrayList<Comment> dataList = new ArrayList<>();
        if (post == null) {
            return dataList;
        }

        List<Comment> stars = post.getSuperStarList();
        if (stars != null && stars.size() > 0) {
            hasFooter = true;
            hasMoreStars = stars.size() > 3;
            dataList.addAll(convertStars(1, stars));
        }

        return dataList;
    }

    /**
     * Counts one header row, all comments, all star rows and the footer when hasFooter. Example: 2
     * comments, 3 stars and a footer give 7.
     */
    @Override
    public int getItemCount() {
        int dataSize = comments == null? 0: comments.size();
        int starSize = starBeans != null ? starBeans.size(): 0;
        int counter = dataSize + starSize + 1 + (hasFooter ? 1 : 0);
        return counter;
    }

    /**
     * Returns 0 for the header, 2 for the footer, 1 for comments and 3 for stars. after measures
     * how far the position lies past the footer, or past the last comment without one, so only
     * star rows get a positive value. Example: with 2 comments and a footer, position 2 gives
     * after -1 and type 1, position 3 is type 2, and position 4 gives after 1 and type 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        int dataSize = comments == null ? 0: comments.size();
        if (hasFooter && (position == dataSize + 1)) {
            return 2;
        }
        int after = position - dataSize - (hasFooter ? 1: 0);

        return after > 0 ? 3: 1;
    }

    /**
     * Converts the first min(size, max(3, maxStarCount)) stars and returns them reversed. A star
     * without a FeedComment gets a placeholder from buildStarComment. A star that has one gets the
     * author's name, portrait and super-fan flag copied back, so the Comment and its FeedComment
     * agree. The input Comment objects are changed in place.
     */
    public final List<Comment> convertStars(int type, List<Comment> stars) {
        ArrayList<Comment> dataList = new ArrayList<>();
        if (stars == null){
            return dataList;
        }

        int starCount = stars.size();
        int toCount = maxStarCount <= 3? 3: maxStarCount;
        if (starCount > toCount) starCount = toCount;

        for (int i = 0; i < starCount; i++) {
            Comment comment = stars.get(i);
            FeedComment newComment = comment.feedComment;
            if (newComment == null) {
                newComment = buildStarComment(comment.postId, comment.userId,
                        comment.getDisplayName(), comment.getPortraitUrl(), comment.superFan);
                comment.setFeedComment(newComment);
            }
            else {
                FeedStarUser author = newComment.getAuthor();
                if (author != null) {
                    comment.displayName = author.getDisplayName();
                    comment.portraitUrl = author.getPortraitUrl();
                    comment.superFan = author.getSuperFan();
                }
            }
            // Only type 1 records ids, and the set stops growing at three entries.
            if (type == 1 && shownCommentIds.size() < 3) {
                shownCommentIds.add(newComment.getCommentId());
            }
            // Inserting at 0 reverses the order: stars ranked 1, 2, 3 come out as 3, 2, 1.
            dataList.add(0, comment);
        }

        return dataList;
    }

    /**
     * Maps a position back to its item with the same layout as getItemViewType: the post for 0, a
     * FeedComment for comment rows and a Comment for star rows. The footer and any out-of-range
     * position give null. Example: with 2 comments and a footer, position 3 gives starPos -1 and
     * null, and position 4 gives starBeans.get(0).
     */
    public Object getItemAt(int position) {
        if (position < 0) {
            return null;
        }
        Object item = null;
        if (position == 0) {
            item = post;
        }
        else {
            position -= 1;
            int dataSize = comments.size();
            if (position < dataSize) {
                item = comments.get(position);
            }
            else {
                int starPos = position - dataSize;
                if (hasFooter) {
                    starPos -= 1;
                }
                if (starPos >= 0 && starPos < starBeans.size()) {
                    item = starBeans.get(starPos);
                }
            }
        }
        return item;
    }

    /**
     * Turns the row's option layout into the tutorial boost panel, where only the max button is
     * active and the first and one buttons are dimmed and disabled. Clicking the max button opens
     * the tutorial dialog with a listener whose onStateChange completes the boost through
     * boostStar and then shows the closing dialog.
     */
    public final void bindBoostOptions(final View optionLayout, View commentLayout, final Comment comment, final int position) {
        // Only one row shows options at a time: switching to a different pair of layouts hides the
        // buttons on the pair shown last.
        if (this.optionLayout != optionLayout || this.commentLayout != commentLayout) {
            if (this.optionLayout != optionLayout || this.commentLayout != commentLayout) {
                BoostManager.getInstance().hideButtons(this.optionLayout, this.commentLayout);
            }
            this.optionLayout = optionLayout;
            this.commentLayout = commentLayout;
        }

        // Star count offered by the first button; zero or less hides that button below.
        final int firstStarCount = FeedHelper.getBoostRank(FeedHelper.getFirstSuperStar(post),
                comment.userId, comment.superstarCount);
        // This local maxStarCount, taken from FeedHelper, shadows the field, which this method
        // does not use.
        int maxStarCount = FeedHelper.getBoostLevelCount();
        final BoostManager2 boostManager = BoostManager2.getInstance();

        final TutorialStarAdapter adapter = this;
        final Context context = this.activity;
        // Events are told apart by DialogAction ordinal. Ordinal 3 logs the confirm tap and shows
        // loading, and 6 hides loading. Ordinal 8 hides loading and redraws every row when the
        // data carries the isNoCredit key.
        ActionListener listener = new ActionListener() {
            @Override
            public void onAction(DialogAction action, HashMap<String, Object> data) {
                // events are matched by their enum ordinal
                switch (action.ordinal()) {
                    case 6: {
                        adapter.activity.showLoadingDialog(false);
                        break;
                    }

                    case 8: {
                        if (data != null && data.containsKey("isNoCredit")) {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.activity.showLoadingDialog(false);
                        break;
                    }

                    case 3: {
                        SysApplication.instance.analyticsObservable.trackEventWithParams("TutorialBoostConfirmTap", data);
                        adapter.activity.showLoadingDialog(true);
                        break;
                    }
                }
            }

            @Override
            public void onStateChange(int state) {
                // Clearing boostEnabled first means later binds of this row skip the pulse on the
                // max button.
                adapter.boostEnabled = false;
                boostStar(adapter, comment);

                // The header star counter is reset to 0 once the boost is done.
                adapter.activity.tvHeaderStars.setText("0");
                String message = adapter.activity.getString(R.string.TutorialEndText);
                TutorialCommentActivity dialogActivity = adapter.activity;
                String buttonText = SysApplication.instance.getString(R.string.TutorialEndTextButton);
                // Confirming opens MainActivity and finishes this activity; the cancel path does
                // nothing.
                VoidCallback callback = new CancelableCallback() {
                    @Override
                    public void onDone() {
                        SysApplication.instance.analyticsObservable.trackEvent("TutorialEndTap");
                        Intent intent = new Intent(adapter.activity, MainActivity.class);
                        adapter.activity.startActivity(intent);
                        adapter.activity.finish();
                    }
                    @Override
                    public void onCancel() {
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
                View dialogView = LayoutInflater.from(dialogActivity).inflate(R.layout.tutorial_complete_dialog, null);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                TextView titleView = (TextView) dialogView.findViewById(R.id.tvTitle);
                TextView messageView = (TextView) dialogView.findViewById(R.id.tvMessage);
                TextView okView = (TextView) dialogView.findViewById(R.id.tvOk);
                // The checked text is an empty literal, so the title view is always hidden.
                if (TextUtils.isEmpty("")) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText("");
                }
                messageView.setText(TextUtils.isEmpty(message) ? "" : message);
                okView.setText(TextUtils.isEmpty(buttonText) ? "" : buttonText);
                AppUtils.setPaddingDp(okView, 50, 20, 20, 20, dialogActivity);
                okView.setOnClickListener(v -> AppUtils.onOkButtonClick(dialog, callback, v));
                dialog.setOnCancelListener(dialogInterface -> AppUtils.onOkCancel(callback, dialogInterface));
                // setCancelable(false) comes after setCanceledOnTouchOutside, so neither back
                // presses nor outside touches dismiss the dialog, leaving the OK view as the way
                // out.
                dialog.setCancelable(false);
                dialog.show();
            }
        };

        // Read at bind time, before any click can clear the flag.
        boolean enabled = adapter.boostEnabled;
        if (optionLayout != null && commentLayout != null) {
            boostManager.stopTicker();
            Timber.d("user - id: " + comment.userId + ", name: " + comment.getDisplayName()
                    + ", #1 star: " + firstStarCount + ", maxStar: " + maxStarCount, new Object[0]);
            optionLayout.findViewById(R.id.buttonsLayout).setMinimumHeight(SysApplication.instance.convertDpToPx(150));
            optionLayout.findViewById(R.id.vBoostOptionLayout).setMinimumHeight(SysApplication.instance.convertDpToPx(265));
            ((TextView) optionLayout.findViewById(R.id.tvBoostOptionMessage)).setText(R.string.TutorialBoostText);
            View firstButton = optionLayout.findViewById(R.id.vFirstButton);
            optionLayout.findViewById(R.id.tvBoostTitle).setVisibility(View.VISIBLE);
            optionLayout.findViewById(R.id.tvBoostSubTitle).setVisibility(View.VISIBLE);
            // A non-positive count hides the first button. Otherwise the button shows that count
            // and a price of ten credits per star (4 stars shows 40), then is dimmed to 0.3 alpha
            // and disabled.
            if (firstStarCount <= 0) {
                firstButton.setVisibility(View.GONE);
            } else {
                ((TextView) firstButton.findViewById(R.id.tvFirstButtonSuperstar)).setText(FeedHelper.formatCount(firstStarCount, true));
                ((TextView) firstButton.findViewById(R.id.tvFirstButtonCredit)).setText(String.valueOf(firstStarCount * 10));
                // The buy-credit label appears when the offered count exceeds FeedHelper's boost
                // level count.
                firstButton.findViewById(R.id.tvFirstButtonBuyCredit).setVisibility(firstStarCount > maxStarCount ? View.VISIBLE : View.GONE);
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setEnabled(false);
                firstButton.findViewById(R.id.ivFirstButtonSuperstar).setAlpha(0.3F);
                firstButton.findViewById(R.id.tvFirstButtonSuperstar).setAlpha(0.3F);
                firstButton.findViewById(R.id.tvFirstButtonMessage).setAlpha(0.3F);
                firstButton.findViewById(R.id.ivFirstButtonCredit).setAlpha(0.3F);
                firstButton.findViewById(R.id.tvFirstButtonCredit).setAlpha(0.3F);
                firstButton.findViewById(R.id.tvFirstButtonBuyCredit).setAlpha(0.3F);
            }
            // The max button is the only clickable button, with fixed texts of +1 and 10.
            View maxButton = optionLayout.findViewById(R.id.vMaxButton);
            ((TextView) maxButton.findViewById(R.id.tvMaxButtonSuperstar)).setText("+1");
            ((TextView) maxButton.findViewById(R.id.tvMaxButtonCredit)).setText("10");
            maxButton.setVisibility(View.VISIBLE);
            maxButton.setOnClickListener(v -> boostManager.showTutorialDialog(maxButton, context, listener, comment, v));
            View oneButton = optionLayout.findViewById(R.id.vOneButton);
            // 1 > maxStarCount shows the label only when the level count is zero or less.
            oneButton.findViewById(R.id.tvOneButtonBuyCredit).setVisibility(1 > maxStarCount ? View.VISIBLE : View.GONE);
            oneButton.findViewById(R.id.ivOneButtonSuperstar).setAlpha(0.3F);
            oneButton.findViewById(R.id.ivOneButtonFlexible).setAlpha(0.3F);
            oneButton.findViewById(R.id.tvOneButtonMessage).setAlpha(0.3F);
            oneButton.findViewById(R.id.ivOneButtonCredit).setAlpha(0.3F);
            oneButton.findViewById(R.id.tvOneButtonCredit).setAlpha(0.3F);
            oneButton.findViewById(R.id.tvOneButtonBuyCredit).setAlpha(0.3F);
            oneButton.setEnabled(false);
            commentLayout.setBackgroundResource(R.color.color_super_star_bar_background);
            optionLayout.setVisibility(View.VISIBLE);
            if (enabled) {
                boostManager.pulseView(maxButton);
            }
        }

        // The scroll runs even when either layout is null and no panel was drawn.
        adapter.activity.scrollToPosition(position);
    }

    /**
     * Sets the comment to two superstars and takes its new rank from its index in the post's star
     * list, so a comment missing from the list gets 0. The rank branch runs when the stored rank
     * is 0 or the comment moved up; otherwise only a full redraw happens. The method then updates
     * the header for the current user, scrolls to superStarRank and hides loading.
     */
    public static void boostStar(TutorialStarAdapter adapter, Comment comment) {
        comment.superstarCount = 2;

        int originalRank = comment.rank;
        int newRank = adapter.post.getSuperStarList().indexOf(comment) + 1;
        Timber.d("originalRank: " + originalRank + ", newRank: " + newRank, new Object[0]);

        if (originalRank == 0 || newRank < originalRank) {
            // Only a boost row inside the star section shifts, by the number of places gained.
            // Example: with 4 comments and superStarRank 7, a move from rank 3 to rank 1 gives 9.
            if (adapter.superStarRank > adapter.comments.size()) {
                adapter.superStarRank += originalRank - newRank;
            }

            // rank 상승 처리
            Timber.d("myStarBean notifySuperListRankChange", new Object[0]);

            List<Comment> superStarList = adapter.post.getSuperStarList();
            int size = superStarList.size();
            // end is originalRank capped at the last valid index. The loop gives placeholder
            // FeedComments to list entries from index newRank through end so they can be bound.
            // Example: 5 stars and a move from rank 3 to rank 1 cover indices 1 to 3.
            int end = originalRank > size - 1 ? size - 1 : originalRank;
            for (int index = newRank; index <= end; index++) {
                Comment superStar = superStarList.get(index);
                if (superStar.feedComment == null) {
                    FeedComment newStarComment = adapter.buildStarComment(superStar.postId, superStar.userId,
                            superStar.getDisplayName(), superStar.getPortraitUrl(), superStar.superFan);
                    superStar.setFeedComment(newStarComment);
                }
            }
            // When end indexes an existing star row, the current rows are only re-sorted.
            // Otherwise the rows are rebuilt through buildStarList, which keeps at most max(3,
            // maxStarCount) stars, so an expanded section collapses.
            if (end > 0 && end < adapter.starBeans.size()) {
                FeedHelper.sortSuperStars(adapter.starBeans, true, false);
                adapter.notifyDataSetChanged();
            } else {
                Timber.d("myStarBean notifySuperListChange()", new Object[0]);
                adapter.starBeans.clear();
                adapter.starBeans.addAll(adapter.buildStarList(adapter.post));
                adapter.notifyDataSetChanged();
            }
        }
        else {
            adapter.notifyDataSetChanged();
        }

        // Only the current user's own row updates the activity's star counter.
        if (comment.userId == UserPrefs.getUserId()) {
            adapter.activity.updateStarCount(comment.superstarCount);
        }
        adapter.activity.scrollToPosition(adapter.superStarRank);
        adapter.activity.showLoadingDialog(false);
        ToastUtils.makeText(adapter.activity, R.string.boost_completed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the current comment and star lists to UserTaggingLocal; the constructor calls it while
     * both lists are still empty.
     */
    public void updateUserTagging() {
        UserTaggingLocal.INSTANCE.updateData(comments, starBeans);
    }

    /**
     * Ids equal positions, so a row's id changes whenever rows are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Dispatches on holder class: CommentViewHolder2 draws the post header, CommentViewHolder the
     * footer bar, and TutorialNotzzCommentViewHolder a comment or star row. A row takes its item
     * from getItemAt, and a star row records its rank and may get the boost panel. Every click
     * listener on a row is set to null, so tutorial rows have no reply, translate, delete or block
     * actions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Default config is reinitialised each time the header row binds.
            SysApplication.instance.initDefaultConfig();
        }
        Comment comment = null;
        FeedComment feedComment = null;
        if (holder instanceof CommentViewHolder2) {
            CommentViewHolder2 viewHolder = (CommentViewHolder2) holder;
            if (post != null) {
                // See more shows while CommentActivity's shared noMoreComments flag is false and
                // the post has more engagements than top comments.
                boolean moreVisible = !CommentActivity.noMoreComments && (post.getEngagementCount() > post.topComments.size());
                viewHolder.setSeeMoreVisible(moreVisible);
                ArtistImages.companion.loadFeedPortrait(viewHolder.context, viewHolder.commentIcon, post);
                viewHolder.subIcon.setVisibility(View.GONE);
                viewHolder.bind(post.getCreatedAt());
                String name = ArtistImages.companion.getFeedDisplayName(activity, post);

                if (post.isSubscriptionConstrained()) {
                    name = name + " " + activity.getString(R.string.FeedSuperArticlePrefix);
                }
                TextView messageView = viewHolder.messageText;
                FeedMessageContext context = post.getContext();
                String message = context.getMessage();

                // The translation is used only when it is non-empty and the post's translation
                // toggle is on.
                if (!TextUtils.isEmpty(context.getTranslatedMessage()) && context.getTranslationToggle()) {
                    message = context.getTranslatedMessage();
                }

                // Pinned posts get a fixed marker before the message, and a null message becomes
                // an empty string.
                if (post.getPinned()) {
                    StringBuilder builder = new StringBuilder("\ud83d\udccc");
                    builder.append(message == null ? "" : message);
                    //pin message 추가
                    message = builder.toString();
                }
                CharSequence editable = MentionUtil.getInstance().buildMacroMsgEditable(name, message, context.getMacroArguments(), activity.editText);
                messageView.setText(editable);
                // LinkMovementMethod makes the link spans in the built text respond to taps.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        else if (holder instanceof CommentViewHolder) {
            // Relies on post and its star list being non-null. The row is expanded while fewer
            // stars are shown than the count capped at twenty, the same test isChecked uses.
            int starCount = post.getSuperStarList().size();
            if (starCount > 20) {
                starCount = 20;
            }

            ((CommentViewHolder)holder).setExpanded(starCount > starBeans.size());
            ((CommentViewHolder)holder).setButtonVisible(hasMoreStars);
            ((CommentViewHolder)holder).setCommentTime(activity.pageSource);
            ((CommentViewHolder)holder).setStarUserTime(activity.mentionName);
        }
        else if (holder instanceof TutorialNotzzCommentViewHolder) {
            Object item = getItemAt(position);
            if (item == null) {
                return;
            }
            TutorialNotzzCommentViewHolder commentViewHolder = (TutorialNotzzCommentViewHolder) holder;
            if (item instanceof Comment) {
                comment = (Comment) item;
                feedComment = comment.feedComment;
                if (feedComment == null) {
                    return;
                }
                // Rank counts from the bottom: with 8 items, position 7 is rank 1 and position 5
                // is rank 3. boostStar later reads this stored rank.
                int rankPos = getItemCount() - position;
                comment.rank = rankPos;

                EditText textView = activity.editText;
                // The label uses the holder's current adapter position, which matches position on
                // a fresh bind.
                int rank = commentViewHolder.getAdapterPosition();
                int count = commentViewHolder.adapter.getItemCount() - rank;
                commentViewHolder.rankTextView.setText(String.format(commentViewHolder.context.getString(R.string.top_fan_rank), String.valueOf(count)));
                commentViewHolder.rankTextView.setVisibility(View.VISIBLE);
                commentViewHolder.superstarCount.setText(String.valueOf(comment.superstarCount));
                // Other fans' counts are hidden when the feed config says so; the current user's
                // own count always shows.
                commentViewHolder.superstarLayout.setVisibility(comment.userId != UserPrefs.getUserId() && ConfigManager.config.feed.isHideOtherFansSuperstarNumber ?
                        View.GONE: View.VISIBLE);
                FeedComment mainComment = comment.feedComment;
                if (mainComment != null) {
                    FeedStarUser commentUser = mainComment.getAuthor();
                    // Replies are dropped for a missing or blocked author.
                    boolean deletedUser = commentUser == null || commentViewHolder.blockedUserIds.contains(commentUser.getUserId());
                    commentViewHolder.bindComment(mainComment.getCommentId(), commentUser, false, mainComment.getContext(), mainComment.getCreatedAt(), textView, null);
                    commentViewHolder.bindReply(deletedUser ? null : mainComment.getTopReplies(), textView, null);
                }
            }
            else if (item instanceof FeedComment) {
                feedComment = (FeedComment) item;
                FeedStarUser commentUser = feedComment.getAuthor();
                // A plain comment still looks up a Comment for its author, which the boost check
                // below reads; a missing author uses id 0.
                comment = SysApplication.instance.getFeedItem(0, feedComment.getPostId(),
                        commentUser != null? commentUser.getUserId(): 0L);

                EditText textView = activity.editText;
                // Plain comments show no rank and no superstar count.
                commentViewHolder.rankTextView.setVisibility(View.GONE);
                commentViewHolder.superstarLayout.setVisibility(View.GONE);
                FeedStarUser feedCommentUser = feedComment.getAuthor();
                boolean deletedUser = feedCommentUser == null || commentViewHolder.blockedUserIds.contains(feedCommentUser.getUserId());
                commentViewHolder.bindComment(feedComment.getCommentId(), feedCommentUser, true, feedComment.getContext(), feedComment.getCreatedAt(), textView, null);
                commentViewHolder.bindReply(deletedUser ? null : feedComment.getTopReplies(), textView, null);
            }
            else {
                return;
            }

            FeedComment commentBean = feedComment;
            View commentParent = commentViewHolder.commentLayout;
            LinearLayout optionParent = commentViewHolder.superStarOptionLayout;
            ImageView iconParent = commentViewHolder.iconImageView;

            FeedStarUser commentUser = commentBean.getAuthor();
            String commentUserName = commentUser != null ? commentUser.getDisplayName() : "";
            long commentUserId = commentUser != null ? commentUser.getUserId() : 0;
            boolean internalAccount = commentUser != null && commentUser.getArtist();

            // userId stays 0 without a Comment or an author name, which rules out both account
            // checks below.
            long userId = (comment != null && !TextUtils.isEmpty(commentUserName))? comment.userId: 0;
            // Only a non-artist author whose Comment holds superstars can get the boost panel.
            boolean isNormalAccount = !internalAccount && userId > 0 && comment.superstarCount > 0;
            boolean isComment = userId > 0 && userId == UserPrefs.getUserId();

            if (isNormalAccount) {
                comment.displayName = commentUserName;
                // The panel goes only on the row at superStarRank; other qualifying rows have
                // their buttons hidden, which clears a panel left on a recycled view.
                if (position == superStarRank) {
                    this.bindBoostOptions(optionParent, commentParent, comment, position);
                }
                else {
                    BoostManager.getInstance().hideButtons(optionParent, commentParent);
                }
            }
            iconParent.setOnClickListener(null);

            FeedComment finalFeedComment = feedComment;
            TextView commentReplyButton = commentViewHolder.replyButton;
            // Placeholder stars with comment id 0 and hidden fans get no reply button and a reply
            // count of 0.
            if (commentBean.getCommentId() == 0 || this.excludedUserIds.contains(commentUserId)) {
                commentReplyButton.setVisibility(View.GONE);
                commentViewHolder.bindReplyMore(0, null);
                commentParent.setOnClickListener(null);
            } else {
                commentReplyButton.setVisibility(View.VISIBLE);
                commentReplyButton.setOnClickListener(null);
                commentViewHolder.bindReplyMore(commentBean.getReplyCount(), null);
                commentParent.setOnClickListener(null);
            }

            TextView commentTranslateText = commentViewHolder.translateTextView;
            View commentTranslateLoading = commentViewHolder.pbTranslate;
            // The translate spinner is always hidden, and the label follows the comment's
            // translation toggle.
            commentTranslateLoading.setVisibility(View.GONE);
            String text = commentBean.getContext().getTranslationToggle() ? activity.getString(R.string.OriginalTap) : activity.getString(R.string.TranslationTap);
            commentTranslateText.setText(text);
            commentTranslateText.setOnClickListener(null);

            // Placeholder comments with id 0 never count as deletable.
            boolean canDeleteComment = FeedHelper.canDeleteComment(finalFeedComment) && finalFeedComment.getCommentId() > 0;

            LinearLayout commentDeleteButton = commentViewHolder.deleteLayout;
            LinearLayout commentBlockButton = commentViewHolder.blockLayout;
            if (canDeleteComment) {
                commentDeleteButton.setOnClickListener(null);
                commentBlockButton.setOnClickListener(null);
            } else {
                commentDeleteButton.setOnClickListener(null);
                commentBlockButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Maps the types from getItemViewType to layouts: 0 is the header, 2 the footer bar, and 1 and
     * 3 share the comment row holder. Any other type throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_header_layout, parent, false);
                return new CommentViewHolder2(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notzz_comment_super_bar, null, false);
                return new CommentViewHolder(this, view, false);
            }
            case 1:
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notzz_comment_item, parent, false);
                return new TutorialNotzzCommentViewHolder(this, view);
            }
            default:
        }
        throw new RuntimeException("there is no type that matches the type " + viewType
                + " + make sure your using types correctly");
    }
}
