/*
 * Holds one JSON response made of a numeric code, a message and a nested credit payload, which
 * Gson maps to and from the JSON keys named in the SerializedName annotations. Values are set
 * either with the chainable methods that return this or with plain setters, and both write the
 * same public fields. equals, hashCode and toString all read the same three fields, so a field
 * added later has to be added to each of them to keep them consistent.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedPostUnconstraintResponse {
    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public FeedPostUnconstraintResponseData data = null;

    /**
     * Returns this so calls can chain, e.g. new
     * FeedPostUnconstraintResponse().code(200).message("ok").
     */
    public FeedPostUnconstraintResponse code(Integer code) {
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

    public FeedPostUnconstraintResponse message(String message) {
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

    /**
     * Stores the reference passed in, so later changes made to that data object show through this
     * response.
     */
    public FeedPostUnconstraintResponse data(FeedPostUnconstraintResponseData data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     *
     * @return data
     **/
    @ApiModelProperty(value = "")
    public FeedPostUnconstraintResponseData getData() {
        return data;
    }

    public void setData(FeedPostUnconstraintResponseData data) {
        this.data = data;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes instead of using instanceof, so a subclass instance is never
        // equal to this one and equals stays symmetric.
        if (o == null || FeedPostUnconstraintResponse.class != o.getClass()) {
            return false;
        }
        FeedPostUnconstraintResponse feedPostUnconstraintResponse = (FeedPostUnconstraintResponse) o;
        // Objects.equals treats two nulls as equal, so two freshly built responses with no fields
        // set compare equal.
        return Objects.equals(this.code, feedPostUnconstraintResponse.code) &&
                Objects.equals(this.message, feedPostUnconstraintResponse.message) &&
                Objects.equals(this.data, feedPostUnconstraintResponse.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects hash alike; a null field
        // counts as zero.
        return Objects.hash(code, message, data);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class FeedPostUnconstraintResponse {\n").append("    code: ");
        sb.append(toIndentedString(code)).append("\n").append("    message: ");
        sb.append(toIndentedString(message)).append("\n").append("    data: ");
        return sb.append(toIndentedString(data)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first, so the nested data block "class X {\n    a: 1\n}"
        // becomes "class X {\n        a: 1\n    }" and sits one level deeper under "data:".
        return o.toString().replace("\n", "\n    ");
    }

}
