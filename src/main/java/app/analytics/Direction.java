/*
 * Values for setOptionDirection, which stores "up" or "down" under "option".
 */
package app.analytics;

public enum Direction {
    up,
    down,
    ;
}
