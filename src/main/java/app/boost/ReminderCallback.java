/*
 * Two-choice callback with one method for the primary action and one for the secondary.
 */
package app.boost;

public interface ReminderCallback {

    void onPrimary();

    void onSecondary();
}
