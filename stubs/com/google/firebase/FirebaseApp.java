// Stand-in for Firebase's FirebaseApp: the named apps started in this process, each with its options.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> apps = new HashMap<>();

    public final String name;
    public final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    // A second start under the same name (a new Application in the same process) replaces the first.
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        // Firebase's initializeApp throws IllegalStateException for a name already in use, while
        // this stub replaces the app.
        FirebaseApp app = new FirebaseApp(name, options);
        apps.put(name, app);
        return app;
    }
}
