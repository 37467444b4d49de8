/*
 * Carries a single boxed long credit value for a user, serialized under "userCredit". Equality,
 * hashing and the text form depend only on that value, and null stands for an unset credit.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingGetUserCreditResponseData {
  @SerializedName("userCredit")
  public Long userCredit = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents each line after the first by four spaces; null prints as "null".
    return o.toString().replace("\n", "\n    ");
  }

  public BillingGetUserCreditResponseData userCredit(Long userCredit) {
    this.userCredit = userCredit;
    return this;
  }

  /**
   * The user credit
   * @return userCredit
   */
  @ApiModelProperty("The user credit")
  public Long getUserCredit() {
    return userCredit;
  }

  public void setUserCredit(Long userCredit) {
    this.userCredit = userCredit;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || BillingGetUserCreditResponseData.class != o.getClass()) {
      return false;
    }
    BillingGetUserCreditResponseData billingGetUserCreditResponseData = (BillingGetUserCreditResponseData) o;
    // Long.equals compares values, so two separate Long objects holding 5 are equal; null equals
    // only null.
    return Objects.equals(this.userCredit, billingGetUserCreditResponseData.userCredit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userCredit);
  }


  @Override
  public java.lang.String toString() {
    return new StringBuilder("class BillingGetUserCreditResponseData {\n").append("    userCredit: ").append(toIndentedString(this.userCredit)).append("\n").append("}").toString();
  }
}
