/*
 * Runs a one-second loop on the given looper that adds time to the shared TickTimer and calls
 * EventLogger.flushEvents each time interval has elapsed.
 */
package d.a.a.a.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TickHandler extends Handler {
    public final TickTimer timer;

    public TickHandler(TickTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            timer.elapsed += 1000L;
            if (timer.elapsed >= timer.interval) {
                // Subtracting keeps any remainder, so with interval 5000 every fifth tick flushes.
                timer.elapsed -= timer.interval;
                EventLogger.instance.flushEvents();
            }
            timer.handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }
}
