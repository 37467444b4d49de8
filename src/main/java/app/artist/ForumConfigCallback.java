package app.artist;

import android.content.Context;

import app.api.ServiceFacade;
import app.api.Callback2;
import app.config.ConfigManager;

import io.swagger.client.forum.model.ForumConfig;
import io.swagger.client.forum.model.ForumGetConfigResponse;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;
import timber.log.Timber;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Handles the forum config response; any failure reports progress -1 to the service.
 */
public final class ForumConfigCallback implements Callback2 {
    public final OfficialDownloadConfigService service;

    public ForumConfigCallback(OfficialDownloadConfigService officialDownloadConfigService) {
        this.service = officialDownloadConfigService;
    }

    @Override
    public void onSuccess(Object obj) {
        // A response of any other type is treated as an error.
        if (obj instanceof ForumGetConfigResponse) {
            try {
                ForumConfig data = ((ForumGetConfigResponse) obj).getData();
                if (data == null) {
                    this.service.publishProgress(-1);
                    return;
                }
                SysApplication sysApplication = SysApplication.instance;
                // Official apps, or any app when no download is running, save the full config;
                // otherwise the new data is merged into the current one.
                if (sysApplication.isOfficialApp || !this.service.downloading) {
                    ConfigManager.INSTANCE.saveForumConfig(data, "official_config.txt", false);
                    // Saving is expected to fill legacyConfig; if it is still null, the load
                    // counts as failed.
                    if (ConfigManager.legacyConfig == null) {
                        this.service.publishProgress(-1);
                        return;
                    }
                    String valueOf = String.valueOf(ConfigManager.legacyConfig.getForumId());
                    Object[] objArr = new Object[0];
                    Timber.d(valueOf, objArr);
                } else {
                    ConfigManager.INSTANCE.mergeForumConfig(data);
                }
                // Progress 50 marks the config stage; each of the four images below adds 10, for
                // 90 when all are done.
                this.service.publishProgress(50);
                OfficialDownloadConfigService.companion.prepareCache(false);
                SysApplication sysApplication2 = SysApplication.instance;
                // Non-official apps stop at 50 and load no images.
                if (!sysApplication2.isOfficialApp) {
                    return;
                }
                ServiceFacade.getInstance().release();
                // A missing config fails on access here and is reported through the catch below.
                ForumConfig forumConfig = ConfigManager.legacyConfig;
                if (forumConfig.getArtistPhotoUrl() != null) {
                    Context context = SysApplication.appContext;
                    ForumConfig forumConfig2 = ConfigManager.legacyConfig;
                    String artistPhotoUrl = forumConfig2.getArtistPhotoUrl();
                    if (artistPhotoUrl != null) {
                        // The artist photo goes through its own cache target and adds no progress.
                        RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                        request = request.load(artistPhotoUrl);
                        request.into(new BitmapTarget(context, artistPhotoUrl, "artistPhoto"));
                    }
                }
                ForumConfig forumConfig3 = ConfigManager.legacyConfig;
                if (forumConfig3.getSubscriptionBackgroundImageUrl() != null) {
                    OfficialDownloadConfigService officialDownloadConfigService = this.service;
                    officialDownloadConfigService.sbUrl = ConfigManager.legacyConfig.getSubscriptionBackgroundImageUrl();
                    OfficialDownloadConfigService officialDownloadConfigService2 = this.service;
                    OfficialDownloadConfigService.downloadImage(officialDownloadConfigService2, officialDownloadConfigService2.sbUrl, "subscriptionBackground");
                } else {
                    OfficialDownloadConfigService officialDownloadConfigService3 = this.service;
                    // A missing image url still adds 10, so the total reaches the same value
                    // whether or not an image exists.
                    officialDownloadConfigService3.publishProgress(officialDownloadConfigService3.progress + 10);
                }
                ForumConfig forumConfig4 = ConfigManager.legacyConfig;
                if (forumConfig4.getSpotifyBannerImageUrl() != null) {
                    OfficialDownloadConfigService officialDownloadConfigService4 = this.service;
                    officialDownloadConfigService4.spotifyUrl = ConfigManager.legacyConfig.getSpotifyBannerImageUrl();
                    OfficialDownloadConfigService officialDownloadConfigService5 = this.service;
                    OfficialDownloadConfigService.downloadImage(officialDownloadConfigService5, officialDownloadConfigService5.spotifyUrl, "spotifyBanner");
                } else {
                    OfficialDownloadConfigService officialDownloadConfigService6 = this.service;
                    officialDownloadConfigService6.publishProgress(officialDownloadConfigService6.progress + 10);
                }
                ForumConfig forumConfig5 = ConfigManager.legacyConfig;
                if (forumConfig5.getStickerIconUrl() != null) {
                    OfficialDownloadConfigService officialDownloadConfigService7 = this.service;
                    officialDownloadConfigService7.stickerUrl = ConfigManager.legacyConfig.getStickerIconUrl();
                    OfficialDownloadConfigService officialDownloadConfigService8 = this.service;
                    OfficialDownloadConfigService.downloadImage(officialDownloadConfigService8, officialDownloadConfigService8.stickerUrl, "stickerIcon");
                } else {
                    OfficialDownloadConfigService officialDownloadConfigService9 = this.service;
                    officialDownloadConfigService9.publishProgress(officialDownloadConfigService9.progress + 10);
                }
                ForumConfig forumConfig6 = ConfigManager.legacyConfig;
                if (forumConfig6.getArtistIconUrl() != null) {
                    OfficialDownloadConfigService officialDownloadConfigService10 = this.service;
                    ForumConfig forumConfig7 = ConfigManager.legacyConfig;
                    officialDownloadConfigService10.artistUrl = forumConfig7.getArtistIconUrl();
                    OfficialDownloadConfigService officialDownloadConfigService11 = this.service;
                    OfficialDownloadConfigService.downloadImage(officialDownloadConfigService11, officialDownloadConfigService11.artistUrl, "artistIcon");
                    // When the artist icon is loading, its target adds the final 10 on completion.
                    return;
                }
                OfficialDownloadConfigService officialDownloadConfigService12 = this.service;
                officialDownloadConfigService12.publishProgress(officialDownloadConfigService12.progress + 10);
                return;
            } catch (Exception unused) {
                this.service.publishProgress(-1);
                return;
            }
        }
        this.service.publishProgress(-1);
    }

    @Override
    public void onError(Object obj) {
        this.service.publishProgress(-1);
    }
}
