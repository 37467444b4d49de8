// Stand-in for ExoMedia 4.x's OnCompletionListener: playback reached the end.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
