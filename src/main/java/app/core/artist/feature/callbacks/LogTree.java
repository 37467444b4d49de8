/*
 * A Timber tree whose filter reads AppUtils.debugFlag on every call, so toggling the flag takes
 * effect at once; errors pass as well.
 */
package app.core.artist.feature.callbacks;

import android.util.Log;

import app.common.util.AppUtils;

import timber.log.Timber;

/**
 * Sends the app's log to logcat: warnings and info always, debug and verbose lines only while the
 * debug mode is on.
 */
public class LogTree extends Timber.DebugTree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.INFO || AppUtils.debugFlag;
    }
}
