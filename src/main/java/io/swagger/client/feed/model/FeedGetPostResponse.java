/*
 * Holds one response envelope in which a single FeedPost sits under "data" beside a numeric "code"
 * and a text "message"; Gson's @SerializedName ties each JSON key to the public field of that
 * name. Each field can be written directly, through a setter, or through a chainable method that
 * returns this, and read through its getter. equals, hashCode and toString are all built from the
 * same three fields in the same order.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedGetPostResponse {

    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public FeedPost data = null;

    public FeedGetPostResponse code(Integer code) {
        this.code = code;
        return this;
    }

    @ApiModelProperty("code")
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public FeedGetPostResponse data(FeedPost data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     * @return data
     */
    @ApiModelProperty("")
    public FeedPost getData() {
        return data;
    }

    public void setData(FeedPost data) {
        this.data = data;
    }

    public FeedGetPostResponse message(String message) {
        this.message = message;
        return this;
    }

    @ApiModelProperty("message")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals this type, even with matching fields, which keeps equals symmetric.
        if (o == null || FeedGetPostResponse.class != o.getClass()) {
            return false;
        }
        FeedGetPostResponse feedGetPostResponse = (FeedGetPostResponse) o;
        // Objects.equals counts two null fields as equal, so two empty envelopes compare equal.
        return Objects.equals(this.code, feedGetPostResponse.code) &&
                Objects.equals(this.message, feedGetPostResponse.message) &&
                Objects.equals(this.data, feedGetPostResponse.data);
    }
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal responses always share a hash code;
        // change both methods together or hash-based collections break.
        return Objects.hash(code, message, data);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedGetPostResponse {\n").append("    code: ");
        sb.append(toIndentedString(code)).append("\n").append("    message: ");
        sb.append(toIndentedString(message)).append("\n").append("    data: ");
        return sb.append(toIndentedString(data)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     * @param o
     * @return
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so a multi-line nested value lines up
        // under its label; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
