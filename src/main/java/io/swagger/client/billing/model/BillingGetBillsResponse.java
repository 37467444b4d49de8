/*
 * Models the reply to a bill listing: code, message and a list of bills under "data". The list can
 * be replaced whole through data or setData, or grown one bill at a time through addDataItem,
 * which creates the list on first use. getData hands back the stored list itself, so changes made
 * through it show up in equals, hashCode and toString.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingGetBillsResponse {
  @SerializedName("code")
  public Integer code = null;

  @SerializedName("message")
  public String message = null;

  /**
   * Stays null until it is set, deserialized or first added to. A null list and an empty list are
   * not equal under equals.
   */
  @SerializedName("data")
  public List<BillingBill> data = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates an ArrayList only when none is held, then appends; a null item is appended like any
   * other. Two calls on a fresh object yield a two-bill list. If the held list came from data()
   * and cannot grow, add throws UnsupportedOperationException.
   */
  public BillingGetBillsResponse addDataItem(BillingBill dataItem) {
    if (this.data == null) {
      this.data = new ArrayList<BillingBill>();
    }
    this.data.add(dataItem);
    return this;
  }

  public BillingGetBillsResponse code(Integer code) {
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



  public BillingGetBillsResponse data(List<BillingBill> data) {
    this.data = data;
    return this;
  }

  /**
   * Get data
   * @return data
   */
  @ApiModelProperty("")
  public List<BillingBill> getData() {
    return data;
  }



  public BillingGetBillsResponse message(String message) {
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
    if (o == null || BillingGetBillsResponse.class != o.getClass()) {
      return false;
    }
    BillingGetBillsResponse billingGetBillsResponse = (BillingGetBillsResponse) o;
    // List equality goes element by element in order, so the same bills in a different order make
    // two responses unequal.
    return Objects.equals(this.code, billingGetBillsResponse.code) &&
        Objects.equals(this.message, billingGetBillsResponse.message) &&
        Objects.equals(this.data, billingGetBillsResponse.data);
  }

  @Override
  public int hashCode() {
    // Hashing the list walks every element, so its cost grows with the number of bills.
    return Objects.hash(code, message, data);
  }


   public void setCode(Integer code) {
    this.code = code;
  }

   public void setData(List<BillingBill> data) {
    this.data = data;
  }

   public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder("class BillingGetBillsResponse {\n").append("    code: ");
      sb.append(toIndentedString(this.code)).append("\n").append("    message: ");
      sb.append(toIndentedString(this.message)).append("\n").append("    data: ");
      return sb.append(toIndentedString(this.data)).append("\n").append("}").toString();
  }
}
