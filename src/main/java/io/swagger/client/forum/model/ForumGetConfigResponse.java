/*
 * Wraps a forum's configuration under "data" for ForumApi.getConfig.
 */
package io.swagger.client.forum.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of a forum configuration.
 */
public class ForumGetConfigResponse {

    @SerializedName("data")
    public ForumConfig data = null;

    @ApiModelProperty("")
    public ForumConfig getData() {
        return data;
    }
}
