/*
 * Gson model naming the product of a new bill; the chained productId(...) setter returns this same
 * object.
 */
package io.swagger.client.billing.model;

import com.google.gson.annotations.SerializedName;

/**
 * The product a new bill is created for.
 */
public class BillingCreateBillProduct {

    @SerializedName("productId")
    public Long productId = null;

    public BillingCreateBillProduct productId(Long productId) {
        this.productId = productId;
        return this;
    }
}
