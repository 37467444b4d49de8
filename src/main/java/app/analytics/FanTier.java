/*
 * Orders positions from 0 to 4, and EventParams records the level rather than the name.
 */
package app.analytics;

public enum FanTier {
    SELF(0),
    FAN1(1),
    FAN2(2),
    FAN3(3),
    MORE(4),
    ;

    public final int level;
    FanTier(int level) {
        this.level = level;
    }
}
