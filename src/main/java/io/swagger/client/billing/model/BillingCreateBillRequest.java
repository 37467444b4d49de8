/*
 * Models the body sent to create a bill: product, payment method and price, which the API
 * annotations mark as required, plus optional shipping details. Gson maps each public field to its
 * SerializedName key. The required flags only annotate the getters for API documentation. The
 * setters and fluent methods accept null, so a caller must fill those three fields before sending.
 * equals, hashCode and toString cover the same four fields.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * The bill information to create a bill record.
 */
@ApiModel(description = "The bill information to create a bill record.")

public class BillingCreateBillRequest   {
  @SerializedName("product")
  public BillingCreateBillProduct product = null;

  @SerializedName("paymentMethod")
  public BillingCreateBillPaymentMethod paymentMethod = null;

  /**
   * Same BillingProductPrice type that BillingBill uses for its billPrice.
   */
  @SerializedName("billPrice")
  public BillingProductPrice billPrice = null;

  /**
   * The only field not marked required; left null, it stays null in the request object.
   */
  @SerializedName("shippingDetails")
  public BillingShippingDetails shippingDetails = null;

  /**
   * Returns this so a request can be built in one expression, e.g. new
   * BillingCreateBillRequest().product(p).paymentMethod(m).billPrice(price).
   */
  public BillingCreateBillRequest product(BillingCreateBillProduct product) {
    this.product = product;
    return this;
  }

   /**
   * Get product
   * @return product
  **/
  @ApiModelProperty(required = true, value = "")
  public BillingCreateBillProduct getProduct() {
    return product;
  }

  /**
   * No null check is made despite the required flag on the getter.
   */
  public void setProduct(BillingCreateBillProduct product) {
    this.product = product;
  }

  public BillingCreateBillRequest paymentMethod(BillingCreateBillPaymentMethod paymentMethod) {
    this.paymentMethod = paymentMethod;
    return this;
  }

   /**
   * Get paymentMethod
   * @return paymentMethod
  **/
  @ApiModelProperty(required = true, value = "")
  public BillingCreateBillPaymentMethod getPaymentMethod() {
    return paymentMethod;
  }

  public void setPaymentMethod(BillingCreateBillPaymentMethod paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public BillingCreateBillRequest billPrice(BillingProductPrice billPrice) {
    this.billPrice = billPrice;
    return this;
  }

   /**
   * Get billPrice
   * @return billPrice
  **/
  @ApiModelProperty(required = true, value = "")
  public BillingProductPrice getBillPrice() {
    return billPrice;
  }

  public void setBillPrice(BillingProductPrice billPrice) {
    this.billPrice = billPrice;
  }

  public BillingCreateBillRequest shippingDetails(BillingShippingDetails shippingDetails) {
    this.shippingDetails = shippingDetails;
    return this;
  }

   /**
   * Get shippingDetails
   * @return shippingDetails
  **/
  @ApiModelProperty(value = "")
  public BillingShippingDetails getShippingDetails() {
    return shippingDetails;
  }

  public void setShippingDetails(BillingShippingDetails shippingDetails) {
    this.shippingDetails = shippingDetails;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Matching classes exactly means an instance of a subclass never compares equal to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BillingCreateBillRequest billingCreateBillRequest = (BillingCreateBillRequest) o;
    // Null fields on both sides count as equal, so two empty requests are equal.
    return Objects.equals(this.product, billingCreateBillRequest.product) &&
        Objects.equals(this.paymentMethod, billingCreateBillRequest.paymentMethod) &&
        Objects.equals(this.billPrice, billingCreateBillRequest.billPrice) &&
        Objects.equals(this.shippingDetails, billingCreateBillRequest.shippingDetails);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so the equals and hashCode contract holds.
    return Objects.hash(product, paymentMethod, billPrice, shippingDetails);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BillingCreateBillRequest {\n");
    sb.append("    product: ").append(toIndentedString(product)).append("\n");
    sb.append("    paymentMethod: ").append(toIndentedString(paymentMethod)).append("\n");
    sb.append("    billPrice: ").append(toIndentedString(billPrice)).append("\n");
    sb.append("    shippingDetails: ").append(toIndentedString(shippingDetails)).append("\n");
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
    // A nested model's multi-line toString is indented four extra spaces after each line break,
    // keeping it inside this object's braces.
    return o.toString().replace("\n", "\n    ");
  }
}
