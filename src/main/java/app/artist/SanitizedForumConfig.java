/*
 * Builds a ForumConfig copy whose string fields are decrypted with AppUtils.decryptDes. Structured
 * fields, updatedAt, and the app store, Facebook and Intowow values are copied unchanged. A null
 * or empty string, or one that fails to decrypt, becomes an empty string instead of throwing. A
 * null source leaves every field at its default.
 */
package app.artist;

import kotlin.collections.CollectionsKt;
import app.common.util.AppUtils;

import io.swagger.client.forum.model.ForumConfig;

import java.util.ArrayList;

public final class SanitizedForumConfig extends ForumConfig {
    /**
     * The no-argument constructor leaves all fields at the ForumConfig defaults.
     */
    public SanitizedForumConfig() {
    }

    /**
     * Returns the decrypted text, or "" for null or empty input or when decryption throws. For
     * example, a value that is not valid ciphertext yields "" rather than an exception.
     */
    public final String decodeOrEmpty(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            return AppUtils.decryptDes(str);
        } catch (Exception unused) {
        }
        return "";
    }

    public SanitizedForumConfig(ForumConfig config) {
        // A null source returns before any setter runs.
        if (config == null) {
            return;
        }
        setForumId(decodeOrEmpty(config.getForumId()));
        setForumName(decodeOrEmpty(config.getForumName()));
        setArtistName(decodeOrEmpty(config.getArtistName()));
        setArtistIconUrl(decodeOrEmpty(config.getArtistIconUrl()));
        setArtistPhotoUrl(decodeOrEmpty(config.getArtistPhotoUrl()));
        setStickerIconUrl(decodeOrEmpty(config.getStickerIconUrl()));
        setSubscriptionBackgroundImageUrl(decodeOrEmpty(config.getSubscriptionBackgroundImageUrl()));
        setSpotifyBannerImageUrl(decodeOrEmpty(config.getSpotifyBannerImageUrl()));
        setPackageName(decodeOrEmpty(config.getPackageName()));
        setSpotifyClientId(decodeOrEmpty(config.getSpotifyClientId()));
        setGoliveEndpointKey(decodeOrEmpty(config.getGoliveEndpointKey()));
        setApiBaseUrl(decodeOrEmpty(config.getApiBaseUrl()));
        setLegacyAdConfig(config.getLegacyAdConfig());
        setLegacyApiBaseUrl(decodeOrEmpty(config.getLegacyApiBaseUrl()));
        setLegacyCloudConfig(config.getLegacyCloudConfig());
        setLegacyDynamicConfig(config.getLegacyDynamicConfig());
        setUpdatedAt(config.getUpdatedAt());
        setSpotifyClientId(decodeOrEmpty(config.getSpotifyClientId()));
        Iterable stickerBundleUrls = config.getStickerBundleUrls();
        ArrayList<String> decodedUrls;
        if (stickerBundleUrls != null) {
            // The list is sized to the source size when it is a collection, otherwise 10. Each URL
            // is decoded in order, so a bad entry becomes "" at the same position.
            decodedUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stickerBundleUrls, 10));
            for (String url : (Iterable<String>) stickerBundleUrls) {
                decodedUrls.add(decodeOrEmpty(url));
            }
        } else {
            // A null URL list stays null instead of becoming an empty list.
            decodedUrls = null;
        }
        setStickerBundleUrls(decodedUrls);
        setFeedPostConstraintTypes(config.getFeedPostConstraintTypes());
        setAnalyticsOptions(config.getAnalyticsOptions());
        setPubnubPublishKey(decodeOrEmpty(config.getPubnubPublishKey()));
        setPubnubSubscribeKey(decodeOrEmpty(config.getPubnubSubscribeKey()));
        setFeedSharingLink(decodeOrEmpty(config.getFeedSharingLink()));
        setContentSharingLink(decodeOrEmpty(config.getContentSharingLink()));
        // These app store, Facebook and Intowow fields are copied as they are, without decoding.
        setAppleAppId(config.getAppleAppId());
        setAppStoreLink(config.getAppStoreLink());
        setAppStoreClientSecret(config.getAppStoreClientSecret());
        setFacebookAppId(config.getFacebookAppId());
        setFacebookAppSecret(config.getFacebookAppSecret());
        setFacebookAccountKitToken(config.getFacebookAccountKitToken());
        setFacebookAccountKitAppSecret(config.getFacebookAccountKitAppSecret());
        setFacebookNativeAdsExcVideo(config.getFacebookNativeAdsExcVideo());
        setIntowowCrystalId(config.getIntowowCrystalId());
    }
}
