// Stand-in for Zoomy's LongPressListener: a long press on a zoomable view.
package com.ablanco.zoomy;

import android.view.View;

public interface LongPressListener {
    void onLongPress(View v);
}
