/*
 * Describes one resource link as Gson reads it: a numeric type, a file format string and a URL.
 * Every field starts with a concrete value: type 1, format mp4 and a fixed URL string. Gson keeps
 * those values for any key absent from the JSON, so an incomplete payload yields these defaults
 * rather than nulls. Getters, setters and chaining setters all work on the public fields.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaResourceLink  {
  
  /**
   * The number is kept exactly as received, and this class attaches no meaning to 1 or to any
   * other value.
   */
  @SerializedName("type")
  public Integer type = 1;

  @SerializedName("format")
  public String format = "mp4";

  /**
   * An object built with new DalbeViaResourceLink() and never given a URL still returns this fixed
   * string from getUrl, not null. The string takes part in equals and hashCode like any other
   * value.
   */
  @SerializedName("url")
  public String url = "https://media-bucket.example/testenv/sample-app/video_temp/TEST_VIDEO_LINK.mp4?X-Amz-Security-Token=TEST_SECTOKEN&X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Date=20170510T083334Z&X-Amz-SignedHeaders=host&X-Amz-Expires=3599&X-Amz-Credential=TESTCREDENTIAL&X-Amz-Signature=TESTSIGNATURE";

  
  /**
   * The type of this resource
   * @return type
  **/
  @ApiModelProperty(value = "The type of this resource")
  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public DalbeViaResourceLink type(Integer type) {
    this.type = type;
    return this;
  }

   /**
   * The format of this file.
   * @return format
  **/
  @ApiModelProperty(value = "The format of this file.")
  public String getFormat() {
    return format;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public DalbeViaResourceLink format(String format) {
    this.format = format;
    return this;
  }

   /**
   * \"The link which is used for uploading resource. Warning: Please finish all the uploading procedure in the given time (default: 10 minutes)\"
   * @return url
  **/
  @ApiModelProperty(value = "\"The link which is used for uploading resource. Warning: Please finish all the uploading procedure in the given time (default: 10 minutes)\"")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public DalbeViaResourceLink url(String url) {
    this.url = url;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || DalbeViaResourceLink.class != o.getClass()) {
      return false;
    }
    DalbeViaResourceLink dalbeViaResourceLink = (DalbeViaResourceLink) o;
    // The URL is compared as an exact string, so two links that differ only in a query parameter
    // are unequal.
    return Objects.equals(this.type, dalbeViaResourceLink.type) &&
        Objects.equals(this.format, dalbeViaResourceLink.format) &&
        Objects.equals(this.url, dalbeViaResourceLink.url);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, format, url);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaResourceLink {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    format: ").append(toIndentedString(format)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as null. Otherwise each newline gains four following spaces to keep
    // nested text indented.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
