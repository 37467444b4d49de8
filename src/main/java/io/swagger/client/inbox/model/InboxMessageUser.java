/*
 * Describes one user attached to a message: display name, numeric id, portrait address and two
 * flags, artist and superFan. Every field can be set by a fluent method that returns this or by a
 * setter. The three text and id fields start null, while both flags start false, so a new instance
 * reports "not artist" and "not super fan" until told otherwise. equals, hashCode and toString all
 * cover the same five fields.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the sender/receiver of this message, which would be a artist, fan or system.
 */

@ApiModel(description = "the sender/receiver of this message, which would be a artist, fan or system.")
public class InboxMessageUser   {

  @SerializedName("displayName")
  public String displayName = null;

  /**
   * Boxed Long, so an unset id stays null instead of 0.
   */
  @SerializedName("userId")
  public Long userId = null;

  @SerializedName("portraitUrl")
  public String portraitUrl = null;

  /**
   * Starts as false rather than null, unlike the fields above; the boxed type still accepts null
   * through the setter.
   */
  @SerializedName("artist")
  public Boolean artist = false;

  /**
   * Same false default as artist, so both flags begin identical on a new instance.
   */
  @SerializedName("superFan")
  public Boolean superFan = false;

  public InboxMessageUser displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

   /**
   * the display name of the user
   * @return displayName
  **/
  @ApiModelProperty(value = "the display name of the user")
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public InboxMessageUser userId(Long userId) {
    this.userId = userId;
    return this;
  }

   /**
   * the user id from the system
   * @return userId
  **/
  @ApiModelProperty(value = "the user id from the system")
  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public InboxMessageUser portraitUrl(String portraitUrl) {
    this.portraitUrl = portraitUrl;
    return this;
  }

   /**
   * the portrait url
   * @return portraitUrl
  **/
  @ApiModelProperty(value = "the portrait url")
  public String getPortraitUrl() {
    return portraitUrl;
  }

  public void setPortraitUrl(String portraitUrl) {
    this.portraitUrl = portraitUrl;
  }

  /**
   * Accepts null, which replaces the false default and changes how equals treats the user.
   */
  public InboxMessageUser artist(Boolean artist) {
    this.artist = artist;
    return this;
  }

   /**
   * the user is an artist or not
   * @return artist
  **/
  @ApiModelProperty(value = "the user is an artist or not")
  public Boolean getArtist() {
    return artist;
  }

  public void setArtist(Boolean artist) {
    this.artist = artist;
  }

  public InboxMessageUser superFan(Boolean superFan) {
    this.superFan = superFan;
    return this;
  }

   /**
   * the user is a super fan or not
   * @return superFan
  **/
  @ApiModelProperty(value = "the user is a super fan or not")
  public Boolean getSuperFan() {
    return superFan;
  }

  public void setSuperFan(Boolean superFan) {
    this.superFan = superFan;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison, so a subclass instance never compares equal.
    if (o == null || InboxMessageUser.class != o.getClass()) {
      return false;
    }
    InboxMessageUser sender = (InboxMessageUser) o;
    // Flags compare through Objects.equals, so null and false differ: a user whose artist was set
    // to null is not equal to a fresh one, where artist is false.
    return Objects.equals(this.displayName, sender.displayName) &&
        Objects.equals(this.userId, sender.userId) &&
        Objects.equals(this.portraitUrl, sender.portraitUrl) &&
        Objects.equals(this.artist, sender.artist) &&
        Objects.equals(this.superFan, sender.superFan);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, keeping equal users' hashes equal.
    return Objects.hash(displayName, userId, portraitUrl, artist, superFan);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("class InboxMessageUser {\n").append("    displayName: ");
    sb.append(toIndentedString(displayName)).append("\n").append("    userId: ");
    sb.append(toIndentedString(userId)).append("\n").append("    portraitUrl: ");
    sb.append(toIndentedString(portraitUrl)).append("\n").append("    artist: ");
    sb.append(toIndentedString(artist)).append("\n").append("    superFan: ");
    // Each field prints on its own line, e.g. "    artist: false" for a new instance and "
    // userId: null" when the id is unset.
    return sb.append(toIndentedString(superFan)).append("\n").append("}").toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Every field here is a String, Long or Boolean, so only a value that itself contains a
    // newline, such as a display name, gets any extra indentation.
    return o.toString().replace("\n", "\n    ");
  }
}
