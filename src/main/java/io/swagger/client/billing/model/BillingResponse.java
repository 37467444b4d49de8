/*
 * Models an error body: a numeric code, a message, an optional stack trace and a free-form
 * arguments value. The fields are public, start as null, and can be set directly, through plain
 * setters, or through chaining methods that return this. equals, hashCode and toString all cover
 * the same four fields.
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
public class BillingResponse {
    
    @SerializedName("code")
    public Integer code = null;
    @SerializedName("message")
    public String message = null;
    @SerializedName("stackTrace")
    public String stackTrace = null;
    /**
     * Typed as Object so any JSON shape fits. When Gson fills it, a JSON object becomes a Map and
     * JSON numbers become Double, so the example id of 1 reads back as 1.0.
     */
    @SerializedName("arguments")
    public Object arguments = null;

    public BillingResponse code(Integer code) {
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

    public BillingResponse message(String message) {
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

    public BillingResponse stackTrace(String stackTrace) {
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
     * Any value is accepted, including a Map, a String or null, and nothing checks its shape.
     */
    public BillingResponse arguments(Object arguments) {
        this.arguments = arguments;
        return this;
    }

    /**
     * Get arguments
     * @return arguments
     **/
    @ApiModelProperty(example = "{\"id\":1,\"enabled\":true,\"reason\":\"reason\"}", value = "")
    public Object getArguments() {
        return arguments;
    }

    public void setArguments(Object arguments) {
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
        BillingResponse billingResponse = (BillingResponse) o;
        // arguments is compared with its own equals, so when it holds a map, two bodies match only
        // if every key and value matches.
        return Objects.equals(this.code, billingResponse.code) &&
                Objects.equals(this.message, billingResponse.message) &&
                Objects.equals(this.stackTrace, billingResponse.stackTrace) &&
                Objects.equals(this.arguments, billingResponse.arguments);
    }

    @Override
    public int hashCode() {
        // The hash of arguments comes from its own hashCode, so for a map it depends on every
        // entry.
        return java.util.Objects.hash(code, message, stackTrace, arguments);
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("class BillingResponse {\n").append("    code: ");
        builder.append(toIndentedString(code)).append("\n").append("    message: ");
        builder.append(toIndentedString(message)).append("\n").append("    stackTrace: ");
        builder.append(toIndentedString(stackTrace)).append("\n").append("    arguments: ");
        // If arguments has a multi-line toString, toIndentedString re-indents it so it nests under
        // the arguments label.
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
