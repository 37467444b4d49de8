/*
 * Wraps the single token value from a gateway reply; it is the type held in the
 * transactionResponse field of the bill-creation data. Gson fills the field by its JSON name, and
 * equality, hashing and the text form all depend on the token alone.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * contains 3rd party gateway response
 */
@ApiModel(description = "contains 3rd party gateway response")
public class BillingCreateBillResponseDataTransactionResponse {
  @SerializedName("token")
  public String token = null;

  /**
   * Writes "null" for a missing value and adds four spaces after each newline so multi-line text
   * nests one level in.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public BillingCreateBillResponseDataTransactionResponse token(String token) {
    this.token = token;
    return this;
  }

  /**
   * Get token
   * @return token
   */
  @ApiModelProperty("")
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || BillingCreateBillResponseDataTransactionResponse.class != o.getClass()) {
      return false;
    }
    BillingCreateBillResponseDataTransactionResponse billingCreateBillResponseDataTransactionResponse = (BillingCreateBillResponseDataTransactionResponse) o;
    // Two instances whose tokens are both null are equal; a subclass instance never is, because
    // the classes are compared exactly.
    return Objects.equals(this.token, billingCreateBillResponseDataTransactionResponse.token);
  }

  @Override
  public int hashCode() {
    return Objects.hash(token);
  }


  @Override
  public java.lang.String toString() {
    return new StringBuilder("class BillingCreateBillResponseDataTransactionResponse {\n").append("    token: ").append(toIndentedString(this.token)).append("\n").append("}").toString();
  }
}
