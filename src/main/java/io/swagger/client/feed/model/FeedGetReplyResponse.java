/*
 * Holds a response envelope carrying one FeedReply under "data" plus a numeric "code" and a text
 * "message", with JSON keys bound by Gson's @SerializedName. Values enter through public fields,
 * setters, or chainable methods that return this, and leave through getters. Equality, hashing and
 * printing each use all three fields.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedGetReplyResponse {

    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public FeedReply data = null;

    public FeedGetReplyResponse code(Integer code) {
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

    /**
     * Chainable form of setData: it stores the reply and returns this, so a call such as new
     * FeedGetReplyResponse().code(0).data(reply) builds the envelope in one expression.
     */
    public FeedGetReplyResponse data(FeedReply data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     * @return data
     */
    @ApiModelProperty("")
    public FeedReply getData() {
        return data;
    }

    public void setData(FeedReply data) {
        this.data = data;
    }

    public FeedGetReplyResponse message(String message) {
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
        // A null argument or any other runtime class, subclasses included, gives false before the
        // cast below, so the cast cannot fail.
        if (o == null || FeedGetReplyResponse.class != o.getClass()) {
            return false;
        }
        FeedGetReplyResponse feedGetReplyResponse = (FeedGetReplyResponse) o;
        // Null-tolerant field comparison: a missing reply on both sides counts as a match, while a
        // reply on only one side does not.
        return Objects.equals(this.code, feedGetReplyResponse.code) &&
                Objects.equals(this.message, feedGetReplyResponse.message) &&
                Objects.equals(this.data, feedGetReplyResponse.data);
    }
    @Override
    public int hashCode() {
        return Objects.hash(code, message, data);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedGetReplyResponse {\n").append("    code: ");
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
        // Example: a nested value printing as "x\ny" comes out as "x\n    y", so its second line
        // is indented under "data:".
        return o.toString().replace("\n", "\n    ");
    }
}
