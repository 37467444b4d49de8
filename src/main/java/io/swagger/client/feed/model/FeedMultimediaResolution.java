/*
 * Describes one resolution variant of a multimedia item, the value type of the resolutions map in
 * FeedMultimedia. It uses the same Gson field mapping, fluent methods, setters and getters as that
 * class, but has only four fields: the media, photo and thumbnail URLs and the aspect. equals,
 * hashCode and toString cover exactly those four fields. toString indents its lines so the output
 * nests inside the parent's printed form.
 */
package io.swagger.client.feed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;


@ApiModel(description = "Feed multimedia resolution properties")
public class FeedMultimediaResolution {
  /**
   * Fields default to null and remain null when the JSON omits them.
   */
  @SerializedName("mediaUrl")
  public String mediaUrl = null;

  @SerializedName("mediaPhotoUrl")
  public String mediaPhotoUrl = null;

  @SerializedName("mediaPhotoThumbnailUrl")
  public String mediaPhotoThumbnailUrl = null;

  @SerializedName("mediaAspect")
  public FeedMultimediaAspect mediaAspect = null;

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact class, so a subclass instance is never equal. Together with the null
    // check, this keeps equals symmetric.
    if (o == null || FeedMultimediaResolution.class != o.getClass()) {
      return false;
    }
    FeedMultimediaResolution resolution = (FeedMultimediaResolution) o;
    // Two instances are equal when all four fields match, with null matching null. The aspect is
    // compared through FeedMultimediaAspect's own equals.
    return Objects.equals(this.mediaUrl, resolution.mediaUrl) &&
        Objects.equals(this.mediaPhotoUrl, resolution.mediaPhotoUrl) &&
        Objects.equals(this.mediaPhotoThumbnailUrl, resolution.mediaPhotoThumbnailUrl) &&
        Objects.equals(this.mediaAspect, resolution.mediaAspect);
  }

  /**
   * Get mediaAspect
   * @return mediaAspect
   **/
  @ApiModelProperty(value = "")
  public FeedMultimediaAspect getMediaAspect() {
    return mediaAspect;
  }

  /**
   * the media photo thumbnail url
   * 
   * @return mediaPhotoThumbnailUrl
   **/
  @ApiModelProperty(value = "the media photo thumbnail url")
  public String getMediaPhotoThumbnailUrl() {
    return mediaPhotoThumbnailUrl;
  }

  /**
   * the media photo url
   * 
   * @return mediaPhotoUrl
   **/
  @ApiModelProperty(value = "the media photo url")
  public String getMediaPhotoUrl() {
    return mediaPhotoUrl;
  }

  /**
   * the media url, based on the type of the post the client should handle this properly on its own. If the post type is IMAGE, then the value will be the same as mediaPhotoUrl property
   * 
   * @return mediaUrl
   **/
  @ApiModelProperty(value = "the media url, based on the type of the post the client should handle this properly on its own. If the post type is IMAGE, then the value will be the same as mediaPhotoUrl property")
  public String getMediaUrl() {
    return mediaUrl;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals so equal resolutions hash alike. The parent's hashCode
    // depends on this when it hashes the resolutions map.
    return Objects.hash(mediaUrl, mediaPhotoUrl, mediaPhotoThumbnailUrl, mediaAspect);
  }

  /**
   * Fluent setter that assigns the value and returns this, allowing chains such as new
   * FeedMultimediaResolution().mediaUrl(u).mediaAspect(a).
   */
  public FeedMultimediaResolution mediaAspect(FeedMultimediaAspect mediaAspect) {
    this.mediaAspect = mediaAspect;
    return this;
  }

  public FeedMultimediaResolution mediaPhotoThumbnailUrl(String mediaPhotoThumbnailUrl) {
    this.mediaPhotoThumbnailUrl = mediaPhotoThumbnailUrl;
    return this;
  }

  public FeedMultimediaResolution mediaPhotoUrl(String mediaPhotoUrl) {
    this.mediaPhotoUrl = mediaPhotoUrl;
    return this;
  }

  public FeedMultimediaResolution mediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
    return this;
  }

  public void setMediaAspect(FeedMultimediaAspect mediaAspect) {
    this.mediaAspect = mediaAspect;
  }

  public void setMediaPhotoThumbnailUrl(String mediaPhotoThumbnailUrl) {
    this.mediaPhotoThumbnailUrl = mediaPhotoThumbnailUrl;
  }

  public void setMediaPhotoUrl(String mediaPhotoUrl) {
    this.mediaPhotoUrl = mediaPhotoUrl;
  }

  public void setMediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
  }

  @Override
  public String toString() {
    // Builds one "name: value" line per field between braces. When the object is nested, the
    // parent's toIndentedString shifts these lines four more spaces to the right.
    StringBuilder sb = new StringBuilder("class FeedMultimediaResolution {\n").append("    mediaUrl: ");
    sb.append(toIndentedString(mediaUrl)).append("\n").append("    mediaPhotoUrl: ");
    sb.append(toIndentedString(mediaPhotoUrl)).append("\n").append("    mediaPhotoThumbnailUrl: ");
    sb.append(toIndentedString(mediaPhotoThumbnailUrl)).append("\n").append("    mediaAspect: ");
    return sb.append(toIndentedString(mediaAspect)).append("\n").append("}").toString();
  }

  /**
   * Works the same way as the FeedMultimedia helper: null prints as the text null, and line breaks
   * inside a value get four spaces of indent so the nested aspect stays aligned.
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
