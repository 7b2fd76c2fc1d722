// Stand-in for com.google.firebase.auth.FirebaseAuth: holds the signed-in user; one account (uid) per phone number.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The sign-in service's accounts: phone number to uid. */
    private final Map<String, String> uidsByPhone = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Signs in with a verified phone number (E.164, e.g. "+91..."), as the stand-in sign-in screen does;
     * the first sign-in of a number creates its account with a new uid.
     */
    public FirebaseUser signInWithPhoneNumberForStandIn(String phoneNumber) {
        String uid = uidsByPhone.get(phoneNumber);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            uidsByPhone.put(phoneNumber, uid);
        }
        currentUser = new FirebaseUser(uid, phoneNumber);
        return currentUser;
    }
}
