/*
 * Holds the crop window as shared state: each constant keeps one edge coordinate, and the helpers
 * derive the width and height from opposite edges. Nothing here checks the order of the edges.
 */
package mobi.quarador.music.standard.cropper.cropoverlay.edge;

/**
 * The four edges of the crop window, each at its coordinate in the overlay view, and the size of
 * that view. CropOverlayView sets them whenever it is laid out.
 */
public enum CropEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * Enum constants are single instances, so this field is process-wide state that starts at 0
     * until the overlay is first laid out.
     */
    public float coordinate;

    public static int viewWidth;
    public static int viewHeight;

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    public static int getViewWidth() {
        return viewWidth;
    }

    public static int getViewHeight() {
        return viewHeight;
    }
}
