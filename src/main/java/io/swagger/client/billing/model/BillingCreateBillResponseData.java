/*
 * Holds the payload of a bill-creation reply: the new bill's numeric id and a nested object
 * carrying the gateway's token. Gson fills the public fields by their serialized names. Callers
 * can also set them through fluent methods that return this, so calls chain, or through plain void
 * setters. equals, hashCode and toString all read both fields, so two instances match only when
 * the id and the nested object both match.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingCreateBillResponseData {
  @SerializedName("billId")
  public Long billId = null;

  @SerializedName("transactionResponse")
  public BillingCreateBillResponseDataTransactionResponse transactionResponse = null;

  /**
   * Renders one field for toString. Null becomes "null", and every line after the first is pushed
   * four spaces right so nested text sits under its label; "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingCreateBillResponseData billId(Long billId) {
    this.billId = billId;
    return this;
  }

  /**
   * the bill id
   * @return billId
   */
  @ApiModelProperty("the bill id")
  public Long getBillId() {
    return billId;
  }



  public BillingCreateBillResponseData transactionResponse(BillingCreateBillResponseDataTransactionResponse transactionResponse) {
    this.transactionResponse = transactionResponse;
    return this;
  }

  /**
   * Get transactionResponse
   * @return transactionResponse
   */
  @ApiModelProperty("")
  public BillingCreateBillResponseDataTransactionResponse getTransactionResponse() {
    return transactionResponse;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so a subclass instance with the same fields is never equal
    // to this one.
    if (o == null || BillingCreateBillResponseData.class != o.getClass()) {
      return false;
    }
    BillingCreateBillResponseData billingCreateBillResponseData = (BillingCreateBillResponseData) o;
    // Objects.equals counts two nulls as equal, so two freshly built instances compare equal.
    return Objects.equals(this.billId, billingCreateBillResponseData.billId) &&
        Objects.equals(this.transactionResponse, billingCreateBillResponseData.transactionResponse);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal instances always get equal hashes.
    return Objects.hash(billId, transactionResponse);
  }


  public void setBillId(Long billId) {
    this.billId = billId;
  }

  public void setTransactionResponse(BillingCreateBillResponseDataTransactionResponse transactionResponse) {
    this.transactionResponse = transactionResponse;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingCreateBillResponseData {\n").append("    billId: ");
      sb.append(toIndentedString(this.billId)).append("\n").append("    transactionResponse: ");
      return sb.append(toIndentedString(this.transactionResponse)).append("\n").append("}").toString();
  }
}
