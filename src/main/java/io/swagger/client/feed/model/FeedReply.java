/*
 * Describes one reply in a feed: the forum, post, comment and reply ids that locate it, its
 * creation time, its author as a nested FeedStarUser and a nested FeedMessageContext. Gson maps
 * each public field to the JSON key in its SerializedName annotation. The chainable methods and
 * setters write the same fields. equals, hashCode and toString cover all seven fields and delegate
 * to the nested objects' own equals, hashCode and toString, so a reply's identity and printed form
 * depend on its author's full state.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/**
 * Feed reply object, that contains all the information of the reply
 **/
@ApiModel(description = "Feed reply object, that contains all the information of the reply")
public class FeedReply {
    /**
     * The forum id is held as text, while the post, comment and reply ids below are Long values.
     */
    @SerializedName("forumId")
    public String forumId = null;

    /**
     * Together with commentId and replyId this places the reply: forum, then post, then comment,
     * then the reply itself; any of them stays null when the JSON omits it.
     */
    @SerializedName("postId")
    public Long postId = null;

    @SerializedName("commentId")
    public Long commentId = null;

    @SerializedName("replyId")
    public Long replyId = null;

    /**
     * A Joda DateTime carries a time zone as well as an instant.
     */
    @SerializedName("createdAt")
    public DateTime createdAt = null;

    /**
     * Nested author; equality and hashing go through FeedStarUser's own methods, which compare all
     * ten of its fields.
     */
    @SerializedName("author")
    public FeedStarUser author = null;

    @SerializedName("context")
    public FeedMessageContext context = null;

    public FeedReply forumId(String forumId) {
        this.forumId = forumId;
        return this;
    }

    /**
     * the id of the forum.
     *
     * @return forumId
     **/
    @ApiModelProperty(value = "the id of the forum.")
    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public FeedReply postId(Long postId) {
        this.postId = postId;
        return this;
    }

    /**
     * the id of the post.
     *
     * @return postId
     **/
    @ApiModelProperty(value = "the id of the post.")
    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public FeedReply commentId(Long commentId) {
        this.commentId = commentId;
        return this;
    }

    /**
     * the id of the comment
     *
     * @return commentId
     **/
    @ApiModelProperty(value = "the id of the comment")
    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public FeedReply replyId(Long replyId) {
        this.replyId = replyId;
        return this;
    }

    /**
     * the id of the reply
     *
     * @return replyId
     **/
    @ApiModelProperty(value = "the id of the reply")
    public Long getReplyId() {
        return replyId;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    /**
     * Joda DateTime is immutable, so keeping the caller's reference lets no later change reach
     * this reply.
     */
    public FeedReply createdAt(DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    /**
     * created time in UTC
     *
     * @return createdAt
     **/
    @ApiModelProperty(value = "created time in UTC")
    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Keeps the author reference itself; FeedStarUser is mutable, so later changes through that
     * reference appear in this reply, its equals result and its hash.
     */
    public FeedReply author(FeedStarUser author) {
        this.author = author;
        return this;
    }

    /**
     * Get author
     *
     * @return author
     **/
    @ApiModelProperty(value = "")
    public FeedStarUser getAuthor() {
        return author;
    }

    public void setAuthor(FeedStarUser author) {
        this.author = author;
    }

    public FeedReply context(FeedMessageContext context) {
        this.context = context;
        return this;
    }

    /**
     * Get context
     *
     * @return context
     **/
    @ApiModelProperty(value = "")
    public FeedMessageContext getContext() {
        return context;
    }

    public void setContext(FeedMessageContext context) {
        this.context = context;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a plain FeedReply.
        if (o == null || FeedReply.class != o.getClass()) {
            return false;
        }
        FeedReply feedReply = (FeedReply) o;
        // createdAt is compared with DateTime.equals, which checks the chronology and zone as well
        // as the instant, so the same moment stored in UTC and in another zone makes two replies
        // unequal.
        return Objects.equals(this.forumId, feedReply.forumId) &&
                Objects.equals(this.postId, feedReply.postId) &&
                Objects.equals(this.commentId, feedReply.commentId) &&
                Objects.equals(this.replyId, feedReply.replyId) &&
                Objects.equals(this.createdAt, feedReply.createdAt) &&
                Objects.equals(this.author, feedReply.author) &&
                Objects.equals(this.context, feedReply.context);
    }

    @Override
    public int hashCode() {
        // The hash includes the nested author and context, so changing either while this reply is
        // a HashMap key or HashSet member leaves it filed under the old hash.
        return Objects.hash(forumId, postId, commentId, replyId, createdAt, author, context);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class FeedReply {\n").append("    forumId: ");
        sb.append(toIndentedString(forumId)).append("\n").append("    postId: ");
        sb.append(toIndentedString(postId)).append("\n").append("    commentId: ");
        sb.append(toIndentedString(commentId)).append("\n").append("    replyId: ");
        sb.append(toIndentedString(replyId)).append("\n").append("    createdAt: ");
        // The author's own toString spans several lines; toIndentedString pushes its inner lines
        // four spaces further so they nest under "author:".
        sb.append(toIndentedString(createdAt)).append("\n").append("    author: ");
        sb.append(toIndentedString(author)).append("\n").append("    context: ");
        return sb.append(toIndentedString(context)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Turns a nested "a\nb" into "a\n    b": only lines after the first gain four spaces,
        // because the first already follows the field label.
        return o.toString().replace("\n", "\n    ");
    }

}
