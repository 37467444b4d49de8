/*
 * Describes one channel, with its numeric id, name, type string, two Boolean flags, owner id and
 * package name, as a Gson-mapped model whose JSON keys match the field names. Every field is
 * public and starts with a sample value, so a fresh instance is fully populated rather than empty.
 * Values reach the fields through direct assignment, chained fluent setters or plain setters.
 * equals, hashCode and toString read all seven fields in the same order.
 */
package io.swagger.client.rms.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {

  /**
   * Boxed types let each field hold null, which none of the setters reject; equals and hashCode
   * cope with that through Objects.equals and Objects.hash.
   */
  @SerializedName("id")
  public Long id = 1L;

  @SerializedName("name")
  public String name = "COMMENT-12345";

  /**
   * Stored as free text: no setter checks it against the values listed in its description, so any
   * string, including the default PRIVATE, is accepted.
   */
  @SerializedName("type")
  public String type = "PRIVATE";

  /**
   * Boolean rather than boolean, so a caller can clear it to null; code that unboxes
   * getForPushNotification() in an if test then throws NullPointerException.
   */
  @SerializedName("forPushNotification")
  public Boolean forPushNotification = false;

  @SerializedName("forArtist")
  public Boolean forArtist = false;

  @SerializedName("owner")
  public Long owner = 1L;

  @SerializedName("packageName")
  public String packageName = "examplelabel.common.a070sampleartist";


  /**
   * Fluent variant of setId: it assigns and returns this, so new ChannelInfo().id(7L).owner(3L)
   * yields one object with id 7 and owner 3 and every other field at its default.
   */
  public ChannelInfo id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * The ID of the channel.
   * @return id
  **/
  @ApiModelProperty(value = "The ID of the channel.")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  public ChannelInfo name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * The name of the channel. (App uses it)
   * @return name
  **/
  @ApiModelProperty(value = "The name of the channel. (App uses it)")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public ChannelInfo type(String type) {
    
    this.type = type;
    return this;
  }

   /**
   * The type of the channel. (GEO, POST, EVENT)
   * @return type
  **/
  @ApiModelProperty(value = "The type of the channel. (GEO, POST, EVENT)")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  public ChannelInfo forPushNotification(Boolean forPushNotification) {
    
    this.forPushNotification = forPushNotification;
    return this;
  }

   /**
   * Indicate whehter this chanenl should be subscribed via PubNub&#39;s APNS/GCM (App uses it)
   * @return forPushNotification
  **/
  @ApiModelProperty(value = "Indicate whehter this chanenl should be subscribed via PubNub's APNS/GCM (App uses it)")
  public Boolean getForPushNotification() {
    return forPushNotification;
  }

  public void setForPushNotification(Boolean forPushNotification) {
    this.forPushNotification = forPushNotification;
  }


  public ChannelInfo forArtist(Boolean forArtist) {
    
    this.forArtist = forArtist;
    return this;
  }

   /**
   * Indicate whether this channel is only for Artist administrative channel or not. (App uses it)
   * @return forArtist
  **/
  @ApiModelProperty(value = "Indicate whether this channel is only for Artist administrative channel or not. (App uses it)")
  public Boolean getForArtist() {
    return forArtist;
  }

  public void setForArtist(Boolean forArtist) {
    this.forArtist = forArtist;
  }


  public ChannelInfo owner(Long owner) {
    
    this.owner = owner;
    return this;
  }

   /**
   * The member ID of the channel owner.
   * @return owner
  **/
  @ApiModelProperty(value = "The member ID of the channel owner.")
  public Long getOwner() {
    return owner;
  }

  public void setOwner(Long owner) {
    this.owner = owner;
  }


  public ChannelInfo packageName(String packageName) {
    
    this.packageName = packageName;
    return this;
  }

   /**
   * Package name.
   * @return packageName
  **/
  @ApiModelProperty(value = "Package name.")
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison means a subclass with the same field values still compares unequal,
    // which keeps equals symmetric.
    if (o == null || ChannelInfo.class != o.getClass()) {
      return false;
    }
    ChannelInfo channelInfo = (ChannelInfo) o;
    return Objects.equals(this.id, channelInfo.id) &&
        Objects.equals(this.name, channelInfo.name) &&
        Objects.equals(this.type, channelInfo.type) &&
        Objects.equals(this.forPushNotification, channelInfo.forPushNotification) &&
        Objects.equals(this.forArtist, channelInfo.forArtist) &&
        Objects.equals(this.owner, channelInfo.owner) &&
        Objects.equals(this.packageName, channelInfo.packageName);
  }


  @Override
  public String toString() {
    
    return ("class ChannelInfo {\n" + 
            "    id: " + toIndentedString(id) + "\n" + 
            "    name: " + toIndentedString(name) + "\n" + 
            "    type: " + toIndentedString(type) + "\n" + 
            "    forPushNotification: " + toIndentedString(forPushNotification) + "\n" + 
            "    forArtist: " + toIndentedString(forArtist) + "\n" + 
            "    owner: " + toIndentedString(owner) + "\n" + 
            "    packageName: " + toIndentedString(packageName) + "\n" + 
            "}");
  }



  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal instances always hash alike;
    // changing any field after the object is used as a HashSet element or HashMap key leaves the
    // entry under its old hash.
    return Objects.hash(id, name, type, forPushNotification, forArtist, owner, packageName);
  }


  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines by four spaces; for these scalar fields that matters only when a
    // string value such as name itself contains a line break.
    return o.toString().replace("\n", "\n    ");
  }

}
