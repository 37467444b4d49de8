package app.config;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of subscription flags, plus two derived checks that combine them.
 */
public class Subscription {
  @SerializedName("subsSku")
  public String subsSku;

  @SerializedName("enable")
  public boolean enable;

  @SerializedName("enable_subscription_button")
  public boolean enableSubscriptionButton;

  @SerializedName("enable_music_tab_for_subscription_listen")
  public boolean enableMusicTabForSubscriptionListen;

  /**
   * True when either flag is set; for example, enable false with the music-tab flag true still
   * counts as enabled.
   */
  public boolean isEnabled() {
    return enable || enableMusicTabForSubscriptionListen;
  }

  /**
   * Requires the button flag on top of isEnabled, so the button flag alone never makes this true.
   */
  public boolean isSubscriptionButtonEnabled() {
    return isEnabled() && enableSubscriptionButton;
  }
}
