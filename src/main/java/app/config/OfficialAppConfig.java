package app.config;

import l.i.e.a0.b;

/**
 * Defaults to false when the key is absent.
 */
public class OfficialAppConfig {
  @b("is_switch_celebs")
  public boolean isSwitchCelebs;
}
