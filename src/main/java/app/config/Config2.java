package app.config;

import l.i.e.a0.b;

/**
 * Root of the config JSON; every section is null when its key is absent, so readers must check
 * before use.
 */
public class Config2 {
  @b("version")
  public Integer version;

  @b("check_version")
  public CheckVersion checkVersion;

  @b("heart")
  public HeartConfig heart;

  @b("comment_interval")
  public CommentInterval commentInterval;

  @b("video")
  public VideoConfig video;

  @b("promotion")
  public Promotion promotion;

  @b("feed")
  public FeedConfig feed;

  @b("misc")
  public MiscConfig misc;

  @b("notification")
  public NotificationConfig notification;

  @b("emoji")
  public Emoji emoji;

  @b("subscription")
  public Subscription subscription;

  @b("subscriptionGoDeals")
  public SubscriptionGoDeals subscriptionGoDeals;

  @b("login")
  public LoginConfig login;

  @b("dalbevia")
  public DalbeViaConfig dalbevia;

  @b("post_interval")
  public PostIntervalConfig postInterval;

  @b("officialapp")
  public OfficialAppConfig officialapp;

  @b("store")
  public Store store;

  @b("translation")
  public Translation translation;
}
