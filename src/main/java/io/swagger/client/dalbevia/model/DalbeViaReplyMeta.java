/*
 * Holds the per-reply data that DalbeViaReply nests under its meta key: a score, plus the current
 * user's own boost flag and superstar count. The three fields start at 0.0, false and 0, so a key
 * missing from the JSON reads as those values rather than null. Each field has a getter, a setter
 * and a chaining method, and equals, hashCode and toString use all three fields.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaReplyMeta  {
  
  /**
   * Compared through Double.equals, so a score of 0.0 and one of -0.0 are unequal, while two NaN
   * scores are equal.
   */
  @SerializedName("score")
  public Double score = 0.0D;

  @SerializedName("selfBoosted")
  public Boolean selfBoosted = false;

  /**
   * Any Integer is stored as given, and nothing here limits it to non-negative values.
   */
  @SerializedName("selfSuperstarCount")
  public Integer selfSuperstarCount = 0;

  
  /**
   * The current score of this reply.
   * @return score
  **/
  @ApiModelProperty(value = "The current score of this reply.")
  public Double getScore() {
    return score;
  }

  public void setScore(Double score) {
    this.score = score;
  }

  public DalbeViaReplyMeta score(Double score) {
    this.score = score;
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

  public DalbeViaReplyMeta selfBoosted(Boolean selfBoosted) {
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

  public DalbeViaReplyMeta selfSuperstarCount(Integer selfSuperstarCount) {
    this.selfSuperstarCount = selfSuperstarCount;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Rejects null and any object whose runtime class is not exactly DalbeViaReplyMeta.
    if (o == null || DalbeViaReplyMeta.class != o.getClass()) {
      return false;
    }
    DalbeViaReplyMeta dalbeViaReplyMeta = (DalbeViaReplyMeta) o;
    return Objects.equals(this.score, dalbeViaReplyMeta.score) &&
        Objects.equals(this.selfBoosted, dalbeViaReplyMeta.selfBoosted) &&
        Objects.equals(this.selfSuperstarCount, dalbeViaReplyMeta.selfSuperstarCount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(score, selfBoosted, selfSuperstarCount);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaReplyMeta {\n");
    
    sb.append("    score: ").append(toIndentedString(score)).append("\n");
    sb.append("    selfBoosted: ").append(toIndentedString(selfBoosted)).append("\n");
    sb.append("    selfSuperstarCount: ").append(toIndentedString(selfSuperstarCount)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as null. Any other value has each newline followed by four spaces, so
    // nested text stays indented.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
