/*
 * Wraps the reply to a create-bill call in an envelope of a numeric code, a message and a data
 * payload, which Gson fills from their SerializedName keys. All three fields are nullable objects
 * that start as null, so a reply missing a key leaves that field null rather than 0 or empty.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;


public class BillingCreateBillResponse   {
  /**
   * Boxed Integer, so an absent code is null and unboxing it directly would throw.
   */
  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * The nested payload model; it stays null when the reply has no data key.
   */
  @SerializedName("data")
  public BillingCreateBillResponseData data = null;

  public BillingCreateBillResponse code(Integer code) {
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

  public BillingCreateBillResponse message(String message) {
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

  public BillingCreateBillResponse data(BillingCreateBillResponseData data) {
    this.data = data;
    return this;
  }

   /**
   * Get data
   * @return data
  **/
  @ApiModelProperty(value = "")
  public BillingCreateBillResponseData getData() {
    return data;
  }

  public void setData(BillingCreateBillResponseData data) {
    this.data = data;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BillingCreateBillResponse billingCreateBillResponse = (BillingCreateBillResponse) o;
    // Compares code, message and data with Objects.equals, so matching nulls count as equal.
    return Objects.equals(this.code, billingCreateBillResponse.code) &&
        Objects.equals(this.message, billingCreateBillResponse.message) &&
        Objects.equals(this.data, billingCreateBillResponse.data);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equals compares.
    return Objects.hash(code, message, data);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BillingCreateBillResponse {\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Every line after the first gets four more spaces, so data's nested output lines up under its
    // label.
    return o.toString().replace("\n", "\n    ");
  }
}
