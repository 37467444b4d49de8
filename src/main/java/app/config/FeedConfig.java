/*
 * Gson model of feed settings: an ad key string, two boxed Integers that stay null when missing,
 * and a boolean that defaults to false.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class FeedConfig {
  @SerializedName("ads_key_android")
  public String adsKeyAndroid;

  @SerializedName("boost_accelerate")
  public Integer boostAccelerate;

  @SerializedName("superstar_length")
  public Integer superstarLength;

  @SerializedName("is_hide_other_fans_superstar_number")
  public boolean isHideOtherFansSuperstarNumber;

}
