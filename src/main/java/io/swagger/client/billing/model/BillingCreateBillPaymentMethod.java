/*
 * Gson model of the payment method part of a new bill. methodId(...) sets the id and returns the
 * same object so it can be chained while building a request; an unset id stays null.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The payment method a new bill is paid with.
 */
public class BillingCreateBillPaymentMethod {

    @SerializedName("methodId")
    public Long methodId = null;

    public BillingCreateBillPaymentMethod methodId(Long methodId) {
        this.methodId = methodId;
        return this;
    }

    @ApiModelProperty("the payment method id")
    public Long getMethodId() {
        return methodId;
    }
}
