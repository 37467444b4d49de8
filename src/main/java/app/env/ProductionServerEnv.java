/*
 * Supplies the production server settings: the API base URL and the legacy domain are worked out
 * on each call from remote config, and the other values are fixed constants. getApiBaseUrl checks
 * sources in order only for the official app: the API URL in ConfigManager.legacyConfig, then
 * OfficialDownloadConfigService.cachedForumId, then the built-in host. Other builds always get the
 * built-in host. EnvManager falls back to these values when the server.url property is unset.
 */
package app.env;

import android.text.TextUtils;

import app.config.ConfigManager;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;
import timber.log.Timber;

public class ProductionServerEnv implements EnvConfig {

    @Override
    public String getApiBaseUrl() {
        if (SysApplication.instance.isOfficialApp) {
            if (ConfigManager.legacyConfig != null && !ConfigManager.legacyConfig.getApiBaseUrl().isEmpty()) {
                return ConfigManager.legacyConfig.getApiBaseUrl();
            }
            if (!TextUtils.isEmpty(OfficialDownloadConfigService.cachedForumId)) {
                return OfficialDownloadConfigService.cachedForumId;
            }
        }
        return "https://proapi.service.example";
    }

    @Override
    public String getLegacyDomain() {
        String domain;
        // If legacyConfig is null or its legacy URL is empty, the default host is used. A
        // configured regional host is also rewritten to that default, so only two hosts can come
        // out of this method besides other configured values.
        if (ConfigManager.legacyConfig != null && !ConfigManager.legacyConfig.getLegacyApiBaseUrl().isEmpty()) {
            domain = ConfigManager.legacyConfig.getLegacyApiBaseUrl();
            // the regional host is served by the default host
            if (domain.equals("https://india.service.example")) {
                domain = "https://s.service.example";
            }
        } else {
            domain = "https://s.service.example";
        }
        Timber.d("getDomain - targetUrl: %s", domain);
        return domain;
    }

    @Override
    public String getStorageFolder() {
        return "artists";
    }

    @Override
    public String getStorageKeyPrefix() {
        return "s";
    }

    @Override
    public String getRegion() {
        return "us_west_california";
    }

    @Override
    public String getEnvName() {
        return "proenv";
    }

    @Override
    public String getSubdomain() {
        return "www";
    }


    @Override
    public String toString() {
        return "ServerProduction";
    }
}
