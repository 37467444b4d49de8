/*
 * Handles the forum config response for the download service and turns each step into a progress
 * value sent through publishProgress. A missing or wrong response, a null saved config, a request
 * error or any exception reports -1. Official builds, and services that are not downloading, save
 * the config in full; the others merge it into the current one. After reporting 50 and preparing
 * the cache, official builds start the artist photo load and four image downloads. Any image with
 * no URL is counted as done at once with +10.
 */
package app.artist;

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

public final class ForumConfigCallback implements Callback2 {
    public final OfficialDownloadConfigService service;

    public ForumConfigCallback(OfficialDownloadConfigService officialDownloadConfigService) {
        this.service = officialDownloadConfigService;
    }

    @Override
    public void onSuccess(Object obj) {
        // Any result that is not a ForumGetConfigResponse falls through to the -1 report at the
        // end.
        if (obj instanceof ForumGetConfigResponse) {
            try {
                ForumConfig data = ((ForumGetConfigResponse) obj).getData();
                if (data == null) {
                    this.service.publishProgress(-1);
                    return;
                }
                // A full save runs when the app is official or the service is not downloading;
                // otherwise the data goes through mergeForumConfig instead.
                if (SysApplication.instance.isOfficialApp || !this.service.downloading) {
                    ConfigManager.INSTANCE.saveForumConfig(data, "official_config.txt", false);
                    // legacyConfig is read right after the save; if it is still null, the flow
                    // stops with -1.
                    if (ConfigManager.legacyConfig == null) {
                        this.service.publishProgress(-1);
                        return;
                    }
                    Timber.d(String.valueOf(ConfigManager.legacyConfig.getForumId()), new Object[0]);
                } else {
                    ConfigManager.INSTANCE.mergeForumConfig(data);
                }
                // 50 marks the stored config; the image steps below add to this value.
                this.service.publishProgress(50);
                OfficialDownloadConfigService.companion.prepareCache(false);
                // Non-official builds stop here, so this callback leaves their progress at 50.
                if (!SysApplication.instance.isOfficialApp) {
                    return;
                }
                ServiceFacade.getInstance().release();
                // A missing config fails on access here and is reported through the catch below.
                if (ConfigManager.legacyConfig.getArtistPhotoUrl() != null) {
                    String artistPhotoUrl = ConfigManager.legacyConfig.getArtistPhotoUrl();
                    if (artistPhotoUrl != null) {
                        // The artist photo is loaded by Glide into a BitmapTarget and adds no
                        // progress in this method.
                        RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                        request = request.load(artistPhotoUrl);
                        request.into(new BitmapTarget(SysApplication.appContext, artistPhotoUrl, "artistPhoto"));
                    }
                }
                // Each image URL is stored on the service before downloadImage runs. A null URL
                // counts as a finished step, so with all four missing, progress goes 50, 60, 70,
                // 80, 90.
                if (ConfigManager.legacyConfig.getSubscriptionBackgroundImageUrl() != null) {
                    this.service.sbUrl = ConfigManager.legacyConfig.getSubscriptionBackgroundImageUrl();
                    OfficialDownloadConfigService.downloadImage(this.service, this.service.sbUrl, "subscriptionBackground");
                } else {
                    this.service.publishProgress(this.service.progress + 10);
                }
                if (ConfigManager.legacyConfig.getSpotifyBannerImageUrl() != null) {
                    this.service.spotifyUrl = ConfigManager.legacyConfig.getSpotifyBannerImageUrl();
                    OfficialDownloadConfigService.downloadImage(this.service, this.service.spotifyUrl, "spotifyBanner");
                } else {
                    this.service.publishProgress(this.service.progress + 10);
                }
                if (ConfigManager.legacyConfig.getStickerIconUrl() != null) {
                    this.service.stickerUrl = ConfigManager.legacyConfig.getStickerIconUrl();
                    OfficialDownloadConfigService.downloadImage(this.service, this.service.stickerUrl, "stickerIcon");
                } else {
                    this.service.publishProgress(this.service.progress + 10);
                }
                if (ConfigManager.legacyConfig.getArtistIconUrl() != null) {
                    this.service.artistUrl = ConfigManager.legacyConfig.getArtistIconUrl();
                    OfficialDownloadConfigService.downloadImage(this.service, this.service.artistUrl, "artistIcon");
                    // Returning here skips the +10 below, which applies only when the artist icon
                    // URL is missing.
                    return;
                }
                this.service.publishProgress(this.service.progress + 10);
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
        // Request failures report -1, the same as an unusable response.
        this.service.publishProgress(-1);
    }
}
