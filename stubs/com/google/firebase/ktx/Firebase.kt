// Stand-in for firebase-common-ktx's Firebase: the receiver of the ktx properties (Firebase.auth, Firebase.functions, ...).
package com.google.firebase.ktx

object Firebase
