/*
 * Carries one reply as Gson maps it: the identifying numbers, the author, the body, a nested
 * DalbeViaReplyMeta with score and self-boost data, and two timestamps. The timestamps default to
 * 0 when the JSON lacks them, while user, content and meta stay null, so callers must check those
 * nested objects before reading through them. Getters, setters and fluent same-named setters all
 * work on the public fields. equals, hashCode and toString cover all eight of them.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one reply to a comment on a post. The three IDs start null, so an ID the JSON
 * omits stays missing.
 */
public class DalbeViaReply  {
  
  @SerializedName("postId")
  public Long postId = null;

  @SerializedName("commentId")
  public Long commentId = null;

  @SerializedName("replyId")
  public Long replyId = null;

  /**
   * Null until set. equals and hashCode below call DalbeViaUser's own equals and hashCode for this
   * field, so that class decides how this field affects reply equality.
   */
  @SerializedName("user")
  public DalbeViaUser user = null;

  @SerializedName("content")
  public DalbeViaContent content = null;

  @SerializedName("meta")
  public DalbeViaReplyMeta meta = null;

  /**
   * Defaults to 0L rather than null, so a reply without a createTime key reads as 0, not as
   * missing. The number is stored exactly as received, with no conversion.
   */
  @SerializedName("createTime")
  public Long createTime = 0L;

  @SerializedName("lastUpdateTime")
  public Long lastUpdateTime = 0L;

  
  /**
   * ID for this post
   * @return postId
  **/
  @ApiModelProperty(value = "ID for this post")
  public Long getPostId() {
    return postId;
  }

  public void setPostId(Long postId) {
    this.postId = postId;
  }

  public DalbeViaReply postId(Long postId) {
    this.postId = postId;
    return this;
  }

   /**
   * ID for this comment
   * @return commentId
  **/
  @ApiModelProperty(value = "ID for this comment")
  public Long getCommentId() {
    return commentId;
  }

  public void setCommentId(Long commentId) {
    this.commentId = commentId;
  }

  public DalbeViaReply commentId(Long commentId) {
    this.commentId = commentId;
    return this;
  }

   /**
   * ID for this comment reply
   * @return replyId
  **/
  @ApiModelProperty(value = "ID for this comment reply")
  public Long getReplyId() {
    return replyId;
  }

  public void setReplyId(Long replyId) {
    this.replyId = replyId;
  }

  public DalbeViaReply replyId(Long replyId) {
    this.replyId = replyId;
    return this;
  }

   /**
   * Get user
   * @return user
  **/
  @ApiModelProperty(value = "")
  public DalbeViaUser getUser() {
    return user;
  }

  public void setUser(DalbeViaUser user) {
    this.user = user;
  }

  public DalbeViaReply user(DalbeViaUser user) {
    this.user = user;
    return this;
  }

   /**
   * Get content
   * @return content
  **/
  @ApiModelProperty(value = "")
  public DalbeViaContent getContent() {
    return content;
  }

  public void setContent(DalbeViaContent content) {
    this.content = content;
  }

  public DalbeViaReply content(DalbeViaContent content) {
    this.content = content;
    return this;
  }

   /**
   * Get meta
   * @return meta
  **/
  @ApiModelProperty(value = "")
  public DalbeViaReplyMeta getMeta() {
    return meta;
  }

  public void setMeta(DalbeViaReplyMeta meta) {
    this.meta = meta;
  }

  /**
   * Stores the given meta object itself, so later changes made through the caller's reference,
   * such as setScore, also show up in this reply.
   */
  public DalbeViaReply meta(DalbeViaReplyMeta meta) {
    this.meta = meta;
    return this;
  }

   /**
   * The creation time of this reply.
   * @return createTime
  **/
  @ApiModelProperty(value = "The creation time of this reply.")
  public Long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public DalbeViaReply createTime(Long createTime) {
    this.createTime = createTime;
    return this;
  }

   /**
   * The last update time of this reply.
   * @return lastUpdateTime
  **/
  @ApiModelProperty(value = "The last update time of this reply.")
  public Long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(Long lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
  }

  public DalbeViaReply lastUpdateTime(Long lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Only an object of exactly this class can be equal; subclass instances are rejected here.
    if (o == null || DalbeViaReply.class != o.getClass()) {
      return false;
    }
    DalbeViaReply dalbeViaReply = (DalbeViaReply) o;
    // Compares all eight fields, including the nested user, content and meta and both timestamps.
    // So two replies with the same replyId but a different lastUpdateTime are not equal.
    return Objects.equals(this.postId, dalbeViaReply.postId) &&
        Objects.equals(this.commentId, dalbeViaReply.commentId) &&
        Objects.equals(this.replyId, dalbeViaReply.replyId) &&
        Objects.equals(this.user, dalbeViaReply.user) &&
        Objects.equals(this.content, dalbeViaReply.content) &&
        Objects.equals(this.meta, dalbeViaReply.meta) &&
        Objects.equals(this.createTime, dalbeViaReply.createTime) &&
        Objects.equals(this.lastUpdateTime, dalbeViaReply.lastUpdateTime);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so the two stay consistent. A null field contributes 0
    // to the hash through Objects.hash.
    return Objects.hash(postId, commentId, replyId, user, content, meta, createTime, lastUpdateTime);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaReply {\n");
    
    sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
    sb.append("    commentId: ").append(toIndentedString(commentId)).append("\n");
    sb.append("    replyId: ").append(toIndentedString(replyId)).append("\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    content: ").append(toIndentedString(content)).append("\n");
    sb.append("    meta: ").append(toIndentedString(meta)).append("\n");
    sb.append("    createTime: ").append(toIndentedString(createTime)).append("\n");
    sb.append("    lastUpdateTime: ").append(toIndentedString(lastUpdateTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Nested objects such as user and meta print as multi-line text. Replacing each newline with a
    // newline plus four spaces indents their inner lines one level under this reply's labels, and
    // a null field prints as null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
