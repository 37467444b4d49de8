/*
 * Values for the "cancelfrom" property; setCancelFrom stores each constant's name unchanged.
 */
package app.analytics;

public enum CancelFrom {
    uploading, pending, logout, ;
}
