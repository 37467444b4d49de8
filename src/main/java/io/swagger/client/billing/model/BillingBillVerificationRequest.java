package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the bill information to valify
 */
@ApiModel(description = "the bill information to valify")

public class BillingBillVerificationRequest   {
  /**
   * Per the schema text this and paymentMethodReceipt may be empty when the bill is for a coupon
   * code; then couponCode carries the request.
   */
  @SerializedName("paymentMethodBillId")
  public String paymentMethodBillId = null;

  @SerializedName("paymentMethodReceipt")
  public String paymentMethodReceipt = null;

  @SerializedName("couponCode")
  public String couponCode = null;

  public BillingBillVerificationRequest paymentMethodBillId(String paymentMethodBillId) {
    this.paymentMethodBillId = paymentMethodBillId;
    return this;
  }

   /**
   * the bill id gotten from the payment method. This value could be empty if this bill is for coupon code.
   * @return paymentMethodBillId
  **/
  @ApiModelProperty(value = "the bill id gotten from the payment method. This value could be empty if this bill is for coupon code.")
  public String getPaymentMethodBillId() {
    return paymentMethodBillId;
  }

  public void setPaymentMethodBillId(String paymentMethodBillId) {
    this.paymentMethodBillId = paymentMethodBillId;
  }

  public BillingBillVerificationRequest paymentMethodReceipt(String paymentMethodReceipt) {
    this.paymentMethodReceipt = paymentMethodReceipt;
    return this;
  }

   /**
   * the receipt gotten from the payment method. This value could be empty if this bill is for coupon code.
   * @return paymentMethodReceipt
  **/
  @ApiModelProperty(value = "the receipt gotten from the payment method. This value could be empty if this bill is for coupon code.")
  public String getPaymentMethodReceipt() {
    return paymentMethodReceipt;
  }

  public void setPaymentMethodReceipt(String paymentMethodReceipt) {
    this.paymentMethodReceipt = paymentMethodReceipt;
  }

  public BillingBillVerificationRequest couponCode(String couponCode) {
    this.couponCode = couponCode;
    return this;
  }

   /**
   * the coupon code using for redeeming product
   * @return couponCode
  **/
  @ApiModelProperty(value = "the coupon code using for redeeming product")
  public String getCouponCode() {
    return couponCode;
  }

  public void setCouponCode(String couponCode) {
    this.couponCode = couponCode;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BillingBillVerificationRequest billingBillVerificationRequest = (BillingBillVerificationRequest) o;
    // Compares all three strings with null-safe equality; two requests with all fields null are
    // equal.
    return Objects.equals(this.paymentMethodBillId, billingBillVerificationRequest.paymentMethodBillId) &&
        Objects.equals(this.paymentMethodReceipt, billingBillVerificationRequest.paymentMethodReceipt) &&
        Objects.equals(this.couponCode, billingBillVerificationRequest.couponCode);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals so equal requests hash the same.
    return Objects.hash(paymentMethodBillId, paymentMethodReceipt, couponCode);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BillingBillVerificationRequest {\n");
    sb.append("    paymentMethodBillId: ").append(toIndentedString(paymentMethodBillId)).append("\n");
    sb.append("    paymentMethodReceipt: ").append(toIndentedString(paymentMethodReceipt)).append("\n");
    sb.append("    couponCode: ").append(toIndentedString(couponCode)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
