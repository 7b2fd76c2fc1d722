// Stand-in for com.google.firebase.auth.FirebaseUser: a user signed in by phone number.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Phone sign-in gives no display name. */
    public String getDisplayName() {
        return null;
    }

    /** Phone sign-in gives no email. */
    public String getEmail() {
        return null;
    }
}
