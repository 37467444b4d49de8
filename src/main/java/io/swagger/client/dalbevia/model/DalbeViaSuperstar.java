/*
 * Holds one superstar entry for a user as a Gson-mapped data object, with each public field bound
 * to the JSON key named in its @SerializedName. Every property has three methods: a chaining
 * setter that returns this, a getter and a void setter. equals and hashCode cover the same six
 * fields, so an instance can serve as a set member or map key while it stays unchanged. toString
 * prints each field on its own line.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaSuperstar {

  @SerializedName("memberAppProfileId")
  public Long memberAppProfileId = null;

  @SerializedName("superstar")
  public Integer superstar = null;

  @SerializedName("nickName")
  public String nickName = null;

  @SerializedName("userIcon")
  public String userIcon = null;

  /**
   * This is the only field with a non-null default, so a new instance reports false here while the
   * other five fields are null.
   */
  @SerializedName("superfan")
  public Boolean superfan = false;

  @SerializedName("lastCommentId")
  public Long lastCommentId = null;

  /**
   * Assigns the value and returns this so calls can chain, e.g. new
   * DalbeViaSuperstar().memberAppProfileId(7L).superstar(3) sets two fields in one expression.
   */
  public DalbeViaSuperstar memberAppProfileId(Long memberAppProfileId) {
    this.memberAppProfileId = memberAppProfileId;
    return this;
  }

   /**
   * The memberAppProfile ID of the user.
   * @return memberAppProfileId
  **/
  @ApiModelProperty(value = "The memberAppProfile ID of the user.")
  public Long getMemberAppProfileId() {
    return memberAppProfileId;
  }

  public void setMemberAppProfileId(Long memberAppProfileId) {
    this.memberAppProfileId = memberAppProfileId;
  }

  public DalbeViaSuperstar superstar(Integer superstar) {
    this.superstar = superstar;
    return this;
  }

   /**
   * The superstar count of the user.
   * @return superstar
  **/
  @ApiModelProperty(value = "The superstar count of the user.")
  public Integer getSuperstar() {
    return superstar;
  }

  public void setSuperstar(Integer superstar) {
    this.superstar = superstar;
  }

  public DalbeViaSuperstar nickName(String nickName) {
    this.nickName = nickName;
    return this;
  }

   /**
   * The nick name of the user.
   * @return nickName
  **/
  @ApiModelProperty(value = "The nick name of the user.")
  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public DalbeViaSuperstar userIcon(String userIcon) {
    this.userIcon = userIcon;
    return this;
  }

   /**
   * The icon resource path of the user.
   * @return userIcon
  **/
  @ApiModelProperty(value = "The icon resource path of the user.")
  public String getUserIcon() {
    return userIcon;
  }

  public void setUserIcon(String userIcon) {
    this.userIcon = userIcon;
  }

  public DalbeViaSuperstar superfan(Boolean superfan) {
    this.superfan = superfan;
    return this;
  }

   /**
   * Indicate whether the user is a superfan
   * @return superfan
  **/
  @ApiModelProperty(value = "Indicate whether the user is a superfan")
  public Boolean getSuperfan() {
    return superfan;
  }

  public void setSuperfan(Boolean superfan) {
    this.superfan = superfan;
  }

  public DalbeViaSuperstar lastCommentId(Long lastCommentId) {
    this.lastCommentId = lastCommentId;
    return this;
  }

   /**
   * The user last comment id in this feed, or 0 if hasn&#39;t any comment.
   * @return lastCommentId
  **/
  @ApiModelProperty(value = "The user last comment id in this feed, or 0 if hasn't any comment.")
  public Long getLastCommentId() {
    return lastCommentId;
  }

  public void setLastCommentId(Long lastCommentId) {
    this.lastCommentId = lastCommentId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so a subclass instance never equals a
    // DalbeViaSuperstar even when the field values match.
    if (o == null || DalbeViaSuperstar.class != o.getClass()) {
      return false;
    }
    DalbeViaSuperstar dalbeViaSuperstar = (DalbeViaSuperstar) o;
    // Objects.equals treats two nulls as equal, so two freshly built instances compare equal:
    // their five null fields match and both hold superfan false.
    return Objects.equals(this.memberAppProfileId, dalbeViaSuperstar.memberAppProfileId) &&
        Objects.equals(this.superstar, dalbeViaSuperstar.superstar) &&
        Objects.equals(this.nickName, dalbeViaSuperstar.nickName) &&
        Objects.equals(this.userIcon, dalbeViaSuperstar.userIcon) &&
        Objects.equals(this.superfan, dalbeViaSuperstar.superfan) &&
        Objects.equals(this.lastCommentId, dalbeViaSuperstar.lastCommentId);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, which keeps equal objects at equal hash
    // codes. Changing a field after the object is placed in a hash set or map changes this value.
    return Objects.hash(memberAppProfileId, superstar, nickName, userIcon, superfan, lastCommentId);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaSuperstar {\n");
    
    // Every value goes through toIndentedString, so a null field prints as the word null instead
    // of throwing.
    sb.append("    memberAppProfileId: ").append(toIndentedString(memberAppProfileId)).append("\n");
    sb.append("    superstar: ").append(toIndentedString(superstar)).append("\n");
    sb.append("    nickName: ").append(toIndentedString(nickName)).append("\n");
    sb.append("    userIcon: ").append(toIndentedString(userIcon)).append("\n");
    sb.append("    superfan: ").append(toIndentedString(superfan)).append("\n");
    sb.append("    lastCommentId: ").append(toIndentedString(lastCommentId)).append("\n");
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
    // Adds four spaces after every line break, so a multi-line nested toString lines up under its
    // field label. For example, text a, line break, b becomes a, line break, four spaces, b.
    // Single-line values come back unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
