/*
 * Models the reply to a user-credit lookup: a numeric code, a message and a small data object
 * carrying the credit under "data". The fields are public and start null. They can be set through
 * chaining fluent methods or void setters. equals, hashCode and toString each cover all three
 * fields, and the nested data object is compared through its own equals.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingGetUserCreditResponse {
  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Holds the nested credit object by reference; null when the reply has not been given one.
   */
  @SerializedName("data")
  public BillingGetUserCreditResponseData data = null;

  /**
   * Returns "null" for null and otherwise adds four spaces after each newline, so the nested
   * object's lines print one level deeper.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingGetUserCreditResponse code(Integer code) {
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



  public BillingGetUserCreditResponse data(BillingGetUserCreditResponseData data) {
    this.data = data;
    return this;
  }

  /**
   * Get data
   * @return data
   */
  @ApiModelProperty("")
  public BillingGetUserCreditResponseData getData() {
    return data;
  }



  public BillingGetUserCreditResponse message(String message) {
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
    // Exact class comparison, so a subclass instance never counts as equal.
    if (o == null || BillingGetUserCreditResponse.class != o.getClass()) {
      return false;
    }
    BillingGetUserCreditResponse billingGetUserCreditResponse = (BillingGetUserCreditResponse) o;
    // Objects.equals treats two nulls as equal, so two empty replies compare equal.
    return Objects.equals(this.code, billingGetUserCreditResponse.code) &&
        Objects.equals(this.message, billingGetUserCreditResponse.message) &&
        Objects.equals(this.data, billingGetUserCreditResponse.data);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal replies always share a hash.
    return Objects.hash(code, message, data);
  }


  public void setCode(Integer code) {
    this.code = code;
  }

  public void setData(BillingGetUserCreditResponseData data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingGetUserCreditResponse {\n").append("    code: ");
      sb.append(toIndentedString(this.code)).append("\n").append("    message: ");
      sb.append(toIndentedString(this.message)).append("\n").append("    data: ");
      return sb.append(toIndentedString(this.data)).append("\n").append("}").toString();
  }
}
