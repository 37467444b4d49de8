/*
 * Decides whether a forum config response replaces the config stored in ConfigManager. The
 * incoming config is adopted when the callback was built with an empty or null last-updated
 * string, or when its updatedAt parses to a strictly later instant than the stored config's
 * updatedAt. Epoch zero stands in for the stored time when there is none. On adoption it caches
 * config images in the official app, prepares the sticker cache when bundle URLs exist, and stores
 * the config last. Any exception is logged and the remaining steps are skipped.
 */
package mobi.quarador.music.standard.officialApp;

import android.text.TextUtils;

import app.api.Callback2;
import app.config.ConfigManager;

import io.swagger.client.forum.model.ForumConfig;
import io.swagger.client.forum.model.ForumGetConfigResponse;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

public final class ConfigCallback implements Callback2 {
    /**
     * Update time the caller already holds; it only decides whether a date comparison happens,
     * since the comparison itself uses the stored config's time.
     */
    public final String lastUpdatedAt;

    /**
     * Failed requests are ignored, so the stored config stays as it was.
     */
    @Override
    public void onError(Object obj) {
    }

    public ConfigCallback(String str) {
        this.lastUpdatedAt = str;
    }

    @Override
    public void onSuccess(Object obj) {
        boolean z;
        try {
            if (obj instanceof ForumGetConfigResponse) {
                ForumGetConfigResponse forumGetConfigResponse = (ForumGetConfigResponse) obj;
                if (forumGetConfigResponse.getData() != null) {
                    ForumConfig data = forumGetConfigResponse.getData();
                    if (data.getUpdatedAt() != null) {
                        ForumConfig data2 = forumGetConfigResponse.getData();
                        // TextUtils.isEmpty is true for both null and "", so either value skips
                        // the comparison and accepts the config.
                        if (!TextUtils.isEmpty(this.lastUpdatedAt)) {
                            String updatedAt = data2.getUpdatedAt();
                            // DateTime parses the ISO text; an unparsable value throws and lands
                            // in the catch below, leaving the stored config unchanged.
                            AbstractInstant incomingUpdatedDate = new DateTime(updatedAt);
                            DateTime currentUpdatedDate;
                            // Without a stored update time every incoming config counts as newer.
                            if (ConfigManager.legacyConfig != null
                                    && ConfigManager.legacyConfig.getUpdatedAt() != null) {
                                currentUpdatedDate = new DateTime(ConfigManager.legacyConfig.getUpdatedAt());
                            } else {
                                currentUpdatedDate = new DateTime(0L);
                            }
                            // Strictly greater, so an incoming time equal to the stored one does
                            // not replace the config.
                            z = incomingUpdatedDate.compareTo(currentUpdatedDate) > 0;
                        } else {
                            z = true;
                        }
                        if (z) {
                            if (SysApplication.instance.isOfficialApp) {
                                // Image caching runs only for the official app build; other builds
                                // store the config without prefetching images.
                                OfficialDownloadConfigService.ConfigHelper.cacheConfigImages(OfficialDownloadConfigService.companion, data2);
                            }
                            if (data2.getStickerBundleUrls() != null && data2.getStickerBundleUrls().size() > 0) {
                                OfficialDownloadConfigService.companion.prepareCache(true);
                            }
                            // Stored last, so a failure in the caching steps above leaves the
                            // previous config in place.
                            ConfigManager.INSTANCE.setLegacyConfig(data2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e("update data error: " + e, new Object[0]);
        }
    }
}
