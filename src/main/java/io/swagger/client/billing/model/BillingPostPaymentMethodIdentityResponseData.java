/*
 * Gson model that keeps the provider's identity as a single JSON string in rawJson, left for the
 * caller to parse.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The identity as the payment provider returned it, as raw JSON.
 */
public class BillingPostPaymentMethodIdentityResponseData {

    @SerializedName("rawJson")
    public String rawJson = null;

    @ApiModelProperty("raw JSON of the provider identity")
    public String getRawJson() {
        return rawJson;
    }
}
