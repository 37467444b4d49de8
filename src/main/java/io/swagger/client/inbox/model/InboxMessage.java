/*
 * Models one inbox message: an id, an ordered list of labels, a thumbnail, a nested
 * InboxMessageContext, a Joda creation time, a deeplink, and sender and receiver as
 * InboxMessageUser. The nested LabelsEnum carries a Gson adapter that maps each label to and from
 * its wire string. Fields start null and are set by Gson, by fluent methods returning this, or by
 * setters, with addLabelsItem growing the label list. equals and hashCode cover all eight fields,
 * delegating to the nested types' own equality, and toString nests their multi-line output.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import org.joda.time.DateTime;

@ApiModel(description = "the message in the inbox")
public class InboxMessage   {

  
  /**
   * Gets or Sets labels
   */
  @JsonAdapter(LabelsEnum.Adapter.class)
  public enum LabelsEnum {
    /**
     * Each constant's wire string equals its own name, so the adapter writes LOCKED as "LOCKED"
     * and reads "LOCKED" back to LOCKED.
     */
    READ("READ"),
    UNREAD("UNREAD"),
    BOOST("BOOST"),
    ACTIVITY("ACTIVITY"),
    FEED("FEED"),
    DALBEVIA("DALBEVIA"),
    POST("POST"),
    COMMENT("COMMENT"),
    REPLY("REPLY"),
    MENTION("MENTION"),
    HASHTAG("HASHTAG"),
    MESSAGE("MESSAGE"),
    SYSTEM("SYSTEM"),
    REWARD("REWARD"),
    BILLING("BILLING"),
    PUBLIC("PUBLIC"),
    SUPERFAN("SUPERFAN"),
    SUBSCRIPTION("SUBSCRIPTION"),
    CREDIT("CREDIT"),
    LOCKED("LOCKED");

    /**
     * Wire string used by the adapter and by fromValue for matching.
     */
    public String value;

    LabelsEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<LabelsEnum> {
      @Override
      public void write(JsonWriter out, final LabelsEnum enumeration) throws IOException {
        out.value(enumeration.getValue());
      }

      @Override
      public LabelsEnum read(JsonReader in) throws IOException {
        // Decodes through fromValue, so a label string the server sends that is not listed here
        // becomes a null element inside labels.
        return LabelsEnum.fromValue(String.valueOf(in.nextString()));
      }
    }

    /**
     * Exact, case-sensitive match over every constant: "READ" gives READ, "read" gives null.
     */
    public static LabelsEnum fromValue(String text) {
      for (LabelsEnum b : LabelsEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }

  

  @SerializedName("messageId")
  public Long messageId = null;

  /**
   * Keeps the server's order; equals depends on that order.
   */
  @SerializedName("labels")
  public List<LabelsEnum> labels = null;

  @SerializedName("thumbnail")
  public String thumbnail = null;

  @SerializedName("context")
  public InboxMessageContext context = null;

  /**
   * Joda's DateTime.equals compares both the instant and the chronology including its zone, so the
   * same moment held in two zones makes two messages unequal.
   */
  @SerializedName("createdAt")
  public DateTime createdAt = null;

  @SerializedName("deeplink")
  public String deeplink = null;

  /**
   * Sender and receiver share the InboxMessageUser type and compare through its equals.
   */
  @SerializedName("sender")
  public InboxMessageUser sender = null;

  @SerializedName("receiver")
  public InboxMessageUser receiver = null;

  public InboxMessage messageId(Long messageId) {
    this.messageId = messageId;
    return this;
  }

   /**
   * the unique id of the message
   * @return messageId
  **/
  @ApiModelProperty(value = "the unique id of the message")
  public Long getMessageId() {
    return messageId;
  }

  public void setMessageId(Long messageId) {
    this.messageId = messageId;
  }

  /**
   * Stores the given list reference, not a copy, so addLabelsItem afterwards modifies the caller's
   * list.
   */
  public InboxMessage labels(List<LabelsEnum> labels) {
    this.labels = labels;
    return this;
  }

  /**
   * Lazily creates an ArrayList; duplicates are not filtered, so adding READ twice gives [READ,
   * READ].
   */
  public InboxMessage addLabelsItem(LabelsEnum labelsItem) {
    if (this.labels == null) {
      this.labels = new ArrayList<LabelsEnum>();
    }
    this.labels.add(labelsItem);
    return this;
  }

   /**
   * the labels applied to this message
   * @return labels
  **/
  @ApiModelProperty(value = "the labels applied to this message")
  public List<LabelsEnum> getLabels() {
    return labels;
  }

  public void setLabels(List<LabelsEnum> labels) {
    this.labels = labels;
  }

  public InboxMessage thumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
    return this;
  }

   /**
   * the thumbnail url
   * @return thumbnail
  **/
  @ApiModelProperty(value = "the thumbnail url")
  public String getThumbnail() {
    return thumbnail;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public InboxMessage context(InboxMessageContext context) {
    this.context = context;
    return this;
  }

   /**
   * Get context
   * @return context
  **/
  @ApiModelProperty(value = "")
  public InboxMessageContext getContext() {
    return context;
  }

  public void setContext(InboxMessageContext context) {
    this.context = context;
  }

  public InboxMessage createdAt(DateTime createdAt) {
    this.createdAt = createdAt;
    return this;
  }

   /**
   * created time in UTC
   * @return createdAt
  **/
  @ApiModelProperty(value = "created time in UTC")
  public DateTime getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public InboxMessage deeplink(String deeplink) {
    this.deeplink = deeplink;
    return this;
  }

   /**
   * the related url of the content
   * @return deeplink
  **/
  @ApiModelProperty(value = "the related url of the content")
  public String getDeeplink() {
    return deeplink;
  }

  public void setDeeplink(String deeplink) {
    this.deeplink = deeplink;
  }

  public InboxMessage sender(InboxMessageUser sender) {
    this.sender = sender;
    return this;
  }

   /**
   * Get sender
   * @return sender
  **/
  @ApiModelProperty(value = "")
  public InboxMessageUser getSender() {
    return sender;
  }

  public void setSender(InboxMessageUser sender) {
    this.sender = sender;
  }

  public InboxMessage receiver(InboxMessageUser receiver) {
    this.receiver = receiver;
    return this;
  }

   /**
   * Get receiver
   * @return receiver
  **/
  @ApiModelProperty(value = "")
  public InboxMessageUser getReceiver() {
    return receiver;
  }

  public void setReceiver(InboxMessageUser receiver) {
    this.receiver = receiver;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison, so a subclass instance never equals an InboxMessage.
    if (o == null || InboxMessage.class != o.getClass()) {
      return false;
    }
    InboxMessage content = (InboxMessage) o;
    // Ordered label comparison: labels [READ, POST] and [POST, READ] make otherwise identical
    // messages unequal; nested fields compare through their own equals methods.
    return Objects.equals(this.messageId, content.messageId) &&
        Objects.equals(this.labels, content.labels) &&
        Objects.equals(this.thumbnail, content.thumbnail) &&
        Objects.equals(this.context, content.context) &&
        Objects.equals(this.createdAt, content.createdAt) &&
        Objects.equals(this.deeplink, content.deeplink) &&
        Objects.equals(this.sender, content.sender) &&
        Objects.equals(this.receiver, content.receiver);
  }

  @Override
  public int hashCode() {
    // Same eight fields as equals, so equal messages always hash alike.
    return Objects.hash(messageId, labels, thumbnail, context, createdAt, deeplink, sender, receiver);
  }

  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("class InboxMessage {\n").append("    messageId: ");
    // Labels print through List.toString and each enum's wire value, e.g. "[READ, POST]".
    sb.append(toIndentedString(messageId)).append("\n").append("    labels: ");
    sb.append(toIndentedString(labels)).append("\n").append("    thumbnail: ");
    sb.append(toIndentedString(thumbnail)).append("\n").append("    context: ");
    // context, sender and receiver print their own multi-line blocks, which toIndentedString
    // shifts right by four spaces.
    sb.append(toIndentedString(context)).append("\n").append("    createdAt: ");
    sb.append(toIndentedString(createdAt)).append("\n").append("    deeplink: ");
    sb.append(toIndentedString(deeplink)).append("\n").append("    sender: ");
    sb.append(toIndentedString(sender)).append("\n").append("    receiver: ");
    return sb.append(toIndentedString(receiver)).append("\n").append("}").toString();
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
