// Stand-in for the AppsFlyer SDK's AppsFlyerLib: keeps its settings and writes tracked events to the log, as no AppsFlyer server receives them or sends attribution.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public AppsFlyerConversionListener conversionListener;
    public boolean collectIMEI = true;
    public boolean collectAndroidId = true;
    public String customerUserId;
    public String uninstallSenderId;
    public String devKey;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The listener is only stored and this stub never calls it, while the SDK delivers attribution
     * data to it.
     */
    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        this.conversionListener = listener;
    }

    public void setCollectIMEI(boolean collect) {
        this.collectIMEI = collect;
    }

    public void setCollectAndroidID(boolean collect) {
        this.collectAndroidId = collect;
    }

    public void setCustomerUserId(String id) {
        this.customerUserId = id;
    }

    public void enableUninstallTracking(String senderId) {
        this.uninstallSenderId = senderId;
    }

    public void startTracking(Application application, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "ERROR: AppsFlyer dev key is missing; tracking not started");
            return;
        }
        this.devKey = key;
        Log.d(TAG, "startTracking for " + application.getPackageName());
    }

    /**
     * Events are only logged, and they are dropped until startTracking has been given a key; the
     * SDK sends them to its servers.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (devKey == null) {
            return;
        }
        Log.d(TAG, eventName + " " + eventValues + " user " + customerUserId);
    }
}
