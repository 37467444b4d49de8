/*
 * Carries the payment details attached to a bill: a status enum, plus the card brand and last four
 * characters as plain strings. The nested PaymentStatusEnum has its own Gson adapter, so
 * paymentStatus is read and written as the constant's string value. Otherwise the class follows
 * the model pattern: public fields, fluent setters that return this, getters and setters, and
 * equals, hashCode and toString over all three fields.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * information from 3rd-party payment
 */
@ApiModel(description = "information from 3rd-party payment")

public class BillingBillPaymentInfo   {

    /**
     * Indicates if the STRIPE subscription related to this bill could be cancelled.
     */
    @JsonAdapter(PaymentStatusEnum.Adapter.class)
    public enum PaymentStatusEnum {
        
        /**
         * Each constant is given its JSON string explicitly. fromValue and the adapter match
         * against that string, so changing it changes which JSON text is produced and accepted.
         */
        CANCELABLE("CANCELABLE"),
        
        CANCELLED("CANCELLED");
        

    /**
     * The JSON form of the constant, used by getValue, toString and fromValue.
     */
    public String value;

    PaymentStatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans the constants in order and compares their strings case-sensitively. It returns null
     * when nothing matches, including for null text, so "cancelled" in lower case yields null
     * rather than CANCELLED.
     */
    public static PaymentStatusEnum fromValue(String text) {
      for (PaymentStatusEnum b : PaymentStatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<PaymentStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final PaymentStatusEnum enumeration) throws IOException {
                   // Emits the constant's string rather than its Java name.
                   jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PaymentStatusEnum read(final JsonReader jsonReader) throws IOException {
                   // Takes the next token as a string and maps it with fromValue, so an unknown
                   // status in the payload becomes a null paymentStatus instead of a parse error.
                   return PaymentStatusEnum.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
  }

  @SerializedName("paymentStatus")
  public PaymentStatusEnum paymentStatus = null;

  @SerializedName("cardBrand")
  public String cardBrand = null;

  /**
   * Held as a String, so a value such as 0042 keeps its leading zeros.
   */
  @SerializedName("cardLast4")
  public String cardLast4 = null;

  public BillingBillPaymentInfo paymentStatus(PaymentStatusEnum paymentStatus) {
    this.paymentStatus = paymentStatus;
    return this;
  }

   /**
   * Indicates if the STRIPE subscription related to this bill could be cancelled.
   * @return paymentStatus
  **/
  @ApiModelProperty(value = "Indicates if the STRIPE subscription related to this bill could be cancelled.")
  public PaymentStatusEnum getPaymentStatus() {
    return paymentStatus;
  }

  public void setPaymentStatus(PaymentStatusEnum paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  public BillingBillPaymentInfo cardBrand(String cardBrand) {
    this.cardBrand = cardBrand;
    return this;
  }

   /**
   * amex, diners, discover, jcb, mastercard, unionpay, visa, or unknown
   * @return cardBrand
  **/
  @ApiModelProperty(value = "amex, diners, discover, jcb, mastercard, unionpay, visa, or unknown")
  public String getCardBrand() {
    return cardBrand;
  }

  public void setCardBrand(String cardBrand) {
    this.cardBrand = cardBrand;
  }

  public BillingBillPaymentInfo cardLast4(String cardLast4) {
    this.cardLast4 = cardLast4;
    return this;
  }

   /**
   * the last 4 character of the card number
   * @return cardLast4
  **/
  @ApiModelProperty(value = "the last 4 character of the card number")
  public String getCardLast4() {
    return cardLast4;
  }

  public void setCardLast4(String cardLast4) {
    this.cardLast4 = cardLast4;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BillingBillPaymentInfo billingBillPaymentInfo = (BillingBillPaymentInfo) o;
    // Enum constants are singletons, so comparing paymentStatus amounts to an identity check,
    // while the two card strings compare by content.
    return Objects.equals(this.paymentStatus, billingBillPaymentInfo.paymentStatus) &&
        Objects.equals(this.cardBrand, billingBillPaymentInfo.cardBrand) &&
        Objects.equals(this.cardLast4, billingBillPaymentInfo.cardLast4);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects hash alike.
    return Objects.hash(paymentStatus, cardBrand, cardLast4);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BillingBillPaymentInfo {\n");
    sb.append("    paymentStatus: ").append(toIndentedString(paymentStatus)).append("\n");
    sb.append("    cardBrand: ").append(toIndentedString(cardBrand)).append("\n");
    sb.append("    cardLast4: ").append(toIndentedString(cardLast4)).append("\n");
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
    // Shifts each line after the first four spaces right, so a nested value's lines sit under its
    // field label.
    return o.toString().replace("\n", "\n    ");
  }
}
