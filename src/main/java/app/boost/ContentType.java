/*
 * Lists five content kinds as plain constants, with no fields.
 */
package app.boost;

public enum ContentType {
    MUSIC,
    FEED_UPLOAD,
    DALBEVIA_UPLOAD,
    STORE,
    LIVE
}
