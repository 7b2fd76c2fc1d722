/*
 * Firestore-mapped patient review holding contact details, text and optional media links.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.ServerTimestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

@IgnoreExtraProperties
data class CoronaPatientReview(
    var patientName: String? = null,
    var patientPhone: String? = null,
    var patientPhoto: String? = null,
    var text: String? = null,
    var url: String? = null,
    var urlType: Int = 0,
    var thumbUrl: String? = null,
    @field:ServerTimestamp
    var dateAdded: Date? = null
) {

    companion object {

        const val FIELD_DATE_ADDED = "dateAdded"
    }
}
