/*
 * Drives a RecyclerView showing one post, its comments and, after a bar row, a ranked block of
 * super star fans, each shown with their comment or a star placeholder. Positions run header at 0,
 * then comments, then the bar and superBeans, and getItemCount, getItemViewType and getItemAt all
 * derive from that order. reloadData rebuilds both lists from the post, and isChecked and toggle
 * grow and shrink the super block three rows at a time. removeComment and the boost callbacks
 * patch rows. The row with open boost options is tracked by expandedPosition and the stored
 * layouts, which are shifted when rows above it move.
 */
package app.dalbevia.comment;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.boost.BoostManager;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.lorvelix.tagging.MentionUtil;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.dalbevia.ui.CommentIconViewHolder;
import app.dalbevia.ui.CommentViewHolder;
import app.model.Comment;
import app.model.DalbeViaBean;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaCommentMeta;
import io.swagger.client.dalbevia.model.DalbeViaContent;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.quarador.music.standard.DalbeViaCommentActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;
import mobi.quarador.music.standard.util.lorvelix.usertagging.UserTaggingLocal;
import timber.log.Timber;

/**
 * Implements Toggleable so the super bar can page the super block: isChecked loads more rows and
 * toggle collapses it back to three.
 */
public class DalbeViaCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Toggleable {
    /**
     * Host screen; supplies editText for mentions, the progress dialog, scrolling, the star count
     * display and the paging counter that removeComment decrements.
     */
    public DalbeViaCommentActivity activity;
    public DalbeViaBean post;
    /**
     * Plain comments shown at positions 1 through comments.size(); when loaded they are filtered
     * through commentIds, so a comment already shown on a first-page super row is left out.
     */
    public List<DalbeViaComment> comments = new ArrayList<>();
    /**
     * Super star rows shown after the bar; the first entry carries the highest rank number and the
     * last adapter row is rank 1.
     */
    public List<Comment> superBeans = new ArrayList<>();
    /**
     * Ids of at most three comments already shown on first-page super rows; filterNewComments
     * skips these.
     */
    public Set<Long> commentIds = new HashSet<Long>();

    public DalbeViaCommentHolder commentHolder;
    /**
     * Option and comment layouts of the row whose boost options are open; showSuperOptions hides
     * them before tracking another row.
     */
    public View superOptionLayout;
    public View commentLayout;
    /**
     * hasSuperHeader adds the bar row once the post has any super star, and superOverflow, true
     * past three stars, makes the bar's button visible.
     */
    public boolean hasSuperHeader, superOverflow;
    /**
     * Super row count before the last reload; buildSuperListPage keeps at least that many, so a
     * reload does not collapse an expanded block.
     */
    public int previousSuperCount = 0;
    /**
     * Adapter position whose boost options are open, or -1 for none.
     */
    public int expandedPosition = -1;
    public RecyclerView recyclerView;

    public DalbeViaCommentAdapter(DalbeViaCommentActivity activity, DalbeViaBean post) {
        this.activity = activity;
        // With a null post the lists stay empty and no reload runs, but the tagging data is still
        // refreshed from those empty lists.
        if (post != null) {
            this.post = post;
            reloadData();
        }
        refreshUserTagging();
    }


    // Set checked
    @Override
    public boolean isChecked() {
        // Loads the next three super stars, up to 20 in all, and returns whether more remain.
        // Example: with 10 stars and 3 shown, entries 3 to 5 are built and inserted above the
        // shown rows, currentSize becomes 6 and true is returned; with 6 stars and 6 shown nothing
        // is added and false is returned. An empty list returns false after logging; a missing
        // list or post returns false without logging.
        boolean isMore = post != null && post.getSuperStarList() != null;
        if (isMore) {
            List<Comment> superStarList = post.getSuperStarList();
            int totalSize = superStarList.size();
            if (totalSize > 20) totalSize = 20;
            int currentSize = superBeans.size();
            if (totalSize > currentSize) {
                int nextSize = currentSize + 3;
                if (nextSize > totalSize) nextSize = totalSize;
                // With rows already shown the page index is past 1, so commentIds is left alone;
                // the page comes back reversed, highest rank number first, to go in front of the
                // existing rows.
                List<Comment> list = buildSuperListPage(currentSize + 1, superStarList.subList(currentSize, nextSize));
                int increment = list.size();
                // Bar row position: header plus the comments. New rows go right after it, at the
                // head of superBeans, so an open row below the bar moves down by the number
                // inserted.
                int newPosition = comments.size() + 1;
                if (expandedPosition > newPosition) {
                    expandedPosition += increment;
                }
                superBeans.addAll(0, list);
                notifyItemRangeInserted(newPosition + 1, increment);
                currentSize += increment;
            }

            // notify comment > more clicked
            AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
            EventParams eventParams = new EventParams();
            eventParams.setPostId(post.postId);
            eventParams.setState(currentSize);
            eventParams.setPage("dalbevia");
            analyticsDispatcher.trackEventWithParams("CommentMoreTap", eventParams);

            // Recomputed after the insert, so the bar learns whether another tap can load more.
            isMore = currentSize < totalSize;
        }
        return isMore;
    }

    @Override
    public void toggle() {
        // Collapses the super block to its last three rows, ranks 1 to 3, by dropping rows from
        // the head of superBeans, which sit just below the bar at position comments.size() + 1.
        int position = comments.size() + 1;
        int decrement = 0;
        while (superBeans.size() > 3) {
            superBeans.remove(0);
            decrement++;
        }
        // An open row below the removed range moves up by the count removed; an open row inside it
        // is gone, so nothing stays open. Example: bar at 5 and 4 rows removed (6 to 9): open 11
        // becomes 7, open 8 becomes -1.
        if (expandedPosition > position + decrement) {
            expandedPosition -= decrement;
        } else if (expandedPosition > position) {
            expandedPosition = -1;
        }
        if (decrement > 0) {
            notifyItemRangeRemoved(position + 1, decrement);
        }

        // notify comment > more close
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams eventParams = new EventParams();
        eventParams.setPostId(post.postId);
        // Reports the collapsed target size of three.
        eventParams.setState(3);
        eventParams.setPage("dalbevia");
        analyticsDispatcher.trackEventWithParams("CommentMoreTap", eventParams);
    }


    /**
     * Builds a placeholder comment for a super star with no usable comment: id 0, createTime 0, a
     * fixed star article, and the star's own id, avatar and name. Id 0 is what binding,
     * notifySuperRankChanged and removeComment use to tell it from a real comment.
     */
    public final DalbeViaComment buildSuperComment(Comment superBean) {
        DalbeViaComment dalbeViaComment = new DalbeViaComment()
                .postId(superBean.postId)
                .commentId(0L)
                .meta(new DalbeViaCommentMeta())
                .content(new DalbeViaContent().article("[{\"t\":0,\"w\":\"⭐️\"}]"))
                .user(new DalbeViaUser().memberAppProfileId(superBean.userId).userIcon(superBean.getPortraitUrl()).displayName(superBean.getDisplayName()));
        dalbeViaComment.createTime = 0L;
        return dalbeViaComment;
    }

    /**
     * Sends a boost for this record through BoostManager; CommentCallback receives the outcome
     * with this adapter and the row position.
     */
    public final void doFirstBoost2(final Comment comment, final int position) {

        Timber.v("doFirstBoost()");
        BoostManager.getInstance().callBoostApi(comment, 1, new CommentCallback(DalbeViaCommentAdapter.this/*adapter*/, comment/*mComment*/, position/*position*/));
    }

    /**
     * Takes a deleted comment out of the list and out of the post, whose counts drop by the
     * comment and its replies. A super star whose comment it was keeps its row with a placeholder.
     */
    public final void removeComment(DalbeViaComment comment, int position) {
        // Placeholders (id 0) and comments without an id are ignored, leaving the page counter and
        // post counts untouched.
        Long deleteId = comment.getCommentId();
        if (deleteId == null || deleteId < 1) {
            return;
        }
        // The server's list closes up behind it, so the next page starts one earlier.
        activity.pagedCommentCount--;
        boolean removed = false;
        // Only the first matching comment is removed from the list.
        for (int i = 0; i < comments.size(); i++) {
            if (deleteId.equals(comments.get(i).getCommentId())) {
                comments.remove(i);
                removed = true;
                break;
            }
        }
        // A super row that showed this comment keeps its place but switches to a placeholder, so
        // it is redrawn rather than removed.
        for (Comment superBean : superBeans) {
            if (superBean.dalbeViaComment != null && deleteId.equals(superBean.dalbeViaComment.getCommentId())) {
                superBean.setDalbeViaComment(buildSuperComment(superBean));
            }
        }
        if (post != null) {
            for (DalbeViaComment topComment : post.getTopComments()) {
                if (deleteId.equals(topComment.getCommentId())) {
                    post.getTopComments().remove(topComment);
                    break;
                }
            }
            // Engagement falls by the comment plus its replies, commentCount by one. Example: a
            // comment with 4 replies lowers engagementCount by 5; a missing meta or reply count
            // counts as 0.
            int replyCount = comment.getMeta() == null || comment.getMeta().replyCount == null ? 0 : comment.getMeta().replyCount;
            post.commentCount--;
            post.engagementCount -= 1 + replyCount;
            // Passes the updated post on through the app's pushHandler.
            SysApplication.instance.pushHandler.selectFeed(post);
        }
        // A row found in the comments list is removed; otherwise the row at position is taken to
        // be a super row now showing a placeholder and is only redrawn.
        if (removed) {
            notifyItemRemoved(position);
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Filters out the comments that are already in the adapter
     *
     * @param newComments The new comments to be added
     */
    public final List<DalbeViaComment> filterNewComments(List<DalbeViaComment> newComments) {
        // Drops nulls, comments without an id and ids in commentIds, and reverses the order: input
        // a, b, c comes back c, b, a. The result is not added to commentIds.
        List<DalbeViaComment> list = new ArrayList<>();
        if (newComments != null) {
            for (DalbeViaComment comment : newComments) {
                if (comment == null || comment.getCommentId() == null || commentIds.contains(comment.getCommentId())) continue;
                list.add(0, comment);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        // Header row, comments, optional bar, then super rows. Example: 2 comments, a bar and 3
        // super rows give 7.
        int count = (comments == null) ? 0 : comments.size();
        int superCount = (superBeans != null) ? superBeans.size() : 0;
        return (1 + count + superCount + (hasSuperHeader ? 1 : 0));
    }

    // 0: header, 1: comment, 2: super bar, 3: super star comment
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        int commentCount = (comments == null) ? 0 : comments.size();
        // The bar sits directly after the last comment and anything past it is a super row.
        // Example: with 2 comments and a bar, position 3 is the bar and 4 onward are super rows.
        if (hasSuperHeader && position == commentCount + 1) {
            return 2;
        }
        if (position > commentCount + (hasSuperHeader ? 1 : 0)) {
            return 3;
        }
        return 1;
    }

    /**
     * Retrieves an item at a given position.
     *
     * @param position The position of the item to be retrieved
     * @return The item at the given position
     */
    public Object getItemAt(int position) {
        // Maps a position to the post (0), a DalbeViaComment or a super star Comment in the same
        // layout as getItemViewType; the bar row, negative positions and positions past the end
        // give null.
        if (position < 0) {
            return null;
        }
        if (position == 0) {
            return post;
        }
        position--;
        if (position < comments.size()) {
            return comments.get(position);
        }
        position -= comments.size();
        if (hasSuperHeader) {
            position--;
        }
        if (position >= 0 && position < superBeans.size()) {
            return superBeans.get(position);
        }
        return null;
    }

    /**
     * Clears/resets and reloads the comments and super beans.
     */
    public void reloadData() {

        // Order matters: commentIds is cleared, then buildSuperList refills it with the first
        // page's super comment ids, and only then are top comments filtered, so a comment already
        // shown on a super row is not listed twice.
        commentIds.clear();
        // Saved before the clear so the rebuilt block keeps as many rows as were shown, at least
        // three.
        previousSuperCount = superBeans.size();
        superBeans.clear();
        superBeans.addAll(buildSuperList(post));
        comments.clear();
        comments.addAll(filterNewComments(post != null ? post.getTopComments() : null));

        refreshUserTagging();
        notifyDataSetChanged();

    }

    /**
     * Notifies that the super star rank has changed.
     *
     * @param ranks The index in the super star list from which ranks are updated
     * @param fromRanks The last index to update
     */
    public void notifySuperRankChanged(int ranks, int fromRanks) {
        // Updates the post's super star entries from index ranks through fromRanks, clamped to the
        // last index: each gets a comment (a placeholder when it had none), rank index + 1, and
        // its user's star count copied from the entry. Example: (2, 5) sets ranks 3 to 6 on
        // indices 2 to 5.
        Timber.d("myStarBean notifySuperListRankChange(" + ranks + ", " + fromRanks + ")");
        List<Comment> superList = post.getSuperStarList();
        int dalbeViaSize = superList.size() - 1;
        if (fromRanks > dalbeViaSize) {
            fromRanks = dalbeViaSize;
        }
        while (ranks <= fromRanks) {
            Comment bean = superList.get(ranks);
            DalbeViaComment comment = bean.dalbeViaComment;
            boolean isFakeBoost = comment != null;
            if (!isFakeBoost) {
                comment = buildSuperComment(bean);
                bean.setDalbeViaComment(comment);
            }

            ranks++;
            bean.rank = ranks;
            if (isFakeBoost) {
                // An existing placeholder gets its star article reset.
                if (comment.getCommentId() == 0) {
                    DalbeViaContent content = comment.getContent();
                    if (content == null) {
                        comment.setContent(new DalbeViaContent().article("[{\"t\":0,\"w\":\"⭐️\"}]"));
                    } else {
                        content.article("[{\"t\":0,\"w\":\"⭐️\"}]");
                    }
                }
            }
            comment.getUser().setSuperstarCount(bean.superstarCount);
        }
        // When fromRanks falls inside the shown block the shown rows are re-sorted in place;
        // otherwise superBeans is rebuilt from the post through buildSuperList. Either way every
        // row is redrawn.
        if (fromRanks > 0 && fromRanks < superBeans.size()) {
            FeedHelper.sortSuperStars(superBeans, true, false);
            Timber.d("notifySuperListRankChange - superList.sort - notifyDataSetChanged");
            notifyDataSetChanged();
        } else {
            Timber.d("notifySuperListRankChange - notifySuperListChange");
            Timber.d("myStarBean notifySuperListChange()");
            superBeans.clear();
            superBeans.addAll(buildSuperList(post));
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the activity's suppress scroll flag.
     *
     * @param suppressScroll The new flag value.
     */
    public void setActivityFlag(boolean suppressScroll) {
        activity.suppressScroll = suppressScroll;
    }

    /**
     * Builds super list
     *
     * @param post The DalbeViaBean post that includes the super star list
     * @return a list of super stars
     */
    public final List<Comment> buildSuperList(DalbeViaBean post) {
        // Returns an empty list for a null post. Sets hasSuperHeader once any star exists and
        // superOverflow by whether there are more than three; with no stars both keep their
        // previous values.
        List<Comment> superList = new ArrayList<>();
        if (post == null) return superList;
        List<Comment> superStarList = post.getSuperStarList();
        if (superStarList != null && superStarList.size() > 0) {
            hasSuperHeader = true;
            superOverflow = superStarList.size() > 3;
            superList.addAll(buildSuperListPage(1, superStarList));
        }
        return superList;
    }

    /**
     * Builds list of pages for super stars list
     * @param page The page of the super star(s)
     * @param pageList The page's superstars
     * @return a list of pages of super stars
     */
    public final List<Comment> buildSuperListPage(int page, List<Comment> pageList) {
        // Takes at most max(3, previousSuperCount) entries from the front of pageList. Example:
        // previousSuperCount 6 and 10 entries take entries 0 to 5 and return them as 5 down to 0.
        List<Comment> list = new ArrayList<>();
        if (pageList == null) return list;
        int pageSize = pageList.size();
        int current = previousSuperCount <= 3 ? 3 : previousSuperCount;
        if (pageSize > current) {
            pageSize = current;
        }
        for (int i = 0; i < pageSize; i++) {
            Comment bean = pageList.get(i);
            DalbeViaComment comment = bean.dalbeViaComment;
            // Entries without a comment, without a user or whose comment is by an artist get a
            // placeholder; otherwise the entry takes its name and avatar from the comment's user.
            if (comment == null || comment.getUser() == null || comment.getUser().getIsArtist()) {
                comment = buildSuperComment(bean);
                bean.setDalbeViaComment(comment);
            } else {
                bean.displayName = comment.getUser().getDisplayName();
                bean.portraitUrl = comment.getUser().getUserIcon();
                // Only the first page records ids, and at most three, for filterNewComments to
                // skip.
                if (page == 1 && commentIds.size() < 3) {
                    commentIds.add(bean.commentId);
                }
            }
            list.add(0, bean);
        }
        return list;
    }

    /**
     * Uses the position as the id, so ids change whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public void onAttachedToRecyclerView (RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Plain and super star rows share one holder class; any other view type throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new CommentIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_header_layout, parent, false));
            case 2:
                return new CommentViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.notzz_comment_super_bar, parent, false));
            case 1:
            case 3:
                return new DalbeViaCommentHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.notzz_comment_item, parent, false));
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * Binds each row kind from getItemAt or the post; a comment holder whose position maps to no
     * item is left as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DalbeViaCommentHolder) {
            Object object = getItemAt(position);
            if (object == null) return;

            DalbeViaCommentHolder commentHolder = (DalbeViaCommentHolder) holder;
            DalbeViaCommentActivity owner = activity;

            if (object instanceof Comment) {
                Comment mySuperBean = (Comment) object;
                Timber.v("onBindItemHolder(" + position + ")");
                // Rank counts up from the bottom row: position itemCount - 1 is rank 1. Example: 2
                // comments, a bar and 3 super rows give 7 items, so positions 4, 5 and 6 get ranks
                // 3, 2 and 1.
                mySuperBean.rank = getItemCount() - position;


            // Start: Set superStar comment view
                    DalbeViaComment superComment = mySuperBean.dalbeViaComment;
                    if (superComment == null) {
                        Timber.w("setSuperCommentView: getLastDalbeViaComment is null");
                    } else {
                        Timber.v("setSuperCommentView - superStarBean: " + mySuperBean);
                        // Placeholders (id 0) cannot be replied to and have no time, so both are
                        // hidden.
                        if (superComment.getCommentId() == 0) {
                            commentHolder.replyButton.setVisibility(View.GONE);
                            commentHolder.timeTextView.setVisibility(View.GONE);
                        } else {
                            commentHolder.replyButton.setVisibility(View.VISIBLE);
                            commentHolder.timeTextView.setVisibility(View.VISIBLE);
                        }
                        DalbeViaUser user = superComment.getUser();
                        long userId = user.getMemberAppProfileId();
                        Glide.with(commentHolder.context)
                                .load(FeedHelper.getProfileAvatarUrl(false, userId, user.getUserIcon()))
                                .placeholder(R.drawable.default_avatar)
                                .into(commentHolder.iconImageView);
                        commentHolder.setSubIconVisible(FeedHelper.canAccessPremium(user.getIsSuperfan(), userId));
                        int rank = mySuperBean.rank;
                        if (rank > 0) {
                            commentHolder.rankTextView.setText(String.format(commentHolder.context.getString(R.string.top_fan_rank), String.valueOf(rank)));
                            commentHolder.rankTextView.setVisibility(View.VISIBLE);
                        } else {
                            commentHolder.rankTextView.setVisibility(View.GONE);
                        }
                        commentHolder.superstarCount.setText(String.valueOf(mySuperBean.superstarCount));
                        // The star count shows on the current user's own row, and on others' rows
                        // unless the config hides other fans' numbers.
                        commentHolder.superstarLayout.setVisibility(userId == UserPrefs.getUserId() || !ConfigManager.config.feed.isHideOtherFansSuperstarNumber ? View.VISIBLE : View.GONE);
                        commentHolder.bindContent(userId, FeedHelper.getDisplayNameOrArtist(false, userId, user.getDisplayName()), owner.editText, superComment);
                    }
            // END: Set superStar comment view

            // region Start: bind super data
                    View superOptionLayout = commentHolder.superStarOptionLayout;
                    View optionLayout = commentHolder.commentLayout;
                    ImageView iconImageView = commentHolder.iconImageView;
                    // Holders are reused across positions, so each bind opens or hides the options
                    // to match expandedPosition.
                    if (position == expandedPosition) {
                        showSuperOptions(superOptionLayout, optionLayout, mySuperBean);
                    } else {
                        BoostManager.getInstance().hideButtons(superOptionLayout, optionLayout);
                    }
                    // The listener keeps the position from this bind; tapping an open row closes
                    // it, tapping a closed one opens it and scrolls it into view.
                    iconImageView.setOnClickListener(v -> {
                        if (superOptionLayout.getVisibility() == View.VISIBLE) {
                            expandedPosition = -1;
                            BoostManager.getInstance().hideButtons(superOptionLayout, optionLayout);
                        } else {
                            expandedPosition = position;
                            showSuperOptions(superOptionLayout, optionLayout, mySuperBean);
                            activity.scrollToPosition(position);
                        }
                    });
            // endregion End: Super Data

                // bind reply layout
                    commentHolder.bindReplyButton(mySuperBean.dalbeViaComment);

                // apply click listener
                    commentHolder.bindCommentClicks(DalbeViaCommentAdapter.this, mySuperBean.dalbeViaComment);


            } else if (object instanceof DalbeViaComment) {
                DalbeViaComment dalbeViaComment = (DalbeViaComment) object;
                // Plain comment rows never show a rank or star count and always offer reply and
                // time.
                commentHolder.rankTextView.setVisibility(View.GONE);
                commentHolder.superstarLayout.setVisibility(View.GONE);
                commentHolder.replyButton.setVisibility(View.VISIBLE);
                commentHolder.timeTextView.setVisibility(View.VISIBLE);
                DalbeViaUser user = dalbeViaComment.getUser();
                long userId = user.getMemberAppProfileId();
                Glide.with(commentHolder.context)
                        .load(FeedHelper.getProfileAvatarUrl(user.getIsArtist(), userId, user.getUserIcon()))
                        .placeholder(R.drawable.default_avatar)
                        .into(commentHolder.iconImageView);
                commentHolder.setSubIconVisible(FeedHelper.canAccessPremium(user.getIsSuperfan(), userId));
                commentHolder.bindContent(userId, FeedHelper.getDisplayNameOrArtist(user.getIsArtist(), userId, user.getDisplayName()), owner.editText, dalbeViaComment);

            // Show boost options on clicking the comment icon
                View superOptionLayout = commentHolder.superStarOptionLayout;
                View optionLayout = commentHolder.commentLayout;
                ImageView iconImageView = commentHolder.iconImageView;
                DalbeViaUser user2 = dalbeViaComment.getUser();
                long userId2 = user2 != null ? user2.getMemberAppProfileId() : 0;
                // Looks for a cached super star record for this post and author; when none exists
                // one is built from the comment's user and cached so later binds reuse it.
                Comment createSuperStarBean = SysApplication.instance.getFeedItem(1, dalbeViaComment.getPostId(), userId2);
                if (createSuperStarBean == null) {
                    createSuperStarBean = new Comment();
                    createSuperStarBean.postId = dalbeViaComment.getPostId();
                    try {
                        DalbeViaUser commentUser = dalbeViaComment.getUser();
                        long commentUserId = commentUser.getMemberAppProfileId();
                        createSuperStarBean.userId = commentUserId;
                        createSuperStarBean.displayName = commentUser.getDisplayName();
                        createSuperStarBean.portraitUrl = commentUser.getUserIcon();
                        createSuperStarBean.superstarCount = commentUser.getSuperstarCount();
                        // Links the record to the comment nearest the end of the list by the same
                        // non-artist author.
                        for (int i = comments.size() - 1; i >= 0; i--) {
                            DalbeViaComment temp = comments.get(i);
                            DalbeViaUser tempUser = temp.getUser();
                            if (tempUser.getMemberAppProfileId() == createSuperStarBean.userId && !tempUser.getIsArtist()) {
                                createSuperStarBean.setDalbeViaComment(temp);
                                createSuperStarBean.commentId = temp.getCommentId();
                                break;
                            }
                        }
                        SysApplication.instance.putFeedItem(1, dalbeViaComment.getPostId(), commentUserId, createSuperStarBean);

                    } catch (Exception e) {
                        Timber.e(e, "createSuperStarBean Exception");
                    }
                }
                // Options reopen only on the expanded row, and only when the author is not an
                // artist and the record has stars.
                if (position == expandedPosition && (!user.getIsArtist() && createSuperStarBean.superstarCount > 0)) {
                    showSuperOptions(superOptionLayout, optionLayout, createSuperStarBean);
                } else {
                    BoostManager.getInstance().hideButtons(superOptionLayout, optionLayout);
                }
                int finalPosition = position;
                Comment finalCreateSuperStarBean = createSuperStarBean;
                long finalUserId = userId;
                iconImageView.setOnClickListener(v -> {
                    if (superOptionLayout.getVisibility() == View.VISIBLE) {
                        expandedPosition = -1;
                        BoostManager.getInstance().hideButtons(superOptionLayout, optionLayout);
                    } else {
                        // Artists never get options. An author with stars gets the options; an
                        // author with none starts a first boost only when that is the current
                        // user, and otherwise nothing happens.
                        if (user.getIsArtist()) return;
                        if (user.getSuperstarCount() > 0) {
                            expandedPosition = finalPosition;
                            showSuperOptions(superOptionLayout, optionLayout, finalCreateSuperStarBean);
                            activity.scrollToPosition(finalPosition);
                        } else {
                            if (finalUserId == UserPrefs.getUserId()) {
                                doFirstBoost2(finalCreateSuperStarBean, finalPosition);
                            }
                        }
                    }
                });

                commentHolder.bindReplyButton(dalbeViaComment);
                commentHolder.bindCommentClicks(DalbeViaCommentAdapter.this, dalbeViaComment);
            }
        } else if (holder instanceof CommentViewHolder) {

                // The bar is told whether more rows can still be loaded, against the same cap of
                // 20 as isChecked. Example: 8 stars with 3 shown pass true, with 8 shown false.
                int superCount = post.getSuperStarList().size();
                if (superCount > 20) {
                    superCount =  20;
                }
                CommentViewHolder superCommentViewHolder = (CommentViewHolder) holder;
                superCommentViewHolder.setExpanded(superCount > superBeans.size());
                superCommentViewHolder.setButtonVisible(superOverflow);

        } else if (holder instanceof CommentIconViewHolder) {

            CommentIconViewHolder iconViewHolder = (CommentIconViewHolder) holder;

            // See more needs the activity's flag and more comments on the post than it carries as
            // top comments.
            boolean showSeeMore = DalbeViaCommentActivity.hasMoreComments && post.commentCount > post.getTopComments().size();
            iconViewHolder.setSeeMoreVisible(showSeeMore);

            DalbeViaBean mPost = post;
            long userId = mPost.userId;
            String userName = mPost.userName;
            iconViewHolder.loadAvatar(FeedHelper.getProfileAvatarUrl(false /*isArtist*/, userId, mPost.userIcon));
            boolean subIconVisible = FeedHelper.canAccessPremium(mPost.isSuperFan, userId);
            iconViewHolder.subIcon.setVisibility(subIconVisible ? View.VISIBLE : View.GONE);
            long createTime = mPost.createTime;

            iconViewHolder.timeText.setText(AppUtils.formatTimeAgo(System.currentTimeMillis(), createTime));
            TextView messageView = iconViewHolder.messageText;
            DalbeViaContent mContent = mPost.content;
            messageView.setText(mContent == null ? "" : MentionUtil.getInstance().buildMsgStyleEditable(userName, mContent.getArticle(), activity.editText));
            // LinkMovementMethod lets the clickable spans in the message respond to taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }


    /**
     * Displays the view with the super star options
     * @param optionLayout The layout with the super star action options
     * @param commentLayout The layout with the comment
     * @param finalCreateSuperStarBean The comment to be boosted
     */
    public final void showSuperOptions(View optionLayout, View commentLayout, Comment finalCreateSuperStarBean) {
        // Tracks one open row: if another row's layouts were open they are hidden, and these
        // become the tracked pair.
        if (superOptionLayout != optionLayout || this.commentLayout != commentLayout) {
            BoostManager.getInstance().hideButtons(superOptionLayout, this.commentLayout);
            superOptionLayout = optionLayout;
            this.commentLayout = commentLayout;
        }
        Comment firstStar = FeedHelper.getFirstSuperStar(post);
        // rank and isReminder decide whether their listeners are passed: at zero or below each is
        // null, while the last listener is always passed.
        int rank = FeedHelper.getBoostRank(firstStar, finalCreateSuperStarBean.userId, finalCreateSuperStarBean.superstarCount);
        int isReminder = FeedHelper.getBoostLevelCount();
        // the listeners switch on the DialogAction ordinal
        BoostManager.getInstance().bindBoostBarButtons(activity, finalCreateSuperStarBean, optionLayout, commentLayout, rank,
                rank <= 0 ? null : new ActionListener() {
                    @Override
                    public void onStateChange(int state) {
                        // After a state change the ranks are refreshed, then the options are
                        // rebound with the same layouts and record.
                        onBoostCompleted(DalbeViaCommentAdapter.this, finalCreateSuperStarBean);
                        showSuperOptions(optionLayout, commentLayout, finalCreateSuperStarBean);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> paramMap) {
                        switch (action.ordinal()) {
                            case 3:
                                SysApplication.instance.analyticsObservable.trackEventWithParams("FanCommentPortraitBoostMenuItemTap", paramMap);
                                activity.showProgressDialog(true);
                                break;
                            case 8:
                                // Case 8 falls through to 6: an isNoCredit flag first redraws
                                // every row, then both cases hide the progress dialog.
                                if (paramMap != null && paramMap.containsKey("isNoCredit")) {
                                    notifyDataSetChanged();
                                }
                            case 6:
                                activity.showProgressDialog(false);
                                break;
                        }
                    }
                },
                isReminder,
                isReminder <= 0 ? null : new ActionListener() {
                    @Override
                    public void onStateChange(int state) {
                        onBoostCompleted(DalbeViaCommentAdapter.this, finalCreateSuperStarBean);
                        showSuperOptions(optionLayout, commentLayout, finalCreateSuperStarBean);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> paramMap) {
                        switch (action.ordinal()) {
                            case 3:
                                SysApplication.instance.analyticsObservable.trackEventWithParams("FanCommentPortraitBoostMenuItemTap", paramMap);
                                activity.showProgressDialog(true);
                                break;
                            case 8:
                                if (paramMap != null && paramMap.containsKey("isNoCredit")) {
                                    notifyDataSetChanged();
                                }
                            case 6:
                                activity.showProgressDialog(false);
                                break;
                        }
                    }
                }, new ActionListener() {

                    @Override
                    public void onStateChange(int state) {
                        onBoostCompleted(DalbeViaCommentAdapter.this, finalCreateSuperStarBean);
                        showSuperOptions(optionLayout, commentLayout, finalCreateSuperStarBean);
                    }

                    @Override
                    public void onAction(DialogAction action, HashMap<String, Object> paramMap) {
                        switch (action.ordinal()) {
                            case 2:
                                SysApplication.instance.analyticsObservable.trackEventWithParams("FanCommentPortraitBoostMenuItemPress", paramMap);
                                break;
                            case 3:
                                // Case 3 logs the tap and falls through to 7, so both show the
                                // progress dialog.
                                SysApplication.instance.analyticsObservable.trackEventWithParams("FanCommentPortraitBoostMenuItemTap", paramMap);
                            case 7:
                                activity.showProgressDialog(true);
                                break;
                            case 8:
                                if (paramMap != null && paramMap.containsKey("isNoCredit")) {
                                    notifyDataSetChanged();
                                }
                            case 6:
                                activity.showProgressDialog(false);
                                break;
                        }
                    }
                });
    }

    public static void onBoostCompleted(DalbeViaCommentAdapter adapter, Comment bean) {
        // Compares the rank from the last bind with the 1-based place of the record in the post's
        // super star list, which is 0 if absent.
        int oldRank = bean.rank;
        int newRank = adapter.post.getSuperStarList().indexOf(bean) + 1;
        Timber.d("originalRank: " + oldRank + ", newRank: " + newRank);
        // A new entry or one that moved up shifts an open row past the comments by oldRank -
        // newRank and refreshes ranks from newRank to oldRank; any other case redraws all rows.
        // Example: rank 5 to 2 moves the open row down by 3.
        if (oldRank == 0 || newRank < oldRank) {
            if (adapter.expandedPosition > adapter.comments.size()) {
                adapter.expandedPosition += (oldRank - newRank);
            }
            adapter.notifySuperRankChanged(newRank, oldRank);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Only the current user's own record updates the activity's star count.
        if (bean.userId == UserPrefs.getUserId()) {
            adapter.activity.updateStarCount(bean.superstarCount);
        }
        // Scrolls to the open row, as shifted above, then ends the progress and confirms the
        // boost.
        adapter.activity.scrollToPosition(adapter.expandedPosition);
        adapter.activity.showProgressDialog(false);
        ToastUtils.makeText(adapter.activity, R.string.boost_completed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the current comments and super rows to UserTaggingLocal; called from the constructor
     * and reloadData.
     */
    public void refreshUserTagging() {
        UserTaggingLocal.INSTANCE.updateData(comments, superBeans);
    }
}
