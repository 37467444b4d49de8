/*
 * Gson model holding one boolean switch, which is false when its key is missing.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class OfficialAppConfig {
  @SerializedName("is_switch_celebs")
  public boolean isSwitchCelebs;
}
