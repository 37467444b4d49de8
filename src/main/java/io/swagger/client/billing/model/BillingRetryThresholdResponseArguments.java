/*
 * Holds the two numbers carried in the arguments of a retry-threshold error body: a threshold
 * count and a wait in seconds. Both are nullable Integers, set through public fields, setters or
 * chaining methods. equals, hashCode and toString use both of them.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BillingRetryThresholdResponseArguments {
    
    /**
     * Boxed Integer rather than int, so an absent JSON key stays null instead of becoming 0.
     * Callers must check for null before unboxing.
     */
    @SerializedName("retryThreshold")
    public Integer retryThreshold = null;
    @SerializedName("retryAfterSeconds")
    public Integer retryAfterSeconds = null;

    /**
     * Returns this, e.g. new
     * BillingRetryThresholdResponseArguments().retryThreshold(3).retryAfterSeconds(60).
     */
    public BillingRetryThresholdResponseArguments retryThreshold(Integer retryThreshold) {
        this.retryThreshold = retryThreshold;
        return this;
    }

    /**
     * Get retryThreshold
     * @return retryThreshold
     **/
    @ApiModelProperty(value = "")
    public Integer getRetryThreshold() {
        return retryThreshold;
    }

    public void setRetryThreshold(Integer retryThreshold) {
        this.retryThreshold = retryThreshold;
    }

    public BillingRetryThresholdResponseArguments retryAfterSeconds(Integer retryAfterSeconds) {
        this.retryAfterSeconds = retryAfterSeconds;
        return this;
    }

    /**
     * Get retryAfterSeconds
     * @return retryAfterSeconds
     **/
    @ApiModelProperty(value = "")
    public Integer getRetryAfterSeconds() {
        return retryAfterSeconds;
    }

    public void setRetryAfterSeconds(Integer retryAfterSeconds) {
        this.retryAfterSeconds = retryAfterSeconds;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillingRetryThresholdResponseArguments billingRetryThresholdResponse_arguments = (BillingRetryThresholdResponseArguments) o;
        // Two nulls count as equal here, so a pair of empty argument objects match.
        return Objects.equals(this.retryThreshold, billingRetryThresholdResponse_arguments.retryThreshold) &&
                Objects.equals(this.retryAfterSeconds, billingRetryThresholdResponse_arguments.retryAfterSeconds);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the two fields: for (3, 60) it is 31*(31*1+3)+60 = 1114, and a null
        // field contributes 0.
        return java.util.Objects.hash(retryThreshold, retryAfterSeconds);
    }


    @Override
    public String toString() {
        // For (3, 60) the output is class BillingRetryThresholdResponseArguments {, then
        // retryThreshold: 3 and retryAfterSeconds: 60 on four-space lines, then a closing brace.
        StringBuilder builder = new StringBuilder("class BillingRetryThresholdResponseArguments {\n").append("    retryThreshold: ");
        builder.append(toIndentedString(retryThreshold)).append("\n").append("    retryAfterSeconds: ");
        return builder.append(toIndentedString(retryAfterSeconds)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
