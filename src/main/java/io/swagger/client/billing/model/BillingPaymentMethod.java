/*
 * Gson model of one payment method read from the server. methodType goes through the enum's own
 * adapter, so an unknown type string gives null rather than an error. methodId is the same kind of
 * id that BillingCreateBillPaymentMethod carries.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * One way a product can be paid: its type, the store code and the id the server knows it by.
 */
public class BillingPaymentMethod {

    @SerializedName("methodType")
    public BillingPaymentMethodType methodType = null;

    @SerializedName("methodCode")
    public String methodCode = null;

    @SerializedName("methodId")
    public Long methodId = null;

    @ApiModelProperty("the payment method type")
    public BillingPaymentMethodType getMethodType() {
        return methodType;
    }

    @ApiModelProperty("the product code in the payment store")
    public String getMethodCode() {
        return methodCode;
    }

    @ApiModelProperty("the payment method id")
    public Long getMethodId() {
        return methodId;
    }
}
