/*
 * Models one comment on a post as a Gson-mapped data object. It holds identifiers for the forum,
 * post and comment, a Joda DateTime creation time, a reply count, a nested author, a nested
 * message context and a list of top replies. Each property has a chaining setter returning this, a
 * getter and a void setter. equals, hashCode and toString cover all eight fields and call the
 * nested objects' own equals, hashCode and toString.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

@ApiModel(description = "Feed comment object, that contains all the information of the comment")
public class FeedComment {

  @SerializedName("forumId")
  public String forumId = null;

  @SerializedName("postId")
  public Long postId = null;

  @SerializedName("commentId")
  public Long commentId = null;

  @SerializedName("createdAt")
  public DateTime createdAt = null;

  /**
   * This is the only field with a non-null default, so a new comment reports 0 replies while every
   * other field, including topReplies, is null.
   */
  @SerializedName("replyCount")
  public Integer replyCount = 0;

  /**
   * Nested objects are held by reference: the setters store the given instance without copying it,
   * so later changes to that instance show through this comment.
   */
  @SerializedName("author")
  public FeedStarUser author = null;

  @SerializedName("context")
  public FeedMessageContext context = null;

  @SerializedName("topReplies")
  public List<FeedReply> topReplies = null;

  public FeedComment forumId(String forumId) {
    this.forumId = forumId;
    return this;
  }

   /**
   * the id of the forum.
   * @return forumId
  **/
  @ApiModelProperty(value = "the id of the forum.")
  public String getForumId() {
    return forumId;
  }

  public void setForumId(String forumId) {
    this.forumId = forumId;
  }

  public FeedComment postId(Long postId) {
    this.postId = postId;
    return this;
  }

   /**
   * the id of the post
   * @return postId
  **/
  @ApiModelProperty(value = "the id of the post")
  public Long getPostId() {
    return postId;
  }

  public void setPostId(Long postId) {
    this.postId = postId;
  }

  public FeedComment commentId(Long commentId) {
    this.commentId = commentId;
    return this;
  }

   /**
   * the id of the comment
   * @return commentId
  **/
  @ApiModelProperty(value = "the id of the comment")
  public Long getCommentId() {
    return commentId;
  }

  public void setCommentId(Long commentId) {
    this.commentId = commentId;
  }

  public FeedComment createdAt(DateTime createdAt) {
    this.createdAt = createdAt;
    return this;
  }

   /**
   * created time in UTC
   * @return createdAt
  **/
  @ApiModelProperty(value = "created time in UTC")
  public DateTime getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public FeedComment replyCount(Integer replyCount) {
    this.replyCount = replyCount;
    return this;
  }

   /**
   * the reply count of this comment
   * @return replyCount
  **/
  @ApiModelProperty(value = "the reply count of this comment")
  public Integer getReplyCount() {
    return replyCount;
  }

  public void setReplyCount(Integer replyCount) {
    this.replyCount = replyCount;
  }

  public FeedComment author(FeedStarUser author) {
    this.author = author;
    return this;
  }

   /**
   * Get author
   * @return author
  **/
  @ApiModelProperty(value = "")
  public FeedStarUser getAuthor() {
    return author;
  }

  public void setAuthor(FeedStarUser author) {
    this.author = author;
  }

  public FeedComment context(FeedMessageContext context) {
    this.context = context;
    return this;
  }

   /**
   * Get context
   * @return context
  **/
  @ApiModelProperty(value = "")
  public FeedMessageContext getContext() {
    return context;
  }

  public void setContext(FeedMessageContext context) {
    this.context = context;
  }

  /**
   * Replaces the whole list with the caller's reference, and passing null clears it.
   */
  public FeedComment topReplies(List<FeedReply> topReplies) {
    this.topReplies = topReplies;
    return this;
  }

  public FeedComment addTopRepliesItem(FeedReply topRepliesItem) {
    // Creates an ArrayList lazily on the first add. Nothing here ties replyCount to the list size,
    // so two calls on a new comment give a list of size 2 while replyCount stays 0.
    if (this.topReplies == null) {
      this.topReplies = new ArrayList<FeedReply>();
    }
    this.topReplies.add(topRepliesItem);
    return this;
  }

   /**
   * the top replies in the comment.
   * @return topReplies
  **/
  @ApiModelProperty(value = "the top replies in the comment.")
  public List<FeedReply> getTopReplies() {
    return topReplies;
  }

  public void setTopReplies(List<FeedReply> topReplies) {
    this.topReplies = topReplies;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses an exact class comparison, so a subclass instance never equals a FeedComment.
    if (o == null || FeedComment.class != o.getClass()) {
      return false;
    }
    FeedComment feedComment = (FeedComment) o;
    // Joda DateTime equality checks both the instant and the chronology, which includes the zone.
    // The same moment held in two zones therefore makes two comments unequal.
    return Objects.equals(this.forumId, feedComment.forumId) &&
        Objects.equals(this.postId, feedComment.postId) &&
        Objects.equals(this.commentId, feedComment.commentId) &&
        Objects.equals(this.createdAt, feedComment.createdAt) &&
        Objects.equals(this.replyCount, feedComment.replyCount) &&
        Objects.equals(this.author, feedComment.author) &&
        Objects.equals(this.context, feedComment.context) &&
        Objects.equals(this.topReplies, feedComment.topReplies);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so equal comments hash alike. The nested author,
    // context and replies each add their own hashCode to the result.
    return Objects.hash(forumId, postId, commentId, createdAt, replyCount, author, context, topReplies);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FeedComment {\n");
    
    sb.append("    forumId: ").append(toIndentedString(forumId)).append("\n");
    sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
    sb.append("    commentId: ").append(toIndentedString(commentId)).append("\n");
    // The DateTime prints through its own toString before indentation, and null fields print as
    // null.
    sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
    sb.append("    replyCount: ").append(toIndentedString(replyCount)).append("\n");
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    context: ").append(toIndentedString(context)).append("\n");
    // The list prints as [reply, reply], and toIndentedString pushes each following line of a
    // multi-line reply four spaces right.
    sb.append("    topReplies: ").append(toIndentedString(topReplies)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents only the lines after the first, so a single-line value is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
