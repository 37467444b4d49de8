/*
 * Models an error body with a numeric code, a message, an optional stack trace and a free-form
 * arguments value, which Gson reads and writes under the keys in the annotations. Because
 * arguments is typed Object, Gson decodes whatever JSON it finds there into its generic types
 * (maps, lists, strings, numbers, booleans) rather than a dedicated class. As in the other models,
 * chainable methods and setters write the same public fields, and equals, hashCode and toString
 * read all four.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the error body
 **/
@ApiModel(description = "the error body")
public class FeedResponse {
    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    /**
     * Null when the JSON body has no stackTrace key.
     */
    @SerializedName("stackTrace")
    public String stackTrace = null;

    /**
     * With Gson's generic handling of Object, a JSON object like the one in the getArguments
     * example arrives as a Map whose numbers are Double, so "id":1 reads back as 1.0.
     */
    @SerializedName("arguments")
    public Object arguments = null;

    public FeedResponse code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * code
     *
     * @return code
     **/
    @ApiModelProperty(value = "code")
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public FeedResponse message(String message) {
        this.message = message;
        return this;
    }

    /**
     * message
     *
     * @return message
     **/
    @ApiModelProperty(value = "message")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FeedResponse stackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
        return this;
    }

    /**
     * The detail stack trace message for debug purpose. The property is not shown on producion site.
     *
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
     * Stores whatever object is given, map or otherwise, without copying it, so later edits to it
     * show through this response.
     */
    public FeedResponse arguments(Object arguments) {
        this.arguments = arguments;
        return this;
    }

    /**
     * Get arguments
     *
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
        // An exact class match is required, so subclasses never compare equal.
        if (o == null || FeedResponse.class != o.getClass()) {
            return false;
        }
        FeedResponse feedResponse = (FeedResponse) o;
        // arguments is compared with its own equals; the maps Gson builds compare by content, so
        // two bodies decoded from the same JSON are equal.
        return Objects.equals(this.code, feedResponse.code) &&
                Objects.equals(this.message, feedResponse.message) &&
                Objects.equals(this.stackTrace, feedResponse.stackTrace) &&
                Objects.equals(this.arguments, feedResponse.arguments);
    }

    @Override
    public int hashCode() {
        // Matches equals field for field, so equal error bodies hash alike; null fields count as
        // zero.
        return Objects.hash(code, message, stackTrace, arguments);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class FeedResponse {\n").append("    code: ");
        sb.append(toIndentedString(code)).append("\n").append("    message: ");
        sb.append(toIndentedString(message)).append("\n").append("    stackTrace: ");
        // A multi-line stack trace gets each following line indented four spaces, so it stays
        // inside the printed block.
        sb.append(toIndentedString(stackTrace)).append("\n").append("    arguments: ");
        return sb.append(toIndentedString(arguments)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Returns "null" rather than throwing, so toString works on a body with any field unset.
        return o.toString().replace("\n", "\n    ");
    }

}
