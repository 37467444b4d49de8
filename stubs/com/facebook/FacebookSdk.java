// Stand-in for the Facebook SDK's FacebookSdk: start-up and the request codes its activities answer on.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    // Facebook activities answer on request codes from this offset up to 100 above it.
    static final int CALLBACK_REQUEST_CODE_OFFSET = 0xface;

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        // This stub keeps only the context, while the SDK also reads its app settings from the
        // manifest.
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_REQUEST_CODE_OFFSET && requestCode < CALLBACK_REQUEST_CODE_OFFSET + 100;
    }
}
