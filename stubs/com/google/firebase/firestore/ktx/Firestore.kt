// Stand-in for firebase-firestore-ktx: the Firebase.firestore entry point and a reified toObjects.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
  get() = FirebaseFirestore.getInstance()

inline fun <reified T> QuerySnapshot.toObjects(): List<T> = toObjects(T::class.java)
