// Stand-in for K4LVideoTrimmer's OnK4LVideoListener: told when the video to trim is ready.
package life.knowledge4.videotrimmer.interfaces;

public interface OnK4LVideoListener {
    /**
     * This stub gives it an empty default body, while the library declares onVideoPrepared without
     * one.
     */
    default void onVideoPrepared() {
    }
}
