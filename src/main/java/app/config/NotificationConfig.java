package app.config;

import l.i.e.a0.b;

/**
 * isPubnub is an int flag; keys are null when not sent.
 */
public class NotificationConfig {
  @b("is_pubnub")
  public int isPubnub;

  @b("publishKey")
  public String publishKey;

  @b("subscribeKey")
  public String subscribeKey;
}
