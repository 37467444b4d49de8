/*
 * Gson model of a verification result. testing is a Boolean, so it is null rather than false when
 * the server leaves it out.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Bill verification result; testing is true for a test purchase.
 */
public class BillingVerifyBillResponseData {

    @SerializedName("testing")
    public Boolean testing = null;

    @ApiModelProperty("whether the purchase was a test purchase")
    public Boolean getTesting() {
        return testing;
    }
}
