/*
 * Wraps the single receipt string from a payment method that a bill restore sends, as a
 * Gson-mapped record. Its one field can be set directly, by the setter, or by a chaining method.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the bill to be restored
 **/
@ApiModel(description = "the bill to be restored")
public class BillingRestoreBill {
    
    @SerializedName("paymentMethodReceipt")
    public String paymentMethodReceipt = null;

    /**
     * Returns this, so a body can be built in one expression, e.g. new
     * BillingRestoreBill().paymentMethodReceipt(r).
     */
    public BillingRestoreBill paymentMethodReceipt(String paymentMethodReceipt) {
        this.paymentMethodReceipt = paymentMethodReceipt;
        return this;
    }

    /**
     * the receipt gotten from the payment method.
     * @return paymentMethodReceipt
     **/
    @ApiModelProperty(value = "the receipt gotten from the payment method.")
    public String getPaymentMethodReceipt() {
        return paymentMethodReceipt;
    }

    public void setPaymentMethodReceipt(String paymentMethodReceipt) {
        this.paymentMethodReceipt = paymentMethodReceipt;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillingRestoreBill billingRestoreBill = (BillingRestoreBill) o;
        // With one field, equality reduces to the receipts matching, and two null receipts count
        // as a match.
        return Objects.equals(this.paymentMethodReceipt, billingRestoreBill.paymentMethodReceipt);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(paymentMethodReceipt);
    }


    @Override
    public String toString() {
        // Builds the same labelled, indented layout as the other models in one chain, e.g. a
        // receipt of abc prints as paymentMethodReceipt: abc between the braces.
        return new StringBuilder("class BillingRestoreBill {\n").append("    paymentMethodReceipt: ").append(toIndentedString(paymentMethodReceipt)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
