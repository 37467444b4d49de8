/*
 * Creates Geocoder instances fixed to English results, with a shared static instance slot and an
 * enabled flag for callers.
 */
package app.boost;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

public class GeocoderFactory {
    
    public static GeocoderFactory instance;

    public boolean geocoderEnabled = true;

    public final Geocoder createGeocoder(Context context) {
        return new Geocoder(context, Locale.ENGLISH);
    }
}
