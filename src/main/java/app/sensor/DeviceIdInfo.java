/*
 * Holds a device id with its limit-ad-tracking flag; toString joins them as id and flag, for
 * example "x,true".
 */
package app.sensor;

public final class DeviceIdInfo {

    public enum Store {
        GOOGLE(0),
        AMAZON(1);

        public int code;

        Store(int code) {
            this.code = code;
        }

        /**
         * Prints the numeric code rather than the constant name, so AMAZON becomes "1".
         */
        public final String toString() {
            return String.valueOf(this.code);
        }
    }

    public String id;
    public boolean limitAdTracking;

    public DeviceIdInfo(Store store, String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public final boolean isLimitAdTrackingEnabled() {
        return this.limitAdTracking;
    }

    public final String getId() {
        return this.id;
    }

    public final String toString() {
        return String.format("%s,%s", this.id, this.limitAdTracking);
    }
}
