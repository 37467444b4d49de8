/*
 * Records one published notification as a Gson-mapped model: its id, sender, message body, GCM and
 * APN payloads, sending time, channel, status and optional comment. It nests other models: message
 * holds a Message, gcm a GCMMessage, apn an APNMessage and channels a single ChannelInfo, and all
 * four start null. equals, hashCode and toString delegate to those nested objects, so their
 * results depend on how the nested classes define the same methods.
 */
package io.swagger.client.rms.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class NotificationInfo {

  @SerializedName("id")
  public Long id = 1L;

  @SerializedName("sender")
  public Long sender = 1L;

  /**
   * Starts null, unlike the scalar fields, so a fresh instance has no body until message() or
   * setMessage() supplies one.
   */
  @SerializedName("message")
  public Message message = null;

  @SerializedName("gcm")
  public GCMMessage gcm = null;

  @SerializedName("apn")
  public APNMessage apn = null;

  @SerializedName("time")
  public Long time = 12345678L;

  /**
   * Holds one ChannelInfo, not a collection, even though PublishNotification stores its channels
   * as a list of strings; the JSON value under this key must therefore be an object.
   */
  @SerializedName("channels")
  public ChannelInfo channels = null;

  /**
   * Free text defaulting to SUCCESS; nothing here restricts it to particular values or ties it to
   * comment.
   */
  @SerializedName("status")
  public String status = "SUCCESS";

  /**
   * Defaults to null; Gson by default leaves null fields out when writing JSON, which matches the
   * described absence of this key for non-error statuses.
   */
  @SerializedName("comment")
  public String comment = null;


  public NotificationInfo id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * The ID of the published notification log. (Maybe we can change it to UUID.)
   * @return id
  **/
  @ApiModelProperty(value = "The ID of the published notification log. (Maybe we can change it to UUID.)")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  public NotificationInfo sender(Long sender) {
    
    this.sender = sender;
    return this;
  }

   /**
   * The user ID of the sender.
   * @return sender
  **/
  @ApiModelProperty(value = "The user ID of the sender.")
  public Long getSender() {
    return sender;
  }

  public void setSender(Long sender) {
    this.sender = sender;
  }


  public NotificationInfo message(Message message) {
    
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public Message getMessage() {
    return message;
  }

  public void setMessage(Message message) {
    this.message = message;
  }


  public NotificationInfo gcm(GCMMessage gcm) {
    
    this.gcm = gcm;
    return this;
  }

   /**
   * Get gcm
   * @return gcm
  **/
  @ApiModelProperty(value = "")
  public GCMMessage getGcm() {
    return gcm;
  }

  public void setGcm(GCMMessage gcm) {
    this.gcm = gcm;
  }


  /**
   * Stores the reference as given, so later changes to that APNMessage through its setters also
   * show up in this notification's equals, hashCode and toString.
   */
  public NotificationInfo apn(APNMessage apn) {
    
    this.apn = apn;
    return this;
  }

   /**
   * Get apn
   * @return apn
  **/
  @ApiModelProperty(value = "")
  public APNMessage getApn() {
    return apn;
  }

  public void setApn(APNMessage apn) {
    this.apn = apn;
  }


  public NotificationInfo time(Long time) {
    
    this.time = time;
    return this;
  }

   /**
   * The sending time of this notification.
   * @return time
  **/
  @ApiModelProperty(value = "The sending time of this notification.")
  public Long getTime() {
    return time;
  }

  public void setTime(Long time) {
    this.time = time;
  }


  public NotificationInfo channels(ChannelInfo channels) {
    
    this.channels = channels;
    return this;
  }

   /**
   * Get channels
   * @return channels
  **/
  @ApiModelProperty(value = "")
  public ChannelInfo getChannels() {
    return channels;
  }

  public void setChannels(ChannelInfo channels) {
    this.channels = channels;
  }


  public NotificationInfo status(String status) {
    
    this.status = status;
    return this;
  }

   /**
   * Notification submission status.
   * @return status
  **/
  @ApiModelProperty(value = "Notification submission status.")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }


  public NotificationInfo comment(String comment) {
    
    this.comment = comment;
    return this;
  }

   /**
   * Error message if the status is ERROR, otherwise, this field will not exist.
   * @return comment
  **/
  @ApiModelProperty(value = "Error message if the status is ERROR, otherwise, this field will not exist.")
  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || NotificationInfo.class != o.getClass()) {
      return false;
    }
    NotificationInfo notificationInfo = (NotificationInfo) o;
    // Compares nested message, gcm, apn and channels through their own equals, so two
    // notifications built from distinct but field-equal APNMessage or ChannelInfo objects still
    // match.
    return Objects.equals(this.id, notificationInfo.id) &&
        Objects.equals(this.sender, notificationInfo.sender) &&
        Objects.equals(this.message, notificationInfo.message) &&
        Objects.equals(this.gcm, notificationInfo.gcm) &&
        Objects.equals(this.apn, notificationInfo.apn) &&
        Objects.equals(this.time, notificationInfo.time) &&
        Objects.equals(this.channels, notificationInfo.channels) &&
        Objects.equals(this.status, notificationInfo.status) &&
        Objects.equals(this.comment, notificationInfo.comment);
  }


  @Override
  public String toString() {
    
    // Nested values are printed through toIndentedString, so the apn entry reads apn: class
    // APNMessage { followed by its fields indented eight spaces and its closing brace indented
    // four.
    return ("class NotificationInfo {\n" + 
            "    id: " + toIndentedString(id) + "\n" + 
            "    sender: " + toIndentedString(sender) + "\n" + 
            "    message: " + toIndentedString(message) + "\n" + 
            "    gcm: " + toIndentedString(gcm) + "\n" + 
            "    apn: " + toIndentedString(apn) + "\n" + 
            "    time: " + toIndentedString(time) + "\n" + 
            "    channels: " + toIndentedString(channels) + "\n" + 
            "    status: " + toIndentedString(status) + "\n" + 
            "    comment: " + toIndentedString(comment) + "\n" + 
            "}");
  }



  @Override
  public int hashCode() {
    return Objects.hash(id, sender, message, gcm, apn, time, channels, status, comment);
  }


  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
