/*
 * Enumerates three attribution sources; each constant's name is already a lowercase string.
 */
package app.analytics;

public enum AttributionSource {
    organic, deeplink, activity, ;
}
