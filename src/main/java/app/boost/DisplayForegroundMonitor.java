/*
 * Tracks whether the app counts as foreground: some display must not be off and the visible count
 * kept by updateVisibleCount must be nonzero. When updateForeground sees that state change, it
 * refreshes user credit if online and past first launch; on going to the background it also resets
 * MainActivity.foregroundState and flushes logged events.
 */
package app.boost;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import d.a.a.a.analytics.EventLogger;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

public class DisplayForegroundMonitor {
    public SysApplication app;
    public static DisplayForegroundMonitor instance = null;
    public Context context;
    public boolean wasForeground = false;
    public int visibleCount = 0;

    public boolean updateForeground() {
        boolean isForeground = false;
        for (Display display : ((DisplayManager) this.context.getSystemService("display")).getDisplays()) {
            // 1 is Display.STATE_OFF, so any display that is not off counts.
            if (display.getState() != 1) {
                isForeground = true;
            }
        }
        isForeground = isForeground && this.visibleCount != 0;
        Timber.d("isForeground: " + isForeground + ", lastState: " + this.wasForeground, new Object[0]);
        if (isForeground != this.wasForeground) {
            // Credit is fetched on both transitions, into and out of the foreground, unless this
            // is the first launch or there is no network.
            if (!(this.app.isFirstLaunch || !this.app.isNetworkAvailable())) {
            	UserAccountManager.fetchUserCredit(null);
            }
            this.wasForeground = isForeground;
            if (!isForeground) {
                MainActivity.foregroundState = 0;
                EventLogger.instance.flushEvents();
            }
        }
        return isForeground;
    }

    public void updateVisibleCount(boolean visible) {
        if (visible) {
            this.visibleCount++;
        } else {
            this.visibleCount--;
        }
    }
}
