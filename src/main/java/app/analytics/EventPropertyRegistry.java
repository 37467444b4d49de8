/*
 * Keeps one shared, mutable EventParams per string key in a static concurrent map, creating it on
 * first lookup so callers can add properties across separate calls.
 */
package app.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventPropertyRegistry {

    public static Map<String, EventParams> properties = new ConcurrentHashMap<>();

    public static Map<String, EventParams> getProperties() {
        return properties;
    }

    public static EventParams getOrCreate(String key) {
        if (properties.get(key) == null) {
            properties.put(key, new EventParams());
        }
        return properties.get(key);
    }
}
