/*
 * Wraps the list that ForumApi.getForums returns. The list is null when "data" is missing.
 */
package io.swagger.client.forum.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Wrapper of a list of forums.
 */
public class ForumGetForumsResponse {

    @SerializedName("data")
    public List<Forum> data = null;

    @ApiModelProperty("")
    public List<Forum> getData() {
        return data;
    }
}
