/*
 * Immutable pair of a device id and its limit-ad-tracking flag.
 */
package app.sensor;

public final class IdInfo {
    public final String id;
    public final boolean limitAdTracking;

    public IdInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }
}
