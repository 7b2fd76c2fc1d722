// Stand-in for com.google.firebase.FirebaseApp: gives the other stand-ins the running app's Context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        // Never throws, unlike Firebase before initializeApp runs.
        return INSTANCE;
    }

    /** The current Application, looked up on each call (a Robolectric test gets a new one each time). */
    public Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
