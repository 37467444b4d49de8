/*
 * Gson model of one platform's version record. The version strings, update description and
 * download link stay null when absent, and the four period fields are boxed Integers that are also
 * null when absent. No comparison logic lives here.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

  @SerializedName("master")
  public String master;

  @SerializedName("newest")
  public String newest;

  @SerializedName("must")
  public String must;

  @SerializedName("update_desc")
  public String updateDesc;

  @SerializedName("must_start_period")
  public Integer mustStartPeriod;

  @SerializedName("must_max_period")
  public Integer mustMaxPeriod;

  @SerializedName("optional_start_period")
  public Integer optionalStartPeriod;

  @SerializedName("optional_max_period")
  public Integer optionalMaxPeriod;

  @SerializedName("app_download_link")
  public String appDownloadLink;
}
