/*
 * Gson model of the answer to payBill; data maps the "data" field and stays null when the answer
 * has none.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Result of paying a bill: the transaction details.
 */
public class BillingPayBillResponse {

    @SerializedName("data")
    public BillingPayBillDetail data = null;

    @ApiModelProperty("")
    public BillingPayBillDetail getData() {
        return data;
    }
}
