/*
 * Gson model of the verifyBill answer; the result sits under "data" and is null when the answer
 * has none.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of a bill verification result.
 */
public class BillingVerifyBillResponse {

    @SerializedName("data")
    public BillingVerifyBillResponseData data = null;

    @ApiModelProperty("")
    public BillingVerifyBillResponseData getData() {
        return data;
    }
}
