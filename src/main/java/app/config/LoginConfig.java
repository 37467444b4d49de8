package app.config;

import java.util.ArrayList;
import java.util.List;

import l.i.e.a0.b;

/**
 * loginOptions starts empty so readers get a list even before any JSON fills it.
 */
public class LoginConfig {
  @b("enable")
  public boolean enable;

  @b("login_options")
  public List<String> loginOptions = new ArrayList<>();

  @b("android_enable_epoch_ms")
  public long androidEnableEpochMs;
}
