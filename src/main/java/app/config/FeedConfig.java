package app.config;

import l.i.e.a0.b;

/**
 * Boxed counts stay null when missing; the boolean defaults to false.
 */
public class FeedConfig {
  @b("ads_key_android")
  public String adsKeyAndroid;

  @b("boost_accelerate")
  public Integer boostAccelerate;

  @b("superstar_length")
  public Integer superstarLength;

  @b("is_hide_other_fans_superstar_number")
  public boolean isHideOtherFansSuperstarNumber;

}
