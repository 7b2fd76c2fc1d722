// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: keeps the user id in memory.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        // Stored only; never reported.
        userId = identifier;
    }
}
