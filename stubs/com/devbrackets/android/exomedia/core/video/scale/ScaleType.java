// Stand-in for ExoMedia 4.x's ScaleType: how the video picture fills its view.
package com.devbrackets.android.exomedia.core.video.scale;

/**
 * ExoMedia's ScaleType has more values than these two, such as CENTER, CENTER_INSIDE, FIT_XY and
 * NONE.
 */
public enum ScaleType {
    FIT_CENTER,
    CENTER_CROP
}
