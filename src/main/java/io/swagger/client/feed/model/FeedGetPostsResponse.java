/*
 * Holds a response envelope whose "data" is a list of FeedPost, with "code" and "message" beside
 * it; Gson's @SerializedName maps each JSON key to its field. The list can be swapped whole
 * through data or setData, or grown one post at a time through addDataItem. addDataItem creates
 * the list on first use. Every chainable method returns this, so calls can be strung together.
 * equals, hashCode and toString derive from the three fields.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedGetPostsResponse {

    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public List<FeedPost> data = null;

    /**
     * Creates an ArrayList only while data is null, so items can be added with no list set first.
     * When a list was already supplied, the item is appended to that same list object. ArrayList
     * keeps null items and duplicates.
     */
    public FeedGetPostsResponse addDataItem(FeedPost dataItem) {
        if (this.data == null) {
            this.data = new ArrayList<FeedPost>();
        }
        this.data.add(dataItem);
        return this;
    }

    public FeedGetPostsResponse code(Integer code) {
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
     * Stores the caller's list reference as is, so later changes to that list show through
     * getData, equals and hashCode.
     */
    public FeedGetPostsResponse data(List<FeedPost> data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     * @return data
     */
    @ApiModelProperty("")
    public List<FeedPost> getData() {
        return data;
    }

    public void setData(List<FeedPost> data) {
        this.data = data;
    }

    public FeedGetPostsResponse message(String message) {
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
        if (o == null || FeedGetPostsResponse.class != o.getClass()) {
            return false;
        }
        FeedGetPostsResponse feedGetPostsResponse = (FeedGetPostsResponse) o;
        // List equality is element by element and order-sensitive, so the same posts in another
        // order make two responses unequal; a null list and an empty list are also unequal.
        return Objects.equals(this.code, feedGetPostsResponse.code) &&
                Objects.equals(this.message, feedGetPostsResponse.message) &&
                Objects.equals(this.data, feedGetPostsResponse.data);
    }
    @Override
    public int hashCode() {
        return Objects.hash(code, message, data);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedGetPostsResponse {\n").append("    code: ");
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
        // A list prints as one bracketed line, so only newlines inside an element's own text get
        // the extra four-space indent.
        return o.toString().replace("\n", "\n    ");
    }
}
