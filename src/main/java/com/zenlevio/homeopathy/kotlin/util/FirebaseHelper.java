/*
 * Gives access to the default Firebase Functions instance through the Kotlin extension and tags
 * Crashlytics reports with a user id.
 */
package com.zenlevio.homeopathy.kotlin.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.ktx.FunctionsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseHelper {
    public static FirebaseFunctions getFunctions() {
        // This is looked up on every call; nothing is cached in this class.
        return FunctionsKt.getFunctions(Firebase.INSTANCE);
    }

    public final void setCrashlyticsUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(userId);
    }

    public static final FirebaseHelper instance;

    static {
        FirebaseHelper firebaseHelper = new FirebaseHelper();
        instance = firebaseHelper;
    }

    private FirebaseHelper() {
    }

}
