/*
 * Holds one forum's configuration as a plain data object that Gson maps to and from JSON, one
 * public field per key named in its @SerializedName. Most fields are strings; three are lists and
 * three are untyped maps. Two nested enums each carry their own Gson adapter, which turns their
 * wire strings into constants and back. Every field can be set in two ways: by a chaining method
 * that returns the same instance, or by a void setter. The list and map fields also have add or
 * put helpers that create the collection on first use. equals, hashCode and toString all cover the
 * same 35 fields.
 */
package io.swagger.client.forum.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * the forum configuration, the first level string value will be encrypted by default.
 */
@ApiModel(description = "the forum configuration, the first level string value will be encrypted by default.")
public class ForumConfig {
  /**
   * constraint types for feed post
   */
  @JsonAdapter(FeedPostConstraintTypesEnum.Adapter.class)
  public enum FeedPostConstraintTypesEnum {
    /**
     * The wire string of each constant is spelled exactly like the constant's name, so getValue()
     * and name() return the same text and fromValue("NONE") finds NONE.
     */
    NONE("NONE"),
    
    SUBSCRIPTION("SUBSCRIPTION"),
    
    CREDIT("CREDIT");

    /**
     * This is the text Gson writes and fromValue matches against. Both getValue and toString
     * return it, so logs and JSON show the same word.
     */
    public String value;

    /**
     * The constructor runs once per constant while the enum class initialises, storing the wire
     * string passed in the constant list above.
     */
    FeedPostConstraintTypesEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returning the wire string rather than relying on the default enum toString keeps printed
      // lists such as "[NONE, CREDIT]" in the JSON spelling.
      return String.valueOf(value);
    }

    /**
     * Scans the three constants in declaration order and returns the first whose wire string
     * equals the text exactly, case included. "CREDIT" yields CREDIT, while "credit", "OTHER" or
     * null all fall through to null rather than throwing.
     */
    public static FeedPostConstraintTypesEnum fromValue(String text) {
      for (FeedPostConstraintTypesEnum b : FeedPostConstraintTypesEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
    
    public static class Adapter extends TypeAdapter<FeedPostConstraintTypesEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final FeedPostConstraintTypesEnum enumeration) throws IOException {
        // Emits the constant's wire string as a JSON string, for example SUBSCRIPTION becomes
        // "SUBSCRIPTION".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public FeedPostConstraintTypesEnum read(final JsonReader jsonReader) throws IOException {
        // nextString consumes the next token. Gson also returns a number token as its text here,
        // and it throws IllegalStateException for objects, arrays or booleans.
        String value = jsonReader.nextString();
        // An unknown value is mapped to null by fromValue instead of failing the whole parse. A
        // JSON array ["NONE","OTHER"] is read as a list [NONE, null], so code reading the list
        // must allow null elements.
        return FeedPostConstraintTypesEnum.fromValue(String.valueOf(value));
      }
    }
  }

  @SerializedName("forumId")
  public String forumId = null;
  @SerializedName("forumName")
  public String forumName = null;
  @SerializedName("artistName")
  public String artistName = null;
  @SerializedName("artistIconUrl")
  public String artistIconUrl = null;
  @SerializedName("artistPhotoUrl")
  public String artistPhotoUrl = null;
  @SerializedName("stickerIconUrl")
  public String stickerIconUrl = null;
  @SerializedName("subscriptionBackgroundImageUrl")
  public String subscriptionBackgroundImageUrl = null;
  @SerializedName("spotifyBannerImageUrl")
  public String spotifyBannerImageUrl = null;
  /**
   * This field and the ones after it through googleClientSecret are plain strings. Nothing in this
   * class checks their format or presence, so callers must handle null and empty values
   * themselves.
   */
  @SerializedName("pubnubPublishKey")
  public String pubnubPublishKey = null;
  @SerializedName("pubnubSubscribeKey")
  public String pubnubSubscribeKey = null;
  @SerializedName("appStoreLink")
  public String appStoreLink = null;
  @SerializedName("appleAppId")
  public String appleAppId = null;
  @SerializedName("appStoreClientSecret")
  public String appStoreClientSecret = null;
  @SerializedName("packageName")
  public String packageName = null;
  @SerializedName("facebookAppId")
  public String facebookAppId = null;
  @SerializedName("facebookAppSecret")
  public String facebookAppSecret = null;
  @SerializedName("facebookAccountKitToken")
  public String facebookAccountKitToken = null;
  @SerializedName("facebookAccountKitAppSecret")
  public String facebookAccountKitAppSecret = null;
  @SerializedName("googleClientId")
  public String googleClientId = null;
  @SerializedName("googleClientSecret")
  public String googleClientSecret = null;
  @SerializedName("facebookNativeAdsExcVideo")
  public String facebookNativeAdsExcVideo = null;
  @SerializedName("intowowCrystalId")
  public String intowowCrystalId = null;
  @SerializedName("feedSharingLink")
  public String feedSharingLink = null;
  /**
   * This list stays null until it is set, until the first addFeedPostConstraintTypesItem call, or
   * until it is read from JSON. Elements read from JSON may be null when the source held an
   * unknown value.
   */
  @SerializedName("feedPostConstraintTypes")
  public List<FeedPostConstraintTypesEnum> feedPostConstraintTypes = null;
  /**
   * analytics types
   */
  @JsonAdapter(AnalyticsOptionsEnum.Adapter.class)
  public enum AnalyticsOptionsEnum {
    /**
     * The constants follow the same rule as the other enum: each wire string equals the constant's
     * name, so name() and getValue() agree.
     */
    FIREBASE("FIREBASE"),
    
    FACEBOOK("FACEBOOK"),
    
    APPSFLYER("APPSFLYER");

    /**
     * This is the wire string shared by getValue, toString and the adapter. fromValue compares
     * against it exactly.
     */
    public String value;

    AnalyticsOptionsEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * The lookup scans values() linearly and matches case-sensitively. Anything outside the three
     * wire strings, null included, returns null.
     */
    public static AnalyticsOptionsEnum fromValue(String text) {
      for (AnalyticsOptionsEnum b : AnalyticsOptionsEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
    
    public static class Adapter extends TypeAdapter<AnalyticsOptionsEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final AnalyticsOptionsEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public AnalyticsOptionsEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string, including numbers in their text form. Other token kinds
        // make nextString throw.
        String value = jsonReader.nextString();
        // An unrecognised option such as "OTHER" becomes a null element rather than an error.
        return AnalyticsOptionsEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * This is null until it is set, added to or read. Order is kept as given and duplicates are
   * allowed, since it is a plain List.
   */
  @SerializedName("analyticsOptions")
  public List<AnalyticsOptionsEnum> analyticsOptions = null;
  @SerializedName("contentSharingLink")
  public String contentSharingLink = null;
  @SerializedName("spotifyClientId")
  public String spotifyClientId = null;
  /**
   * Holds URL strings as given. No check is made on their form, and duplicates and nulls are
   * accepted by addStickerBundleUrlsItem.
   */
  @SerializedName("stickerBundleUrls")
  public List<String> stickerBundleUrls = null;
  @SerializedName("apiBaseUrl")
  public String apiBaseUrl = null;
  @SerializedName("legacyApiBaseUrl")
  public String legacyApiBaseUrl = null;
  @SerializedName("goliveEndpointKey")
  public String goliveEndpointKey = null;
  /**
   * The values are untyped. When Gson fills such a map by its default rules, nested JSON objects
   * arrive as maps, arrays as lists and numbers as Double, so a reader must cast each value by
   * what it expects.
   */
  @SerializedName("legacyCloudConfig")
  public Map<String, Object> legacyCloudConfig = null;
  @SerializedName("legacyDynamicConfig")
  public Map<String, Object> legacyDynamicConfig = null;
  @SerializedName("legacyAdConfig")
  public Map<String, Object> legacyAdConfig = null;
  /**
   * The timestamp is kept as raw text and never parsed. Equality therefore compares the strings,
   * so two spellings of the same instant count as different.
   */
  @SerializedName("updatedAt")
  public String updatedAt = null;

  /**
   * Assigns the field and returns this so calls can be chained, for example new
   * ForumConfig().forumId("f1").forumName("n"). The effect matches setForumId; only the return
   * value differs.
   */
  public ForumConfig forumId(String forumId) {
    this.forumId = forumId;
    return this;
  }

   /**
   * the id of the artist&#39;s forum
   * @return forumId
  **/
  @ApiModelProperty(value = "the id of the artist's forum")
  public String getForumId() {
    // Returns the field as stored, possibly null. The @ApiModelProperty annotation only documents
    // the property and does not change how Gson reads or writes the field.
    return forumId;
  }

  /**
   * The void setter writes the same public field as the chaining method above. Direct assignment
   * to the public field, the setter and the chaining form are interchangeable.
   */
  public void setForumId(String forumId) {
    this.forumId = forumId;
  }

  /**
   * Uses the same chaining pattern as forumId: assign, then return this.
   */
  public ForumConfig forumName(String forumName) {
    this.forumName = forumName;
    return this;
  }

   /**
   * name of the artist&#39;s forum
   * @return forumName
  **/
  @ApiModelProperty(value = "name of the artist's forum")
  public String getForumName() {
    return forumName;
  }

  public void setForumName(String forumName) {
    this.forumName = forumName;
  }

  public ForumConfig artistName(String artistName) {
    this.artistName = artistName;
    return this;
  }

   /**
   * the artist&#39;s name
   * @return artistName
  **/
  @ApiModelProperty(value = "the artist's name")
  public String getArtistName() {
    return artistName;
  }

  public void setArtistName(String artistName) {
    this.artistName = artistName;
  }

  public ForumConfig artistIconUrl(String artistIconUrl) {
    this.artistIconUrl = artistIconUrl;
    return this;
  }

   /**
   * artist icon url
   * @return artistIconUrl
  **/
  @ApiModelProperty(value = "artist icon url")
  public String getArtistIconUrl() {
    return artistIconUrl;
  }

  public void setArtistIconUrl(String artistIconUrl) {
    this.artistIconUrl = artistIconUrl;
  }

  public ForumConfig artistPhotoUrl(String artistPhotoUrl) {
    this.artistPhotoUrl = artistPhotoUrl;
    return this;
  }

   /**
   * the artist&#39;s photo url
   * @return artistPhotoUrl
  **/
  @ApiModelProperty(value = "the artist's photo url")
  public String getArtistPhotoUrl() {
    return artistPhotoUrl;
  }

  public void setArtistPhotoUrl(String artistPhotoUrl) {
    this.artistPhotoUrl = artistPhotoUrl;
  }

  public ForumConfig stickerIconUrl(String stickerIconUrl) {
    this.stickerIconUrl = stickerIconUrl;
    return this;
  }

   /**
   * the sticker icon url
   * @return stickerIconUrl
  **/
  @ApiModelProperty(value = "the sticker icon url")
  public String getStickerIconUrl() {
    return stickerIconUrl;
  }

  public void setStickerIconUrl(String stickerIconUrl) {
    this.stickerIconUrl = stickerIconUrl;
  }

  public ForumConfig subscriptionBackgroundImageUrl(String subscriptionBackgroundImageUrl) {
    this.subscriptionBackgroundImageUrl = subscriptionBackgroundImageUrl;
    return this;
  }

   /**
   * the subscription background image url
   * @return subscriptionBackgroundImageUrl
  **/
  @ApiModelProperty(value = "the subscription background image url")
  public String getSubscriptionBackgroundImageUrl() {
    return subscriptionBackgroundImageUrl;
  }

  public void setSubscriptionBackgroundImageUrl(String subscriptionBackgroundImageUrl) {
    this.subscriptionBackgroundImageUrl = subscriptionBackgroundImageUrl;
  }

  public ForumConfig spotifyBannerImageUrl(String spotifyBannerImageUrl) {
    this.spotifyBannerImageUrl = spotifyBannerImageUrl;
    return this;
  }

   /**
   * the spotify banner image url
   * @return spotifyBannerImageUrl
  **/
  @ApiModelProperty(value = "the spotify banner image url")
  public String getSpotifyBannerImageUrl() {
    return spotifyBannerImageUrl;
  }

  public void setSpotifyBannerImageUrl(String spotifyBannerImageUrl) {
    this.spotifyBannerImageUrl = spotifyBannerImageUrl;
  }

  /**
   * Same chaining form. Nothing here links this field to pubnubSubscribeKey, so either can be set
   * or left null on its own.
   */
  public ForumConfig pubnubPublishKey(String pubnubPublishKey) {
    this.pubnubPublishKey = pubnubPublishKey;
    return this;
  }

   /**
   * the pubnub publish key
   * @return pubnubPublishKey
  **/
  @ApiModelProperty(value = "the pubnub publish key")
  public String getPubnubPublishKey() {
    return pubnubPublishKey;
  }

  public void setPubnubPublishKey(String pubnubPublishKey) {
    this.pubnubPublishKey = pubnubPublishKey;
  }

  public ForumConfig pubnubSubscribeKey(String pubnubSubscribeKey) {
    this.pubnubSubscribeKey = pubnubSubscribeKey;
    return this;
  }

   /**
   * the pubnub subscribe key
   * @return pubnubSubscribeKey
  **/
  @ApiModelProperty(value = "the pubnub subscribe key")
  public String getPubnubSubscribeKey() {
    return pubnubSubscribeKey;
  }

  public void setPubnubSubscribeKey(String pubnubSubscribeKey) {
    this.pubnubSubscribeKey = pubnubSubscribeKey;
  }

  public ForumConfig appStoreLink(String appStoreLink) {
    this.appStoreLink = appStoreLink;
    return this;
  }

   /**
   * the app store link
   * @return appStoreLink
  **/
  @ApiModelProperty(value = "the app store link")
  public String getAppStoreLink() {
    return appStoreLink;
  }

  public void setAppStoreLink(String appStoreLink) {
    this.appStoreLink = appStoreLink;
  }

  public ForumConfig appleAppId(String appleAppId) {
    this.appleAppId = appleAppId;
    return this;
  }

   /**
   * the ios app id
   * @return appleAppId
  **/
  @ApiModelProperty(value = "the ios app id")
  public String getAppleAppId() {
    return appleAppId;
  }

  public void setAppleAppId(String appleAppId) {
    this.appleAppId = appleAppId;
  }

  /**
   * Same chaining form. The value is stored exactly as given, with no trimming or checking.
   */
  public ForumConfig appStoreClientSecret(String appStoreClientSecret) {
    this.appStoreClientSecret = appStoreClientSecret;
    return this;
  }

   /**
   * the ios client secret
   * @return appStoreClientSecret
  **/
  @ApiModelProperty(value = "the ios client secret")
  public String getAppStoreClientSecret() {
    return appStoreClientSecret;
  }

  public void setAppStoreClientSecret(String appStoreClientSecret) {
    this.appStoreClientSecret = appStoreClientSecret;
  }

  public ForumConfig packageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

   /**
   * the app package name
   * @return packageName
  **/
  @ApiModelProperty(value = "the app package name")
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public ForumConfig facebookAppId(String facebookAppId) {
    this.facebookAppId = facebookAppId;
    return this;
  }

   /**
   * the facebook app id
   * @return facebookAppId
  **/
  @ApiModelProperty(value = "the facebook app id")
  public String getFacebookAppId() {
    return facebookAppId;
  }

  public void setFacebookAppId(String facebookAppId) {
    this.facebookAppId = facebookAppId;
  }

  public ForumConfig facebookAppSecret(String facebookAppSecret) {
    this.facebookAppSecret = facebookAppSecret;
    return this;
  }

   /**
   * the facebook app secret
   * @return facebookAppSecret
  **/
  @ApiModelProperty(value = "the facebook app secret")
  public String getFacebookAppSecret() {
    return facebookAppSecret;
  }

  public void setFacebookAppSecret(String facebookAppSecret) {
    this.facebookAppSecret = facebookAppSecret;
  }

  public ForumConfig facebookAccountKitToken(String facebookAccountKitToken) {
    this.facebookAccountKitToken = facebookAccountKitToken;
    return this;
  }

   /**
   * the facebook account kit token
   * @return facebookAccountKitToken
  **/
  @ApiModelProperty(value = "the facebook account kit token")
  public String getFacebookAccountKitToken() {
    return facebookAccountKitToken;
  }

  public void setFacebookAccountKitToken(String facebookAccountKitToken) {
    this.facebookAccountKitToken = facebookAccountKitToken;
  }

  public ForumConfig facebookAccountKitAppSecret(String facebookAccountKitAppSecret) {
    this.facebookAccountKitAppSecret = facebookAccountKitAppSecret;
    return this;
  }

   /**
   * the facebook account kit app secret
   * @return facebookAccountKitAppSecret
  **/
  @ApiModelProperty(value = "the facebook account kit app secret")
  public String getFacebookAccountKitAppSecret() {
    return facebookAccountKitAppSecret;
  }

  public void setFacebookAccountKitAppSecret(String facebookAccountKitAppSecret) {
    this.facebookAccountKitAppSecret = facebookAccountKitAppSecret;
  }

  public ForumConfig googleClientId(String googleClientId) {
    this.googleClientId = googleClientId;
    return this;
  }

   /**
   * the google client id
   * @return googleClientId
  **/
  @ApiModelProperty(value = "the google client id")
  public String getGoogleClientId() {
    return googleClientId;
  }

  public void setGoogleClientId(String googleClientId) {
    this.googleClientId = googleClientId;
  }

  public ForumConfig googleClientSecret(String googleClientSecret) {
    this.googleClientSecret = googleClientSecret;
    return this;
  }

   /**
   * the google client secret
   * @return googleClientSecret
  **/
  @ApiModelProperty(value = "the google client secret")
  public String getGoogleClientSecret() {
    return googleClientSecret;
  }

  public void setGoogleClientSecret(String googleClientSecret) {
    this.googleClientSecret = googleClientSecret;
  }

  public ForumConfig facebookNativeAdsExcVideo(String facebookNativeAdsExcVideo) {
    this.facebookNativeAdsExcVideo = facebookNativeAdsExcVideo;
    return this;
  }

   /**
   * the facebook native ads placement id
   * @return facebookNativeAdsExcVideo
  **/
  @ApiModelProperty(value = "the facebook native ads placement id")
  public String getFacebookNativeAdsExcVideo() {
    return facebookNativeAdsExcVideo;
  }

  public void setFacebookNativeAdsExcVideo(String facebookNativeAdsExcVideo) {
    this.facebookNativeAdsExcVideo = facebookNativeAdsExcVideo;
  }

  public ForumConfig intowowCrystalId(String intowowCrystalId) {
    this.intowowCrystalId = intowowCrystalId;
    return this;
  }

   /**
   * the intowow crystal id
   * @return intowowCrystalId
  **/
  @ApiModelProperty(value = "the intowow crystal id")
  public String getIntowowCrystalId() {
    return intowowCrystalId;
  }

  public void setIntowowCrystalId(String intowowCrystalId) {
    this.intowowCrystalId = intowowCrystalId;
  }

  public ForumConfig feedSharingLink(String feedSharingLink) {
    this.feedSharingLink = feedSharingLink;
    return this;
  }

   /**
   * the feed sharing link
   * @return feedSharingLink
  **/
  @ApiModelProperty(value = "the feed sharing link")
  public String getFeedSharingLink() {
    return feedSharingLink;
  }

  public void setFeedSharingLink(String feedSharingLink) {
    this.feedSharingLink = feedSharingLink;
  }

  /**
   * Stores the caller's list reference itself, not a copy. Later changes made through either
   * reference are seen by this object, its equals and its hashCode.
   */
  public ForumConfig feedPostConstraintTypes(List<FeedPostConstraintTypesEnum> feedPostConstraintTypes) {
    this.feedPostConstraintTypes = feedPostConstraintTypes;
    return this;
  }

  /**
   * Creates an ArrayList on first use when the field is null, then appends. If a list was
   * installed through the setter or the chaining form, the item is added to that list, which must
   * therefore support add. Null items and repeats are kept: adding CREDIT twice gives [CREDIT,
   * CREDIT].
   */
  public ForumConfig addFeedPostConstraintTypesItem(FeedPostConstraintTypesEnum feedPostConstraintTypesItem) {
    if (this.feedPostConstraintTypes == null) {
      this.feedPostConstraintTypes = new ArrayList<>();
    }
    this.feedPostConstraintTypes.add(feedPostConstraintTypesItem);
    return this;
  }

   /**
   * constraint types for feed post
   * @return feedPostConstraintTypes
  **/
  @ApiModelProperty(value = "constraint types for feed post")
  public List<FeedPostConstraintTypesEnum> getFeedPostConstraintTypes() {
    // Returns the live list, or null if none was ever set or added. Changing it changes this
    // object.
    return feedPostConstraintTypes;
  }

  public void setFeedPostConstraintTypes(List<FeedPostConstraintTypesEnum> feedPostConstraintTypes) {
    this.feedPostConstraintTypes = feedPostConstraintTypes;
  }

  /**
   * Like feedPostConstraintTypes, this keeps the caller's list reference without copying it.
   */
  public ForumConfig analyticsOptions(List<AnalyticsOptionsEnum> analyticsOptions) {
    this.analyticsOptions = analyticsOptions;
    return this;
  }

  /**
   * Creates the list lazily on the first call and otherwise appends to whatever list is held, so a
   * list supplied earlier must be mutable.
   */
  public ForumConfig addAnalyticsOptionsItem(AnalyticsOptionsEnum analyticsOptionsItem) {
    if (this.analyticsOptions == null) {
      this.analyticsOptions = new ArrayList<>();
    }
    this.analyticsOptions.add(analyticsOptionsItem);
    return this;
  }

   /**
   * analytics options for analytics
   * @return analyticsOptions
  **/
  @ApiModelProperty(value = "analytics options for analytics")
  public List<AnalyticsOptionsEnum> getAnalyticsOptions() {
    return analyticsOptions;
  }

  public void setAnalyticsOptions(List<AnalyticsOptionsEnum> analyticsOptions) {
    this.analyticsOptions = analyticsOptions;
  }

  public ForumConfig contentSharingLink(String contentSharingLink) {
    this.contentSharingLink = contentSharingLink;
    return this;
  }

   /**
   * the content sharing link
   * @return contentSharingLink
  **/
  @ApiModelProperty(value = "the content sharing link")
  public String getContentSharingLink() {
    return contentSharingLink;
  }

  public void setContentSharingLink(String contentSharingLink) {
    this.contentSharingLink = contentSharingLink;
  }

  public ForumConfig spotifyClientId(String spotifyClientId) {
    this.spotifyClientId = spotifyClientId;
    return this;
  }

   /**
   * the spotify client id
   * @return spotifyClientId
  **/
  @ApiModelProperty(value = "the spotify client id")
  public String getSpotifyClientId() {
    return spotifyClientId;
  }

  public void setSpotifyClientId(String spotifyClientId) {
    this.spotifyClientId = spotifyClientId;
  }

  /**
   * Keeps the given reference. Passing null resets the field, and the next
   * addStickerBundleUrlsItem then starts a fresh ArrayList.
   */
  public ForumConfig stickerBundleUrls(List<String> stickerBundleUrls) {
    this.stickerBundleUrls = stickerBundleUrls;
    return this;
  }

  /**
   * Lazily creates an ArrayList and appends in call order. For example, adding "a" then "b" to a
   * null field yields ["a", "b"].
   */
  public ForumConfig addStickerBundleUrlsItem(String stickerBundleUrlsItem) {
    if (this.stickerBundleUrls == null) {
      this.stickerBundleUrls = new ArrayList<>();
    }
    this.stickerBundleUrls.add(stickerBundleUrlsItem);
    return this;
  }

   /**
   * the multiple sticker bundle urls
   * @return stickerBundleUrls
  **/
  @ApiModelProperty(value = "the multiple sticker bundle urls")
  public List<String> getStickerBundleUrls() {
    return stickerBundleUrls;
  }

  public void setStickerBundleUrls(List<String> stickerBundleUrls) {
    this.stickerBundleUrls = stickerBundleUrls;
  }

  public ForumConfig apiBaseUrl(String apiBaseUrl) {
    this.apiBaseUrl = apiBaseUrl;
    return this;
  }

   /**
   * the api base url
   * @return apiBaseUrl
  **/
  @ApiModelProperty(value = "the api base url")
  public String getApiBaseUrl() {
    return apiBaseUrl;
  }

  public void setApiBaseUrl(String apiBaseUrl) {
    this.apiBaseUrl = apiBaseUrl;
  }

  public ForumConfig legacyApiBaseUrl(String legacyApiBaseUrl) {
    this.legacyApiBaseUrl = legacyApiBaseUrl;
    return this;
  }

   /**
   * the legacy api base url
   * @return legacyApiBaseUrl
  **/
  @ApiModelProperty(value = "the legacy api base url")
  public String getLegacyApiBaseUrl() {
    return legacyApiBaseUrl;
  }

  public void setLegacyApiBaseUrl(String legacyApiBaseUrl) {
    this.legacyApiBaseUrl = legacyApiBaseUrl;
  }

  public ForumConfig goliveEndpointKey(String goliveEndpointKey) {
    this.goliveEndpointKey = goliveEndpointKey;
    return this;
  }

   /**
   * Golive endpoint key to tell Golive app which site to connect to.
   * @return goliveEndpointKey
  **/
  @ApiModelProperty(value = "Golive endpoint key to tell Golive app which site to connect to.")
  public String getGoliveEndpointKey() {
    return goliveEndpointKey;
  }

  public void setGoliveEndpointKey(String goliveEndpointKey) {
    this.goliveEndpointKey = goliveEndpointKey;
  }

  /**
   * Stores the given map reference as is. A later putLegacyCloudConfigItem writes into that same
   * map.
   */
  public ForumConfig legacyCloudConfig(Map<String, Object> legacyCloudConfig) {
    this.legacyCloudConfig = legacyCloudConfig;
    return this;
  }

  /**
   * Creates a HashMap on first use when the field is null. A repeated key replaces the earlier
   * value, and HashMap accepts a null key and null values. A map supplied earlier must support
   * put.
   */
  public ForumConfig putLegacyCloudConfigItem(String key, Object legacyCloudConfigItem) {
    if (this.legacyCloudConfig == null) {
      this.legacyCloudConfig = new HashMap<>();
    }
    this.legacyCloudConfig.put(key, legacyCloudConfigItem);
    return this;
  }

   /**
   * Legacy cloud config loaded from json file
   * @return legacyCloudConfig
  **/
  @ApiModelProperty(value = "Legacy cloud config loaded from json file")
  public Map<String, Object> getLegacyCloudConfig() {
    // Returns the live map or null. Its iteration order is not fixed when the map is the HashMap
    // created by the put helper.
    return legacyCloudConfig;
  }

  public void setLegacyCloudConfig(Map<String, Object> legacyCloudConfig) {
    this.legacyCloudConfig = legacyCloudConfig;
  }

  public ForumConfig legacyDynamicConfig(Map<String, Object> legacyDynamicConfig) {
    this.legacyDynamicConfig = legacyDynamicConfig;
    return this;
  }

  /**
   * Same lazy HashMap creation and replace-on-duplicate-key behaviour as putLegacyCloudConfigItem.
   */
  public ForumConfig putLegacyDynamicConfigItem(String key, Object legacyDynamicConfigItem) {
    if (this.legacyDynamicConfig == null) {
      this.legacyDynamicConfig = new HashMap<>();
    }
    this.legacyDynamicConfig.put(key, legacyDynamicConfigItem);
    return this;
  }

   /**
   * Legacy dynamic config loaded from json(with .txt extension) file
   * @return legacyDynamicConfig
  **/
  @ApiModelProperty(value = "Legacy dynamic config loaded from json(with .txt extension) file")
  public Map<String, Object> getLegacyDynamicConfig() {
    return legacyDynamicConfig;
  }

  public void setLegacyDynamicConfig(Map<String, Object> legacyDynamicConfig) {
    this.legacyDynamicConfig = legacyDynamicConfig;
  }

  public ForumConfig legacyAdConfig(Map<String, Object> legacyAdConfig) {
    this.legacyAdConfig = legacyAdConfig;
    return this;
  }

  /**
   * Same lazy creation as the other put helpers. For example, putting ("k", 1) and then ("k", 2)
   * leaves one entry, k=2.
   */
  public ForumConfig putLegacyAdConfigItem(String key, Object legacyAdConfigItem) {
    if (this.legacyAdConfig == null) {
      this.legacyAdConfig = new HashMap<>();
    }
    this.legacyAdConfig.put(key, legacyAdConfigItem);
    return this;
  }

   /**
   * Legacy ad config loaded from json file
   * @return legacyAdConfig
  **/
  @ApiModelProperty(value = "Legacy ad config loaded from json file")
  public Map<String, Object> getLegacyAdConfig() {
    return legacyAdConfig;
  }

  public void setLegacyAdConfig(Map<String, Object> legacyAdConfig) {
    this.legacyAdConfig = legacyAdConfig;
  }

  /**
   * The text is stored verbatim, since the class never interprets it as a date.
   */
  public ForumConfig updatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
    return this;
  }

   /**
   * Indicate that when is last updated time
   * @return updatedAt
  **/
  @ApiModelProperty(value = "Indicate that when is last updated time")
  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // The identity check returns at once when both references point to the same object, skipping
    // all field comparisons.
    if (this == o) {
      return true;
    }
    // Comparing exact runtime classes means an instance of a subclass never equals a plain
    // ForumConfig, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ForumConfig forumConfig = (ForumConfig) o;
    // Compares all 35 fields with Objects.equals, so two nulls match but a null field never equals
    // an empty list or map. Lists compare element by element in order, so [NONE, CREDIT] differs
    // from [CREDIT, NONE]. Maps compare by entries regardless of order.
    return Objects.equals(this.forumId, forumConfig.forumId) &&
        Objects.equals(this.forumName, forumConfig.forumName) &&
        Objects.equals(this.artistName, forumConfig.artistName) &&
        Objects.equals(this.artistIconUrl, forumConfig.artistIconUrl) &&
        Objects.equals(this.artistPhotoUrl, forumConfig.artistPhotoUrl) &&
        Objects.equals(this.stickerIconUrl, forumConfig.stickerIconUrl) &&
        Objects.equals(this.subscriptionBackgroundImageUrl, forumConfig.subscriptionBackgroundImageUrl) &&
        Objects.equals(this.spotifyBannerImageUrl, forumConfig.spotifyBannerImageUrl) &&
        Objects.equals(this.pubnubPublishKey, forumConfig.pubnubPublishKey) &&
        Objects.equals(this.pubnubSubscribeKey, forumConfig.pubnubSubscribeKey) &&
        Objects.equals(this.appStoreLink, forumConfig.appStoreLink) &&
        Objects.equals(this.appleAppId, forumConfig.appleAppId) &&
        Objects.equals(this.appStoreClientSecret, forumConfig.appStoreClientSecret) &&
        Objects.equals(this.packageName, forumConfig.packageName) &&
        Objects.equals(this.facebookAppId, forumConfig.facebookAppId) &&
        Objects.equals(this.facebookAppSecret, forumConfig.facebookAppSecret) &&
        Objects.equals(this.facebookAccountKitToken, forumConfig.facebookAccountKitToken) &&
        Objects.equals(this.facebookAccountKitAppSecret, forumConfig.facebookAccountKitAppSecret) &&
        Objects.equals(this.googleClientId, forumConfig.googleClientId) &&
        Objects.equals(this.googleClientSecret, forumConfig.googleClientSecret) &&
        Objects.equals(this.facebookNativeAdsExcVideo, forumConfig.facebookNativeAdsExcVideo) &&
        Objects.equals(this.intowowCrystalId, forumConfig.intowowCrystalId) &&
        Objects.equals(this.feedSharingLink, forumConfig.feedSharingLink) &&
        Objects.equals(this.feedPostConstraintTypes, forumConfig.feedPostConstraintTypes) &&
        Objects.equals(this.analyticsOptions, forumConfig.analyticsOptions) &&
        Objects.equals(this.contentSharingLink, forumConfig.contentSharingLink) &&
        Objects.equals(this.spotifyClientId, forumConfig.spotifyClientId) &&
        Objects.equals(this.stickerBundleUrls, forumConfig.stickerBundleUrls) &&
        Objects.equals(this.apiBaseUrl, forumConfig.apiBaseUrl) &&
        Objects.equals(this.legacyApiBaseUrl, forumConfig.legacyApiBaseUrl) &&
        Objects.equals(this.goliveEndpointKey, forumConfig.goliveEndpointKey) &&
        Objects.equals(this.legacyCloudConfig, forumConfig.legacyCloudConfig) &&
        Objects.equals(this.legacyDynamicConfig, forumConfig.legacyDynamicConfig) &&
        Objects.equals(this.legacyAdConfig, forumConfig.legacyAdConfig) &&
        Objects.equals(this.updatedAt, forumConfig.updatedAt);
  }

  @Override
  public int hashCode() {
    // Hashes the same 35 fields in the same order that equals compares, so equal objects get equal
    // hashes. Lists and maps hash by content, so mutating one after storing this object in a
    // hash-based collection changes its hash.
    return Objects.hash(forumId, forumName, artistName, artistIconUrl, artistPhotoUrl, stickerIconUrl, subscriptionBackgroundImageUrl, spotifyBannerImageUrl, pubnubPublishKey, pubnubSubscribeKey, appStoreLink, appleAppId, appStoreClientSecret, packageName, facebookAppId, facebookAppSecret, facebookAccountKitToken, facebookAccountKitAppSecret, googleClientId, googleClientSecret, facebookNativeAdsExcVideo, intowowCrystalId, feedSharingLink, feedPostConstraintTypes, analyticsOptions, contentSharingLink, spotifyClientId, stickerBundleUrls, apiBaseUrl, legacyApiBaseUrl, goliveEndpointKey, legacyCloudConfig, legacyDynamicConfig, legacyAdConfig, updatedAt);
  }


  @Override
  public String toString() {
    // Builds a multi-line text with one "name: value" line per field, indented four spaces inside
    // "class ForumConfig { ... }".
    StringBuilder sb = new StringBuilder();
    sb.append("class ForumConfig {\n");
    
    // Each value goes through toIndentedString, so a value whose text spans several lines stays
    // indented under its label.
    sb.append("    forumId: ").append(toIndentedString(forumId)).append("\n");
    sb.append("    forumName: ").append(toIndentedString(forumName)).append("\n");
    sb.append("    artistName: ").append(toIndentedString(artistName)).append("\n");
    sb.append("    artistIconUrl: ").append(toIndentedString(artistIconUrl)).append("\n");
    sb.append("    artistPhotoUrl: ").append(toIndentedString(artistPhotoUrl)).append("\n");
    sb.append("    stickerIconUrl: ").append(toIndentedString(stickerIconUrl)).append("\n");
    sb.append("    subscriptionBackgroundImageUrl: ").append(toIndentedString(subscriptionBackgroundImageUrl)).append("\n");
    sb.append("    spotifyBannerImageUrl: ").append(toIndentedString(spotifyBannerImageUrl)).append("\n");
    sb.append("    pubnubPublishKey: ").append(toIndentedString(pubnubPublishKey)).append("\n");
    sb.append("    pubnubSubscribeKey: ").append(toIndentedString(pubnubSubscribeKey)).append("\n");
    sb.append("    appStoreLink: ").append(toIndentedString(appStoreLink)).append("\n");
    sb.append("    appleAppId: ").append(toIndentedString(appleAppId)).append("\n");
    sb.append("    appStoreClientSecret: ").append(toIndentedString(appStoreClientSecret)).append("\n");
    sb.append("    packageName: ").append(toIndentedString(packageName)).append("\n");
    sb.append("    facebookAppId: ").append(toIndentedString(facebookAppId)).append("\n");
    sb.append("    facebookAppSecret: ").append(toIndentedString(facebookAppSecret)).append("\n");
    sb.append("    facebookAccountKitToken: ").append(toIndentedString(facebookAccountKitToken)).append("\n");
    sb.append("    facebookAccountKitAppSecret: ").append(toIndentedString(facebookAccountKitAppSecret)).append("\n");
    sb.append("    googleClientId: ").append(toIndentedString(googleClientId)).append("\n");
    sb.append("    googleClientSecret: ").append(toIndentedString(googleClientSecret)).append("\n");
    sb.append("    facebookNativeAdsExcVideo: ").append(toIndentedString(facebookNativeAdsExcVideo)).append("\n");
    sb.append("    intowowCrystalId: ").append(toIndentedString(intowowCrystalId)).append("\n");
    sb.append("    feedSharingLink: ").append(toIndentedString(feedSharingLink)).append("\n");
    // The list prints through its own toString, and the enum toString returns the wire string,
    // giving text such as "[NONE, CREDIT]" or "null".
    sb.append("    feedPostConstraintTypes: ").append(toIndentedString(feedPostConstraintTypes)).append("\n");
    sb.append("    analyticsOptions: ").append(toIndentedString(analyticsOptions)).append("\n");
    sb.append("    contentSharingLink: ").append(toIndentedString(contentSharingLink)).append("\n");
    sb.append("    spotifyClientId: ").append(toIndentedString(spotifyClientId)).append("\n");
    sb.append("    stickerBundleUrls: ").append(toIndentedString(stickerBundleUrls)).append("\n");
    sb.append("    apiBaseUrl: ").append(toIndentedString(apiBaseUrl)).append("\n");
    sb.append("    legacyApiBaseUrl: ").append(toIndentedString(legacyApiBaseUrl)).append("\n");
    sb.append("    goliveEndpointKey: ").append(toIndentedString(goliveEndpointKey)).append("\n");
    // Maps print through their own toString. The entry order depends on the map held, and for a
    // HashMap it is not fixed.
    sb.append("    legacyCloudConfig: ").append(toIndentedString(legacyCloudConfig)).append("\n");
    sb.append("    legacyDynamicConfig: ").append(toIndentedString(legacyDynamicConfig)).append("\n");
    sb.append("    legacyAdConfig: ").append(toIndentedString(legacyAdConfig)).append("\n");
    // updatedAt prints as the stored raw text, with no date formatting applied.
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the four letters null instead of causing an exception on
    // o.toString().
    if (o == null) {
      return "null";
    }
    // Puts four spaces after each line break so continuation lines align inside the block. A value
    // "a\nb" becomes "a\n    b", while single-line values such as "[NONE]" pass through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
