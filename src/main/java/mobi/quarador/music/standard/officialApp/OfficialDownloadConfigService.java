package mobi.quarador.music.standard.officialApp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.music.core.api.AppSession;
import app.api.ForumClient;
import app.music.core.config.ForumConfigManager;
import app.garreto.TorbetroUnzipCallback;
import app.artist.BitmapTarget;
import app.music.core.ui.official.ConfigDownloadCallback;
import app.artist.ImageSaveTarget;
import app.music.core.ui.official.SingleConfigCallback;
import app.music.core.ui.official.SingleConfigTimeoutTask;
import app.music.core.ui.prefs.PreferencesUtil;
import app.common.util.AppUtils;

import io.swagger.client.forum.model.ForumConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import p.NotImplementedError;
import p.r.e;

/**
 * Started service that downloads the forum config and reports progress to the activity through the
 * "OfficialDownloadIntent" local broadcast.
 */
public final class OfficialDownloadConfigService extends Service {
    public static File cacheFolder;
    public static final ConfigHelper companion = new ConfigHelper();
    public static String cachedForumId = "";
    public boolean downloading;
    public String pendingArtistId;
    public String pendingForumId;
    public String pendingLastUpdatedAt;
    public String pendingUrl;
    public int progress;

    public static final class ConfigHelper {
        public ConfigHelper() {
        }

        /**
         * Builds a cache file name from the last two path segments of the URL with all dots
         * removed. For example, ".../img/a.b.jpg" becomes "imgabjpg". If there is no "/", only the
         * whole string is used.
         */
        public final File toCacheFile(File file, String str) {
            File file2;
            List split = e.v(str, new String[]{"/"}, false, 0, 6);
            if (split.size() >= 2) {
                file2 = new File(file, e.s((String) split.get(split.size() - 2) + (String) split.get(split.size() - 1), ".", "", false, 4));
            } else {
                file2 = new File(file, e.s((String) split.get(split.size() - 1), ".", "", false, 4));
            }
            return file2;
        }

        /**
         * When called with true, clears the sticker cache first. Then it ensures the officialApp
         * and per-forum sticker folders exist and starts unzipping any bundle whose file name
         * matches the pattern and is not already unpacked.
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
            // This dereferences forumConfigDecode before the null check below, so it must already
            // be set when this runs.
            String forumFolder = "/" + ForumConfigManager.forumConfigDecode.getForumId();
            new File(file, forumFolder).mkdirs();
            if (ForumConfigManager.forumConfigDecode != null) {
                Iterable<String> stickerBundleUrls = ForumConfigManager.forumConfigDecode.getStickerBundleUrls();
                if (stickerBundleUrls != null) {
                    for (String str3 : stickerBundleUrls) {
                        if (e.A(str3, "http", false, 2)) {
                            // The file name is the text after the last "/". Only http(s) URLs get
                            // this far.
                            String fileName = str3.substring(e.n(str3, "/", 0, false, 6) + 1);
                            if (new p.r.c("^[a-z]\\d{3}\\w*_\\d{2}_0[12]\\.zip$").a(fileName) && !AppUtils.isTorbetroZipUnpacked(fileName)) {
                                Context appContext2 = SysApplication.appContext;
                                String folderName = fileName.substring(0, e.n(fileName, ".", 0, false, 6));
                                w.a.a.d.a("downloadAndUnzipTorbetro(" + str3 + " , " + folderName + ")", new Object[0]);
                                File cacheDir3 = appContext2.getCacheDir();
                                File file2 = new File(cacheDir3, folderName);
                                l.l.a.s.f.a.E(str3, file2, new TorbetroUnzipCallback(file2, appContext2));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Writes the bitmap as a JPEG at quality 100, then stores the file name under the key str.
         * If the write fails, the exception propagates and the preference is not saved.
         */
        public final void saveBitmap(Context context, File file, Bitmap bitmap, String str) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                PreferencesUtil.savePreference(context, str, file.getName());
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public final void fetchConfig(String str, String str2) {
            AppSession instance = AppSession.getInstance();
            ConfigCallback callback = new ConfigCallback(str2);
            ForumClient client = instance.getForumClient();
            client.execute(callback, () -> client.getConfig(str, str2));
        }

        /**
         * Each image whose URL is present is decrypted and loaded through the image request, and a
         * BitmapTarget saves it under its own key. Missing URLs are skipped.
         */
        public static final void cacheConfigImages(ConfigHelper helper, ForumConfig forumConfig) {
            if (forumConfig.getArtistIconUrl() != null) {
                Context appContext = SysApplication.appContext;
                String url = AppUtils.decryptDes(forumConfig.getArtistIconUrl());
                l.d.a.g request = l.d.a.b.e(SysApplication.appContext).i();
                request.G = url;
                request.J = true;
                request.v(new BitmapTarget(appContext, url, "artistIcon"));
            }
            if (forumConfig.getSubscriptionBackgroundImageUrl() != null) {
                Context appContext2 = SysApplication.appContext;
                String url = AppUtils.decryptDes(forumConfig.getSubscriptionBackgroundImageUrl());
                l.d.a.g request = l.d.a.b.e(SysApplication.appContext).i();
                request.G = url;
                request.J = true;
                request.v(new BitmapTarget(appContext2, url, "subscriptionBackground"));
            }
            if (forumConfig.getSpotifyBannerImageUrl() != null) {
                Context appContext3 = SysApplication.appContext;
                String url = AppUtils.decryptDes(forumConfig.getSpotifyBannerImageUrl());
                l.d.a.g request = l.d.a.b.e(SysApplication.appContext).i();
                request.G = url;
                request.J = true;
                request.v(new BitmapTarget(appContext3, url, "spotifyBanner"));
            }
            if (forumConfig.getStickerIconUrl() != null) {
                Context appContext4 = SysApplication.appContext;
                String url = AppUtils.decryptDes(forumConfig.getStickerIconUrl());
                l.d.a.g request = l.d.a.b.e(SysApplication.appContext).i();
                request.G = url;
                request.J = true;
                request.v(new BitmapTarget(appContext4, url, "stickerIcon"));
            }
            if (forumConfig.getArtistPhotoUrl() != null) {
                Context appContext5 = SysApplication.appContext;
                String url = AppUtils.decryptDes(forumConfig.getArtistPhotoUrl());
                l.d.a.g request = l.d.a.b.e(SysApplication.appContext).i();
                request.G = url;
                request.J = true;
                request.v(new BitmapTarget(appContext5, url, "artistPhoto"));
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Images that are null, the literal "null", or already cached with a non-empty file still
     * advance progress by 10. This keeps the total progress stable whether or not a download is
     * needed.
     */
    public static final void access$downloadImage(OfficialDownloadConfigService service, String url, String preferencesKey) {
        if (url != null && !url.equals("null")) {
            File file = companion.toCacheFile(OfficialDownloadConfigService.cacheFolder, url);
            if (file.exists() && file.length() > 0L) {
                service.publishProgress(service.progress + 10);
            } else {
                l.d.a.g request = l.d.a.b.e(SysApplication.appContext).i();
                request.G = url;
                request.J = true;
                request.v(new ImageSaveTarget(service, file, preferencesKey));
            }
        } else {
            service.publishProgress(service.progress + 10);
        }
    }

    public static final void access$publishProgress(OfficialDownloadConfigService service, int i) {
        service.publishProgress(i);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    /**
     * Synchronized because image callbacks may report concurrently. Any value of 90 or more also
     * stops the service, and the activity treats 90 as "config ready".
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
        // A missing or empty forumId makes the service stop immediately without broadcasting
        // anything.
        if (intent != null && !"".equals(intent.getExtras().getString("forumId", ""))) {
            if ("downloadConfig".equals(intent.getAction())) {
                String string = intent.getExtras().getString("forumId");
                AppSession session = AppSession.getInstance();
                ConfigDownloadCallback callback = new ConfigDownloadCallback(this, string);
                ForumClient client = session.getForumClient();
                client.execute(callback, () -> client.downloadConfig(string));
            } else if ("downloadSingleArtistConfig".equals(intent.getAction())) {
                String string2 = intent.getExtras().getString("forumId");
                AppSession session = AppSession.getInstance();
                SingleConfigCallback callback = new SingleConfigCallback(this);
                ForumClient client = session.getForumClient();
                client.execute(callback, () -> client.getConfig(string2, ""));
                // Schedules a timeout task 3 s after the single-artist request is sent.
                new Handler().postDelayed(new SingleConfigTimeoutTask(this), 3000L);
            }
        } else {
            stopSelf();
        }
        // 2 is START_NOT_STICKY, so the system does not recreate the service after it is killed.
        return 2;
    }
}
