/*
 * Holds the reply of a channel-listing call: a numeric code, a message and a list of InboxChannel
 * entries under the JSON key data. Gson fills the fields directly, or callers build an instance
 * with fluent methods that return this, using addDataItem to grow the list one channel at a time.
 * equals, hashCode and toString cover the same three fields.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class InboxGetChannelsResponse   {

  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Starts null rather than empty, so callers have to tell an absent list apart from an empty one.
   */
  @SerializedName("data")
  public List<InboxChannel> data = null;

  public InboxGetChannelsResponse code(Integer code) {
    this.code = code;
    return this;
  }

   /**
   * code
   * @return code
  **/
  @ApiModelProperty(value = "code")
  public Integer getCode() {
    return code;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public InboxGetChannelsResponse message(String message) {
    this.message = message;
    return this;
  }

   /**
   * message
   * @return message
  **/
  @ApiModelProperty(value = "message")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Stores the given list itself, not a copy, so later addDataItem calls append to the caller's
   * list.
   */
  public InboxGetChannelsResponse data(List<InboxChannel> data) {
    this.data = data;
    return this;
  }

  /**
   * Creates an ArrayList on first use so adding to a null list works; two calls on a new response
   * leave data holding two channels, in call order.
   */
  public InboxGetChannelsResponse addDataItem(InboxChannel dataItem) {
    if (this.data == null) {
      this.data = new ArrayList<InboxChannel>();
    }
    this.data.add(dataItem);
    return this;
  }

   /**
   * Get data
   * @return data
  **/
  @ApiModelProperty(value = "")
  public List<InboxChannel> getData() {
    return data;
  }

  public void setData(List<InboxChannel> data) {
    this.data = data;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || InboxGetChannelsResponse.class != o.getClass()) {
      return false;
    }
    InboxGetChannelsResponse inboxGetChannelsResponse = (InboxGetChannelsResponse) o;
    // Lists compare element by element in order through InboxChannel.equals, so the same channels
    // in a different order are not equal.
    return Objects.equals(this.code, inboxGetChannelsResponse.code) &&
        Objects.equals(this.message, inboxGetChannelsResponse.message) &&
        Objects.equals(this.data, inboxGetChannelsResponse.data);
  }

  @Override
  public int hashCode() {
    return Objects.hash(code, message, data);
  }

 

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("class InboxGetChannelsResponse {\n").append("    code: ");
    sb.append(toIndentedString(code)).append("\n").append("    message: ");
    sb.append(toIndentedString(message)).append("\n").append("    data: ");
    // toIndentedString pushes each nested channel's lines four spaces further in, so they sit
    // under the "data:" line.
    return sb.append(toIndentedString(data)).append("\n").append("}").toString();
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
