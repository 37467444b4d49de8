/*
 * Wraps a list of CreditBalance entries with a response code and message, and Gson maps each of
 * these to the key named in its annotation. data starts as null, not as an empty list. addDataItem
 * creates the list on first use, while data and setData install the caller's own list. equals,
 * hashCode and toString cover all three fields, and they reach into each CreditBalance through
 * that class's own methods.
 */
package io.swagger.client.member.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class CreditBalanceResponse {
  @SerializedName("code")
  public Integer code = null;

  /**
   * Null until a list is set or the first item is added, so readers must tell "no data" (null)
   * apart from an empty list.
   */
  @SerializedName("data")
  public List<CreditBalance> data = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Turns null into "null" and indents embedded line breaks by four spaces, so each multi-line
   * CreditBalance inside data stays nested under "data:".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public CreditBalanceResponse addDataItem(CreditBalance dataItem) {
    // Lazily creates the list on the first add. For example, two addDataItem calls on a fresh
    // object leave a two-element list, while no calls leave data null.
    if (this.data == null) {
      this.data = new ArrayList<>();
    }

    this.data.add(dataItem);
    return this;
  }

  public CreditBalanceResponse code(Integer code) {
    this.code = code;
    return this;
  }

  public CreditBalanceResponse data(List<CreditBalance> data) {
    this.data = data;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || CreditBalanceResponse.class != o.getClass()) {
      return false;
    }
    CreditBalanceResponse response = (CreditBalanceResponse) o;
    // List equality is element by element in order, using CreditBalance.equals, so the same
    // balances in a different order do not match.
    return Objects.equals(code, response.code) && Objects.equals(data, response.data)
        && Objects.equals(message, response.message);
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
   * Get data
   *
   * @return data
   **/
  @ApiModelProperty(value = "")
  public List<CreditBalance> getData() {
    return data;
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

  @Override
  public int hashCode() {
    // Hashes code, data and message, matching the fields equals compares.
    return Objects.hash(code, data, message);
  }

  public CreditBalanceResponse message(String message) {
    this.message = message;
    return this;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public void setData(List<CreditBalance> data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("class CreditBalanceResponse {\n").append("    code: ");
    builder.append(toIndentedString(code)).append("\n").append("    data: ");
    // The data list prints through its own toString, which calls each CreditBalance's toString;
    // toIndentedString then shifts those inner lines by four spaces.
    builder.append(toIndentedString(data)).append("\n").append("    message: ");
    return builder.append(toIndentedString(message)).append("\n").append("}").toString();
  }
}
