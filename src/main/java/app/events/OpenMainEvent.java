/*
 * Immutable bus message holding the page number chosen by the poster.
 */
package app.events;

/**
 * Posted to bring the main screen forward on the given page.
 */
public class OpenMainEvent {
    public final int page;

    public OpenMainEvent(int page) {
        this.page = page;
    }
}
