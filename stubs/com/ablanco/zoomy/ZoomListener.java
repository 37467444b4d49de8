// Stand-in for Zoomy's ZoomListener: a pinch zoom on a view starts and ends.
package com.ablanco.zoomy;

import android.view.View;

public interface ZoomListener {
    // Called when a pinch is detected, before the view starts zooming.
    void a();

    void onViewStartedZooming(View view);

    void onViewEndedZooming(View view);

    // Called once the view is back at its own size after a zoom.
    void c();
}
