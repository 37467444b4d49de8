// Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener: receives install and app-open attribution data.
package com.appsflyer;

import java.util.Map;

/**
 * This stub lacks the AppsFlyer interface's failure callbacks, onInstallConversionFailure and
 * onAttributionFailure.
 */
public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onAppOpenAttribution(Map<String, String> conversionData);
}
