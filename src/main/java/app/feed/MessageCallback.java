/*
 * Single-method listener that receives one string result.
 */
package app.feed;

public interface MessageCallback {
    void onResult(String result);
}
