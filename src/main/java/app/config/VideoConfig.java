package app.config;

import l.i.e.a0.b;

/**
 * Boxed numbers stay null when the keys are missing.
 */
public class VideoConfig {

  @b("ex_ads_key_android")
  public String exAdsKeyAndroid;

  @b("ex_ads_key_ios")
  public String exAdsKeyIos;

  @b("ex_ads_start_position")
  public Integer exAdsStartPosition;

  @b("ex_ads_freq")
  public Integer exAdsFreq;

  @b("ex_ads_1st_open")
  public Integer exAds1stOpen;

}
