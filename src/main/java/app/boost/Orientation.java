/*
 * Two-value axis choice, vertical or horizontal.
 */
package app.boost;

public enum Orientation {
    VERTICAL,
    HORIZONTAL;

}
