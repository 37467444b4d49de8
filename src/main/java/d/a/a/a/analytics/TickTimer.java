/*
 * Holds the shared timer state that TickHandler reads and updates on each tick.
 */
package d.a.a.a.analytics;

import android.os.Handler;

public class TickTimer {
    public static TickTimer instance = new TickTimer();

    public Handler handler;
    public long elapsed;
    public long interval;
}
