package d.a.a.a.callbacks;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import app.config.ConfigManager;
import app.feed.ForegroundRttCallback;
import app.client.core.main.boost.AccountPrefs;
import app.boost.MediaNotificationManager;
import app.boost.UserPrefs;
import app.env.EnvManager;

import mobi.quarador.music.standard.application.SysApplication;

import w.a.a;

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
        a.d.a("ActivityLifeCycle - onActivityDestroyed - activity: " + activity, new Object[0]);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        a.d.a("ActivityLifeCycle - onActivityPaused - activity: " + activity, new Object[0]);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        a.d.a("ActivityLifeCycle - onActivityResumed - activity: " + activity, new Object[0]);
        application.resumedActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++application.startCount;
        if (application.startCount == 1) {
            long userId = UserPrefs.getUserId();
            if (userId > 0) {
                String apiUrl = EnvManager.getApiBaseUrl() + "/activity/activity/v1/memberAppProfiles/" + userId + "/foreground";
                a.d.a("URL: " + apiUrl, new Object[0]);
                l.l.a.s.f.a.P().activityForeground(apiUrl).enqueue(new ForegroundRttCallback());
            }
            // We're in the foreground
            SysApplication.instance.analytics.b("AppInForeground");

            application.sendBroadcast(new Intent("mobi.quarador.music.standard.CLOSEACTIVE").putExtra("mobi.quarador.music.standard.CLOSEACTIVE", SysApplication.instance.getPackageName()));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --application.startCount;
        if (application.startCount == 0) {
            // We're in the background
            SysApplication.instance.analytics.b("AppInBackground");

            MediaNotificationManager manager = MediaNotificationManager.instance;
            a.d.a("showNotification", new Object[0]);
            if (!SysApplication.instance.isNotificationDisabled() && MediaNotificationManager.notification != null) {
                // In restricted mode the notification needs a stored account and a loaded config
                if (SysApplication.instance.restrictedMode) {
                    if (AccountPrefs.getAccessToken(SysApplication.appContext).isEmpty()) {
                        return;
                    }
                    if (ConfigManager.config == null) {
                        return;
                    }
                    if (ConfigManager.config.getLegacyDynamicConfig() == null) {
                        return;
                    }
                }
                (manager.notificationManager = (NotificationManager) SysApplication.instance.getSystemService("notification")).notify(1, MediaNotificationManager.notification.build());
            }
        }
    }
}
