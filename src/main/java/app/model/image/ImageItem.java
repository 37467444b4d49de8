/*
 * Holds an image's url, name and description together with a Drawable icon.
 */
package app.model.image;

import android.graphics.drawable.Drawable;

public class ImageItem {
    public String url, name, description;
    public Drawable icon;
}
