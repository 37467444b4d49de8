/*
 * Fans analytics calls out to every tracker in its trackers list, so callers use one EventTracker
 * while each registered tracker receives the same event. The session and event methods walk the
 * list in insertion order and write a verbose log line first. With an empty list they log and do
 * nothing else. Static fields hold tracker instances and session values shared across the app, and
 * trackFacebookEvent also reaches the static Facebook tracker directly.
 */
package app.analytics2;

import io.swagger.client.forum.model.ForumConfig;

import java.util.ArrayList;
import java.util.Map;
import timber.log.Timber;

public class AnalyticsDispatcher implements EventTracker {

    public static AnalyticsDispatcher instance;

    public static AppsFlyerTracker appsFlyerTracker;
    public static FacebookTracker facebookTracker;
    public static FirebaseTracker firebaseTracker;

    /**
     * Trackers must be added here before dispatching, and the order they are added in is the order
     * each call reaches them.
     */
    public ArrayList<ExtendedTracker> trackers = new ArrayList<>();
    public static boolean feedLoadReported;
    public static String appId;

    public static long sessionStartTime;
    public static long sessionEndTime;

    public AnalyticsDispatcher() {
    }

    @Override
    public void startSession() {
        for (ExtendedTracker tracker : trackers) {
            tracker.startSession();
        }
    }

    @Override
    public void endSession() {
        for (ExtendedTracker tracker : trackers) {
            tracker.endSession();
        }
    }

    @Override
    public void trackEventWithParams(String eventName, Map<String, Object> param) {
        String log = eventName + " : " + param;
        Timber.v(log, new Object[0]);
        for (ExtendedTracker tracker : trackers) {
            tracker.trackEventWithParams(eventName, param);
        }
    }

    @Override
    public void trackEvent(String eventName) {
        Timber.v(eventName, new Object[0]);
        for (ExtendedTracker tracker : trackers) {
            tracker.trackEvent(eventName);
        }
    }

    @Override
    public void trackEventWithSession(String eventName, Map<String, Object> param, boolean isStartedSession) {
        String log = eventName + " : " + param + ", outOfSession : " + isStartedSession;
        Timber.v(log, new Object[0]);
        for (ExtendedTracker tracker : trackers) {
            tracker.trackEventWithSession(eventName, param, isStartedSession);
        }
    }

    // Facebook
    public void trackFacebookEvent(String eventName, Map<String, Object> eventProperty) {
        ForumConfig.AnalyticsOptionsEnum option = ForumConfig.AnalyticsOptionsEnum.FACEBOOK;
        ExtendedTracker[] selectedTrackers = new ExtendedTracker[1];
        selectedTrackers[0] = facebookTracker;
        // Sends the event to every registered tracker first, then directly to facebookTracker.
        // That field must be assigned beforehand or the loop throws NullPointerException.
        trackEventWithParams(eventName, eventProperty);
        for (ExtendedTracker tracker : selectedTrackers) {
            tracker.trackEventWithParams(eventName, eventProperty);
        }
    }

}
