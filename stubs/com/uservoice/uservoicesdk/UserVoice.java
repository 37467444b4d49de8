// Stand-in for the UserVoice SDK's entry point: keeps the Config the contact screen uses.
package com.uservoice.uservoicesdk;

import android.content.Context;

public final class UserVoice {
    private static Config config;

    private UserVoice() {
    }

    public static void init(Config config, Context context) {
        UserVoice.config = config;
    }

    public static Config getConfig() {
        return config;
    }
}
