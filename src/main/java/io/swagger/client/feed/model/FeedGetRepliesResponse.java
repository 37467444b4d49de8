/*
 * Holds a response envelope whose "data" is a list of FeedReply, next to a numeric "code" and a
 * text "message", with JSON keys bound to fields through Gson's @SerializedName. Callers either
 * hand over a whole list through data or setData, or append replies one by one with addDataItem,
 * which creates the list lazily. The chainable methods return this. The three fields also drive
 * equality, hashing and the printed form.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedGetRepliesResponse {

    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public List<FeedReply> data = null;

    /**
     * On a fresh object, addDataItem(r1).addDataItem(r2) leaves data as [r1, r2]: the first call
     * finds null and creates the ArrayList, and the second call reuses it.
     */
    public FeedGetRepliesResponse addDataItem(FeedReply dataItem) {
        if (this.data == null) {
            this.data = new ArrayList<FeedReply>();
        }
        this.data.add(dataItem);
        return this;
    }

    public FeedGetRepliesResponse code(Integer code) {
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
     * Replaces the list reference, discarding any items added earlier through addDataItem.
     */
    public FeedGetRepliesResponse data(List<FeedReply> data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     * @return data
     */
    @ApiModelProperty("")
    public List<FeedReply> getData() {
        return data;
    }

    public void setData(List<FeedReply> data) {
        this.data = data;
    }

    public FeedGetRepliesResponse message(String message) {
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
        // Uses getClass rather than instanceof, so only objects of exactly this class can ever
        // compare equal.
        if (o == null || FeedGetRepliesResponse.class != o.getClass()) {
            return false;
        }
        FeedGetRepliesResponse feedGetRepliesResponse = (FeedGetRepliesResponse) o;
        return Objects.equals(this.code, feedGetRepliesResponse.code) &&
                Objects.equals(this.message, feedGetRepliesResponse.message) &&
                Objects.equals(this.data, feedGetRepliesResponse.data);
    }
    @Override
    public int hashCode() {
        // The list's hash depends on its elements, so changing the list after storing the response
        // in a HashSet or as a HashMap key makes it unfindable there.
        return Objects.hash(code, message, data);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedGetRepliesResponse {\n").append("    code: ");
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
        // Returns "null" for a missing value; otherwise it pushes each later line of the value's
        // text four spaces right to nest it under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
