/*
 * Callback contract receiving integer state changes and DialogAction events with a map of extra
 * data.
 */
package app.boost.event;

import java.util.HashMap;

public interface ActionListener {
    void onStateChange(int state);

    void onAction(DialogAction action, HashMap<String, Object> data);
}
