package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a fan-feed user. Unlike the other models, every field except the member ID has a
 * non-null default, so a freshly built instance describes a guest user.
 */
public class DalbeViaUser {

  /**
   * The ID has no default. It stays null when the object is built directly or when the JSON omits
   * the key.
   */
  @SerializedName("memberAppProfileId")
  public Long memberAppProfileId = null;

  @SerializedName("displayName")
  public String displayName = "Guest";

  /**
   * Default icon points at a localhost address, so it only resolves on the device or machine
   * itself.
   */
  @SerializedName("userIcon")
  public String userIcon = "https://localhost/default_usericon.png";

  @SerializedName("isArtist")
  public Boolean isArtist = false;

  @SerializedName("isSuperfan")
  public Boolean isSuperfan = false;

  /**
   * Count starts at 0 rather than null, so getSuperstarCount returns 0 when the server omits the
   * key.
   */
  @SerializedName("superstarCount")
  public Integer superstarCount = 0;

  public DalbeViaUser memberAppProfileId(Long memberAppProfileId) {
    this.memberAppProfileId = memberAppProfileId;
    return this;
  }

   /**
   * The Id of the user.
   * @return memberAppProfileId
  **/
  @ApiModelProperty(value = "The Id of the user.")
  public Long getMemberAppProfileId() {
    return memberAppProfileId;
  }

  public void setMemberAppProfileId(Long memberAppProfileId) {
    this.memberAppProfileId = memberAppProfileId;
  }

  public DalbeViaUser displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

   /**
   * The display name of the user.
   * @return displayName
  **/
  @ApiModelProperty(value = "The display name of the user.")
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public DalbeViaUser userIcon(String userIcon) {
    this.userIcon = userIcon;
    return this;
  }

   /**
   * The icon of the user.
   * @return userIcon
  **/
  @ApiModelProperty(value = "The icon of the user.")
  public String getUserIcon() {
    return userIcon;
  }

  public void setUserIcon(String userIcon) {
    this.userIcon = userIcon;
  }

  public DalbeViaUser isArtist(Boolean isArtist) {
    this.isArtist = isArtist;
    return this;
  }

   /**
   * Indicate whether the user is an artist
   * @return isArtist
  **/
  @ApiModelProperty(value = "Indicate whether the user is an artist")
  public Boolean getIsArtist() {
    return isArtist;
  }

  public void setIsArtist(Boolean isArtist) {
    this.isArtist = isArtist;
  }

  public DalbeViaUser isSuperfan(Boolean isSuperfan) {
    this.isSuperfan = isSuperfan;
    return this;
  }

   /**
   * Indicate whether the user is a superfan
   * @return isSuperfan
  **/
  @ApiModelProperty(value = "Indicate whether the user is a superfan")
  public Boolean getIsSuperfan() {
    return isSuperfan;
  }

  public void setIsSuperfan(Boolean isSuperfan) {
    this.isSuperfan = isSuperfan;
  }

  public DalbeViaUser superstarCount(Integer superstarCount) {
    this.superstarCount = superstarCount;
    return this;
  }

   /**
   * The superstar count for this user in this post
   * @return superstarCount
  **/
  @ApiModelProperty(value = "The superstar count for this user in this post")
  public Integer getSuperstarCount() {
    return superstarCount;
  }

  public void setSuperstarCount(Integer superstarCount) {
    this.superstarCount = superstarCount;
  }


  /**
   * All six fields take part in equality. A default guest instance therefore equals any other
   * untouched default instance.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || DalbeViaUser.class != o.getClass()) {
      return false;
    }
    DalbeViaUser dalbeViaUser = (DalbeViaUser) o;
    return Objects.equals(this.memberAppProfileId, dalbeViaUser.memberAppProfileId) &&
        Objects.equals(this.displayName, dalbeViaUser.displayName) &&
        Objects.equals(this.userIcon, dalbeViaUser.userIcon) &&
        Objects.equals(this.isArtist, dalbeViaUser.isArtist) &&
        Objects.equals(this.isSuperfan, dalbeViaUser.isSuperfan) &&
        Objects.equals(this.superstarCount, dalbeViaUser.superstarCount);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, keeping hash-based collections consistent.
    return Objects.hash(memberAppProfileId, displayName, userIcon, isArtist, isSuperfan, superstarCount);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaUser {\n");
    
    sb.append("    memberAppProfileId: ").append(toIndentedString(memberAppProfileId)).append("\n");
    sb.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
    sb.append("    userIcon: ").append(toIndentedString(userIcon)).append("\n");
    sb.append("    isArtist: ").append(toIndentedString(isArtist)).append("\n");
    sb.append("    isSuperfan: ").append(toIndentedString(isSuperfan)).append("\n");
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
    // Only "\n" is re-indented; a "\r" in a value passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
