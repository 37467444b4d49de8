/*
 * Wraps a list of replies together with the current user's own boost flag and superstar count, as
 * Gson reads them. replyList starts null. It is filled by Gson, by setReplyList, or item by item
 * through addReplyListItem, which creates the list on first use. The two flags default to false
 * and 0. equals, hashCode and toString all cover the same three fields.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaReplyListResponse  {
  
  /**
   * Null when the JSON has no replyList key and no list was set, so getReplyList can return null.
   * An empty JSON array yields an empty list instead.
   */
  @SerializedName("replyList")
  public List<DalbeViaReply> replyList = null;

  @SerializedName("selfBoosted")
  public Boolean selfBoosted = false;

  @SerializedName("selfSuperstarCount")
  public Integer selfSuperstarCount = 0;

  
  /**
   * The list of the replies
   * @return replyList
  **/
  @ApiModelProperty(value = "The list of the replies")
  public List<DalbeViaReply> getReplyList() {
    return replyList;
  }

  /**
   * Keeps the caller's list itself, not a copy. Later addReplyListItem calls append to that same
   * list and throw UnsupportedOperationException if it cannot be modified.
   */
  public void setReplyList(List<DalbeViaReply> replyList) {
    this.replyList = replyList;
  }

  public DalbeViaReplyListResponse replyList(List<DalbeViaReply> replyList) {
    this.replyList = replyList;
    return this;
  }

  /**
   * For example, on a fresh response, addReplyListItem(a).addReplyListItem(b) creates an ArrayList
   * on the first call and leaves replyList holding a, then b, in that order.
   */
  public DalbeViaReplyListResponse addReplyListItem(DalbeViaReply replyListItem) {
    if (this.replyList == null) {
      this.replyList = new ArrayList<DalbeViaReply>();
    }
    this.replyList.add(replyListItem);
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

  public DalbeViaReplyListResponse selfBoosted(Boolean selfBoosted) {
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

  public DalbeViaReplyListResponse selfSuperstarCount(Integer selfSuperstarCount) {
    this.selfSuperstarCount = selfSuperstarCount;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || DalbeViaReplyListResponse.class != o.getClass()) {
      return false;
    }
    DalbeViaReplyListResponse dalbeViaReplyListResponse = (DalbeViaReplyListResponse) o;
    // List equality depends on order, so the same replies in a different order make two responses
    // unequal.
    return Objects.equals(this.replyList, dalbeViaReplyListResponse.replyList) &&
        Objects.equals(this.selfBoosted, dalbeViaReplyListResponse.selfBoosted) &&
        Objects.equals(this.selfSuperstarCount, dalbeViaReplyListResponse.selfSuperstarCount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(replyList, selfBoosted, selfSuperstarCount);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaReplyListResponse {\n");
    
    sb.append("    replyList: ").append(toIndentedString(replyList)).append("\n");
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
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
