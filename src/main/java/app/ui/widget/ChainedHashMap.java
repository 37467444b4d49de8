package app.ui.widget;

import java.util.HashMap;

/**
 * A map whose put calls return the map itself, so several puts can be chained.
 */
public class ChainedHashMap extends HashMap {
    public ChainedHashMap putChained(String key, Object value){
        super.put(key, value);
        return this;
    }

    @Override
    public Object put(Object key, Object value) {
        // The key is cast to String, so a key of any other type throws ClassCastException. The
        // previous value is never returned.
        super.put((String) key, value);
        return this;
    }
}
