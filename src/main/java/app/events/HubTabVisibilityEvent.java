/*
 * Immutable bus message; visible is true to show the tab bar and false to hide it.
 */
package app.events;

/**
 * Posted when the hub's web content changes whether the tab bar should show.
 */
public class HubTabVisibilityEvent {
    public final boolean visible;

    public HubTabVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
