/*
 * Counts started activities on the application to detect when the whole app moves to the
 * foreground or the background. The first start reports the foreground to the server for a user
 * with a positive id, tracks an analytics event and sends a broadcast carrying the package name.
 * The last stop tracks the background event and may post the music notification. Each resume also
 * records the current activity on the application.
 */
package d.a.a.a.callbacks;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import app.config.ConfigManager;
import app.feed.ForegroundRttCallback;
import app.client.core.main.boost.AccountPrefs;
import app.boost.MusicNotificationUtil;
import app.boost.UserPrefs;
import app.env.EnvManager;

import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final SysApplication application;

    public ActivityLifecycleTracker(SysApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d("ActivityLifeCycle - onActivityDestroyed - activity: " + activity, new Object[0]);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.d("ActivityLifeCycle - onActivityPaused - activity: " + activity, new Object[0]);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.d("ActivityLifeCycle - onActivityResumed - activity: " + activity, new Object[0]);
        // Each resume overwrites the stored activity, so it holds the most recently resumed one.
        application.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Moving between activities keeps the count at 1 or more, because Android starts the next
        // activity before it stops the previous one, so only a real return to the foreground
        // reaches 1.
        ++application.startCount;
        if (application.startCount == 1) {
            long userId = UserPrefs.getUserId();
            // A user id of 0 or below skips the server call, but the analytics event and the
            // broadcast still happen.
            if (userId > 0) {
                String apiUrl = EnvManager.getApiBaseUrl() + "/activity/activity/v1/memberAppProfiles/" + userId + "/foreground";
                Timber.d("URL: " + apiUrl, new Object[0]);
                EscapeXService.getService().activityForeground(apiUrl).enqueue(new ForegroundRttCallback());
            }
            // We're in the foreground
            SysApplication.instance.analyticsObservable.trackEvent("AppInForeground");

            application.sendBroadcast(new Intent("mobi.quarador.music.standard.CLOSEACTIVE").putExtra("mobi.quarador.music.standard.CLOSEACTIVE", SysApplication.instance.getPackageName()));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --application.startCount;
        // Reaching 0 means no activity of the app is still started.
        if (application.startCount == 0) {
            // We're in the background
            SysApplication.instance.analyticsObservable.trackEvent("AppInBackground");

            MusicNotificationUtil manager = MusicNotificationUtil.instance;
            Timber.d("showNotification", new Object[0]);
            // Nothing is posted when notifications are disabled globally or when no builder has
            // been prepared.
            if (SysApplication.allNotificationsEnabled && MusicNotificationUtil.currentBuilder != null) {
                // In restricted mode the notification needs a stored account and a loaded config
                if (SysApplication.instance.isOfficialApp) {
                    if (AccountPrefs.getAccessToken(SysApplication.appContext).isEmpty()) {
                        return;
                    }
                    // Each failed check returns early, so a missing legacy config or dynamic
                    // config also suppresses the notification.
                    if (ConfigManager.legacyConfig == null) {
                        return;
                    }
                    if (ConfigManager.legacyConfig.getLegacyDynamicConfig() == null) {
                        return;
                    }
                }
                (manager.notificationManager = (NotificationManager) SysApplication.instance.getSystemService("notification")).notify(1, MusicNotificationUtil.currentBuilder.build());
            }
        }
    }
}
