/*
 * Keeps the device's region code in one static field, backed by the default shared preferences
 * under "region". getRegion fills the field from the stored value only while the field is empty.
 * fetchRegion works the code out anew from the telephony network, then the SIM, then the default
 * locale, lower-cases it, and writes both the field and the preference. Both methods rely on
 * SysApplication.appContext.
 */
package mobi.quarador.music.standard.util.regioncheck;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

/**
 * The country the device is in, as a lower-case ISO code: from the mobile network, else the SIM,
 * else the device locale. Sent with every request and used for uploads.
 */
public final class RegionCheckUtil {
    /**
     * The single instance for fetchRegion; the region itself is static and shared.
     */
    public static final RegionCheckUtil INSTANCE = new RegionCheckUtil();

    /**
     * The last region found; the stored one until fetchRegion runs.
     */
    public static String region = "";

    private RegionCheckUtil() {
    }

    public static String getRegion() {
        // The stored value is read only while the field is empty. If the stored value is empty
        // too, the preference is read again on every call until fetchRegion runs.
        if (TextUtils.isEmpty(region) && SysApplication.appContext != null) {
            region = PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).getString("region", "");
        }
        return region;
    }

    /**
     * Works out the region again and stores it.
     */
    public void fetchRegion() {
        Context context = SysApplication.appContext;
        String found = "";
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                found = telephony.getNetworkCountryIso();
                if (TextUtils.isEmpty(found)) {
                    found = telephony.getSimCountryIso();
                }
            }
        } catch (RuntimeException e) {
            Timber.w("fetchRegion - " + e, new Object[0]);
        }
        if (TextUtils.isEmpty(found)) {
            // Used when neither the network nor the SIM gives a country; the locale's country can
            // itself be empty, which leaves the region empty.
            found = Locale.getDefault().getCountry();
        }
        // Lower-cased with a fixed locale so the result doesn't depend on the device language; for
        // example, "IN" becomes "in".
        region = found == null ? "" : found.toLowerCase(Locale.US);
        // apply writes asynchronously; the static field already holds the new value for callers in
        // this process.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("region", region).apply();
        Timber.d("fetchRegion - region: " + region, new Object[0]);
    }
}
