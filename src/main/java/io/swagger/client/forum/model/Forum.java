/*
 * A forum entry from the forum list. Gson fills apiBaseUrl, the host that answers that forum's
 * other requests.
 */
package io.swagger.client.forum.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A forum and the API host that serves it.
 */
public class Forum {

    @SerializedName("apiBaseUrl")
    public String apiBaseUrl = null;

    @ApiModelProperty("the API base URL of the forum")
    public String getApiBaseUrl() {
        return apiBaseUrl;
    }
}
