/*
 * Models the reply to a single-bill lookup: a numeric code, a message and the bill itself under
 * the "data" key. The fields are public and start null. Each has a fluent setter that returns this
 * for chaining and a void setter. equals and hashCode cover all three fields, and toString prints
 * them in code, message, data order with the nested bill indented beneath its label.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingGetBillResponse {
  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Holds the reference it was given, not a copy, so later changes to that bill also change this
   * response's equality and hash.
   */
  @SerializedName("data")
  public BillingBill data = null;

  /**
   * Returns "null" for null; otherwise puts four spaces after each newline, so "a\nb" becomes "a\n
   * b" and the bill's own lines sit under the data label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingGetBillResponse code(Integer code) {
    this.code = code;
    return this;
  }

  /**
   * code
   * @return code
   */
  @ApiModelProperty("code")
  public Integer getCode() {
    return code;
  }



  public BillingGetBillResponse data(BillingBill data) {
    this.data = data;
    return this;
  }

  /**
   * Get data
   * @return data
   */
  @ApiModelProperty("")
  public BillingBill getData() {
    return data;
  }



  public BillingGetBillResponse message(String message) {
    this.message = message;
    return this;
  }

  /**
   * message
   * @return message
   */
  @ApiModelProperty("message")
  public String getMessage() {
    return message;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison: a subclass instance never counts as equal, even with identical
    // fields.
    if (o == null || BillingGetBillResponse.class != o.getClass()) {
      return false;
    }
    BillingGetBillResponse billingGetBillResponse = (BillingGetBillResponse) o;
    return Objects.equals(this.code, billingGetBillResponse.code) &&
        Objects.equals(this.message, billingGetBillResponse.message) &&
        Objects.equals(this.data, billingGetBillResponse.data);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields equals compares, so equal responses always hash alike.
    return Objects.hash(code, message, data);
  }


  public void setCode(Integer code) {
    this.code = code;
  }

  public void setData(BillingBill data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingGetBillResponse {\n").append("    code: ");
      sb.append(toIndentedString(this.code)).append("\n").append("    message: ");
      sb.append(toIndentedString(this.message)).append("\n").append("    data: ");
      return sb.append(toIndentedString(this.data)).append("\n").append("}").toString();
  }
}
