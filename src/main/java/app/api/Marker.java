package app.api;

/**
 * Type used only as a tag; it declares no methods.
 */
public interface Marker {
}
