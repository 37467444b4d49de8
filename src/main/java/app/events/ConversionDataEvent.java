/*
 * Bus message that stores the attribution map reference it was given.
 */
package app.events;

import java.util.Map;

/**
 * Posted once with the install attribution data.
 */
public class ConversionDataEvent {
    public final Map<String, String> data;

    public ConversionDataEvent(Map<String, String> data) {
        this.data = data;
    }
}
