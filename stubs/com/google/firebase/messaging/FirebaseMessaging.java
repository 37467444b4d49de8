// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: whether the messaging token is made automatically.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        // Only stored here, while Firebase starts making a token when auto-init is enabled.
        autoInitEnabled = enable;
    }
}
