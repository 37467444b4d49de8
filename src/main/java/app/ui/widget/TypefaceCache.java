package app.ui.widget;

import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
    /**
     * A shared static Typeface cache keyed by string. Hashtable rejects null keys and values.
     */
    public static Hashtable<String, Typeface> cache = new Hashtable<>();
}
