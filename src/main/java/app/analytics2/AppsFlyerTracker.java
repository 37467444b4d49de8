package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import quarador.android.a826urvashirautela.R;

import java.util.HashMap;
import java.util.Map;

import app.analytics.UserProfile;
import app.sensor.b0;
import app.sensor.f0;
import mobi.quarador.music.standard.application.SysApplication;

/**
 * Configures the attribution library in its constructor and sends each event with the user
 * property map added.
 */
public class AppsFlyerTracker extends BaseTracker implements ExtendedTracker {
    public static AppsFlyerTracker instance;
    public Context context;

    public AppsFlyerTracker(Context context) {
        this.context = context;
        SharedPreferences preferences = SysApplication.instance.prefsManager.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        ConversionListener conversionListener = new ConversionListener(this, preferences, editor);

        // register the conversion listener
        f0.e().l("public_api_call", "registerConversionListener");
        // The listener is set before tracking starts so install conversion data can reach it.
        l.c.e.D = conversionListener;

        // disable IMEI collection
        f0.e().l("public_api_call", "setCollectIMEI", String.valueOf(false));
        l.c.g.e.a.put("collectIMEI", Boolean.toString(false));
        l.c.g.e.a.put("collectIMEIForceByUser", Boolean.toString(false));

        // disable Android ID collection
        f0.e().l("public_api_call", "setCollectAndroidID", String.valueOf(false));
        l.c.g.e.a.put("collectAndroidId", Boolean.toString(false));
        l.c.g.e.a.put("collectAndroidIdForceByUser", Boolean.toString(false));

        // customer user id
        String appId = SysApplication.instance.getAppId();
        f0.e().l("public_api_call", "setCustomerUserId", appId);
        l.c.c.d("setCustomerUserId = ".concat(String.valueOf(appId)), true);
        l.c.g.e.a.put("AppUserId", appId);

        // uninstall tracking project number
        String projectNumber = this.context.getString(R.string.Google_Project_Number);
        f0.e().l("public_api_call", "setGCMProjectNumber", projectNumber);
        l.c.c.f("Method 'setGCMProjectNumber' is deprecated. Please use 'enableUninstallTracking'.");
        f0.e().l("public_api_call", "enableUninstallTracking", projectNumber);
        l.c.g.e.a.put("gcmProjectNumber", projectNumber);

        // start tracking
        l.c.e appsFlyerLib = l.c.e.E;
        SysApplication application = SysApplication.instance;
        String devKey = this.context.getString(R.string.AppsFlyer_KEY);
        f0.e().l("public_api_call", "startTracking", devKey);
        l.c.c.d(String.format("Starting AppsFlyer Tracking: (v%s.%s)", "4.8.13", "388"), true);
        l.c.c.d("Build Number: 388", true);
        l.c.g.e.g(application.getApplicationContext());
        // A non-empty key from resources overrides any stored one; with neither present, setup
        // stops here and no lifecycle callbacks are registered.
        if (!TextUtils.isEmpty(devKey)) {
            l.c.g.e.a.put("AppsFlyerKey", devKey);
            l.c.q_2.c.a(devKey);
        } else if (TextUtils.isEmpty((String) l.c.g.e.a.get("AppsFlyerKey"))) {
            l.c.c.f("ERROR: AppsFlyer SDK is not initialized! You must provide AppsFlyer Dev-Key either in the 'init' API method (should be called on Application's onCreate),or in the startTracking API method (should be called on Activity's onCreate).");
            return;
        }
        l.c.g.e.g(application.getApplicationContext());
        // register the foreground listener once
        if (appsFlyerLib.j == null) {
            if (b0.d == null) {
                b0.d = new b0();
            }
            l.c.f listener = new l.c.f(appsFlyerLib);
            appsFlyerLib.j = listener;
            b0 foreground = b0.d;
            // Cannot be null here because it was just created above; the check only mirrors the
            // library's own guard.
            if (foreground == null) {
                throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameter init/get");
            }
            foreground.c_3 = listener;
            // Activity lifecycle callbacks let the foreground object report app foreground and
            // background changes to the listener.
            application.registerActivityLifecycleCallbacks(foreground);
        }
    }

    @Override
    public void startSession() {

    }

    @Override
    public void endSession() {

    }

    @Override
    public void trackEventWithParams(String eventName, Map<String, Object> param) {
        logEventWithParams(eventName, param);
    }

    @Override
    public void trackEvent(String eventName) {
        logEvent(eventName);
    }

    @Override
    public void trackEventWithSession(String eventName, Map<String, Object> param, boolean isStartedSession) {
        logEventWithSession(eventName,param, isStartedSession);
    }

    @Override
    public void logEvent(String eventName) {
        l.c.e appsFlyerLib = l.c.e.E;
        Context applicationContext = this.context.getApplicationContext();
        Map buildUserProperties = buildUserProperties();
        appsFlyerLib.d(applicationContext, eventName, buildUserProperties);
        w.a.a.d.j("eventName = " + eventName, new Object[0]);
    }

    @Override
    public void logEventWithParams(String eventName, Map<String, Object> param) {
        // Caller params are copied first and user properties second, so a caller key such as
        // "app_id" is overwritten.
        Map hashMap = new HashMap();
        if (param != null) {
            hashMap.putAll(param);
        }
        hashMap.putAll(buildUserProperties());
        l.c.e appsFlyerLib = l.c.e.E;
        Context applicationContext = this.context.getApplicationContext();
        appsFlyerLib.d(applicationContext, eventName, hashMap);
        w.a.a.d.j("eventName = " + eventName + ", eventProperty = " + hashMap, new Object[0]);
    }

    @Override
    public void logEventWithSession(String eventName, Map<String, Object> param, boolean isStartedSession) {
        logEventWithParams(eventName, param);
    }

    /**
     * Identity fields such as gender, age and member ids are added only when the "isLogin"
     * preference is true; it defaults to false.
     */
    public final Map<String, Object> buildUserProperties() {
        Map<String, Object> map = new HashMap<>();
        UserProfile userProfile = UserProfile.getInstance();
        boolean isLogin = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("isLogin", false);
        map.put("app_id", userProfile.appId);
        map.put("deviceUdid", userProfile.deviceUdid);
        map.put("subscriber", userProfile.subscriber);
        map.put("googleplay", userProfile.googlePlay);
        if (isLogin) {
            map.put("gender", userProfile.gender);
            map.put("age", userProfile.age);
            map.put("memberCode", userProfile.memberCode);
            map.put("memberId", userProfile.memberId);
            map.put("authsrc", userProfile.authSrc);
            map.put("displayName", userProfile.displayName);
            map.put("userId", userProfile.userId);
        }
        map.put("admin", userProfile.admin);
        map.put("signin", Boolean.valueOf(isLogin));
        map.put("networktype", userProfile.networkType);
        map.put("spotify", userProfile.spotify);
        map.put("mute", userProfile.mute);
        map.put("videoauto", userProfile.videoAuto);
        map.put("musicauto", userProfile.musicAuto);
        map.put("notification", userProfile.notification);
        map.put("subPlatform", userProfile.subPlatform);
        // Install source is a fixed value and is not detected at run time.
        map.put("installfrom", "Google Play");
        return map;
    }

}
