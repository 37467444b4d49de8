/*
 * Models one inbox channel as a Gson-mapped bean with an id, a name and a subscription type, all
 * starting null. Each field can be set through a fluent method that returns this for chaining, or
 * through a plain setter. The nested enum carries its own Gson adapter, so the subscription type
 * travels as its wire string rather than the Java constant name. equals, hashCode and toString all
 * walk the same three fields, which keeps value equality and hashing consistent with each other.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class InboxChannel   {

  
  
  /**
   * The adapter annotation makes Gson read and write the string held in value instead of the
   * constant's name, so TIME appears in JSON as "REAL_TIME".
   */
  @JsonAdapter(ChannelSubscriptionTypeEnum.Adapter.class)
  public enum ChannelSubscriptionTypeEnum {
    TIME("REAL_TIME");

    /**
     * Wire string for the constant; fromValue and the adapter both match against it.
     */
    public String value;

    ChannelSubscriptionTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<ChannelSubscriptionTypeEnum> {
      @Override
      public void write(JsonWriter out, final ChannelSubscriptionTypeEnum enumeration) throws IOException {
        out.value(enumeration.getValue());
      }

      @Override
      public ChannelSubscriptionTypeEnum read(JsonReader in) throws IOException {
        // Reads the next JSON string and maps it through fromValue, so any text other than
        // "REAL_TIME" becomes a null field rather than an exception.
        return ChannelSubscriptionTypeEnum.fromValue(String.valueOf(in.nextString()));
      }
    }

    /**
     * Linear scan over every constant, comparing wire strings exactly and case-sensitively:
     * "REAL_TIME" returns TIME, while "TIME" or "real_time" return null.
     */
    public static ChannelSubscriptionTypeEnum fromValue(String text) {
      for (ChannelSubscriptionTypeEnum b : ChannelSubscriptionTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }

  

  @SerializedName("channelId")
  public Integer channelId = null;

  @SerializedName("channelName")
  public String channelName = null;

  @SerializedName("channelSubscriptionType")
  public ChannelSubscriptionTypeEnum channelSubscriptionType = null;

  /**
   * Same effect as setChannelId but returns this, so calls chain, e.g. new
   * InboxChannel().channelId(7).channelName("news").
   */
  public InboxChannel channelId(Integer channelId) {
    this.channelId = channelId;
    return this;
  }

  /**
   * id for the channel
   * @return channelId
   **/
  @ApiModelProperty(value = "id for the channel")
  public Integer getChannelId() {
    return channelId;
  }

  public void setChannelId(Integer channelId) {
    this.channelId = channelId;
  }

  public InboxChannel channelName(String channelName) {
    this.channelName = channelName;
    return this;
  }

  /**
   * channel name
   * @return channelName
   **/
  @ApiModelProperty(value = "channel name")
  public String getChannelName() {
    return channelName;
  }

  public void setChannelName(String channelName) {
    this.channelName = channelName;
  }

  public InboxChannel channelSubscriptionType(ChannelSubscriptionTypeEnum channelSubscriptionType) {
    this.channelSubscriptionType = channelSubscriptionType;
    return this;
  }

  /**
   * indicates the channel is for receiving real time message
   * @return channelSubscriptionType
   **/
  @ApiModelProperty(value = "indicates the channel is for receiving real time message")
  public ChannelSubscriptionTypeEnum getChannelSubscriptionType() {
    return channelSubscriptionType;
  }

  public void setChannelSubscriptionType(ChannelSubscriptionTypeEnum channelSubscriptionType) {
    this.channelSubscriptionType = channelSubscriptionType;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison rather than instanceof, so an instance of a subclass never equals an
    // InboxChannel.
    if (o == null || InboxChannel.class != o.getClass()) {
      return false;
    }
    InboxChannel inboxChannel = (InboxChannel) o;
    // Objects.equals treats two nulls as equal, so two new channels with nothing set compare
    // equal.
    return Objects.equals(this.channelId, inboxChannel.channelId) &&
        Objects.equals(this.channelName, inboxChannel.channelName) &&
        Objects.equals(this.channelSubscriptionType, inboxChannel.channelSubscriptionType);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal channels always share a hash.
    return Objects.hash(channelId, channelName, channelSubscriptionType);
  }

  
  @Override
  public String toString()  {
    // Builds one field per line, indented four spaces, e.g. "class InboxChannel {\n    channelId:
    // 7\n    channelName: news\n    channelSubscriptionType: REAL_TIME\n}"; the enum prints its
    // wire string.
    StringBuilder sb = new StringBuilder("class InboxChannel {\n").append("    channelId: ");
    sb.append(toIndentedString(channelId)).append("\n").append("    channelName: ");
    sb.append(toIndentedString(channelName)).append("\n").append("    channelSubscriptionType: ");
    return sb.append(toIndentedString(channelSubscriptionType)).append("\n").append("}").toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, so a nested multi-line value lines up under its field:
    // "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
