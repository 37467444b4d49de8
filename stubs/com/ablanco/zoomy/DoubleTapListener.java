// Stand-in for Zoomy's DoubleTapListener: a double tap on a zoomable view.
package com.ablanco.zoomy;

import android.view.View;

public interface DoubleTapListener {
    void onDoubleTap(View v);
}
