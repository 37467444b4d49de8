/*
 * Holds the reply of a single-message fetch: a numeric code, a message and one InboxMessage under
 * the JSON key data. Each field has a fluent method that returns this, plus a getter and a setter,
 * and all start null. equals and hashCode compare the three fields, with data compared through
 * InboxMessage.equals. toString prints one field per line and nests the message's own multi-line
 * text.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class InboxGetMessageResponse   {

  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * A single message, not a list, so unlike the list responses there is no add helper.
   */
  @SerializedName("data")
  public InboxMessage data = null;

  public InboxGetMessageResponse code(Integer code) {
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

  public InboxGetMessageResponse message(String message) {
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

  public InboxGetMessageResponse data(InboxMessage data) {
    this.data = data;
    return this;
  }

   /**
   * Get data
   * @return data
  **/
  @ApiModelProperty(value = "")
  public InboxMessage getData() {
    return data;
  }

  public void setData(InboxMessage data) {
    this.data = data;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison, so a subclass instance never compares equal.
    if (o == null || InboxGetMessageResponse.class != o.getClass()) {
      return false;
    }
    InboxGetMessageResponse inboxGetMessageResponse = (InboxGetMessageResponse) o;
    // Two nulls count as equal, so a response without data can still equal another one without
    // data.
    return Objects.equals(this.code, inboxGetMessageResponse.code) &&
        Objects.equals(this.message, inboxGetMessageResponse.message) &&
        Objects.equals(this.data, inboxGetMessageResponse.data);
  }

  @Override
  public int hashCode() {
    return Objects.hash(code, message, data);
  }

 

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Nested example: "class InboxMessage {\n    messageId: 5\n}" becomes "class InboxMessage {\n
    // messageId: 5\n    }", which places the closing brace under "data:".
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder("class InboxGetMessageResponse {\n").append("    code: ");
    sb.append(toIndentedString(code)).append("\n").append("    message: ");
    sb.append(toIndentedString(message)).append("\n").append("    data: ");
    return sb.append(toIndentedString(data)).append("\n").append("}").toString();
  }
}
