/*
 * Runs the forum config download in the background and reports progress to
 * OfficialDownloadActivity through local broadcasts. onStartCommand dispatches on the intent
 * action. A missing or empty forumId stops the service at once. The static ConfigHelper holds
 * cache helpers that ConfigCallback also uses: folder setup and sticker zip downloads, cache file
 * naming, bitmap saving and image prefetching. downloadImage and publishProgress add 10 per image
 * and stop the service at 90 or more.
 */
package mobi.quarador.music.standard.officialApp;

import app.network.ApiClient;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ServiceFacade;
import app.api.ForumClient;
import app.config.ConfigManager;
import app.garreto.TorbetroUnzipCallback;
import app.artist.BitmapTarget;
import app.artist.ForumConfigCallback2;
import app.artist.ImageSaveTarget;
import app.artist.ForumConfigCallback;
import app.artist.ServiceStartTask;
import app.boost.ToastUtils;
import app.common.util.AppUtils;

import io.swagger.client.forum.model.ForumConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.NotImplementedError;
import kotlin.text.StringsKt;
import timber.log.Timber;
import kotlin.text.Regex;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class OfficialDownloadConfigService extends Service {
    /**
     * Set by prepareCache; downloadImage resolves cache files against it, so prepareCache must run
     * first.
     */
    public static File cacheFolder;
    public static final ConfigHelper companion = new ConfigHelper();
    /**
     * Static, so the value is shared across service instances in the process.
     */
    public static String cachedForumId = "";
    public boolean downloading;
    public String artistUrl;
    public String sbUrl;
    public String spotifyUrl;
    public String stickerUrl;
    /**
     * Last value broadcast; downloadImage builds the next value by adding 10 to it.
     */
    public int progress;

    public static final class ConfigHelper {
        public ConfigHelper() {
        }

        public final File toCacheFile(File file, String str) {
            File file2;
            List split = StringsKt.split(str, new String[]{"/"}, false, 0);
            if (split.size() >= 2) {
                file2 = new File(file, StringsKt.replace((String) split.get(split.size() - 2) + (String) split.get(split.size() - 1), ".", "", false));
            } else {
                file2 = new File(file, StringsKt.replace((String) split.get(split.size() - 1), ".", "", false));
            }
            return file2;
        }

        /**
         * Passing true clears the sticker cache before the cache/officialApp, cache/stickers and
         * stickers/<forumId> folders are created.
         */
        public final void prepareCache(boolean z) {
            if (z) {
                AppUtils.clearStickerCache(SysApplication.appContext);
            }
            Context appContext = SysApplication.appContext;
            File cacheDir = appContext.getCacheDir();
            (OfficialDownloadConfigService.cacheFolder = new File(cacheDir, "/officialApp")).mkdirs();
            File cacheDir2 = appContext.getCacheDir();
            File file = new File(cacheDir2, "/stickers");
            file.mkdirs();
            if (ConfigManager.legacyConfig != null) {
                String forumFolder = "/" + ConfigManager.legacyConfig.getForumId();
                new File(file, forumFolder).mkdirs();
                Iterable<String> stickerBundleUrls = ConfigManager.legacyConfig.getStickerBundleUrls();
                if (stickerBundleUrls != null) {
                    for (String str3 : stickerBundleUrls) {
                        if (StringsKt.startsWith(str3, "http", false)) {
                            String fileName = str3.substring(str3.lastIndexOf("/") + 1);
                            // Only http URLs whose file name matches the zip pattern and is not
                            // yet unpacked are fetched. For example, "a123xy_05_01.zip" downloads
                            // into cache/a123xy_05_01, and TorbetroUnzipCallback handles the
                            // result.
                            if (new Regex("^[a-z]\\d{3}\\w*_\\d{2}_0[12]\\.zip$").matches(fileName) && !AppUtils.isTorbetroZipUnpacked(fileName)) {
                                String folderName = fileName.substring(0, fileName.lastIndexOf("."));
                                Timber.d("downloadAndUnzipTorbetro(" + str3 + " , " + folderName + ")", new Object[0]);
                                File cacheDir3 = SysApplication.appContext.getCacheDir();
                                File file2 = new File(cacheDir3, folderName);
                                ApiClient.downloadFile(str3, file2, new TorbetroUnzipCallback(file2, SysApplication.appContext));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Writes the bitmap as JPEG at quality 100, then records the file name in preferences
         * under the given key. Any failure is rethrown unchecked.
         */
        public final void saveBitmap(Context context, File file, Bitmap bitmap, String str) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                ToastUtils.savePreference(context, str, file.getName());
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * The first argument is the forum id and the second the caller's last update time. The
         * same time goes to both the request and ConfigCallback, which decides whether the
         * response replaces the stored config.
         */
        public final void fetchConfig(String str, String str2) {
            ServiceFacade instance = ServiceFacade.getInstance();
            ConfigCallback callback = new ConfigCallback(str2);
            ForumClient client = instance.getForumService();
            client.create(callback, () -> client.getConfig(str, str2));
        }

        /**
         * Each non-null URL is decrypted and handed to Glide with a BitmapTarget keyed by image
         * role. The loads are asynchronous, so this returns before any image is saved.
         */
        public static final void cacheConfigImages(ConfigHelper helper, ForumConfig forumConfig) throws Exception {
            if (forumConfig.getArtistIconUrl() != null) {
                String url = AppUtils.decryptDes(forumConfig.getArtistIconUrl());
                RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                request = request.load(url);
                request.into(new BitmapTarget(SysApplication.appContext, url, "artistIcon"));
            }
            if (forumConfig.getSubscriptionBackgroundImageUrl() != null) {
                String url = AppUtils.decryptDes(forumConfig.getSubscriptionBackgroundImageUrl());
                RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                request = request.load(url);
                request.into(new BitmapTarget(SysApplication.appContext, url, "subscriptionBackground"));
            }
            if (forumConfig.getSpotifyBannerImageUrl() != null) {
                String url = AppUtils.decryptDes(forumConfig.getSpotifyBannerImageUrl());
                RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                request = request.load(url);
                request.into(new BitmapTarget(SysApplication.appContext, url, "spotifyBanner"));
            }
            if (forumConfig.getStickerIconUrl() != null) {
                String url = AppUtils.decryptDes(forumConfig.getStickerIconUrl());
                RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                request = request.load(url);
                request.into(new BitmapTarget(SysApplication.appContext, url, "stickerIcon"));
            }
            if (forumConfig.getArtistPhotoUrl() != null) {
                String url = AppUtils.decryptDes(forumConfig.getArtistPhotoUrl());
                RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                request = request.load(url);
                request.into(new BitmapTarget(SysApplication.appContext, url, "artistPhoto"));
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased at runtime, so the original throwable propagates unchanged; the
            // return type lets callers write throw in front of the call.
            throw (T) thrown;
        }
    }

    /**
     * A null URL, the text "null", or an existing non-empty cache file counts as done and adds 10
     * at once. Otherwise Glide fetches the bitmap into ImageSaveTarget for that file and
     * preference key.
     */
    public static final void downloadImage(OfficialDownloadConfigService service, String url, String preferencesKey) {
        if (url != null && !url.equals("null")) {
            File file = companion.toCacheFile(OfficialDownloadConfigService.cacheFolder, url);
            if (file.exists() && file.length() > 0L) {
                service.publishProgress(service.progress + 10);
            } else {
                RequestBuilder request = Glide.with(SysApplication.appContext).asBitmap();
                request = request.load(url);
                request.into(new ImageSaveTarget(service, file, preferencesKey));
            }
        } else {
            service.publishProgress(service.progress + 10);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; binding throws.
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    /**
     * Synchronized so that setting progress and sending the broadcast happen together under one
     * lock. At 90 or more the service stops itself, matching the value at which the activity
     * reloads the config.
     */
    public final synchronized void publishProgress(int i) {
        this.progress = i;
        Intent intent = new Intent("OfficialDownloadIntent");
        intent.putExtra("IntentProcess", i);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (i >= 90) {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // Without an intent or a non-empty forumId extra there is nothing to fetch, so the service
        // stops.
        if (intent != null && !"".equals(intent.getExtras().getString("forumId", ""))) {
            if ("downloadConfig".equals(intent.getAction())) {
                String string = intent.getExtras().getString("forumId");
                ServiceFacade session = ServiceFacade.getInstance();
                ForumConfigCallback2 callback = new ForumConfigCallback2(this, string);
                ForumClient client = session.getForumService();
                client.create(callback, () -> client.downloadConfig(string));
            } else if ("downloadSingleArtistConfig".equals(intent.getAction())) {
                String string2 = intent.getExtras().getString("forumId");
                ServiceFacade session = ServiceFacade.getInstance();
                ForumConfigCallback callback = new ForumConfigCallback(this);
                ForumClient client = session.getForumService();
                client.create(callback, () -> client.getConfig(string2, ""));
                // ServiceStartTask runs 3 s later on the main thread whether or not the config
                // response has arrived.
                new Handler().postDelayed(new ServiceStartTask(this), 3000L);
            }
        } else {
            stopSelf();
        }
        // START_NOT_STICKY: the system does not restart the service with a null intent after
        // killing it.
        return 2;
    }
}
