/*
 * The answer of FeedApi.getMeBoosts. The map keys are post ids as strings, because JSON object
 * keys are strings. Look up a post with String.valueOf(postId).
 */
package io.swagger.client.feed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

/**
 * The signed-in user's boost state per post, keyed by post id.
 */
public class FeedGetBoostsResponse {

    @SerializedName("data")
    public Map<String, FeedBoost> data = null;

    @ApiModelProperty("")
    public Map<String, FeedBoost> getData() {
        return data;
    }
}
