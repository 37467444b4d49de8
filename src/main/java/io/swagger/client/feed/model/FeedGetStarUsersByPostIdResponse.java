/*
 * Holds a response envelope whose "data" is a list of FeedStarUser, next to a numeric "code" and a
 * text "message", each bound to its JSON key through Gson's @SerializedName. The list is either
 * set as a whole or built up one user at a time through addDataItem, which allocates it on first
 * use. Chainable methods return this, getters return the stored references, and equals, hashCode
 * and toString are built from all three fields.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedGetStarUsersByPostIdResponse {

    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public List<FeedStarUser> data = null;

    /**
     * A null data list is replaced with a new ArrayList before the append, so the first call never
     * throws; after data(list), items go into the caller's own list object.
     */
    public FeedGetStarUsersByPostIdResponse addDataItem(FeedStarUser dataItem) {
        if (this.data == null) {
            this.data = new ArrayList<FeedStarUser>();
        }
        this.data.add(dataItem);
        return this;
    }

    public FeedGetStarUsersByPostIdResponse code(Integer code) {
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
     * Keeps the given reference without copying it, so the caller and this object share one list.
     */
    public FeedGetStarUsersByPostIdResponse data(List<FeedStarUser> data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     * @return data
     */
    @ApiModelProperty("")
    public List<FeedStarUser> getData() {
        return data;
    }

    public void setData(List<FeedStarUser> data) {
        this.data = data;
    }

    public FeedGetStarUsersByPostIdResponse message(String message) {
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
        if (o == null || FeedGetStarUsersByPostIdResponse.class != o.getClass()) {
            return false;
        }
        FeedGetStarUsersByPostIdResponse feedGetStarUsersByPostIdResponse = (FeedGetStarUsersByPostIdResponse) o;
        // Lists compare by size and then element by element in order, so [a, b] and [b, a] make
        // two responses unequal.
        return Objects.equals(this.code, feedGetStarUsersByPostIdResponse.code) &&
                Objects.equals(this.message, feedGetStarUsersByPostIdResponse.message) &&
                Objects.equals(this.data, feedGetStarUsersByPostIdResponse.data);
    }
    @Override
    public int hashCode() {
        // The hash combines code, message and the list's element hashes, matching equals; mutating
        // the list after insertion into a hash-based collection breaks later lookups.
        return Objects.hash(code, message, data);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedGetStarUsersByPostIdResponse {\n").append("    code: ");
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
        // Only line breaks get the four-space indent; a null value prints as "null".
        return o.toString().replace("\n", "\n    ");
    }
}
