/*
 * Holds an error body made of a numeric code and a text message, which Gson annotations map to the
 * JSON keys "code" and "message". Fields can be set directly, through setters, or through the
 * fluent code and message methods, which return the same object for chaining. equals, hashCode and
 * toString all read both fields.
 */
package io.swagger.client.baboon.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the error body
 **/
@ApiModel(description = "the error body")
public class BaboonResponse  {
  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Indents every line after the first by four spaces so a nested value's multi-line toString
   * lines up under its label, e.g. "a\nb" becomes "a\n    b"; null prints as the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BaboonResponse code(Integer code) {
    this.code = code;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain BaboonResponse.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final BaboonResponse response = (BaboonResponse)o;
    return Objects.equals(code, response.code) &&
      Objects.equals(message, response.message);
  }

   /**
   * code
   * @return integer
  **/
  @ApiModelProperty(value = "code")
  public Integer getCode() {
    return code;
  }

   /**
   * message
   * @return string
  **/
  @ApiModelProperty(value = "message")
  public String getMessage() {
    return message;
  }

  @Override
  public int hashCode() {
    return Objects.hash(code, message);
  }

  public BaboonResponse message(String message) {
    this.message = message;
    return this;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString()  {
    StringBuilder g = new StringBuilder();
    g.append("class BaboonResponse {\n");
    
    g.append("    code: ").append(toIndentedString(code)).append("\n");
    g.append("    message: ").append(toIndentedString(message)).append("\n");
    g.append("}");
    return g.toString();
  }
}
