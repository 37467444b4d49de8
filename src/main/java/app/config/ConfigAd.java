package app.config;

import l.i.e.a0.b;

/**
 * Wrapper for ad rules; feedNativeAd is null when not sent.
 */
public class ConfigAd {
  @b("feed_native_ad")
  public AdRule feedNativeAd;

  @Override
  public String toString() {
    return "ConfigAd{"
        + "feedNativeAd=" + feedNativeAd
        + '}';
  }
}
