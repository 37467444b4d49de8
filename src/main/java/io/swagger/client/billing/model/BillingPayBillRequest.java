/*
 * Carries the request body for paying a bill: a single payment-method token, serialized under
 * "paymentMethodToken". It can be set by a chaining method or a void setter. Equality, hashing and
 * the text form depend only on that token.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingPayBillRequest {
  @SerializedName("paymentMethodToken")
  public String paymentMethodToken = null;

  /**
   * Prints "null" for null and indents every line after the first by four spaces.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingPayBillRequest paymentMethodToken(String paymentMethodToken) {
    this.paymentMethodToken = paymentMethodToken;
    return this;
  }

  /**
   * Get paymentMethodToken
   * @return paymentMethodToken
   */
  @ApiModelProperty("")
  public String getPaymentMethodToken() {
    return paymentMethodToken;
  }

  public void setPaymentMethodToken(String paymentMethodToken) {
    this.paymentMethodToken = paymentMethodToken;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || BillingPayBillRequest.class != o.getClass()) {
      return false;
    }
    BillingPayBillRequest billingPayBillRequest = (BillingPayBillRequest) o;
    // Two requests whose tokens are both null are equal; a subclass instance never is, because the
    // classes are compared exactly.
    return Objects.equals(this.paymentMethodToken, billingPayBillRequest.paymentMethodToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(paymentMethodToken);
  }


  @Override
  public java.lang.String toString() {
    return new StringBuilder("class BillingPayBillRequest {\n").append("    paymentMethodToken: ").append(toIndentedString(this.paymentMethodToken)).append("\n").append("}").toString();
  }
}
