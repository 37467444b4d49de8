/*
 * Forms the request body for sending a notification, mapped to JSON through Gson: a sender id, a
 * message, optional GCM and APN payloads and a list of target channel names. The channel list can
 * be replaced whole or grown one name at a time. equals, hashCode and toString include the list,
 * so element order matters when two requests are compared.
 */
package io.swagger.client.rms.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class PublishNotification {

  /**
   * The required flag on the getter annotations for sender, message and channels is documentation
   * metadata only; nothing in this class rejects a null value.
   */
  @SerializedName("sender")
  public Long sender = 1L;

  @SerializedName("message")
  public Message message = null;

  @SerializedName("gcm")
  public GCMMessage gcm = null;

  @SerializedName("apn")
  public APNMessage apn = null;

  /**
   * Starts as an empty ArrayList so addChannelsItem works on a fresh instance without first
   * calling channels() or setChannels().
   */
  @SerializedName("channels")
  public List<String> channels = new ArrayList<>();


  public PublishNotification sender(Long sender) {
    
    this.sender = sender;
    return this;
  }

   /**
   * The user ID of the sender.
   * @return sender
  **/
  @ApiModelProperty(required = true, value = "The user ID of the sender.")
  public Long getSender() {
    return sender;
  }

  public void setSender(Long sender) {
    this.sender = sender;
  }


  public PublishNotification message(Message message) {
    
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(required = true, value = "")
  public Message getMessage() {
    return message;
  }

  public void setMessage(Message message) {
    this.message = message;
  }


  public PublishNotification gcm(GCMMessage gcm) {
    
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


  public PublishNotification apn(APNMessage apn) {
    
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


  /**
   * Keeps the caller's list object rather than a copy, so later addChannelsItem calls also change
   * that list, and vice versa.
   */
  public PublishNotification channels(List<String> channels) {
    
    this.channels = channels;
    return this;
  }

  public PublishNotification addChannelsItem(String channelsItem) {
    // Needs channels to be non-null; after channels(null) or setChannels(null) this call throws
    // NullPointerException, and a duplicate name is appended again rather than skipped.
    this.channels.add(channelsItem);
    return this;
  }

   /**
   * The target channels which should be sent to for this notification.
   * @return channels
  **/
  @ApiModelProperty(required = true, value = "The target channels which should be sent to for this notification.")
  public List<String> getChannels() {
    // Returns the live list, so a caller that adds to it alters this request and its hash code.
    return channels;
  }

  public void setChannels(List<String> channels) {
    this.channels = channels;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PublishNotification.class != o.getClass()) {
      return false;
    }
    PublishNotification publishNotification = (PublishNotification) o;
    return Objects.equals(this.sender, publishNotification.sender) &&
        Objects.equals(this.message, publishNotification.message) &&
        Objects.equals(this.gcm, publishNotification.gcm) &&
        Objects.equals(this.apn, publishNotification.apn) &&
        Objects.equals(this.channels, publishNotification.channels);
  }


  @Override
  public String toString() {
    
    return ("class PublishNotification {\n" + 
            "    sender: " + toIndentedString(sender) + "\n" + 
            "    message: " + toIndentedString(message) + "\n" + 
            "    gcm: " + toIndentedString(gcm) + "\n" + 
            "    apn: " + toIndentedString(apn) + "\n" + 
            "    channels: " + toIndentedString(channels) + "\n" + 
            "}");
  }



  @Override
  public int hashCode() {
    return Objects.hash(sender, message, gcm, apn, channels);
  }


  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // For the channels list this yields the ArrayList form, e.g. channels: [news, alerts]; names
    // containing line breaks get indented like any nested text.
    return o.toString().replace("\n", "\n    ");
  }

}
