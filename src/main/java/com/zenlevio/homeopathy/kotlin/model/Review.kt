/*
 * Models a patient review mapped to and from Firestore documents. Every property has a default, so
 * the class can be built empty and filled by field name.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.ServerTimestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

/**
 * Fields in a stored document that have no matching property are skipped instead of failing the
 * mapping.
 */
@IgnoreExtraProperties
data class Review(var patientName: String? = null,
                  var patientPhone: String? = null,
                  var patientPhoto: String? = null,
                  var text: String? = null,
                  var videoUrl: String? = null,
                  var rating: Double = 0.0,
                  @ServerTimestamp var dateAdded: Date? = null
                 ) {
  companion object {
    /**
     * Must equal the dateAdded property name, or lookups by this key will not match.
     */
    const val FIELD_DATE_ADDED = "dateAdded"
  }
}
