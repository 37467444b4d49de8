/*
 * Gson model of external ad settings for video, with ad keys for two platforms. The position,
 * frequency and first-open values are boxed Integers left null when missing.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class VideoConfig {

  @SerializedName("ex_ads_key_android")
  public String exAdsKeyAndroid;

  @SerializedName("ex_ads_key_ios")
  public String exAdsKeyIos;

  @SerializedName("ex_ads_start_position")
  public Integer exAdsStartPosition;

  @SerializedName("ex_ads_freq")
  public Integer exAdsFreq;

  @SerializedName("ex_ads_1st_open")
  public Integer exAds1stOpen;

}
