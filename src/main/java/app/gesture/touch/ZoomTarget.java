package app.gesture.touch;

/**
 * Implemented by zoomable views
 */
public interface ZoomTarget {
}
