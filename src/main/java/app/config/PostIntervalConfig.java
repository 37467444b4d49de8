/*
 * Gson model of three posting limits, boxed so that absent keys leave null. It uses the same keys
 * as the first three fields of CommentInterval.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class PostIntervalConfig {
  @SerializedName("cool_down_time")
  public Integer coolDownTime;

  @SerializedName("content_limit")
  public Integer contentLimit;

  @SerializedName("content_limit_cooling_time")
  public Integer contentLimitCoolingTime;
}
