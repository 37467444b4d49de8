/*
 * Pairs a post ID with an ordered list of DalbeViaSuperstar entries as a Gson-mapped object. It
 * has chaining setters, getters, void setters, and value-based equals, hashCode and toString over
 * both fields.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaSuperstarList {

  @SerializedName("postId")
  public Long postId = null;

  @SerializedName("superstarList")
  public List<DalbeViaSuperstar> superstarList = null;

  public DalbeViaSuperstarList postId(Long postId) {
    this.postId = postId;
    return this;
  }

   /**
   * The ID of the post
   * @return postId
  **/
  @ApiModelProperty(value = "The ID of the post")
  public Long getPostId() {
    return postId;
  }

  public void setPostId(Long postId) {
    this.postId = postId;
  }

  public DalbeViaSuperstarList superstarList(List<DalbeViaSuperstar> superstarList) {
    // Stores the caller's list reference as is, so later changes made through either side show in
    // both.
    this.superstarList = superstarList;
    return this;
  }

  public DalbeViaSuperstarList addSuperstarListItem(DalbeViaSuperstar superstarListItem) {
    // Creates the list lazily on the first add, so a null list becomes a one-item ArrayList.
    // Otherwise the item is appended to whichever list is currently held, including one passed in.
    if (this.superstarList == null) {
      this.superstarList = new ArrayList<DalbeViaSuperstar>();
    }
    this.superstarList.add(superstarListItem);
    return this;
  }

   /**
   * Get superstarList
   * @return superstarList
  **/
  @ApiModelProperty(value = "")
  public List<DalbeViaSuperstar> getSuperstarList() {
    return superstarList;
  }

  public void setSuperstarList(List<DalbeViaSuperstar> superstarList) {
    this.superstarList = superstarList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || DalbeViaSuperstarList.class != o.getClass()) {
      return false;
    }
    DalbeViaSuperstarList dalbeViaSuperstarList = (DalbeViaSuperstarList) o;
    // List equality compares elements in order, using DalbeViaSuperstar.equals.
    return Objects.equals(this.postId, dalbeViaSuperstarList.postId) &&
        Objects.equals(this.superstarList, dalbeViaSuperstarList.superstarList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(postId, superstarList);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaSuperstarList {\n");
    
    sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
    // The list prints as [item, item], and toIndentedString shifts each following line of the
    // multi-line entries four spaces right.
    sb.append("    superstarList: ").append(toIndentedString(superstarList)).append("\n");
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
