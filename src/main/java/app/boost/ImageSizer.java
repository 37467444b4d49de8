/*
 * Reads the default shared preferences and the screen width once, at construction, and resizes
 * views to given pixel sizes. The stored width reflects the display at that moment.
 */
package app.boost;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views from the screen width and hands out the app's default preferences.
 */
public class ImageSizer {
    public static ImageSizer instance;

    public final SharedPreferences preferences;
    public final int screenWidth;

    public ImageSizer(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Gives the view a fixed width and height in pixels.
     */
    public void resize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no layout params yet gets plain ones. Existing params keep their
        // subclass and margins, and only the size changes.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
