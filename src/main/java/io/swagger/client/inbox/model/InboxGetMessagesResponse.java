/*
 * Holds the reply of a message-listing call: a numeric code, a message and a list of InboxMessage
 * entries under the JSON key data. Fields are filled by Gson, or built with fluent methods that
 * return this, with addDataItem appending one message at a time. equals, hashCode and toString
 * cover the same three fields, comparing and printing the list element by element.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class InboxGetMessagesResponse   {

  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Starts null rather than empty, so an absent list and an empty list stay distinguishable.
   */
  @SerializedName("data")
  public List<InboxMessage> data = null;

  public InboxGetMessagesResponse code(Integer code) {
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

  public InboxGetMessagesResponse message(String message) {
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
   * Keeps a reference to the given list, not a copy; later addDataItem calls change that same
   * list.
   */
  public InboxGetMessagesResponse data(List<InboxMessage> data) {
    this.data = data;
    return this;
  }

  /**
   * Creates the ArrayList on first use; duplicates are kept, so adding the same message twice
   * stores it twice.
   */
  public InboxGetMessagesResponse addDataItem(InboxMessage dataItem) {
    if (this.data == null) {
      this.data = new ArrayList<InboxMessage>();
    }
    this.data.add(dataItem);
    return this;
  }

   /**
   * Get data
   * @return data
  **/
  @ApiModelProperty(value = "")
  public List<InboxMessage> getData() {
    return data;
  }

  public void setData(List<InboxMessage> data) {
    this.data = data;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || InboxGetMessagesResponse.class != o.getClass()) {
      return false;
    }
    InboxGetMessagesResponse inboxGetMessagesResponse = (InboxGetMessagesResponse) o;
    // List equality is ordered: the same messages in a different order make the responses unequal.
    return Objects.equals(this.code, inboxGetMessagesResponse.code) &&
        Objects.equals(this.message, inboxGetMessagesResponse.message) &&
        Objects.equals(this.data, inboxGetMessagesResponse.data);
  }

  @Override
  public int hashCode() {
    return Objects.hash(code, message, data);
  }

 

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("class InboxGetMessagesResponse {\n").append("    code: ");
    sb.append(toIndentedString(code)).append("\n").append("    message: ");
    sb.append(toIndentedString(message)).append("\n").append("    data: ");
    // Each nested InboxMessage is printed with its lines indented four more spaces under "data:".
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
