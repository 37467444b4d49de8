/*
 * A plain data holder for one user's standing on a post, filled field by field; init() copies the
 * signed-in user's profile from UserPrefs into it.
 */
package app.model;

import app.boost.UserPrefs;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.feed.model.FeedComment;

/**
 * One user's superstar entry on a post: the stars the user gave, the rank they hold and their
 * latest comment. Artist posts keep that comment in feedComment, fan posts in dalbeViaComment.
 */
public class Comment {
    public long postId;
    public long userId;
    /**
     * Id of the user's latest comment on the post, 0 when there is none.
     */
    public long commentId;
    public String displayName;
    public String portraitUrl;
    /**
     * Starts as FALSE until init() or a caller sets it.
     */
    public Boolean superFan = Boolean.FALSE;
    public int superstarCount;
    public int rank;
    public long boostTime;
    public int state;
    public FeedComment feedComment;
    public DalbeViaComment dalbeViaComment;

    public Comment() {
    }

    /**
     * Sets only the post id; counts, rank and ids start at 0, and the strings and comment objects
     * at null.
     */
    public Comment(long postId) {
        this.postId = postId;
    }

    /**
     * Fills the name, avatar and superfan flag of the signed-in user, for an entry created for
     * them.
     */
    public void init() {
        displayName = UserPrefs.getNickName();
        portraitUrl = UserPrefs.getIconUrl();
        superFan = UserPrefs.isSubscribed();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    /**
     * A null id is stored as 0.
     */
    public void setCommentId(Long commentId) {
        // Unboxing a null Long would throw, so the check comes first.
        this.commentId = commentId == null ? 0L : commentId;
    }

    public void setFeedComment(FeedComment feedComment) {
        this.feedComment = feedComment;
    }

    public void setDalbeViaComment(DalbeViaComment dalbeViaComment) {
        this.dalbeViaComment = dalbeViaComment;
    }

    @Override
    public String toString() {
        // Leaves out the avatar, the superfan flag, boostTime, state and both comment objects.
        return "Comment{postId=" + postId + ", userId=" + userId + ", commentId=" + commentId
                + ", displayName='" + displayName + "', superstarCount=" + superstarCount
                + ", rank=" + rank + '}';
    }
}
