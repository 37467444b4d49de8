/*
 * Gson model wrapping a single ad rule under feed_native_ad; its toString uses the rule's own
 * toString.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class ConfigAd {
  @SerializedName("feed_native_ad")
  public AdRule feedNativeAd;

  @Override
  public String toString() {
    return "ConfigAd{"
        + "feedNativeAd=" + feedNativeAd
        + '}';
  }
}
