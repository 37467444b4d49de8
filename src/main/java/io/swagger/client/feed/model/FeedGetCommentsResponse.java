/*
 * The answer shared by getComments and getStarUserComments. Besides the page under "data", it
 * carries the status code and message of the request, so one answer type serves both kinds of
 * comment list.
 */
package io.swagger.client.feed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * A page of comments with the status code and message of the request.
 */
public class FeedGetCommentsResponse {

    /**
     * Boxed, so it is null when the JSON omits it; compare with equals rather than ==.
     */
    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public List<FeedComment> data = null;

    @ApiModelProperty("code")
    public Integer getCode() {
        return code;
    }

    @ApiModelProperty("message")
    public String getMessage() {
        return message;
    }

    @ApiModelProperty("")
    public List<FeedComment> getData() {
        return data;
    }
}
