// Stand-in for the Branch SDK's Branch: holds the app's Branch key from the manifest; no Branch server is contacted.
package io.branch.referral;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Branch {
    private static Branch instance;

    public final String branchKey;

    private Branch(String branchKey) {
        this.branchKey = branchKey;
    }

    // The live key, or the test key when the app is debuggable, read from the manifest's meta-data.
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            String branchKey = null;
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    branchKey = appInfo.metaData.getString(debuggable ? "io.branch.sdk.BranchKey.test" : "io.branch.sdk.BranchKey");
                    if (branchKey == null) {
                        branchKey = appInfo.metaData.getString("io.branch.sdk.BranchKey");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            instance = new Branch(branchKey);
        }
        return instance;
    }
}
