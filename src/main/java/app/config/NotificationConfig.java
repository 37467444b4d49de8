/*
 * Gson model of an integer mode flag and two key strings; the strings stay null when absent.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class NotificationConfig {
  @SerializedName("is_pubnub")
  public int isPubnub;

  @SerializedName("publishKey")
  public String publishKey;

  @SerializedName("subscribeKey")
  public String subscribeKey;
}
