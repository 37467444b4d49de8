/*
 * Prepares bundled assets on an IntentService worker thread. It restores the watermark image if it
 * is missing. On first launch it unpacks stickers, copies the watermark, saves the share text and
 * clears the first-launch flag. On later launches it repeats the watermark and share text whenever
 * the stored version code differs from the constant. Every run ends by deleting the temp_stickers
 * cache directory.
 */
package mobi.quarador.music.standard.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import app.common.util.AppUtils;
import app.boost.ImageSizer;

import quarador.android.a826urvashirautela.R;

import java.io.File;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class LaunchAppService extends IntentService {
    public SysApplication application;
    public SharedPreferences.Editor preferencesEditor;
    public ImageSizer appSettings;
    public SharedPreferences preferences;

    public LaunchAppService() {
        // The simple class name becomes the name of the IntentService worker thread.
        super(LaunchAppService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent aIntent) {
        Timber.d("onHandleIntent...", new Object[0]);
        // Assumes the application object is a SysApplication, whose prefsManager supplies the
        // preferences used below.
        application = (SysApplication) this.getApplicationContext();
        appSettings = application.prefsManager;
        preferences = appSettings.preferences;
        preferencesEditor = preferences.edit();
        // The watermark lives under cache/watermark/<shortPackName>.
        String watermarkDirectory = this.getCacheDir() + "/watermark" + File.separator + SysApplication.shortPackName;
        File trayIcon = new File(watermarkDirectory, "torbetro_tag_android.png");
        if (!trayIcon.exists()) {
            AppUtils.copyWatermarkAsset(this.getApplicationContext());
        }

        // Defaults to true when the key is absent, so a fresh install takes this branch.
        if (preferences.getBoolean("FirstTimeLunch", true)) {
            AppUtils.unpackStickerAssets(this.getApplicationContext());
            AppUtils.copyWatermarkAsset(this.getApplicationContext());
            AppUtils.saveShareText(this.getString(R.string.torbetroShareText), SysApplication.shortPackName);
            // commit writes synchronously, which is acceptable on this worker thread.
            preferencesEditor.putBoolean("FirstTimeLunch", false).commit();
        } else {
            final int version_code = 194640001;
            int previousVersion = preferences.getInt("version_code", 0);
            // Also runs on the launch after the first one, because the first-launch branch never
            // stores version_code, which leaves the default 0.
            if (version_code != previousVersion || previousVersion == 0) {
                AppUtils.copyWatermarkAsset(this.getApplicationContext());
                AppUtils.saveShareText(this.getString(R.string.torbetroShareText), SysApplication.shortPackName);
                preferencesEditor.putInt("version_code", version_code).commit();
            }
        }

        String stickerDirectoryPath = this.getCacheDir() + "/temp_stickers";
        File stickerDirectory = new File(stickerDirectoryPath);
        // Deleted on every run, whichever branch ran above.
        AppUtils.deleteRecursively(stickerDirectory);
    }
}
