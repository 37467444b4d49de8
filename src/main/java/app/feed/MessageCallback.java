package app.feed;

public interface MessageCallback {
    void onError(String error);
}
