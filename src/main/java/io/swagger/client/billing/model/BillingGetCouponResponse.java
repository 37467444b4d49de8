/*
 * Models the reply to a coupon lookup: a numeric code, a message and a coupon-details object under
 * "data". The fields are public and start null. Each can be set by a fluent method that returns
 * this or by a void setter. equals, hashCode and toString all cover the three fields, with the
 * nested details compared through their own equals.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingGetCouponResponse {
  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Holds the nested coupon details by reference; null until set or deserialized.
   */
  @SerializedName("data")
  public BillingGetCouponResponseData data = null;

  /**
   * Prints "null" for null and indents every line after the first by four spaces, so the details
   * object's multi-line text nests under the data label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingGetCouponResponse code(Integer code) {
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



  public BillingGetCouponResponse data(BillingGetCouponResponseData data) {
    this.data = data;
    return this;
  }

  /**
   * Get data
   * @return data
   */
  @ApiModelProperty("")
  public BillingGetCouponResponseData getData() {
    return data;
  }



  public BillingGetCouponResponse message(String message) {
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
    // Compares exact runtime classes, so a subclass instance never equals this one.
    if (o == null || BillingGetCouponResponse.class != o.getClass()) {
      return false;
    }
    BillingGetCouponResponse billingGetCouponResponse = (BillingGetCouponResponse) o;
    return Objects.equals(this.code, billingGetCouponResponse.code) &&
        Objects.equals(this.message, billingGetCouponResponse.message) &&
        Objects.equals(this.data, billingGetCouponResponse.data);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equals compares, keeping equal responses on equal hashes.
    return Objects.hash(code, message, data);
  }


   public void setCode(Integer code) {
    this.code = code;
  }

   public void setData(BillingGetCouponResponseData data) {
    this.data = data;
  }

   public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingGetCouponResponse {\n").append("    code: ");
      sb.append(toIndentedString(this.code)).append("\n").append("    message: ");
      sb.append(toIndentedString(this.message)).append("\n").append("    data: ");
      return sb.append(toIndentedString(this.data)).append("\n").append("}").toString();
  }
}
