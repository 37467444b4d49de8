/*
 * Holds an error body: a numeric code, a message, a stack trace string and a free-form arguments
 * value. Gson maps each field to and from the JSON key named in its SerializedName annotation.
 * Every field starts as null. Each field can be set through a plain setter or through a fluent
 * method that returns this, so several can be chained in one expression. equals, hashCode and
 * toString all cover the same four fields.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the error body
 */
@ApiModel(description = "the error body")

public class InboxResponse {
  /**
   * Boxed Integer, so a code missing from the JSON stays null rather than becoming zero.
   */
  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  @SerializedName("stackTrace")
  public String stackTrace = null;

  /**
   * Typed as Object, so Gson picks the runtime type when reading; a JSON object like the one in
   * the getter's example arrives as a map, not as a typed class.
   */
  @SerializedName("arguments")
  public Object arguments = null;

  /**
   * Returns "null" for a missing value, and indents every line after the first by four spaces.
   * This keeps a nested multi-line toString, such as a map in arguments, aligned under its field
   * label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public InboxResponse arguments(Object arguments) {
    this.arguments = arguments;
    return this;
  }

  public InboxResponse code(Integer code) {
    this.code = code;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so a subclass instance never equals an
    // InboxResponse even when all four fields match.
    if (o == null || InboxResponse.class != o.getClass()) {
      return false;
    }
    InboxResponse response = (InboxResponse) o;
    return Objects.equals(code, response.code) && Objects.equals(message, response.message)
        && Objects.equals(stackTrace, response.stackTrace)
        && Objects.equals(arguments, response.arguments);
  }

  /**
   * Get arguments
   *
   * @return arguments
   **/
  @ApiModelProperty(example = "{\"id\":1,\"enabled\":true,\"reason\":\"reason\"}", value = "")
  public Object getArguments() {
    return arguments;
  }

  /**
   * Get code
   *
   * @return code
   **/
  @ApiModelProperty(value = "code")
  public Integer getCode() {
    return code;
  }

  /**
   * Get message
   *
   * @return message
   **/
  @ApiModelProperty(value = "message")
  public String getMessage() {
    return message;
  }

  /**
   * The detail stack trace message for debug purpose. The property is not shown on producion site.
   *
   * @return stackTrace
   **/
  @ApiModelProperty(value = "The detail stack trace message for debug purpose. The property is not shown on producion site.")
  public String getStackTrace() {
    return stackTrace;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so two equal objects always give the same
    // hash code.
    return Objects.hash(code, message, stackTrace, arguments);
  }

  public InboxResponse message(String message) {
    this.message = message;
    return this;
  }

  public void setArguments(Object arguments) {
    this.arguments = arguments;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setStackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
  }

  public InboxResponse stackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
    return this;
  }

  @Override
  public String toString() {
    // Example: with code 404 and the other fields null, the output is "class InboxResponse {",
    // then the lines "code: 404", "message: null", "stackTrace: null" and "arguments: null", each
    // indented by four spaces, then "}".
    StringBuilder builder = new StringBuilder("class InboxResponse {\n").append("    code: ");
    builder.append(toIndentedString(code)).append("\n").append("    message: ");
    builder.append(toIndentedString(message)).append("\n").append("    stackTrace: ");
    builder.append(toIndentedString(stackTrace)).append("\n").append("    arguments: ");
    return builder.append(toIndentedString(arguments)).append("\n").append("}").toString();
  }
}
