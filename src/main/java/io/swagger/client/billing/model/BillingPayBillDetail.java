/*
 * Records a bill payment's outcome: a transaction id, a revenue amount as a boxed double, and a
 * currency string. Each field starts null and can be set through chaining fluent methods or void
 * setters. equals and hashCode cover all three fields, and toString prints them in transaction id,
 * revenue, currency order.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingPayBillDetail {
  @SerializedName("transactionId")
  public String transactionId = null;

  /**
   * Boxed so that an unset amount stays null rather than reading as 0.0.
   */
  @SerializedName("revenue")
  public Double revenue = null;

  @SerializedName("currency")
  public String currency = null;

  /**
   * Returns "null" for null; otherwise adds four spaces after each newline so multi-line values
   * nest.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingPayBillDetail currency(String currency) {
    this.currency = currency;
    return this;
  }

  /**
   * Get currency
   * @return currency
   */
  @ApiModelProperty("")
  public String getCurrency() {
    return currency;
  }



  public BillingPayBillDetail revenue(Double revenue) {
    this.revenue = revenue;
    return this;
  }

  /**
   * Get revenue
   * @return revenue
   */
  @ApiModelProperty("")
  public Double getRevenue() {
    return revenue;
  }



  public BillingPayBillDetail transactionId(String transactionId) {
    this.transactionId = transactionId;
    return this;
  }

  /**
   * Get transactionId
   * @return transactionId
   */
  @ApiModelProperty("")
  public String getTransactionId() {
    return transactionId;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison, so a subclass instance never equals this one.
    if (o == null || BillingPayBillDetail.class != o.getClass()) {
      return false;
    }
    BillingPayBillDetail billingPayBillDetail = (BillingPayBillDetail) o;
    // Revenue goes through Double.equals, under which NaN equals NaN but 0.0 and -0.0 differ, so
    // those two amounts make payments unequal.
    return Objects.equals(this.transactionId, billingPayBillDetail.transactionId) &&
        Objects.equals(this.revenue, billingPayBillDetail.revenue) &&
        Objects.equals(this.currency, billingPayBillDetail.currency);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals; Double's hash also separates 0.0 from -0.0,
    // which keeps hashing consistent with equals.
    return Objects.hash(transactionId, revenue, currency);
  }


  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setRevenue(Double revenue) {
    this.revenue = revenue;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingPayBillDetail {\n").append("    transactionId: ");
      sb.append(toIndentedString(this.transactionId)).append("\n").append("    revenue: ");
      sb.append(toIndentedString(this.revenue)).append("\n").append("    currency: ");
      return sb.append(toIndentedString(this.currency)).append("\n").append("}").toString();
  }
}
