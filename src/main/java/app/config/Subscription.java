package app.config;

import l.i.e.a0.b;

public class Subscription {
  @b("subsSku")
  public String subsSku;

  @b("enable")
  public boolean enable;

  @b("enable_subscription_button")
  public boolean enableSubscriptionButton;

  @b("enable_music_tab_for_subscription_listen")
  public boolean enableMusicTabForSubscriptionListen;

  /**
   * The music tab flag alone also counts as enabled.
   */
  public boolean isEnabled() {
    return enable || enableMusicTabForSubscriptionListen;
  }

  /**
   * The button needs both an enabled subscription and its own flag.
   */
  public boolean isSubscriptionButtonEnabled() {
    return isEnabled() && enableSubscriptionButton;
  }
}
