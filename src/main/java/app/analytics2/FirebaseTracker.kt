/*
 * Sends analytics events and user attributes to Firebase Analytics through one shared instance
 * held by a singleton object. Each track method passes straight to its matching log method, and
 * every event ends up in logEvent or logEventWithParams, which build a Bundle and hand it to
 * Firebase. startSession copies UserProfile fields and a login flag from default shared
 * preferences into user properties. endSession overwrites the account fields and keeps userId tied
 * to the device, matching the signed-out branch of startSession.
 */
package app.analytics2

import android.os.Bundle
import android.preference.PreferenceManager
import app.analytics.UserProfile
import app.common.util.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import mobi.quarador.music.standard.application.SysApplication
import timber.log.Timber

object FirebaseTracker :  BaseTracker(),  ExtendedTracker {

    /**
     * Created when the object is first used, from the application instance; it is a var, so an
     * instance assigned later is the one every method here uses.
     */
    var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(SysApplication.getInstance())

    override fun trackEventWithParams(eventName: String, property: Map<String, Any>) {
        logEventWithParams(eventName, property)
    }

    override fun trackEvent(eventName: String) {
        logEvent(eventName)
    }

    override fun trackEventWithSession(eventName: String, property: Map<String, Any>, withSession: Boolean) {
        logEventWithSession(eventName, property, withSession)
    }

    override fun startSession() {
        val userProfile = UserProfile.getInstance()
        val preferences = PreferenceManager.getDefaultSharedPreferences(SysApplication.getInstance())
        // Login state comes from the "isLogin" key of default shared preferences, not from
        // UserProfile; a missing key counts as signed out.
        val isLogin = preferences.getBoolean("isLogin", false)

        //不包含用户信息
        firebaseAnalytics.setUserProperty("app_id", userProfile.appId);
        firebaseAnalytics.setUserProperty("deviceUdid", userProfile.deviceUdid);
        // Boolean profile flags are sent as the strings "1" or "0", because each user property
        // here is set as a string.
        firebaseAnalytics.setUserProperty("subscriber", if (userProfile.subscriber) "1" else "0");
        firebaseAnalytics.setUserProperty("admin", if (userProfile.adult) "1" else "0");
        firebaseAnalytics.setUserProperty("signin", if (isLogin) "1" else "0");
        firebaseAnalytics.setUserProperty("networktype", userProfile.networkType);
        firebaseAnalytics.setUserProperty("subPlatform", userProfile.subPlatform);
        firebaseAnalytics.setUserProperty("installfrom", "Google Play");
        firebaseAnalytics.setUserProperty("platform", userProfile.platform)
        firebaseAnalytics.setUserProperty("device_carrier", userProfile.brand);
        firebaseAnalytics.setUserProperty("start_version", userProfile.startVersion);
        firebaseAnalytics.setUserProperty("currentStars", userProfile.currentStars.toString());
        //是否登录
        if (isLogin) {
            // Member code and display name go through AppUtils.encryptDes before sending, while
            // the nickname is sent unchanged both as the userId property and as the Firebase user
            // ID.
            firebaseAnalytics.setUserProperty("memberCode", AppUtils.encryptDes(userProfile.memberCode));
            firebaseAnalytics.setUserProperty("authsrc", userProfile.network);
            firebaseAnalytics.setUserProperty("displayName", AppUtils.encryptDes(userProfile.displayName));
            firebaseAnalytics.setUserProperty("userId", userProfile.nickname);
            firebaseAnalytics.setUserId(userProfile.nickname)
        } else {
            // On this path setUserId is not called; only the userId property is set, to the device
            // id.
            firebaseAnalytics.setUserProperty("userId", userProfile.deviceUdid);
        }
    }

    override fun endSession() {
        // The three account-only properties are overwritten with the literal "UNKNOWN" rather than
        // removed, and userId goes back to the device id.
        firebaseAnalytics.setUserProperty("memberCode", "UNKNOWN");
        firebaseAnalytics.setUserProperty("authsrc", "UNKNOWN");
        firebaseAnalytics.setUserProperty("displayName", "UNKNOWN");
        val userProfile = UserProfile.getInstance()
        firebaseAnalytics.setUserProperty("userId", userProfile.deviceUdid);
    }

    override fun logEvent(eventName: String) {
        // An empty Bundle is passed, so the event carries no parameters.
        firebaseAnalytics.logEvent(eventName, Bundle())

        Timber.v("eventName = $eventName")

    }

    override fun logEventWithParams(eventName: String, property: Map<String, Any>) {
        val bundle = Bundle()

        // Each map entry becomes one Bundle entry under the same key; String, Int, Boolean and
        // Long keep their types, and any other value, such as a Double 2.5, is stored as its text
        // "2.5".
        for ((key, value) in property) {
            when (value) {
                is String -> bundle.putString(key, value.toString())
                is Int -> bundle.putInt(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Long -> bundle.putLong(key, value)
                else -> bundle.putString(key, value?.toString())
            }
        }

        firebaseAnalytics.logEvent(eventName, bundle)

        Timber.v("eventName = $eventName, property = $property")
    }

    /**
     * withSession is never read, so trackEventWithSession reaches Firebase through the same Bundle
     * conversion as trackEventWithParams.
     */
    override fun logEventWithSession(eventName: String, property: Map<String, Any>, withSession: Boolean) {
        //注意，这里不区分是否含有session
        logEventWithParams(eventName, property)
    }

}
