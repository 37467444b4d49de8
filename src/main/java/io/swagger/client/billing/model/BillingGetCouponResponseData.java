/*
 * Describes one coupon: its type, name and description as strings plus a nested product detail.
 * All four fields start null and can be set by chaining fluent methods or by void setters. equals
 * and hashCode cover all four fields. toString prints them in declaration order (type, name,
 * description, product), not in the alphabetical order the accessors appear in.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingGetCouponResponseData {
  @SerializedName("couponType")
  public String couponType = null;

  @SerializedName("name")
  public String name = null;

  @SerializedName("description")
  public String description = null;

  /**
   * Stored by reference; changing that product object later changes this coupon's equality and
   * hash.
   */
  @SerializedName("product")
  public BillingProductDetail product = null;

  /**
   * Returns "null" for null, else indents each line after the first by four spaces; "x\ny" becomes
   * "x\n    y", which lets the product's own text nest under its label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingGetCouponResponseData couponType(String couponType) {
    this.couponType = couponType;
    return this;
  }

  /**
   * The coupon type
   * @return couponType
   */
  @ApiModelProperty("The coupon type")
  public String getCouponType() {
    return couponType;
  }



  public BillingGetCouponResponseData description(String description) {
    this.description = description;
    return this;
  }

  /**
   * The coupon description
   * @return description
   */
  @ApiModelProperty("The coupon description")
  public String getDescription() {
    return description;
  }



  public BillingGetCouponResponseData name(String name) {
    this.name = name;
    return this;
  }

  /**
   * The coupon name
   * @return name
   */
  @ApiModelProperty("The coupon name")
  public String getName() {
    return name;
  }



  public BillingGetCouponResponseData product(BillingProductDetail product) {
    this.product = product;
    return this;
  }

  /**
   * Get product
   * @return product
   */
  @ApiModelProperty("")
  public BillingProductDetail getProduct() {
    return product;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison, so a subclass instance is never equal even with matching fields.
    if (o == null || BillingGetCouponResponseData.class != o.getClass()) {
      return false;
    }
    BillingGetCouponResponseData billingGetCouponResponseData = (BillingGetCouponResponseData) o;
    // Each field goes through Objects.equals, so a coupon with all four fields null equals any
    // other empty coupon.
    return Objects.equals(this.couponType, billingGetCouponResponseData.couponType) &&
        Objects.equals(this.name, billingGetCouponResponseData.name) &&
        Objects.equals(this.description, billingGetCouponResponseData.description) &&
        Objects.equals(this.product, billingGetCouponResponseData.product);
  }

  @Override
  public int hashCode() {
    // Built from the same four fields as equals, so equal coupons always hash alike.
    return Objects.hash(couponType, name, description, product);
  }


  public void setCouponType(String couponType) {
    this.couponType = couponType;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProduct(BillingProductDetail product) {
    this.product = product;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingGetCouponResponseData {\n").append("    couponType: ");
      sb.append(toIndentedString(this.couponType)).append("\n").append("    name: ");
      sb.append(toIndentedString(this.name)).append("\n").append("    description: ");
      sb.append(toIndentedString(this.description)).append("\n").append("    product: ");
      return sb.append(toIndentedString(this.product)).append("\n").append("}").toString();
  }
}
