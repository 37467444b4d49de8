/*
 * Sends app events to Facebook App Events through a shared static AppEventsLogger, merging in the
 * same user-profile properties that the AppsFlyer tracker attaches. The logger and context are
 * static and must be assigned before any log call, since the event paths dereference them.
 * Parameterised events are flattened into a Bundle, bare events go out with no properties, and the
 * session methods do nothing.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

import app.analytics.UserProfile;
import timber.log.Timber;

public class FacebookTracker extends BaseTracker implements ExtendedTracker {
    public static FacebookTracker instance;
    public static AppEventsLogger logger;
    public static Context context;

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
        logEventWithSession(eventName, param,isStartedSession);
    }

    /**
     * Unlike logEventWithParams, this attaches no user properties to a bare event.
     */
    @Override
    public void logEvent(String eventName) {
        logger.logEvent(eventName);
        Timber.v("eventName = " + eventName, new Object[0]);
    }

    @Override
    public void logEventWithParams(String eventName, Map<String, Object> param) {
        // Caller params go in first and user properties are merged over them, so a clashing key
        // keeps the profile value. A null param yields the user properties only.
        Map<String, Object> hashMap = new HashMap<>();
        if (param != null) {
            hashMap.putAll(param);
        }
        Map<String, Object> userProperties = new HashMap<>();
        UserProfile userProfile = UserProfile.getInstance();
        boolean isLogin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isLogin", false);
        userProperties.put("app_id", userProfile.appId);
        userProperties.put("deviceUdid", userProfile.deviceUdid);
        userProperties.put("subscriber", userProfile.subscriber);
        userProperties.put("googleplay", userProfile.playServicesStatus);
        // Identity fields are added only when the isLogin preference is true, and that preference
        // defaults to false.
        if (isLogin) {
            userProperties.put("gender", userProfile.gender);
            userProperties.put("age", userProfile.age);
            userProperties.put("memberCode", userProfile.memberCode);
            userProperties.put("memberId", userProfile.memberId);
            userProperties.put("authsrc", userProfile.network);
            userProperties.put("displayName", userProfile.displayName);
            userProperties.put("userId", userProfile.userId);
        }
        userProperties.put("admin", userProfile.adult);
        userProperties.put("signin", Boolean.valueOf(isLogin));
        userProperties.put("networktype", userProfile.networkType);
        userProperties.put("spotify", userProfile.spotifyInstalled);
        userProperties.put("mute", userProfile.silentOrVibrate);
        userProperties.put("videoauto", userProfile.videoAutoPlay);
        userProperties.put("musicauto", userProfile.musicAutoPlay);
        userProperties.put("notification", userProfile.notificationsEnabled);
        userProperties.put("subPlatform", userProfile.subPlatform);
        userProperties.put("installfrom", "Google Play");

        hashMap.putAll(userProperties);

        Bundle bundle = new Bundle();
        // Strings, Integers and Booleans keep their Bundle types. Anything else, including a Long
        // or null, is stored as its String.valueOf text, so 5L becomes "5" and null becomes
        // "null".
        for (Map.Entry<String, Object> entry : hashMap.entrySet())
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), entry.getValue().toString());
            } else if (entry.getValue() instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        // The Bundle is passed with the event name, while the verbose log prints the merged map
        // rather than the Bundle.
        logger.logEvent(eventName, bundle);
        Timber.v("eventName = " + eventName + ", eventProperty = " + hashMap, new Object[0]);
    }

    @Override
    public void logEventWithSession(String eventName, Map<String, Object> param, boolean isStartedSession) {
        // The session flag is ignored and the event is sent as a parameterised one.
        logEventWithParams(eventName, param);
    }

}
