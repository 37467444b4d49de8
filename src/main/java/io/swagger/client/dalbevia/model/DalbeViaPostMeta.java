/*
 * Holds the score and counters attached to one post, as Gson fills them from the JSON keys named
 * in each @SerializedName. The numeric and boolean fields start at 0 or false, so a key missing
 * from the payload reads as zero rather than null. topComments starts null until a list is set or
 * an item is added. Each property has a getter, a setter and a same-named fluent method that sets
 * the field and returns this for chaining. equals, hashCode and toString all read the same seven
 * fields.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaPostMeta  {
  
  /**
   * equals compares this field with Double.equals, so a score of 0.0 and one of -0.0 are unequal,
   * while two NaN scores are equal.
   */
  @SerializedName("score")
  public Double score = 0.0D;

  @SerializedName("superstarCount")
  public Integer superstarCount = 0;

  @SerializedName("selfBoosted")
  public Boolean selfBoosted = false;

  @SerializedName("selfSuperstarCount")
  public Integer selfSuperstarCount = 0;

  @SerializedName("commentCount")
  public Integer commentCount = 0;

  @SerializedName("engagementCount")
  public Integer engagementCount = 0;

  /**
   * Null until it is set or first added to, so getTopComments returns null for a payload without
   * this key, and callers must check before iterating.
   */
  @SerializedName("topComments")
  public List<DalbeViaComment> topComments = null;

  
  /**
   * The current score of this post.
   * @return score
  **/
  @ApiModelProperty(value = "The current score of this post.")
  public Double getScore() {
    return score;
  }

  public void setScore(Double score) {
    this.score = score;
  }

  public DalbeViaPostMeta score(Double score) {
    this.score = score;
    return this;
  }

   /**
   * Superstar count of a post
   * @return superstarCount
  **/
  @ApiModelProperty(value = "Superstar count of a post")
  public Integer getSuperstarCount() {
    return superstarCount;
  }

  public void setSuperstarCount(Integer superstarCount) {
    this.superstarCount = superstarCount;
  }

  public DalbeViaPostMeta superstarCount(Integer superstarCount) {
    this.superstarCount = superstarCount;
    return this;
  }

   /**
   * Indicate whether the current has boosted himself / herself or not.
   * @return selfBoosted
  **/
  @ApiModelProperty(value = "Indicate whether the current has boosted himself / herself or not.")
  public Boolean getSelfBoosted() {
    return selfBoosted;
  }

  public void setSelfBoosted(Boolean selfBoosted) {
    this.selfBoosted = selfBoosted;
  }

  public DalbeViaPostMeta selfBoosted(Boolean selfBoosted) {
    this.selfBoosted = selfBoosted;
    return this;
  }

   /**
   * The superstar count of the current user.
   * @return selfSuperstarCount
  **/
  @ApiModelProperty(value = "The superstar count of the current user.")
  public Integer getSelfSuperstarCount() {
    return selfSuperstarCount;
  }

  public void setSelfSuperstarCount(Integer selfSuperstarCount) {
    this.selfSuperstarCount = selfSuperstarCount;
  }

  public DalbeViaPostMeta selfSuperstarCount(Integer selfSuperstarCount) {
    this.selfSuperstarCount = selfSuperstarCount;
    return this;
  }

   /**
   * The count of comments.
   * @return commentCount
  **/
  @ApiModelProperty(value = "The count of comments.")
  public Integer getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(Integer commentCount) {
    this.commentCount = commentCount;
  }

  public DalbeViaPostMeta commentCount(Integer commentCount) {
    this.commentCount = commentCount;
    return this;
  }

   /**
   * The count of comments and replies.
   * @return engagementCount
  **/
  @ApiModelProperty(value = "The count of comments and replies.")
  public Integer getEngagementCount() {
    return engagementCount;
  }

  public void setEngagementCount(Integer engagementCount) {
    this.engagementCount = engagementCount;
  }

  public DalbeViaPostMeta engagementCount(Integer engagementCount) {
    this.engagementCount = engagementCount;
    return this;
  }

   /**
   * Get topComments
   * @return topComments
  **/
  @ApiModelProperty(value = "")
  public List<DalbeViaComment> getTopComments() {
    return topComments;
  }

  /**
   * Stores the caller's list by reference without copying it, so later changes to that list show
   * through this object and the reverse.
   */
  public void setTopComments(List<DalbeViaComment> topComments) {
    this.topComments = topComments;
  }

  public DalbeViaPostMeta topComments(List<DalbeViaComment> topComments) {
    this.topComments = topComments;
    return this;
  }

  /**
   * Creates an ArrayList on first use because topComments starts null. After that, items are
   * appended to whatever list is held, so if setTopComments was given an unmodifiable list, add
   * throws UnsupportedOperationException.
   */
  public DalbeViaPostMeta addTopCommentsItem(DalbeViaComment topCommentsItem) {
    if (this.topComments == null) {
      this.topComments = new ArrayList<DalbeViaComment>();
    }
    this.topComments.add(topCommentsItem);
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so a subclass instance never equals a plain
    // DalbeViaPostMeta, even with identical fields.
    if (o == null || DalbeViaPostMeta.class != o.getClass()) {
      return false;
    }
    DalbeViaPostMeta dalbeViaPostMeta = (DalbeViaPostMeta) o;
    // Objects.equals treats two nulls as equal, so two objects that both lack topComments compare
    // equal. Lists compare element by element, in order.
    return Objects.equals(this.score, dalbeViaPostMeta.score) &&
        Objects.equals(this.superstarCount, dalbeViaPostMeta.superstarCount) &&
        Objects.equals(this.selfBoosted, dalbeViaPostMeta.selfBoosted) &&
        Objects.equals(this.selfSuperstarCount, dalbeViaPostMeta.selfSuperstarCount) &&
        Objects.equals(this.commentCount, dalbeViaPostMeta.commentCount) &&
        Objects.equals(this.engagementCount, dalbeViaPostMeta.engagementCount) &&
        Objects.equals(this.topComments, dalbeViaPostMeta.topComments);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, which keeps the two consistent. The
    // fields are public and mutable, so changing one after the object is put in a hash-based
    // collection leaves it unfindable there.
    return Objects.hash(score, superstarCount, selfBoosted, selfSuperstarCount, commentCount, engagementCount, topComments);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaPostMeta {\n");
    
    sb.append("    score: ").append(toIndentedString(score)).append("\n");
    sb.append("    superstarCount: ").append(toIndentedString(superstarCount)).append("\n");
    sb.append("    selfBoosted: ").append(toIndentedString(selfBoosted)).append("\n");
    sb.append("    selfSuperstarCount: ").append(toIndentedString(selfSuperstarCount)).append("\n");
    sb.append("    commentCount: ").append(toIndentedString(commentCount)).append("\n");
    sb.append("    engagementCount: ").append(toIndentedString(engagementCount)).append("\n");
    sb.append("    topComments: ").append(toIndentedString(topComments)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null. For any other value, each newline in its toString
    // gains four following spaces, so nested lines such as topComments entries line up under this
    // object's labels; a value printing as x, newline, y becomes x, newline, four spaces, y.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
