/*
 * Holds a response envelope whose "data" maps string keys to lists of FeedStarUser, next to a
 * numeric "code" and a text "message", each bound to its JSON key by Gson's @SerializedName. The
 * map can be supplied whole through data or setData, or filled one key at a time through
 * putDataItem, which creates a HashMap on first use. Chainable methods return this. equals and
 * hashCode cover all three fields, and toString prints them with nested indentation.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedGetStarUsersByPostIdsResponse {

    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public Map<String, List<FeedStarUser>> data = null;

    public FeedGetStarUsersByPostIdsResponse code(Integer code) {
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
     * Takes the caller's map by reference, so entries put into it later, including through
     * putDataItem, change that caller's map as well.
     */
    public FeedGetStarUsersByPostIdsResponse data(Map<String, List<FeedStarUser>> data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     * @return data
     */
    @ApiModelProperty("")
    public Map<String, List<FeedStarUser>> getData() {
        return data;
    }

    public void setData(Map<String, List<FeedStarUser>> data) {
        this.data = data;
    }

    public FeedGetStarUsersByPostIdsResponse message(String message) {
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
        if (o == null || FeedGetStarUsersByPostIdsResponse.class != o.getClass()) {
            return false;
        }
        FeedGetStarUsersByPostIdsResponse feedGetStarUsersByPostIdsResponse = (FeedGetStarUsersByPostIdsResponse) o;
        // Map equality compares key sets and the list stored under each key, regardless of
        // iteration order.
        return Objects.equals(this.code, feedGetStarUsersByPostIdsResponse.code) &&
                Objects.equals(this.message, feedGetStarUsersByPostIdsResponse.message) &&
                Objects.equals(this.data, feedGetStarUsersByPostIdsResponse.data);
    }
    @Override
    public int hashCode() {
        // Map hash codes sum their entry hashes, so the result does not depend on insertion order,
        // which matches equals.
        return Objects.hash(code, message, data);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedGetStarUsersByPostIdsResponse {\n").append("    code: ");
        sb.append(toIndentedString(code)).append("\n").append("    message: ");
        sb.append(toIndentedString(message)).append("\n").append("    data: ");
        // A HashMap's iteration order is unspecified, so two equal responses can print their
        // entries in different orders.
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
        return o.toString().replace("\n", "\n    ");
    }
    /**
     * Creates a HashMap while data is null. Putting an existing key replaces its list instead of
     * merging it, so putDataItem("k", a) followed by putDataItem("k", b) leaves only b under "k".
     */
    public FeedGetStarUsersByPostIdsResponse putDataItem(String key, List<FeedStarUser> dataItem) {
        if (this.data == null) {
            this.data = new HashMap<String, List<FeedStarUser>>();
        }
        this.data.put(key, dataItem);
        return this;
    }
}
