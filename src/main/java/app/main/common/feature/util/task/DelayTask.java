/*
 * Posts the stored action to a main-looper Handler after the given milliseconds; each execute call
 * posts it again.
 */
package app.main.common.feature.util.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread after a delay.
 */
public class DelayTask {
    public final Runnable action;

    public DelayTask(Runnable action) {
        this.action = action;
    }

    public void execute(int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }
}
