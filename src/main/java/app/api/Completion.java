package app.api;

/**
 * Single-step continuation used to chain requests.
 */
public interface Completion {
    void onComplete(Object obj);
}
