/*
 * Gson model of four comment limits. The boxed Integer fields stay null when their keys are absent
 * instead of reading as zero.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class CommentInterval {

  @SerializedName("cool_down_time")
  public Integer coolDownTime;

  @SerializedName("content_limit")
  public Integer contentLimit;

  @SerializedName("content_limit_cooling_time")
  public Integer contentLimitCoolingTime;

  @SerializedName("same_content_time")
  public Integer sameContentTime;
}
