/*
 * Models the product-list reply: code, a list of product details under "data", and a message. The
 * list can be replaced whole through data or setData, or grown one item at a time through
 * addDataItem, which creates the list on first use. Fields are declared code, data, message, and
 * toString follows that order, unlike the code, message, data order of the other replies. getData
 * returns the stored list, not a copy.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the product response.
 */
@ApiModel(description = "the product response.")
public class BillingGetProductsResponse {
  @SerializedName("code")
  public Integer code = null;

  /**
   * Null until set, deserialized or first added to; a null list does not equal an empty one.
   */
  @SerializedName("data")
  public List<BillingProductDetail> data = null;

  @SerializedName("message")
  public String message = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Lazily creates an ArrayList, then appends the item, null included. On a fresh object, two
   * calls leave two entries. If a fixed-size list was passed to data() earlier, add throws
   * UnsupportedOperationException.
   */
  public BillingGetProductsResponse addDataItem(BillingProductDetail dataItem) {
    if (this.data == null) {
      this.data = new ArrayList<BillingProductDetail>();
    }
    this.data.add(dataItem);
    return this;
  }

  public BillingGetProductsResponse code(Integer code) {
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



  public BillingGetProductsResponse data(List<BillingProductDetail> data) {
    this.data = data;
    return this;
  }

  /**
   * Get data
   * @return data
   */
  @ApiModelProperty("")
  public List<BillingProductDetail> getData() {
    return data;
  }



  public BillingGetProductsResponse message(String message) {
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
    if (o == null || BillingGetProductsResponse.class != o.getClass()) {
      return false;
    }
    BillingGetProductsResponse billingGetProductsResponse = (BillingGetProductsResponse) o;
    // The list is compared element by element in order, so the same products in another order make
    // two replies unequal.
    return Objects.equals(this.code, billingGetProductsResponse.code) &&
        Objects.equals(this.data, billingGetProductsResponse.data) &&
        Objects.equals(this.message, billingGetProductsResponse.message);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equals compares; for the list, this visits every element.
    return Objects.hash(code, data, message);
  }


   public void setCode(Integer code) {
    this.code = code;
  }

   public void setData(List<BillingProductDetail> data) {
    this.data = data;
  }

   public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingGetProductsResponse {\n").append("    code: ");
      sb.append(toIndentedString(this.code)).append("\n").append("    data: ");
      sb.append(toIndentedString(this.data)).append("\n").append("    message: ");
      return sb.append(toIndentedString(this.message)).append("\n").append("}").toString();
  }
}
