/*
 * Abstract base for platform trackers, declaring the three log methods each subclass implements to
 * send an event bare, with properties, or with a session flag.
 */
package app.analytics2;

import java.util.LinkedList;
import java.util.Map;

public abstract class BaseTracker {
    protected String LOG_TAG = getClass().getSimpleName();
    private LinkedList<BaseTracker> platforms = new LinkedList<>();

    public abstract void logEvent(String eventName);

    public abstract void logEventWithParams(String eventName, Map<String, Object> eventProperty);

    public abstract void logEventWithSession(String eventName, Map<String, Object> eventProperty, boolean startNewSession);
}
