/*
 * Sends sensor collector messages through Timber, with the level chosen per call by the flag.
 */
package app.sensor;

import timber.log.Timber;

/**
 * Log output of the sensor collector.
 */
public final class Logger {

    /**
     * Debug messages go out at debug level, all others at info level.
     */
    public static void log(String message, boolean debug) {
        if (debug) {
            Timber.d(message);
        } else {
            Timber.i(message);
        }
    }
}
