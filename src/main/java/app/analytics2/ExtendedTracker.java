/*
 * Marker type adding no methods to EventTracker; AnalyticsDispatcher stores its trackers as this
 * type.
 */
package app.analytics2;

public interface ExtendedTracker extends EventTracker {
}
