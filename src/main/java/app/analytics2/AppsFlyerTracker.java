/*
 * Reports app events to AppsFlyer and attaches a fixed set of user-profile properties to each one.
 * The constructor configures the AppsFlyer library singleton once. It hooks a ConversionListener
 * to the application preferences, turns off device-identifier collection, sets the customer user
 * id and the uninstall-tracking project number, and then starts tracking. The EventTracker methods
 * delegate to the BaseTracker log methods, which build the property map through
 * buildUserProperties and send it with the stored context's application context. Session start and
 * end do nothing.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import quarador.android.a826urvashirautela.R;

import java.util.HashMap;
import java.util.Map;

import app.analytics.UserProfile;
import com.appsflyer.AppsFlyerLib;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class AppsFlyerTracker extends BaseTracker implements ExtendedTracker {
    public static AppsFlyerTracker instance;
    public Context context;

    /**
     * Requires SysApplication.instance and its prefsManager to be initialised already, because the
     * preferences and the app id are read from them during construction.
     */
    public AppsFlyerTracker(Context context) {
        this.context = context;
        SharedPreferences preferences = SysApplication.instance.prefsManager.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        ConversionListener conversionListener = new ConversionListener(this, preferences, editor);

        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        // register the conversion listener
        // The listener is set before tracking starts so install conversion data can reach it.
        appsFlyerLib.registerConversionListener(this.context, conversionListener);

        // disable IMEI collection
        appsFlyerLib.setCollectIMEI(false);

        // disable Android ID collection
        appsFlyerLib.setCollectAndroidID(false);

        // customer user id
        String appId = SysApplication.instance.getAppId();
        appsFlyerLib.setCustomerUserId(appId);

        // uninstall tracking project number
        String projectNumber = this.context.getString(R.string.Google_Project_Number);
        appsFlyerLib.enableUninstallTracking(projectNumber);

        // start tracking
        SysApplication application = SysApplication.instance;
        String devKey = this.context.getString(R.string.AppsFlyer_KEY);
        // A non-empty key from resources overrides any stored one; with neither present, the
        // library reports an error and does not register its lifecycle callbacks.
        appsFlyerLib.startTracking(application, devKey);
    }

    /**
     * Does nothing, so AppsFlyer receives no explicit session calls from this tracker.
     */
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
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        Context applicationContext = this.context.getApplicationContext();
        // Even a bare event carries the full user-property map as its values.
        Map buildUserProperties = buildUserProperties();
        appsFlyerLib.trackEvent(applicationContext, eventName, buildUserProperties);
        Timber.v("eventName = " + eventName, new Object[0]);
    }

    @Override
    public void logEventWithParams(String eventName, Map<String, Object> param) {
        // Caller params are copied first and user properties second, so the profile value wins on
        // a shared key: a param app_id of "x" is replaced by userProfile.appId. A null param sends
        // the user properties alone.
        Map hashMap = new HashMap();
        if (param != null) {
            hashMap.putAll(param);
        }
        hashMap.putAll(buildUserProperties());
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        Context applicationContext = this.context.getApplicationContext();
        appsFlyerLib.trackEvent(applicationContext, eventName, hashMap);
        Timber.v("eventName = " + eventName + ", eventProperty = " + hashMap, new Object[0]);
    }

    /**
     * The session flag is dropped, and the event is sent exactly as logEventWithParams would send
     * it.
     */
    @Override
    public void logEventWithSession(String eventName, Map<String, Object> param, boolean isStartedSession) {
        logEventWithParams(eventName, param);
    }

    /**
     * Builds a new map on every call, so profile or login changes show up on the next event. The
     * login flag comes from the default shared preferences and defaults to false.
     */
    public final Map<String, Object> buildUserProperties() {
        Map<String, Object> map = new HashMap<>();
        UserProfile userProfile = UserProfile.getInstance();
        boolean isLogin = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("isLogin", false);
        map.put("app_id", userProfile.appId);
        map.put("deviceUdid", userProfile.deviceUdid);
        map.put("subscriber", userProfile.subscriber);
        map.put("googleplay", userProfile.playServicesStatus);
        // Identity fields such as gender, age, the member ids, display name and user id are added
        // only for a logged-in user. Signed-out events leave those keys out entirely rather than
        // sending nulls.
        if (isLogin) {
            map.put("gender", userProfile.gender);
            map.put("age", userProfile.age);
            map.put("memberCode", userProfile.memberCode);
            map.put("memberId", userProfile.memberId);
            map.put("authsrc", userProfile.network);
            map.put("displayName", userProfile.displayName);
            map.put("userId", userProfile.userId);
        }
        map.put("admin", userProfile.adult);
        // This key is always present, so every event records whether the user was signed in when
        // it was sent.
        map.put("signin", Boolean.valueOf(isLogin));
        map.put("networktype", userProfile.networkType);
        map.put("spotify", userProfile.spotifyInstalled);
        map.put("mute", userProfile.silentOrVibrate);
        map.put("videoauto", userProfile.videoAutoPlay);
        map.put("musicauto", userProfile.musicAutoPlay);
        map.put("notification", userProfile.notificationsEnabled);
        map.put("subPlatform", userProfile.subPlatform);
        map.put("installfrom", "Google Play");
        return map;
    }

}
