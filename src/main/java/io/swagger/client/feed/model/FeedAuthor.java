/*
 * Models a post author as a Gson-mapped data object with a display name, a user ID, a portrait URL
 * and three Boolean role flags. Every property has a chaining setter that returns this, a getter
 * and a void setter. equals and hashCode both cover all six fields, and toString lists them one
 * per line.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@ApiModel(description = "the author of this post, note this is the real user ID instead of the artist id. Only the account with admin right will have this property")
public class FeedAuthor {

  /**
   * The two strings and userId start null, while the three flags below start false. A new instance
   * therefore prints null for the first three fields and false for the rest.
   */
  @SerializedName("displayName")
  public String displayName = null;

  @SerializedName("userId")
  public Long userId = null;

  @SerializedName("portraitUrl")
  public String portraitUrl = null;

  /**
   * This is a boxed Boolean, so the setters can still store null here, and unboxing that null to a
   * primitive would throw NullPointerException.
   */
  @SerializedName("artist")
  public Boolean artist = false;

  @SerializedName("artistMember")
  public Boolean artistMember = false;

  @SerializedName("superFan")
  public Boolean superFan = false;

  public FeedAuthor displayName(String displayName) {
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

  public FeedAuthor userId(Long userId) {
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

  public FeedAuthor portraitUrl(String portraitUrl) {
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
   * Returns this after assigning so calls can chain, e.g. new
   * FeedAuthor().userId(5L).artist(true).superFan(false).
   */
  public FeedAuthor artist(Boolean artist) {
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

  public FeedAuthor artistMember(Boolean artistMember) {
    this.artistMember = artistMember;
    return this;
  }

   /**
   * the user is an artist member or not
   * @return artistMember
  **/
  @ApiModelProperty(value = "the user is an artist member or not")
  public Boolean getArtistMember() {
    return artistMember;
  }

  public void setArtistMember(Boolean artistMember) {
    this.artistMember = artistMember;
  }

  public FeedAuthor superFan(Boolean superFan) {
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
    // Uses an exact class match rather than instanceof, so a subclass instance is never equal to a
    // FeedAuthor.
    if (o == null || FeedAuthor.class != o.getClass()) {
      return false;
    }
    FeedAuthor feedAuthor = (FeedAuthor) o;
    // Compares all six fields in a null-tolerant way. Two fresh instances compare equal because
    // their null fields and false defaults match.
    return Objects.equals(this.displayName, feedAuthor.displayName) &&
        Objects.equals(this.userId, feedAuthor.userId) &&
        Objects.equals(this.portraitUrl, feedAuthor.portraitUrl) &&
        Objects.equals(this.artist, feedAuthor.artist) &&
        Objects.equals(this.artistMember, feedAuthor.artistMember) &&
        Objects.equals(this.superFan, feedAuthor.superFan);
  }

  @Override
  public int hashCode() {
    // Combines the same fields in the same order as equals, which keeps equal authors at equal
    // hash codes. Mutating an author held in a hash-based collection changes its hash.
    return Objects.hash(displayName, userId, portraitUrl, artist, artistMember, superFan);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FeedAuthor {\n");
    
    // Each value passes through toIndentedString, which prints null fields as the word null.
    sb.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    portraitUrl: ").append(toIndentedString(portraitUrl)).append("\n");
    sb.append("    artist: ").append(toIndentedString(artist)).append("\n");
    sb.append("    artistMember: ").append(toIndentedString(artistMember)).append("\n");
    sb.append("    superFan: ").append(toIndentedString(superFan)).append("\n");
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
    // Adds four spaces after each line break, so only lines after the first are indented. A
    // single-line value such as a Long comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
