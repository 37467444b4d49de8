/*
 * Holds one bill as exchanged in JSON, with Gson mapping each public field to the key named in its
 * SerializedName annotation, so a key missing from the payload leaves that field null. A property
 * can be set three ways: the fluent method that returns this for chaining, the plain setter, or
 * the public field itself. The getter reads back the same field. equals, hashCode and toString all
 * cover the same thirteen fields. toString passes nested models through toIndentedString so their
 * multi-line output sits inside this one's.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/**
 * The bill information.
 */
@ApiModel(description = "The bill information.")

public class BillingBill   {
  /**
   * Boxed Long rather than long, so a bill whose JSON lacks billId stays null instead of reading
   * as 0; callers must null-check before unboxing.
   */
  @SerializedName("billId")
  public Long billId = null;

  @SerializedName("product")
  public BillingProduct product = null;

  @SerializedName("paymentMethod")
  public BillingPaymentMethod paymentMethod = null;

  @SerializedName("billPrice")
  public BillingProductPrice billPrice = null;

  /**
   * Read and written through BillingBillStatus's own adapter, so an unrecognised status string in
   * the JSON leaves this field null.
   */
  @SerializedName("billStatus")
  public BillingBillStatus billStatus = null;

  @SerializedName("shippingDetails")
  public BillingShippingDetails shippingDetails = null;

  @SerializedName("createdAt")
  public DateTime createdAt = null;

  @SerializedName("updatedAt")
  public DateTime updatedAt = null;

  /**
   * The getter's description says this is only set for later SUBSCRIPTION bills, but nothing here
   * enforces it, so it can be null for any bill.
   */
  @SerializedName("originalBillId")
  public Long originalBillId = null;

  /**
   * billStartAt and billEndAt are described as set only for SUBSCRIPTION bills; this class accepts
   * null or any pair of values and does not check that start precedes end.
   */
  @SerializedName("billStartAt")
  public DateTime billStartAt = null;

  @SerializedName("billEndAt")
  public DateTime billEndAt = null;

  @SerializedName("billDescription")
  public String billDescription = null;

  /**
   * Nested model whose paymentStatus is decoded by its own enum adapter.
   */
  @SerializedName("paymentInfo")
  public BillingBillPaymentInfo paymentInfo = null;

  /**
   * Assigns and returns this, so calls chain, as in new
   * BillingBill().billId(7L).billDescription("x"); each call in the chain overwrites only its own
   * field.
   */
  public BillingBill billId(Long billId) {
    this.billId = billId;
    return this;
  }

   /**
   * The bill identify.
   * @return billId
  **/
  @ApiModelProperty(value = "The bill identify.")
  public Long getBillId() {
    return billId;
  }

  /**
   * Writes the same field as the fluent billId method, with no validation, so null is accepted.
   */
  public void setBillId(Long billId) {
    this.billId = billId;
  }

  public BillingBill product(BillingProduct product) {
    this.product = product;
    return this;
  }

   /**
   * Get product
   * @return product
  **/
  @ApiModelProperty(value = "")
  public BillingProduct getProduct() {
    return product;
  }

  public void setProduct(BillingProduct product) {
    this.product = product;
  }

  public BillingBill paymentMethod(BillingPaymentMethod paymentMethod) {
    this.paymentMethod = paymentMethod;
    return this;
  }

   /**
   * Get paymentMethod
   * @return paymentMethod
  **/
  @ApiModelProperty(value = "")
  public BillingPaymentMethod getPaymentMethod() {
    return paymentMethod;
  }

  public void setPaymentMethod(BillingPaymentMethod paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public BillingBill billPrice(BillingProductPrice billPrice) {
    this.billPrice = billPrice;
    return this;
  }

   /**
   * Get billPrice
   * @return billPrice
  **/
  @ApiModelProperty(value = "")
  public BillingProductPrice getBillPrice() {
    return billPrice;
  }

  public void setBillPrice(BillingProductPrice billPrice) {
    this.billPrice = billPrice;
  }

  public BillingBill billStatus(BillingBillStatus billStatus) {
    this.billStatus = billStatus;
    return this;
  }

   /**
   * Get billStatus
   * @return billStatus
  **/
  @ApiModelProperty(value = "")
  public BillingBillStatus getBillStatus() {
    return billStatus;
  }

  public void setBillStatus(BillingBillStatus billStatus) {
    this.billStatus = billStatus;
  }

  public BillingBill shippingDetails(BillingShippingDetails shippingDetails) {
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

  public BillingBill createdAt(DateTime createdAt) {
    this.createdAt = createdAt;
    return this;
  }

   /**
   * The created time in UTC that the bill is created
   * @return createdAt
  **/
  @ApiModelProperty(value = "The created time in UTC that the bill is created")
  public DateTime getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public BillingBill updatedAt(DateTime updatedAt) {
    this.updatedAt = updatedAt;
    return this;
  }

   /**
   * The updated time in UTC that the bill is updated
   * @return updatedAt
  **/
  @ApiModelProperty(value = "The updated time in UTC that the bill is updated")
  public DateTime getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(DateTime updatedAt) {
    this.updatedAt = updatedAt;
  }

  public BillingBill originalBillId(Long originalBillId) {
    this.originalBillId = originalBillId;
    return this;
  }

   /**
   * the previous bill id. Not empty if the product type is SUBSCRIPTION and the bill is not the first one.
   * @return originalBillId
  **/
  @ApiModelProperty(value = "the previous bill id. Not empty if the product type is SUBSCRIPTION and the bill is not the first one.")
  public Long getOriginalBillId() {
    return originalBillId;
  }

  public void setOriginalBillId(Long originalBillId) {
    this.originalBillId = originalBillId;
  }

  public BillingBill billStartAt(DateTime billStartAt) {
    this.billStartAt = billStartAt;
    return this;
  }

   /**
   * the bill start date. Not empty if the product type is SUBSCRIPTION.
   * @return billStartAt
  **/
  @ApiModelProperty(value = "the bill start date. Not empty if the product type is SUBSCRIPTION.")
  public DateTime getBillStartAt() {
    return billStartAt;
  }

  public void setBillStartAt(DateTime billStartAt) {
    this.billStartAt = billStartAt;
  }

  public BillingBill billEndAt(DateTime billEndAt) {
    this.billEndAt = billEndAt;
    return this;
  }

   /**
   * the bill end date. Not empty if the product type is SUBSCRIPTION.
   * @return billEndAt
  **/
  @ApiModelProperty(value = "the bill end date. Not empty if the product type is SUBSCRIPTION.")
  public DateTime getBillEndAt() {
    return billEndAt;
  }

  public void setBillEndAt(DateTime billEndAt) {
    this.billEndAt = billEndAt;
  }

  public BillingBill billDescription(String billDescription) {
    this.billDescription = billDescription;
    return this;
  }

   /**
   * the bill description
   * @return billDescription
  **/
  @ApiModelProperty(value = "the bill description")
  public String getBillDescription() {
    return billDescription;
  }

  public void setBillDescription(String billDescription) {
    this.billDescription = billDescription;
  }

  public BillingBill paymentInfo(BillingBillPaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
    return this;
  }

   /**
   * Get paymentInfo
   * @return paymentInfo
  **/
  @ApiModelProperty(value = "")
  public BillingBillPaymentInfo getPaymentInfo() {
    return paymentInfo;
  }

  public void setPaymentInfo(BillingBillPaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a plain BillingBill, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BillingBill billingBill = (BillingBill) o;
    // Objects.equals treats two nulls as equal, so two bills with nothing set compare equal;
    // nested models and DateTime values compare through their own equals.
    return Objects.equals(this.billId, billingBill.billId) &&
        Objects.equals(this.product, billingBill.product) &&
        Objects.equals(this.paymentMethod, billingBill.paymentMethod) &&
        Objects.equals(this.billPrice, billingBill.billPrice) &&
        Objects.equals(this.billStatus, billingBill.billStatus) &&
        Objects.equals(this.shippingDetails, billingBill.shippingDetails) &&
        Objects.equals(this.createdAt, billingBill.createdAt) &&
        Objects.equals(this.updatedAt, billingBill.updatedAt) &&
        Objects.equals(this.originalBillId, billingBill.originalBillId) &&
        Objects.equals(this.billStartAt, billingBill.billStartAt) &&
        Objects.equals(this.billEndAt, billingBill.billEndAt) &&
        Objects.equals(this.billDescription, billingBill.billDescription) &&
        Objects.equals(this.paymentInfo, billingBill.paymentInfo);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields that equals compares, so equal bills give equal hashes. A
    // bill changed after it was stored in a HashSet, or used as a HashMap key, is then looked up
    // under the wrong hash.
    return Objects.hash(billId, product, paymentMethod, billPrice, billStatus, shippingDetails, createdAt, updatedAt, originalBillId, billStartAt, billEndAt, billDescription, paymentInfo);
  }


  @Override
  public String toString()  {
    // Builds a header line, then one "name: value" line per field indented by four spaces, then a
    // closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class BillingBill {\n");
    sb.append("    billId: ").append(toIndentedString(billId)).append("\n");
    // product's own toString spans several lines, so toIndentedString pushes its inner lines one
    // level deeper than this object's fields.
    sb.append("    product: ").append(toIndentedString(product)).append("\n");
    sb.append("    paymentMethod: ").append(toIndentedString(paymentMethod)).append("\n");
    sb.append("    billPrice: ").append(toIndentedString(billPrice)).append("\n");
    sb.append("    billStatus: ").append(toIndentedString(billStatus)).append("\n");
    sb.append("    shippingDetails: ").append(toIndentedString(shippingDetails)).append("\n");
    sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
    sb.append("    originalBillId: ").append(toIndentedString(originalBillId)).append("\n");
    sb.append("    billStartAt: ").append(toIndentedString(billStartAt)).append("\n");
    sb.append("    billEndAt: ").append(toIndentedString(billEndAt)).append("\n");
    sb.append("    billDescription: ").append(toIndentedString(billDescription)).append("\n");
    sb.append("    paymentInfo: ").append(toIndentedString(paymentInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces. For example, nested output "class A {\n
    // x: 1\n}" becomes "class A {\n        x: 1\n    }". The first line is left as is because it
    // follows the "name: " label.
    return o.toString().replace("\n", "\n    ");
  }
}
