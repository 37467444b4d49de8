/*
 * Holds one multimedia entry of a feed post as a Gson-mapped model. Each public field is bound to
 * the JSON key named in its SerializedName annotation, so the object can be read from and written
 * to JSON without custom code. Fields can be set through fluent methods that return this for
 * chaining or through plain setters, and are read back through getters. The resolutions map links
 * a resolution key to a FeedMultimediaResolution, while defaultResolution is a separate string;
 * nothing here checks that it is a key present in the map. equals, hashCode and toString all cover
 * the same seven fields.
 */
package io.swagger.client.feed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;


@ApiModel(description = "default multimedia object, the properties here are mostly for backward compatibility and fallback.")
public class FeedMultimedia {
  /**
   * Every field starts as null and stays null when the JSON omits its key, so callers must
   * null-check before use.
   */
  @SerializedName("mediaUrl")
  public String mediaUrl = null;

  @SerializedName("mediaPhotoUrl")
  public String mediaPhotoUrl = null;

  @SerializedName("mediaPhotoThumbnailUrl")
  public String mediaPhotoThumbnailUrl = null;

  @SerializedName("liveChannelName")
  public String liveChannelName = null;

  @SerializedName("mediaAspect")
  public FeedMultimediaAspect mediaAspect = null;

  @SerializedName("defaultResolution")
  public String defaultResolution = null;

  /**
   * Left null until putResolutionsItem, resolutions or setResolutions assigns it, so
   * getResolutions can return null.
   */
  @SerializedName("resolutions")
  public Map<String, FeedMultimediaResolution> resolutions = null;

  /**
   * Fluent form of setDefaultResolution that returns the same instance, so calls chain as in new
   * FeedMultimedia().mediaUrl(u).defaultResolution(k).
   */
  public FeedMultimedia defaultResolution(String defaultResolution) {
    this.defaultResolution = defaultResolution;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses an exact class comparison rather than instanceof, so a subclass instance never equals a
    // FeedMultimedia and equals stays symmetric.
    if (o == null || FeedMultimedia.class != o.getClass()) {
      return false;
    }
    FeedMultimedia multimedia = (FeedMultimedia) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with no fields set compare
    // equal. The map is compared with Map.equals, entry by entry on key and value.
    return Objects.equals(this.mediaUrl, multimedia.mediaUrl) &&
        Objects.equals(this.mediaPhotoUrl, multimedia.mediaPhotoUrl) &&
        Objects.equals(this.mediaPhotoThumbnailUrl, multimedia.mediaPhotoThumbnailUrl) &&
        Objects.equals(this.liveChannelName, multimedia.liveChannelName) &&
        Objects.equals(this.mediaAspect, multimedia.mediaAspect) &&
        Objects.equals(this.defaultResolution, multimedia.defaultResolution) &&
        Objects.equals(this.resolutions, multimedia.resolutions);
  }

  /**
   * default resolution key for this media
   * 
   * @return defaultResolution
   **/
  @ApiModelProperty(value = "default resolution key for this media")
  public String getDefaultResolution() {
    return defaultResolution;
  }

  /**
   * the pubnub live channel name. The value only exists if the post type is LIVE
   * 
   * @return liveChannelName
   **/
  @ApiModelProperty(value = "the pubnub live channel name. The value only exists if the post type is LIVE")
  public String getLiveChannelName() {
    return liveChannelName;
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
  @ApiModelProperty(required = true, value = "the media url, based on the type of the post the client should handle this properly on its own. If the post type is IMAGE, then the value will be the same as mediaPhotoUrl property")
  public String getMediaUrl() {
    return mediaUrl;
  }

  /**
   * Supported multimedia resolutions
   * 
   * @return resolutions
   **/
  @ApiModelProperty(value = "Supported multimedia resolutions")
  public Map<String, FeedMultimediaResolution> getResolutions() {
    // Returns the stored map itself, so a caller's changes to it show up in this object's equals,
    // hashCode and toString.
    return resolutions;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hashes. Changing
    // a field after the object is put in a hash set changes its hash.
    return Objects.hash(mediaUrl, mediaPhotoUrl, mediaPhotoThumbnailUrl, liveChannelName, mediaAspect, defaultResolution, resolutions);
  }

  public FeedMultimedia liveChannelName(String liveChannelName) {
    this.liveChannelName = liveChannelName;
    return this;
  }

  public FeedMultimedia mediaAspect(FeedMultimediaAspect mediaAspect) {
    this.mediaAspect = mediaAspect;
    return this;
  }

  public FeedMultimedia mediaPhotoThumbnailUrl(String mediaPhotoThumbnailUrl) {
    this.mediaPhotoThumbnailUrl = mediaPhotoThumbnailUrl;
    return this;
  }

  public FeedMultimedia mediaPhotoUrl(String mediaPhotoUrl) {
    this.mediaPhotoUrl = mediaPhotoUrl;
    return this;
  }

  public FeedMultimedia mediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
    return this;
  }

  /**
   * Creates a HashMap on the first insert when resolutions is null, so the first call leaves a map
   * with one entry. A repeated key replaces the earlier value. If a map was supplied through
   * resolutions or setResolutions, entries are added to that same map.
   */
  public FeedMultimedia putResolutionsItem(String key, FeedMultimediaResolution resolutionsItem) {
    if (this.resolutions == null) {
      this.resolutions = new HashMap<String, FeedMultimediaResolution>();
    }
    this.resolutions.put(key, resolutionsItem);
    return this;
  }

  /**
   * Stores the given map itself, replacing any earlier one; passing null clears the resolutions.
   */
  public FeedMultimedia resolutions(Map<String, FeedMultimediaResolution> resolutions) {
    this.resolutions = resolutions;
    return this;
  }

  public void setDefaultResolution(String defaultResolution) {
    this.defaultResolution = defaultResolution;
  }

  public void setLiveChannelName(String liveChannelName) {
    this.liveChannelName = liveChannelName;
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

  public void setResolutions(Map<String, FeedMultimediaResolution> resolutions) {
    this.resolutions = resolutions;
  }

  @Override
  public String toString() {
    // Each append chain ends the previous field's line with a newline and opens the next label,
    // giving one "name: value" line per field inside braces.
    StringBuilder sb = new StringBuilder("class FeedMultimedia {\n").append("    mediaUrl: ");
    sb.append(toIndentedString(mediaUrl)).append("\n").append("    mediaPhotoUrl: ");
    sb.append(toIndentedString(mediaPhotoUrl)).append("\n").append("    mediaPhotoThumbnailUrl: ");
    sb.append(toIndentedString(mediaPhotoThumbnailUrl)).append("\n").append("    liveChannelName: ");
    sb.append(toIndentedString(liveChannelName)).append("\n").append("    mediaAspect: ");
    sb.append(toIndentedString(mediaAspect)).append("\n").append("    defaultResolution: ");
    sb.append(toIndentedString(defaultResolution)).append("\n").append("    resolutions: ");
    return sb.append(toIndentedString(resolutions)).append("\n").append("}").toString();
  }

  /**
   * Prints null as the text null and puts four spaces after every line break, so a nested object's
   * multi-line toString, such as a resolution inside the map, lines up under its label.
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
