/*
 * Wraps one comment under "data" for FeedApi.getComment. data is null when the key is absent.
 */
package io.swagger.client.feed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of one comment.
 */
public class FeedGetCommentResponse {

    @SerializedName("data")
    public FeedComment data = null;

    @ApiModelProperty("")
    public FeedComment getData() {
        return data;
    }
}
