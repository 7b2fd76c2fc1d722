/*
 * Firestore-mapped chat summary per patient; the defaults give the no-argument constructor that
 * Firestore deserialization needs.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

@IgnoreExtraProperties
data class Chat(
    var patientId: String? = null,
    var patientName: String? = null,
    var patientSex: Int? = 0,
    var patientPhoto: String? = null,
    var latestText: String? = null,
    var dateUpdated: Date? = null
) {

    companion object{
        /**
         * Must stay equal to the dateUpdated property name to match stored documents.
         */
        const val FIELD_DATE_UPDATED = "dateUpdated"
    }
}
