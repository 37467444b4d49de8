/*
 * Gson fills the single "url" field from the response JSON, and getUrl returns it unchanged, or
 * null when the key was absent.
 */
package io.swagger.client.multimedia.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A URL the file is sent to with a PUT.
 */
public class PresignedUrlDescriptor {

    @SerializedName("url")
    public String url = null;

    @ApiModelProperty("the upload URL")
    public String getUrl() {
        return url;
    }
}
