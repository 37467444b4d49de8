/*
 * Gson model of the root configuration document, where each field maps one top-level JSON key to
 * its own section model, so a single parse fills the whole tree. Any section whose key is missing
 * stays null, so each section must be checked before use. The version field is boxed and is
 * likewise null when absent.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class Config2 {
  @SerializedName("version")
  public Integer version;

  @SerializedName("check_version")
  public CheckVersion checkVersion;

  @SerializedName("heart")
  public HeartConfig heart;

  @SerializedName("comment_interval")
  public CommentInterval commentInterval;

  @SerializedName("video")
  public VideoConfig video;

  @SerializedName("promotion")
  public Promotion promotion;

  @SerializedName("feed")
  public FeedConfig feed;

  @SerializedName("misc")
  public MiscConfig misc;

  @SerializedName("notification")
  public NotificationConfig notification;

  @SerializedName("emoji")
  public Emoji emoji;

  @SerializedName("subscription")
  public Subscription subscription;

  /**
   * This key is camel case, unlike most sibling keys, and must match the payload spelling exactly.
   */
  @SerializedName("subscriptionGoDeals")
  public SubscriptionGoDeals subscriptionGoDeals;

  @SerializedName("login")
  public LoginConfig login;

  @SerializedName("dalbevia")
  public DalbeViaConfig dalbevia;

  @SerializedName("post_interval")
  public PostIntervalConfig postInterval;

  @SerializedName("officialapp")
  public OfficialAppConfig officialApp;

  @SerializedName("store")
  public Store store;

  @SerializedName("translation")
  public Translation translation;
}
