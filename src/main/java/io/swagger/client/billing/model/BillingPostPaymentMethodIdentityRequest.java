/*
 * Gson model of the body sent by PaymentMethodApi.createIdentity. The nested enum has no
 * serialized name, so Gson writes it by its constant name, "STRIPE"; fields left unset stay null.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the payment provider for an identity (for Stripe, an ephemeral key) of the signed-in user.
 */
public class BillingPostPaymentMethodIdentityRequest {

    @SerializedName("paymentMethodType")
    public PaymentMethodTypeEnum paymentMethodType = null;

    @SerializedName("clientVersion")
    public String clientVersion = null;

    public void setPaymentMethodType(PaymentMethodTypeEnum paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public enum PaymentMethodTypeEnum {
        STRIPE
    }
}
