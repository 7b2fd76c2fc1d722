/*
 * Models one user's score and optional text. The secondary constructor takes the identity fields
 * from a signed-in Firebase user instead of having them passed in.
 */
package com.zenlevio.homeopathy.kotlin.model

import android.text.TextUtils
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class Rating(var userId: String? = null,
                  var userName: String? = null,
                  var rating: Double = 0.0,
                  var text: String? = null,
                  @ServerTimestamp var timestamp: Date? = null) {

  /**
   * Delegates to the all-default constructor first, so the timestamp stays null for Firestore to
   * fill on write.
   */
  constructor(user: FirebaseUser, rating: Double, text: String): this() {
    this.userId = user.uid
    this.userName = user.displayName

    // Fall back to the secondary user name when the primary one is empty
    if (TextUtils.isEmpty(this.userName)) {
      this.userName = user.email
    }

    this.rating = rating
    this.text = text
  }
}
