package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.g0
import com.google.firebase.firestore.w
import java.util.Date

@w
data class Review(var patientName: String? = null,
                  var patientPhone: String? = null,
                  var patientPhoto: String? = null,
                  var text: String? = null,
                  var videoUrl: String? = null,
                  var rating: Double = 0.0,
                  @g0 var dateAdded: Date? = null
                 ) {
  companion object {
    /**
     * This value must stay equal to the dateAdded property name, or lookups by this string will
     * miss the field.
     */
    const val FIELD_DATE_ADDED = "dateAdded"
  }
}
