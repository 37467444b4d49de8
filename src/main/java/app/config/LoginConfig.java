/*
 * Gson model of login settings. loginOptions starts as an empty list, so it is non-null when the
 * key is missing, but an explicit JSON null replaces it with null.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LoginConfig {
  @SerializedName("enable")
  public boolean enable;

  @SerializedName("login_options")
  public List<String> loginOptions = new ArrayList<>();

  @SerializedName("android_enable_epoch_ms")
  public long androidEnableEpochMs;
}
