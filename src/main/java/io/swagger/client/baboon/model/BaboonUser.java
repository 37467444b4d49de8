/*
 * Represents one user entry in search results: a numeric id, a display name, a portrait URL and
 * two account flags, each mapped to a JSON key by Gson annotations. Every field is public and
 * starts as null. Fields can be set directly, through setters, or through fluent methods that
 * return this so calls chain, e.g. new BaboonUser().userId(7L).displayName("x"). equals and
 * hashCode use all five fields, and BaboonSearchResult relies on them when it compares its result
 * lists.
 */
package io.swagger.client.baboon.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BaboonUser  {
  @SerializedName("userId")
  public Long userId = null;

  @SerializedName("displayName")
  public String displayName = null;

  @SerializedName("portraitUrl")
  public String portraitUrl = null;

  /**
   * Both flags are boxed, so each can be true, false or null; null means never set, and unboxing a
   * null flag in a plain if throws a NullPointerException.
   */
  @SerializedName("isArtist")
  public Boolean isArtist = null;

  @SerializedName("isSuperFan")
  public Boolean isSuperFan = null;

  /**
   * Null yields the text null; any other value has each newline followed by four spaces so its
   * lines indent under their label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BaboonUser displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because equality checks getClass, an instance of a subclass never equals a BaboonUser, even
    // when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final BaboonUser baboonUser = (BaboonUser)o;
    return Objects.equals(userId, baboonUser.userId) &&
      Objects.equals(displayName, baboonUser.displayName) &&
      Objects.equals(portraitUrl, baboonUser.portraitUrl) &&
      Objects.equals(isArtist, baboonUser.isArtist) &&
      Objects.equals(isSuperFan, baboonUser.isSuperFan);
  }

   /**
   * the display name
   * @return string
  **/
  @ApiModelProperty(value = "the display name")
  public String getDisplayName() {
    return displayName;
  }

   /**
   * if the user ID is an app admin account
   * @return boolean
  **/
  @ApiModelProperty(value = "if the user ID is an app admin account")
  public Boolean getIsArtist() {
    return isArtist;
  }

   /**
   * if the user ID is a super fan account
   * @return boolean
  **/
  @ApiModelProperty(value = "if the user ID is a super fan account")
  public Boolean getIsSuperFan() {
    return isSuperFan;
  }

   /**
   * the user&#39;s portriat image
   * @return string
  **/
  @ApiModelProperty(value = "the user's portriat image")
  public String getPortraitUrl() {
    return portraitUrl;
  }

   /**
   * the memberProfileId
   * @return long
  **/
  @ApiModelProperty(value = "the memberProfileId")
  public Long getUserId() {
    return userId;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so users that are equal always share a hash
    // code.
    return Objects.hash(userId, displayName, portraitUrl, isArtist, isSuperFan);
  }

  public BaboonUser isArtist(Boolean isArtist) {
    this.isArtist = isArtist;
    return this;
  }

  public BaboonUser isSuperFan(Boolean isSuperFan) {
    this.isSuperFan = isSuperFan;
    return this;
  }

  public BaboonUser portraitUrl(String portraitUrl) {
    this.portraitUrl = portraitUrl;
    return this;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setIsArtist(Boolean isArtist) {
    this.isArtist = isArtist;
  }

  public void setIsSuperFan(Boolean isSuperFan) {
    this.isSuperFan = isSuperFan;
  }

  public void setPortraitUrl(String portraitUrl) {
    this.portraitUrl = portraitUrl;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  @Override
  public String toString()  {
    StringBuilder g = new StringBuilder();
    g.append("class BaboonUser {\n");
    
    // Prints the fields in declaration order, one per line under the class name, e.g. "    userId:
    // 7".
    g.append("    userId: ").append(toIndentedString(userId)).append("\n");
    g.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
    g.append("    portraitUrl: ").append(toIndentedString(portraitUrl)).append("\n");
    g.append("    isArtist: ").append(toIndentedString(isArtist)).append("\n");
    g.append("    isSuperFan: ").append(toIndentedString(isSuperFan)).append("\n");
    g.append("}");
    return g.toString();
  }

  public BaboonUser userId(Long userId) {
    this.userId = userId;
    return this;
  }
}
