// Stand-in for Play services' GoogleApiAvailability: there are no Play services on this device.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /**
     * Always SERVICE_MISSING here, while the library returns SUCCESS on a device with usable Play
     * services.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
