/*
 * Checked exception with a fixed message saying server data has not arrived yet.
 */
package app.sensor;

public final class DataNotReceivedException extends Exception {
    public DataNotReceivedException() {
        super("Data was not received from server yet.");
    }
}
