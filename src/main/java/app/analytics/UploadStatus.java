/*
 * Values for the "status" property; setStatus stores each constant's name unchanged.
 */
package app.analytics;

public enum UploadStatus {
    upload, success, fail, retry, cancel, responseEmpty, ;
}
