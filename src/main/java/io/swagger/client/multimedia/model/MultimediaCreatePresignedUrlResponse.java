/*
 * Gson fills this holder from the upload-URL answer; the descriptor under the "data" key stays
 * null when the key is missing, and getData returns it unchanged.
 */
package io.swagger.client.multimedia.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of an upload URL.
 */
public class MultimediaCreatePresignedUrlResponse {

    @SerializedName("data")
    public PresignedUrlDescriptor data = null;

    @ApiModelProperty("")
    public PresignedUrlDescriptor getData() {
        return data;
    }
}
