// Stand-in for Zoomy's TapListener: a single tap on a zoomable view.
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
