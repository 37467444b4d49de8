/*
 * Gson model holding two version records, one per key; either stays null when its key is missing.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class CheckVersion {

  @SerializedName("android")
  public VersionInfo android;

  @SerializedName("android_apk")
  public VersionInfo androidApk;
}
