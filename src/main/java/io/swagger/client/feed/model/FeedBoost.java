package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model describing how a user boosted a post: the latest comment ID they added and the number
 * of superstars they gave.
 */
@ApiModel(description = "the star user of this post")
public class FeedBoost {

  @SerializedName("latestCommentId")
  public Long latestCommentId = null;

  /**
   * Defaults to null, unlike DalbeViaUser.superstarCount, which defaults to 0. Callers unboxing it
   * need a null check.
   */
  @SerializedName("superstarCount")
  public Integer superstarCount = null;

  public FeedBoost latestCommentId(Long latestCommentId) {
    this.latestCommentId = latestCommentId;
    return this;
  }

   /**
   * the comment id of the latest comment that the user adds.
   * @return latestCommentId
  **/
  @ApiModelProperty(value = "the comment id of the latest comment that the user adds.")
  public Long getLatestCommentId() {
    return latestCommentId;
  }

  public void setLatestCommentId(Long latestCommentId) {
    this.latestCommentId = latestCommentId;
  }

  /**
   * Negative or null counts are accepted without any check.
   */
  public FeedBoost superstarCount(Integer superstarCount) {
    this.superstarCount = superstarCount;
    return this;
  }

   /**
   * the super star count that the user boosts the post
   * @return superstarCount
  **/
  @ApiModelProperty(value = "the super star count that the user boosts the post")
  public Integer getSuperstarCount() {
    return superstarCount;
  }

  public void setSuperstarCount(Integer superstarCount) {
    this.superstarCount = superstarCount;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || FeedBoost.class != o.getClass()) {
      return false;
    }
    FeedBoost feedBoost = (FeedBoost) o;
    // Both fields are compared with Objects.equals, so null equals null and boxed values are
    // compared by value.
    return Objects.equals(this.latestCommentId, feedBoost.latestCommentId) &&
        Objects.equals(this.superstarCount, feedBoost.superstarCount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(latestCommentId, superstarCount);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FeedBoost {\n");
    
    sb.append("    latestCommentId: ").append(toIndentedString(latestCommentId)).append("\n");
    sb.append("    superstarCount: ").append(toIndentedString(superstarCount)).append("\n");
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
    // Scalar fields never contain newlines, so the replace call only affects nested objects.
    return o.toString().replace("\n", "\n    ");
  }

}
