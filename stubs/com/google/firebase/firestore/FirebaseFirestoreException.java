// Stand-in for Cloud Firestore's FirebaseFirestoreException (the in-memory store raises none).
package com.google.firebase.firestore;

/**
 * No error code here, unlike the library's class, which has getCode().
 */
public class FirebaseFirestoreException extends Exception {
}
