package com.zenlevio.homeopathy.kotlin.model

import android.text.TextUtils
import com.google.firebase.auth.y
import com.google.firebase.firestore.g0
import java.util.Date

/**
 * Every property has a default, which gives the no-argument constructor that the secondary
 * constructor calls through this().
 */
data class Rating(var userId: String? = null,
                  var userName: String? = null,
                  var rating: Double = 0.0,
                  var text: String? = null,
                  @g0 var timestamp: Date? = null) {

  constructor(user: y, rating: Double, text: String): this() {
    this.userId = user.R()
    this.userName = user.K()

    // Fall back to the secondary user name when the primary one is empty
    if (TextUtils.isEmpty(this.userName)) {
      this.userName = user.L()
    }

    // This constructor always leaves timestamp null.
    this.rating = rating
    this.text = text
  }
}
