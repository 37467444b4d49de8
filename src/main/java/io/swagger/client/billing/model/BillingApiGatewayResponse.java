/*
 * Gson model read from the error body of a billing call; message stays null when the body has no
 * "message" field.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Error body of the billing gateway: a plain message.
 */
public class BillingApiGatewayResponse {

    @SerializedName("message")
    public String message = null;

    @ApiModelProperty("the error message")
    public String getMessage() {
        return message;
    }
}
