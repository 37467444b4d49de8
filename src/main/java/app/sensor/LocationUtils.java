/*
 * Returns the device's last known location from the network or GPS provider, whichever the granted
 * permissions allow, or null when neither gives a fix.
 */
package app.sensor;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationUtils {
    /**
     * Returns true at the first granted permission; an empty array gives false.
     */
    public static boolean hasAnyPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.isGranted(context, permission)) return true;
        }
        return false;
    }

    public static final class LastKnownLocator {
        public static Location getLastKnownLocation(Context context) {
            Location result = null;
            // Any Throwable inside this block leaves result null, so callers only ever see a
            // location or null.
            try {
                LocationManager locationManager = (LocationManager)context.getSystemService("location");
                Location networkLocation = null;
                // Network fixes need fine or coarse location, while the GPS fix below needs fine
                // location.
                if (hasAnyPermission(context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    networkLocation = locationManager.getLastKnownLocation("network");
                }

                Location gpsLocation = null;
                if (hasAnyPermission(context, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                    gpsLocation = locationManager.getLastKnownLocation("gps");
                }

                // Prefers the GPS fix unless the network fix is more than a minute newer.
                Location loc;
                if (gpsLocation == null) {
                    loc = networkLocation;
                } else {
                    loc = gpsLocation;
                    if (networkLocation != null) {
                        // For example, GPS at 100000 ms and network at 170000 ms differ by 70000,
                        // so the network fix is used; a gap of exactly 60000 keeps GPS.
                        if (60000L < networkLocation.getTime() - gpsLocation.getTime()) {
                            loc = networkLocation;
                        }
                    }
                }

                if (null != loc) result = loc;

            } catch (Throwable e) {
            }
            return result;

        }
    }
}
