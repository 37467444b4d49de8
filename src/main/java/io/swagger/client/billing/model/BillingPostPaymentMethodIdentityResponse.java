/*
 * Gson model of the createIdentity answer; its "data" field holds the identity and stays null when
 * absent.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of the payment method identity.
 */
public class BillingPostPaymentMethodIdentityResponse {

    @SerializedName("data")
    public BillingPostPaymentMethodIdentityResponseData data = null;

    @ApiModelProperty("")
    public BillingPostPaymentMethodIdentityResponseData getData() {
        return data;
    }
}
