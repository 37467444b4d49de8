/*
 * Contract for an item with a checked state that toggle flips.
 */
package app.dalbevia.comment;

public interface Toggleable {
    boolean isChecked();

    void toggle();
}
