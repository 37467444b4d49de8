/*
 * Gson-mapped holder for per-comment data: a score, a reply count, an optional list of top
 * replies, and the current user's boost flag and superstar count. Each field can be set directly,
 * through a setter, or through a fluent method that returns this so calls can be chained. equals,
 * hashCode and toString all cover the same five fields in the same order, so a new field must be
 * added to all three. topReplies starts null rather than empty, and addTopRepliesItem creates the
 * list the first time it is used.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaCommentMeta {
    /**
     * The current score of this comment.
     **/
    @SerializedName("score")
    public Double score = 0.0;

    /**
     * The count of replies.
     **/
    @SerializedName("replyCount")
    public Integer replyCount = 0;

    /**
     * Stays null until it is set or an item is added, so getTopReplies can return null rather than
     * an empty list.
     */
    @SerializedName("topReplies")
    public List<DalbeViaReply> topReplies = null;

    /**
     * Indicate whether the current has boosted himself / herself or not.
     **/
    @SerializedName("selfBoosted")
    public Boolean selfBoosted = false;

    /**
     * The superstar count of the current user.
     **/
    @SerializedName("selfSuperstarCount")
    public Integer selfSuperstarCount = 0;

    /**
     * Appends one reply, creating an ArrayList first if the field is null, and returns this. If a
     * list was given through setTopReplies or topReplies, the item goes into that same list
     * object, so the caller's list changes too.
     */
    public DalbeViaCommentMeta addTopRepliesItem(DalbeViaReply topRepliesItem) {
        if (topReplies == null) {
            topReplies = new ArrayList<DalbeViaReply>();
        }
        topReplies.add(topRepliesItem);
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class rather than using instanceof, so a subclass instance never
        // equals a base instance and equals stays symmetric.
        if (o == null || DalbeViaCommentMeta.class != o.getClass()) {
            return false;
        }
        DalbeViaCommentMeta dalbeViaCommentMeta = (DalbeViaCommentMeta) o;
        // Objects.equals accepts null fields. A null topReplies is not equal to an empty list, and
        // score uses Double.equals, so 0.0 and -0.0 compare different.
        return Objects.equals(this.score, dalbeViaCommentMeta.score) &&
                Objects.equals(this.replyCount, dalbeViaCommentMeta.replyCount) &&
                Objects.equals(this.topReplies, dalbeViaCommentMeta.topReplies) &&
                Objects.equals(this.selfBoosted, dalbeViaCommentMeta.selfBoosted) &&
                Objects.equals(this.selfSuperstarCount, dalbeViaCommentMeta.selfSuperstarCount);
    }

    /**
     * Get replyCount
     * @return replyCount
     **/

    @ApiModelProperty(value = "The count of replies.")
    public Integer getReplyCount() {
        return replyCount;
    }

    /**
     * The current score of this comment.
     * @return score
     **/

    @ApiModelProperty(value = "The current score of this comment.")
    public Double getScore() {
        return score;
    }

    /**
     * Indicate whether the current has boosted himself / herself or not.
     * @return selfBoosted
     **/

    @ApiModelProperty(value = "Indicate whether the current has boosted himself / herself or not.")
    public Boolean getSelfBoosted() {
        return selfBoosted;
    }

    /**
     * The superstar count of the current user.
     * @return selfSuperstarCount
     **/

    @ApiModelProperty(value = "The superstar count of the current user.")
    public Integer getSelfSuperstarCount() {
        return selfSuperstarCount;
    }

    /**
     * Get topReplies
     * @return topReplies
     **/

    @ApiModelProperty(value = "")
    public List<DalbeViaReply> getTopReplies() {
        return topReplies;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike. The list's hash depends on
        // its elements, so adding a reply after the object is stored as a hash key changes its
        // hash.
        return Objects.hash(score, replyCount, topReplies, selfBoosted, selfSuperstarCount);
    }

    public DalbeViaCommentMeta replyCount(Integer replyCount) {
        this.replyCount = replyCount;
        return this;
    }

    public DalbeViaCommentMeta score(Double score) {
        this.score = score;
        return this;
    }

    public DalbeViaCommentMeta selfBoosted(Boolean selfBoosted) {
        this.selfBoosted = selfBoosted;
        return this;
    }

    public DalbeViaCommentMeta selfSuperstarCount(Integer selfSuperstarCount) {
        this.selfSuperstarCount = selfSuperstarCount;
        return this;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSelfBoosted(Boolean selfBoosted) {
        this.selfBoosted = selfBoosted;
    }

    public void setSelfSuperstarCount(Integer selfSuperstarCount) {
        this.selfSuperstarCount = selfSuperstarCount;
    }

    public void setTopReplies(List<DalbeViaReply> topReplies) {
        this.topReplies = topReplies;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class DalbeViaCommentMeta {\n").append("    score: ");
        sb.append(toIndentedString(score)).append("\n").append("    replyCount: ");
        sb.append(toIndentedString(replyCount)).append("\n").append("    topReplies: ");
        sb.append(toIndentedString(topReplies)).append("\n").append("    selfBoosted: ");
        sb.append(toIndentedString(selfBoosted)).append("\n").append("    selfSuperstarCount: ");
        return sb.append(toIndentedString(selfSuperstarCount)).append("\n").append("}").toString();
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Prints a null field as the text null instead of calling toString on it.
        if (o == null) {
            return "null";
        }
        // Example: a nested value printing "class X {\n    a: 1\n}" becomes "class X {\n        a:
        // 1\n    }", so it nests under its field label. The first line gets no extra indent
        // because it follows the label.
        return o.toString().replace("\n", "\n    " );
    }


    /**
     * Keeps the caller's list reference, so later addTopRepliesItem calls write into that list.
     */
    public DalbeViaCommentMeta topReplies(List<DalbeViaReply> topReplies) {
        this.topReplies = topReplies;
        return this;
    }

}
