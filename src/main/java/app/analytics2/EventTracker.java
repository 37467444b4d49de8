package app.analytics2;

import java.util.Map;

/**
 * Common event API that the dispatcher and each platform tracker implement.
 */
public interface EventTracker {

    /**
     * Trackers in this package may leave the session hooks empty.
     */
    void startSession();

    void endSession();

    /**
     * Tracks an event with the specified name and params.
     *
     * @param eventName Name or action that describes an event
     * @param param     Map of {key:value} data passed with the event
     */
    void trackEventWithParams(String eventName, Map<String, Object> param);

    /**
     * Tracks an event with the specified name.
     *
     * @param eventName Name or action that describes an event
     */
    void trackEvent(String eventName);

    /**
     * Tracks an event with the specified name, params and a session flag.
     *
     * @param eventName        Name or action that describes an event
     * @param param            Map of {key:value} data passed with the event
     * @param isStartedSession Session flag passed with the event
     */
    void trackEventWithSession(String eventName, Map<String, Object> param, boolean isStartedSession);

}
