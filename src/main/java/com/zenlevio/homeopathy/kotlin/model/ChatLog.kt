/*
 * One Firestore-mapped chat message with patient and doctor ids, sender, type codes, optional text
 * or image, and a timestamp.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

@IgnoreExtraProperties
data class ChatLog(
    var patientId: String? = null,
    var doctorId: String? = null,
    var postedBy: Int = 0,
    var dateAdded: Date? = null,
    var dataType: Int = 0,
    var typeUrl: String? = null,
    var text: String? = null,
    var image: String? = null
) {

    companion object {

        /**
         * Equals the dateAdded property name.
         */
        const val FIELD_DATE_ADDED = "dateAdded"
    }
}
