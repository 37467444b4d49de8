package app.boost.event;

import java.util.HashMap;

/**
 * Receives state changes as plain ints and dialog actions with their data map.
 */
public interface ActionListener {
    void onStateChange(int state);

    void onDialogAction(DialogAction action, HashMap<String, Object> data);
}
