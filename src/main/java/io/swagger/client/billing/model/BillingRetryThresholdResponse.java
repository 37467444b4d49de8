/*
 * Models an error body shaped like BillingResponse, but with arguments typed as
 * BillingRetryThresholdResponseArguments. Gson therefore parses that part into retry fields
 * instead of a generic value. The fields are public and start as null, and the chaining methods
 * return this. equals, hashCode and toString cover code, message, stackTrace and the nested
 * arguments.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the error body
 **/
@ApiModel(description = "the error body")
public class BillingRetryThresholdResponse {
    
    @SerializedName("code")
    public Integer code = null;
    @SerializedName("message")
    public String message = null;
    @SerializedName("stackTrace")
    public String stackTrace = null;
    /**
     * Because the type is a concrete class, Gson maps the retryThreshold and retryAfterSeconds
     * keys of the arguments object into it. A missing arguments key leaves this field null.
     */
    @SerializedName("arguments")
    public BillingRetryThresholdResponseArguments arguments = null;

    public BillingRetryThresholdResponse code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * code
     * @return code
     **/
    @ApiModelProperty(value = "code")
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public BillingRetryThresholdResponse message(String message) {
        this.message = message;
        return this;
    }

    /**
     * message
     * @return message
     **/
    @ApiModelProperty(value = "message")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BillingRetryThresholdResponse stackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
        return this;
    }

    /**
     * The detail stack trace message for debug purpose. The property is not shown on producion site.
     * @return stackTrace
     **/
    @ApiModelProperty(value = "The detail stack trace message for debug purpose. The property is not shown on producion site.")
    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Stores the reference as given, so later changes to that arguments object show through this
     * response.
     */
    public BillingRetryThresholdResponse arguments(BillingRetryThresholdResponseArguments arguments) {
        this.arguments = arguments;
        return this;
    }

    /**
     * Get arguments
     * @return arguments
     **/
    @ApiModelProperty(value = "")
    public BillingRetryThresholdResponseArguments getArguments() {
        return arguments;
    }

    public void setArguments(BillingRetryThresholdResponseArguments arguments) {
        this.arguments = arguments;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillingRetryThresholdResponse billingRetryThresholdResponse = (BillingRetryThresholdResponse) o;
        // The arguments comparison delegates to BillingRetryThresholdResponseArguments.equals,
        // which compares its two counters by value.
        return Objects.equals(this.code, billingRetryThresholdResponse.code) &&
                Objects.equals(this.message, billingRetryThresholdResponse.message) &&
                Objects.equals(this.stackTrace, billingRetryThresholdResponse.stackTrace) &&
                Objects.equals(this.arguments, billingRetryThresholdResponse.arguments);
    }

    @Override
    public int hashCode() {
        // The hashCode of the nested arguments feeds in here, so equal nested arguments give equal
        // response hashes.
        return java.util.Objects.hash(code, message, stackTrace, arguments);
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("class BillingRetryThresholdResponse {\n").append("    code: ");
        builder.append(toIndentedString(code)).append("\n").append("    message: ");
        builder.append(toIndentedString(message)).append("\n").append("    stackTrace: ");
        builder.append(toIndentedString(stackTrace)).append("\n").append("    arguments: ");
        // With arguments holding 3 and 60, the nested text's inner lines gain four spaces. The
        // output reads arguments: class BillingRetryThresholdResponseArguments {, then
        // retryThreshold: 3 and retryAfterSeconds: 60 at eight spaces, then the closing brace at
        // four.
        return builder.append(toIndentedString(arguments)).append("\n").append("}").toString();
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
