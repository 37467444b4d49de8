/*
 * Receives AppsFlyer attribution callbacks. App-open attribution is only logged. Install
 * conversion data is collected into an insertion-ordered map, and the query parameters of the
 * af_dp deep link are added to it as separate entries. A preference flag that stays true until the
 * first deep-link conversion is posted lets that ConversionDataEvent reach the default EventBus at
 * most once while the stored preference survives.
 */
package app.analytics2;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import app.events.ConversionDataEvent;
import com.appsflyer.AppsFlyerConversionListener;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;

public class ConversionListener implements AppsFlyerConversionListener {

    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;

    public ConversionListener(AppsFlyerTracker appsFlyerTracker, SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        Timber.d("onAppOpenAttribution", new Object[0]);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : conversionData.keySet()) {
            String value = conversionData.get(key);
            Timber.d("onAppOpenAttribution key ==" + key + " ,value==" + value, new Object[0]);
            stringBuilder.append("key ==" + key + " ,value==" + value + " ; ");
        }
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        Timber.d("onInstallConversionDataLoaded", new Object[0]);
        boolean postConversionEvent = false;
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, String> attributionsMap = new LinkedHashMap<>();
        // The flag defaults to true, so data is processed until a conversion containing af_dp has
        // been posted. Conversions without af_dp leave the flag set and are examined again on a
        // later callback.
        if (preferences.getBoolean("FirstTimeInstallConversionDataLoaded", true)) {
            for (String key : conversionData.keySet()) {
                String value = conversionData.get(key);
                Timber.d("onInstallConversionDataLoaded key ==" + key + " ,value==" + value, new Object[0]);
                stringBuilder.append("key ==" + key + " ,value==" + value + " ; ");
                // Strips "amp;" from keys so HTML-escaped separators such as "&amp;x" store as
                // "x".
                attributionsMap.put(key.replace("amp;", ""), value);
                if ("af_dp".equals(key)) {
                    postConversionEvent = true;
                    // The loop takes the text after the last '?' (the whole value when there is
                    // none, since -1 + 1 is 0), decodes it as UTF-8, drops "amp;" and splits on
                    // '&'. For "x?a=1&amp;b=2" this yields a=1 and b=2.
                    try {
                        // split the deep link query into key/value pairs
                        for (String keyValueAfterDecode : URLDecoder.decode(value.substring(value.lastIndexOf("?") + 1), "UTF-8").replace("amp;", "").split("&")) {
                            // Pairs without '=' are skipped. Splitting at the first '=' keeps any
                            // later ones in the value, so "k=v=w" stores key k with value "v=w".
                            int idx = keyValueAfterDecode.indexOf("=");
                            if (idx < 0) {
                                continue;
                            }
                            String keyString = keyValueAfterDecode.substring(0, idx);
                            String valueString = keyValueAfterDecode.substring(idx + 1);
                            Timber.d("onInstallConversionDataLoaded keyString==" + keyString + " ,valueString==" + valueString, new Object[0]);
                            // Query keys share the map with conversion keys, so whichever is put
                            // later wins on a name clash.
                            attributionsMap.put(keyString, valueString);
                            stringBuilder.append("key ==" + keyString + " ,value==" + valueString + " ; ");
                        }
                    } catch (UnsupportedEncodingException e) {
                        Timber.e(e, "UnsupportedEncodingException ==", new Object[0]);
                    }
                }
            }
        }
        if (postConversionEvent) {
            // commit writes the flag synchronously before the event is posted.
            editor.putBoolean("FirstTimeInstallConversionDataLoaded", false).commit();
            EventBus.getDefault().post(new ConversionDataEvent(attributionsMap));
        }
    }

}
