/*
 * Holds width and height as boxed Integers. Either may be null, so check both before working out a
 * ratio such as width / (double) height.
 */
package io.swagger.client.feed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Width and height of a media file.
 */
public class FeedMultimediaAspect {

    @SerializedName("width")
    public Integer width = null;

    @SerializedName("height")
    public Integer height = null;

    @ApiModelProperty("")
    public Integer getWidth() {
        return width;
    }

    @ApiModelProperty("")
    public Integer getHeight() {
        return height;
    }
}
